/*
 * Sends log messages to logcat and also stores them as LitePal LogData rows, gated by an integer
 * log_level kept in shared preferences. Each level method checks that setting, calls saveLog, then
 * writes through android.util.Log. saveLog also prunes old rows at most once per three hours,
 * tracked by a last_refresh_date preference.
 */
package app.model;

import android.content.SharedPreferences;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

import org.litepal.LitePal;

import tw.com.alrorel.AppApplication;
import tw.com.alrorel.dataItems.LogData;

public final class AppLog {
    public static void saveLog(String tag, String msg, String level){
        // A null preferences object, a non-numeric level in parseInt, or a database error all end
        // in the empty catch, so callers never see a failure.
        try {
            long nowMs = System.currentTimeMillis();
            // A missing key returns nowMs, which makes the check below true and seeds the
            // timestamp on first use; the difference is then 0, so no pruning happens.
            long last_refresh_date_ms = AppApplication.preferences.getLong("last_refresh_date", nowMs);
            long diffInMs = nowMs - last_refresh_date_ms;
            long THREE_DAYS_IN_MS = 72 * 60 * 60 * 1000;
            long THREE_HOURS_IN_MS = 3 * 60 * 60 * 1000;

            if (nowMs == last_refresh_date_ms) {
                AppApplication.preferences.edit().putLong("last_refresh_date", nowMs).apply();
            }

            if (diffInMs > THREE_HOURS_IN_MS) {
                long dateFor3DaysAgoMs = nowMs - THREE_DAYS_IN_MS;
                long dateFor3HoursAgoMs = nowMs - THREE_HOURS_IN_MS;

                // Log.ERROR is 6: error-level calls prune any row older than three days, while
                // lower levels prune rows below level '6' that are older than three hours or
                // undated. Example: last refresh 10:00, now 13:30 gives 3.5 h, so an info call
                // removes such rows dated before 10:30.
                if (Integer.parseInt(level) >= 6){
                    LitePal.deleteAll(LogData.class, "date < ?", Long.toString(dateFor3DaysAgoMs));
                }else{
                    LitePal.deleteAll(LogData.class, "(date < ? OR date is null) AND level < '6'", Long.toString(dateFor3HoursAgoMs));
                }

                LogData logData = new LogData();
                logData.setMsg("Refreshed old log");
                logData.setLevel(String.valueOf(Log.DEBUG));
                logData.setTag("Log");
                logData.setDate(nowMs);
                logData.save();
                // Resetting the timestamp restarts the three-hour window, so the next prune waits
                // another three hours.
                AppApplication.preferences.edit().putLong("last_refresh_date", nowMs).apply();
            }

            final LogData logData = new LogData();
            logData.setMsg(msg);
            logData.setLevel(level);
            logData.setTag(tag);
            logData.setDate(nowMs);
            logData.save();
        }catch (Exception ignore){
        }
    }

    public static int debug(String tag, String msg){
        SharedPreferences preferences = AppApplication.preferences;
        // When preferences is null the gate is skipped and saveLog fails inside its catch, so the
        // message reaches logcat only.
        if (preferences != null) {
            // log_level defaults to 0 when unset, which suppresses every level method; debug needs
            // 2 or more, and the other level methods need 1 or more.
            if (preferences.getInt("log_level", 0) < 2) {
                return 0;
            }
        }
        saveLog(tag, msg, String.valueOf(Log.DEBUG));
        return Log.d(tag, msg);
    }

    public static int info(String tag, String msg){
        SharedPreferences preferences = AppApplication.preferences;
        if (preferences != null) {
            if (preferences.getInt("log_level", 0) < 1) {
                return 0;
            }
        }
        saveLog(tag, msg, String.valueOf(Log.INFO));
        return Log.i(tag, msg);
    }

    public static int warn(String tag, String msg){
        SharedPreferences preferences = AppApplication.preferences;
        if (preferences != null) {
            if (preferences.getInt("log_level", 0) < 1) {
                return 0;
            }
        }
        saveLog(tag, msg, String.valueOf(Log.WARN));
        return Log.w(tag, msg);
    }

    public static int error(String tag, String msg){
        SharedPreferences preferences = AppApplication.preferences;
        if (preferences != null) {
            if (preferences.getInt("log_level", 0) < 1) {
                return 0;
            }
        }
        saveLog(tag, msg, String.valueOf(Log.ERROR));
        return Log.e(tag, msg);
    }

    public static int errorWithTrace(String tag, String msg, Throwable trace){
        SharedPreferences preferences = AppApplication.preferences;
        if (preferences != null) {
            if (preferences.getInt("log_level", 0) < 1) {
                return 0;
            }
        }
        // The stored row carries the trace as text, while logcat gets the Throwable itself through
        // the three-argument Log.e.
        saveLog(tag, msg + "\n" + stackTraceOf(trace), String.valueOf(Log.ERROR));
        return Log.e(tag, msg, trace);
    }

    public static String stackTraceOf(Throwable trace) {
        if (trace == null) {
            return "";
        }

        // Network lookup failures are not worth a stack trace
        for (Throwable each = trace; each != null; each = each.getCause()) {
            if (each instanceof UnknownHostException) {
                return "";
            }
        }

        StringWriter result = new StringWriter();
        PrintWriter printWriter = new PrintWriter(result);
        trace.printStackTrace(printWriter);
        printWriter.flush();
        return result.toString();
    }
}
