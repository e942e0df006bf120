/*
 * Context helpers read the app's label, check whether the active network is Wi-Fi, and launch the
 * system installer for an APK path.
 */
package app.util3

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import java.io.File

/**
 * If the chain gives null, Kotlin's toString() on a nullable returns the text "null".
 */
public fun Context.appName(): String = packageManager.getPackageInfo(packageName, 0)
    ?.applicationInfo?.loadLabel(packageManager).toString()

public fun Context.isWifiConnected(): Boolean = run {
    val connectivityManager =
        getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    val netInfo = connectivityManager?.run { activeNetworkInfo }
    // Gives false when the service or the active network is missing.
    netInfo?.run { type == ConnectivityManager.TYPE_WIFI } ?: false
}

/**
 * A null or empty path returns without doing anything.
 */
public fun Context.installApk(apkPath: String?) {
    if (apkPath.isNullOrEmpty()) return
    val intent = Intent(Intent.ACTION_VIEW)
    val apkFile = File(apkPath)
    val uriData: Uri
    val type = "application/vnd.android.package-archive"
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // The authority is the package name plus ".fileprovider", so a provider with that
        // authority must be declared. The read grant lets the installer open the content URI.
        uriData = androidx.core.content.FileProvider
            .getUriForFile(this, "$packageName.fileprovider", apkFile)
        intent.setDataAndType(uriData, type)
    } else {
        uriData = Uri.fromFile(apkFile)
        intent.setDataAndType(uriData, type)
    }
    // Needed because the receiver may be a non-Activity context.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
}
