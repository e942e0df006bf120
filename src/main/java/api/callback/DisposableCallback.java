/*
 * Callback that keeps a Disposable handed to it from outside. It routes onStart to handleStart,
 * and routes onError and onFinish to handleFinish, while onSuccess stays abstract.
 */
package api.callback;

import app.disposable.Disposable;

import com.zhouyou.http.exception.ApiException;

public abstract class DisposableCallback<T> extends ResponseCallback<T> {
    public Disposable disposable;

    public void setDisposable(Disposable disposable) {
        this.disposable = disposable;
    }


    @Override
    public void onStart() {
        handleStart();
    }


    @Override
    public void onError(ApiException e) {
        handleFinish();

    }


    @Override
    public void onFinish() {
        handleFinish();
    }

    /**
     * Final, so subclasses cannot replace what runs on start or finish.
     */
    public final void handleStart() {
    }

    public final void handleFinish() {
    }
}
