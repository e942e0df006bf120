/*
 * Records errors by writing stack traces to timestamped files in a report folder on external
 * storage and by posting a device-tagged report in the background. The constructor must run first,
 * because it stores the context and fills the static package name, version and folder path that
 * the static log, log1 and sentError methods read. uncaughtException writes the file and queues
 * the upload. It then passes the error on to the handler that was the default when this instance
 * was created. When the upload task ends, it finishes the stored context as an Activity.
 */
package tw.com.alrorel;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

import app.base.ErrorUploader;

/**
 * 異常資訊存log紀錄檔並上傳
 */
public class LogExceptionHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Captured at construction so that uncaught errors still reach the previous handler after this
     * one has logged them.
     */
    private Thread.UncaughtExceptionHandler defaultUEH;
    private static String mFilePath;
    private static String mPackageName;
    private static String mPackageVersion;
    /**
     * Static so that the background task can reach it; the task casts it to Activity, so the
     * handler expects to be constructed with an Activity.
     */
    private static Context app;
    private static final String LOGTAG = "ExceptionHandler";
    static SimpleDateFormat sdFormat = new SimpleDateFormat("yyyyMMdd-HHmmss");

    public LogExceptionHandler(Context app) {
        LogExceptionHandler.app = app;
        this.defaultUEH = Thread.getDefaultUncaughtExceptionHandler();
        mPackageName = app.getPackageName();

        try {
            // If this lookup throws, the version and report path stay unset and the failure is
            // swallowed.
            PackageInfo pInfo = app.getPackageManager().getPackageInfo(mPackageName, 0);
            mPackageVersion = pInfo.versionName;

            mFilePath = Environment.getExternalStorageDirectory() + "/POS/Report";
            File filePath = new File(mFilePath);
            if (!filePath.exists()) {
                // mkdir creates only the last folder, so POS must already exist for Report to be
                // created.
                filePath.mkdir();
            }
            // The trailing slash lets log and log1 append a file name directly.
            mFilePath = mFilePath + "/";
        } catch (Exception e) {

        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        log1(e);
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        String sStackTrace = sw.toString(); // stack trace as a string
        sentError(sStackTrace );
        // Delegating last means the previous handler deals with the crash only after the report
        // has been written and queued.
        if (defaultUEH != null) {
            defaultUEH.uncaughtException(t, e);
        }
    }

    /**
     * Writes the stack trace to a file in the report folder on external storage.
     */
    public static void log(Exception e) {

        /*
         * Create file name using package name, package version and current
         * time.
         */
        String fileName;
        // The name is the package, a dash, the version, then the timestamp with no separator,
        // ending in .txt; because FileOutputStream truncates, a second report in the same second
        // overwrites the first.
        fileName = "";
        fileName += mPackageName;
        fileName += "-";
        fileName += mPackageVersion;
        SimpleDateFormat sdFormat = new SimpleDateFormat("yyyyMMdd-HHmmss");
        fileName += sdFormat.format(new Date());
        fileName += ".txt";

        // Any failure to create or write the file is ignored, so a missing folder just means no
        // file is written.
        try {
            File file = new File(mFilePath + fileName);
            FileOutputStream fout = new FileOutputStream(file);
            PrintWriter pw = new PrintWriter(fout);
            e.printStackTrace(pw);
            pw.flush();
            pw.close();

            fout.flush();
            fout.close();
        } catch (Exception e1) {
        }
    }

    public static void log1(Throwable e) {

        /*
         * Create file name using package name, package version and current
         * time.
         */
        String fileName;
        // Builds the same file name as log.
        fileName = "";
        fileName += mPackageName;
        fileName += "-";
        fileName += mPackageVersion;
        SimpleDateFormat sdFormat = new SimpleDateFormat("yyyyMMdd-HHmmss");
        fileName += sdFormat.format(new Date());
        fileName += ".txt";

        try {
            File file = new File(mFilePath + fileName);
            FileOutputStream fout = new FileOutputStream(file);
            PrintWriter pw = new PrintWriter(fout);
            e.printStackTrace(pw);
            // A second copy of the trace goes to the debug log as well as to the file.
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            String errorReport = sw.toString();
            Log.d(LOGTAG, "uncaughtException errorReport=" + errorReport);

            pw.flush();
            pw.close();

            fout.flush();
            fout.close();
        } catch (Exception e1) {
        }
    }


    public static void sentError(String res) {
        Log.d("ExceptionReport", "ExceptionReport sentError");
        String date = sdFormat.format(new Date());
        // The report holds the time, SDK level, model and device, the package name with dots
        // turned into underscores (tw_com_alrorel), the version and then the stack trace;
        // mPackageName must already be set by the constructor.
        SendErrorTask sendErrorTask = new SendErrorTask("DATE:" + date + "  OS=" + android.os.Build.VERSION.SDK_INT + "\n" + Build.MODEL + "\n" + Build.DEVICE + "\nmPackageName=" + mPackageName.replace(".", "_") + "\nmPackageVersion=" + mPackageVersion + "\n" +  res);
        // Runs on an AsyncTask so that the network post stays off the calling thread.
        sendErrorTask.execute();
    }

    public static class SendErrorTask extends AsyncTask<Void, Void, String> {
        String errorMsg;

        public SendErrorTask(String errorMsg) {
            this.errorMsg = errorMsg;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(Void... voids) {
            // The post's result is not passed on; the task hands an empty string to onPostExecute.
            ErrorUploader.postErrorReport(errorMsg);
            return "";
        }

        @Override
        protected void onPostExecute(String success) {
            // Whether parsing succeeds or throws, the stored context is cast to Activity and
            // finished.
            try {
                Log.d("ExceptionReport", "ExceptionReport sentError end");
                JSONObject jObj = new JSONObject(success);
                String response = jObj.getString("response");
                String msg = jObj.getString("msg");
                Log.d(getClass().toString(), "response== " + response);
                Log.d(getClass().toString(), "msg== " + msg);
                ((Activity) app).finish();
                if (response.equals("success")) {

                }
            } catch (Exception e) {
                e.printStackTrace();
                ((Activity) app).finish();
            }
        }

        @Override
        protected void onCancelled() {
        }
    }

}
