/*
 * Base callback with four lifecycle methods. Its type helpers inspect the runtime class, so their
 * results come from the concrete subclass's declared generics; CallbackTypeResolver reads them.
 */
package api.callback;

import app.reflect.TypeUtils;

import com.zhouyou.http.exception.ApiException;

import java.lang.reflect.Type;

public abstract class ResponseCallback<T> {

    public Type getGenericType() {
        return TypeUtils.findGenericType(getClass());
    }

    public Type getBaseType() {
        return TypeUtils.findBaseType(getClass());
    }

    public abstract void onStart();

    public abstract void onError(ApiException e);

    public abstract void onFinish();

    public abstract void onSuccess(T t);
}
