/*
 * Appends an error text to a timestamped .txt file under POS/Report on external storage, with the
 * file named after the app's version name. The package name, version name and report directory
 * live in static fields that each call overwrites.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.model.AppLog;

public class ReportLogger {

    public static String packageName;
    public static String versionName;
    public static String reportDir;

    static {
        String defaultReportDir = Environment.getExternalStorageDirectory() + File.separator + "POS/Report";
    }

    //寫Log檔案
    public static void writeReport(String strError, Context app) {
        try {
            packageName = app.getPackageName();
            PackageInfo pInfo;
            try {
                pInfo = app.getPackageManager().getPackageInfo(packageName, 0);
                versionName = pInfo.versionName;
                ReportLogger.reportDir = Environment.getExternalStorageDirectory() + "/POS";
                File filePath1 = new File(ReportLogger.reportDir);
                // mkdir creates only one level, so POS must be created before POS/Report.
                if (!filePath1.exists()) {
                    filePath1.mkdir();
                }
                ReportLogger.reportDir = Environment.getExternalStorageDirectory() + "/POS/Report";
                filePath1 = new File(ReportLogger.reportDir);
                if (!filePath1.exists()) {
                    filePath1.mkdir();
                }
                ReportLogger.reportDir = ReportLogger.reportDir + "/";
            } catch (Exception e) {

            }
            // If the package lookup failed, versionName and reportDir keep the values set by the
            // last successful call.
            String fileName = versionName;
            SimpleDateFormat sdFormat = new SimpleDateFormat("yyyyMMdd-HHmmss");

            // The file name is the version name followed by a yyyyMMdd-HHmmss stamp, so two
            // reports in the same second share one file.
            fileName = fileName + sdFormat.format(new Date());
            File file = new File(reportDir + File.separator + fileName + ".txt");
            if (!file.exists()) file.createNewFile();
            //second parameter 是否續寫檔案
            FileWriter fw = new FileWriter(reportDir + File.separator + fileName + ".txt", true);
            BufferedWriter bw = new BufferedWriter(fw);
            try {
                bw.write(strError);
                bw.newLine();
            } finally {
                // The writer is closed even when writing fails. Errors reach the outer catch and
                // are only logged.
                bw.close();
            }
        } catch (Exception e) {
            AppLog.errorWithTrace("unamed", "unamed exception", e);
        }
    }
}
