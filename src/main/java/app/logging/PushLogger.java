/*
 * Level-gated logging to DebugLogger: each call builds a "PushTracker->"-prefixed tag and puts the
 * current thread name and "|" in front of the String.format result. The shared static level starts
 * at 0, which equals OFF, so nothing is logged until setLevel raises it.
 */
package app.logging;

import com.meizu.cloud.pushinternal.DebugLogger;

public class PushLogger {
    public static int level = 0;

    public static String currentThreadName() {
        String string = Thread.currentThread().getName();
        return string;
    }

    public static String buildTag(String label) {
        String tag = "PushTracker->" + label;
        return tag;
    }

    public static String formatMessage(String format, Object... xs) {
        String message = String.format(format, xs);
        return currentThreadName() + "|" + message;
    }

    public static void setLevel(LogLevel newLevel) {
        level = newLevel.getValue();
    }

    public static void error(String key, String format, Object... xs) {
        // ERROR passes at level 1 or above; e.g. level 2 (DEBUG) logs error and debug but not
        // verbose.
        if (level >= LogLevel.ERROR.getValue()) {
            DebugLogger.e(buildTag(key), formatMessage(format, xs));
        }
    }

    public static void debug(String key, String format, Object... xs) {
        if (level >= LogLevel.DEBUG.getValue()) {
            DebugLogger.d(buildTag(key), formatMessage(format, xs));
        }
    }

    public static void verbose(String key, String format, Object... xs) {
        if (level >= LogLevel.VERBOSE.getValue()) {
            DebugLogger.i(buildTag(key), formatMessage(format, xs));
        }
    }
}
