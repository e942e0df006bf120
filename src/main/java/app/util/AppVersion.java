/*
 * Reads the integer version code and the version name directly from a supplied PackageInfo.
 */
package app.util;

import android.content.pm.PackageInfo;

public class AppVersion {

    public static int getVersionCode(PackageInfo pInfo) {
        return pInfo.versionCode;
    }

    public static String getVersionName(PackageInfo pInfo) {
        return pInfo.versionName;
    }

}
