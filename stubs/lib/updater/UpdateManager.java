/* Stand-in for UpdateAppUtils' updater (not served): update() only logs the offered version (title, content, apk
   url); nothing is downloaded, so the UI and update settings and the download listener go unused. */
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
        return this;
    }

    public UpdateManager setUpdateConfig(UpdateConfig updateConfig) {
        return this;
    }

    public UpdateManager setDownloadListener(UpdateListener downloadListener) {
        return this;
    }

    public void update() {
        Log.i("UpdateManager", updateTitle + ": " + updateContent + " " + apkUrl + " (not downloaded)");
    }
}
