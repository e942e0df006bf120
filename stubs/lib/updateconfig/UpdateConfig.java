/* Stand-in for UpdateAppUtils' UpdateConfig (not served): takes the update settings the app sets; nothing reads them. */
package updateconfig;

public class UpdateConfig {
    public void setDebug(boolean debug) {
    }

    public void setForce(boolean force) {
    }

    public void setShowNotification(boolean showNotification) {
    }

    public void setAlwaysShowDownloadDialog(boolean alwaysShowDownloadDialog) {
    }

    public void setServerVersionCode(int serverVersionCode) {
    }

    public void setServerVersionName(String serverVersionName) {
    }

    public void setApkSavePath(String apkSavePath) {
    }

    public void setNotifyImgRes(int notifyImgRes) {
    }
}
