/*
 * Copies one file to another in 1 KB chunks; try-with-resources closes both streams on success and
 * on failure.
 */
package app.util;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app.model.AppLog;

public class FileCopyHelper {

    //複製檔案; false when the copy fails
    public static boolean copy(String from, String to, Context context) {
        // An existing target is overwritten; any failure, such as a missing source, is logged and
        // returns false.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[1024];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return true;
        } catch (Exception e) {
            AppLog.errorWithTrace("FileCopyHelper", "copy " + from, e);
            return false;
        }
    }
}
