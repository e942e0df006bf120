package api.callback;

/**
 * Callback whose start and finish hooks do nothing, leaving subclasses only onError and onSuccess.
 */
public abstract class SimpleCallback<T> extends ResponseCallback<T> {

    public SimpleCallback() {
    }


    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }

}
