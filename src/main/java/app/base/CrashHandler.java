/*
 * Records uncaught exceptions. The constructor saves the previous default handler and fills the
 * shared static package name, version and report directory. uncaughtException writes a timestamped
 * stack-trace file there, uploads a text report through ErrorUploader, and then passes the crash
 * on. logException writes caught exceptions with the same file naming. Until the constructor has
 * run, the static fields are null, and names and paths built from them contain the text null.
 */
package app.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.model.AppLog;
import tw.com.alrorel.AppApplication;

public class CrashHandler implements java.lang.Thread.UncaughtExceptionHandler {

    /**
     * Only sendCrashReport uses this shared formatter; the two file-writing methods each build
     * their own.
     */
    public static SimpleDateFormat TIMESTAMP_FORMAT = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.getDefault());


    public static String packageName;
    public static String versionName;

    /**
     * Ends with "/" once the constructor finishes, so file names are appended to it directly.
     */
    public static String reportDir;

    /**
     * Captured at construction so uncaughtException can hand the crash on; it is null when no
     * earlier handler was set.
     */
    private final Thread.UncaughtExceptionHandler defaultUEH;

    public CrashHandler(Context app) {

        defaultUEH = Thread.getDefaultUncaughtExceptionHandler();

        packageName = app.getPackageName();
        // Any exception here is swallowed; a failed package lookup leaves versionName and
        // reportDir unset.
        try {
            PackageInfo pInfo = app.getPackageManager().getPackageInfo(packageName, 0);
            versionName = pInfo.versionName;

            reportDir = Environment.getExternalStorageDirectory() + "/POS/Report";

            File filePath = new File(reportDir);
            if (!filePath.exists()) {
                filePath.mkdirs();
            }

            // The slash is added only after mkdirs, so the directory is created without it but
            // later paths can simply concatenate a file name.
            reportDir += "/";
        } catch (Exception ex) {
        }
    }

    /*
     * Called when the system detects a runtime exception in the app.
     */
    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // The local file and the upload are attempted first, before the previous handler runs.
        saveCrashLog(e);

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        String sStackTrace = sw.toString();

        // The rendered stack trace becomes the last part of the uploaded report.
        CrashHandler.sendCrashReport(sStackTrace);

        if (defaultUEH != null) {
            defaultUEH.uncaughtException(t, e);
        }
    }

    /*
     * Write the exception information on the system time and the name of the element into the TXT file.
     */
    public static void logException(Exception ex) {
        FileOutputStream fout;

        String sFileName = packageName + "-" + versionName;
        SimpleDateFormat sdFormat = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.getDefault());
        // The name is package, "-", version, then the yyyyMMdd-HHmmss timestamp with no separator,
        // then ".txt"; two writes in the same second share a name, so the later one replaces the
        // file.
        sFileName += sdFormat.format(new Date()) + ".txt";

        File file;

        try {
            file = new File(reportDir + sFileName);

            fout = new FileOutputStream(file);
            PrintWriter pw = new PrintWriter(fout);
            ex.printStackTrace(pw);

            pw.flush();
            pw.close();

            fout.flush();
            fout.close();

        } catch (Exception ex2) {
        }
    }

    public static void saveCrashLog(Throwable ex){
        FileOutputStream fout;

        String sFileName = packageName + "-" + versionName;
        SimpleDateFormat sdFormat = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.getDefault());
        sFileName += sdFormat.format(new Date()) + ".txt";

        File file;

        try{
            file = new File(reportDir+ sFileName);

            fout = new FileOutputStream(file);
            PrintWriter pw = new PrintWriter(fout);
            ex.printStackTrace(pw);
            StringWriter sw = new StringWriter();
            // A second rendering into memory sends the same trace to the debug log as well as the
            // file.
            ex.printStackTrace(new PrintWriter(sw));
            String errorReport = sw.toString();
            AppLog.debug("ExceptionHandler", "uncaughtException errorReport=" + errorReport);

            pw.flush();
            pw.close();

            fout.flush();
            fout.close();

        } catch (Exception ex2) {
        }
    }

    public static void sendCrashReport(final String res) {
        AppLog.debug("ExceptionReport", "ExceptionReport sentError");

        String date = TIMESTAMP_FORMAT.format(new Date());

        try {
            // Report layout: date and SDK level, model, device, package name with dots turned into
            // underscores, version, merchantId, the stored "getAttendancename" preference (empty
            // if absent), then the stack trace.
            String errorReport = "DATE:" + date + "  OS=" + android.os.Build.VERSION.SDK_INT + "\n"
                    + android.os.Build.MODEL + "\n"
                    + android.os.Build.DEVICE + "\n"
                    + "mPackageName=" + packageName.replace(".", "_") + "\n"
                    + "  mPackageVersion=" + versionName + "\n  "
                    + AppApplication.merchantId + "\n  "
                    + AppApplication.preferences.getString("getAttendancename","") + "\n  "
                    + res;
            ErrorUploader.postErrorReport(errorReport);
        } catch (Exception ex2) {
            // A null packageName makes replace throw, which ends here, so nothing is uploaded.
            AppLog.errorWithTrace("unamed", "unamed exception", ex2);
        }
    }
}
