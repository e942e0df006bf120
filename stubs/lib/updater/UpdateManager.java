/* Stand-in for UpdateAppUtils' updater (not served): keeps what the app sets; update() only logs that a newer
   version is offered, nothing is downloaded. */
package updater;

import android.content.Context;
import android.util.Log;

import updatecallback.UpdateListener;
import updateconfig.UpdateConfig;
import updateconfig.UpdateUiConfig;

public class UpdateManager {
    private static UpdateManager instance;
    private String apkUrl;
    private CharSequence updateTitle;
    private CharSequence updateContent;
    private UpdateUiConfig uiConfig;
    private UpdateConfig updateConfig;
    private UpdateListener downloadListener;

    public static void init(Context context) {
    }

    public static synchronized UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    public UpdateManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public UpdateManager setUpdateTitle(CharSequence updateTitle) {
        this.updateTitle = updateTitle;
        return this;
    }

    public UpdateManager setUpdateContent(CharSequence updateContent) {
        this.updateContent = updateContent;
        return this;
    }

    public UpdateManager setUiConfig(UpdateUiConfig uiConfig) {
        this.uiConfig = uiConfig;
        return this;
    }

    public UpdateManager setUpdateConfig(UpdateConfig updateConfig) {
        this.updateConfig = updateConfig;
        return this;
    }

    public UpdateManager setDownloadListener(UpdateListener downloadListener) {
        this.downloadListener = downloadListener;
        return this;
    }

    public void update() {
        Log.i("UpdateManager", updateTitle + ": " + updateContent + " " + apkUrl + " (not downloaded)");
    }
}
