/*
 * Splits long messages into 3000-character pieces before passing them to AppLog, and does nothing
 * unless Flags.ENABLED is set. The four methods share one loop and differ only in the AppLog level
 * they call: logDebugChunked uses error, logInfoChunked uses debug, logErrorChunked uses info and
 * logWarnChunked uses warn.
 */
package app.util;

import app.base.Flags;
import app.model.AppLog;

public class LogUtil {
    public static int MAX_CHUNK_LENGTH = 3000;
    public static void logDebugChunked(String tag, String strError) {
        if (Flags.ENABLED) {
            int z = 0;
            int begin = 0;
            int end = 3000;
            // A null message throws NullPointerException here. An empty message is logged once, as
            // an empty string under the plain tag.
            int strlength = strError.length();
            // The loop runs at most 100 passes, so output stops after 100 full pieces (300,000
            // characters) and anything beyond that is not logged.
            while (z < 100) {
                // Full pieces get the tag with the piece number appended, and the last piece gets
                // the plain tag. A 7000-character message logs 0–3000 as tag0, 3000–6000 as tag1
                // and 6000–7000 as tag.
                if (strlength <= end) {
                    AppLog.error(tag, strError.substring(begin, strlength));
                    break;
                } else {
                    AppLog.error(tag + z, strError.substring(begin, end));
                    begin = end;
                    end = end + 3000;
                }
                z++;
            }
        }
    }

    public static void logInfoChunked(String tag, String strError) {
        if (Flags.ENABLED) {
            int z = 0;
            int begin = 0;
            int end = 3000;
            int strlength = strError.length();
            while (z < 100) {
                if (strlength <= end) {
                    AppLog.debug(tag, strError.substring(begin, strlength));
                    break;
                } else {
                    AppLog.debug(tag + z, strError.substring(begin, end));
                    begin = end;
                    end = end + 3000;
                }
                z++;
            }
        }
    }

    public static void logErrorChunked(String tag, String strError){
        if (Flags.ENABLED){
            int z = 0;
            int begin = 0;
            int end = 3000;
            int strlength = strError.length();
            while (z<100){
                if (strlength <= end){
                    AppLog.info(tag, strError.substring(begin, strlength));
                    break;
                } else {
                    AppLog.info(tag + z, strError.substring(begin, end));
                    begin = end;
                    end = end + 3000;
                }
                z++;
            }
        }
    }
    public static void logWarnChunked(String tag, String strError){
        if (Flags.ENABLED){
            int z = 0;
            int begin = 0;
            int end = 3000;
            int strlength = strError.length();
            while (z<100){
                if (strlength <= end){
                    AppLog.warn(tag, strError.substring(begin, strlength));
                    break;
                } else {
                    AppLog.warn(tag + z, strError.substring(begin, end));
                    begin = end;
                    end = end + 3000;
                }
                z++;
            }
        }
    }

}
