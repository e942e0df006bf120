/*
 * Decodes a fixed Base64 constant with default flags and returns its bytes as a UTF-8 string. If
 * that throws, the error is logged and an empty string is returned.
 */
package app.util;

import android.util.Base64;

import app.model.AppLog;

public class KeyProvider {
    public static String getKey() {
        String text1 = "";
        try {
            byte[] dst = Base64.decode("YmZiYjUzNGM3NTg1NmIyNmZlNjI0ZjFjOWQ3MjhjMDc=", 0);
            text1 = new String(dst, "UTF-8");
            return text1;
        } catch (Exception e) {
            AppLog.errorWithTrace("unamed", "unamed exception", e);
        }
        return "";
    }
}
