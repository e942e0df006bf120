/* Stand-in for UpdateAppUtils' UpdateConfig (not served): the update settings the app sets. */
package updateconfig;

public class UpdateConfig {
    public boolean debug;
    public boolean force;
    public boolean showNotification;
    public boolean alwaysShowDownloadDialog;
    public int serverVersionCode;
    public String serverVersionName;
    public String apkSavePath;
    public int notifyImgRes;

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public void setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
    }

    public void setAlwaysShowDownloadDialog(boolean alwaysShowDownloadDialog) {
        this.alwaysShowDownloadDialog = alwaysShowDownloadDialog;
    }

    public void setServerVersionCode(int serverVersionCode) {
        this.serverVersionCode = serverVersionCode;
    }

    public void setServerVersionName(String serverVersionName) {
        this.serverVersionName = serverVersionName;
    }

    public void setApkSavePath(String apkSavePath) {
        this.apkSavePath = apkSavePath;
    }

    public void setNotifyImgRes(int notifyImgRes) {
        this.notifyImgRes = notifyImgRes;
    }
}
