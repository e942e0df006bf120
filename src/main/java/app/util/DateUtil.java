/*
 * Returns the signed number of whole seconds from the first "yyyy-MM-dd HH:mm:ss" timestamp to the
 * second, parsed with a Taiwan locale. A parse failure is logged and gives 0.
 */
package app.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.model.AppLog;

public class DateUtil {

    /**
     * 計算兩個日期相差秒數
     */
    public static int secondsBetween(String dateStr1, String dateStr2) {
        int seconds = 0;
        try {
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN);
            Date d1 = df.parse(dateStr1);
            Date d2 = df.parse(dateStr2);
            long diff = d2.getTime() - d1.getTime();
            long diffTotalSeconds = diff / 1000;
            // For example, 13:00:00 and 13:01:30 on the same day give 90, and swapping them gives
            // −90. The long is narrowed to int, which holds about 68 years in either direction.
            seconds = (int) diffTotalSeconds;
        } catch (Exception ae) {
            AppLog.errorWithTrace("unamed", "unamed exception", ae);
        }
        return seconds;
    }
}
