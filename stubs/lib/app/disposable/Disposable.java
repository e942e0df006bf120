/* Stand-in for RxJava's Disposable as RxEasyHttp hands it to api.callback.DisposableCallback (RxJava is not in
 * the build); nothing calls its members. */
package app.disposable;

public interface Disposable {
}
