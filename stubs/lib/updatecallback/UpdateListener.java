/* Stand-in for UpdateAppUtils' download listener (not served), under the name the app uses. */
package updatecallback;

public interface UpdateListener {
    void onStart();

    void onDownload(int progress);

    void onFinish();

    void onError(Throwable e);
}
