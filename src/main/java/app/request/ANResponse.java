/*
 * Carries a request's outcome as either a value with a null error or an a_2 with a null value,
 * built through forSuccess or forError. isSuccess checks only the error, so forSuccess(null) still
 * counts as success.
 */
package app.request;

import com.meizu.cloud.pushsdk.error.a_2;

import http.Response;

public class ANResponse<T> {
    public final T value;
    public final a_2 error;

    public ANResponse(a_2 pushError) {
        value = null;
        error = pushError;
    }

    public ANResponse(T value) {
        this.value = value;
        error = null;
    }

    public static <T> ANResponse<T> forError(a_2 error) {

        return new ANResponse<T>(error);
    }

    public static <T> ANResponse<T> forSuccess(T result) {

        return new ANResponse<T>(result);
    }

    public void applyResponse(Response okHttpResponse) {
    }

    public T getValue() {
        return value;
    }

    public boolean isSuccess() {
        return error == null;
    }

    public a_2 getError() {
        return error;
    }

}
