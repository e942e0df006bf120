/*
 * Shows one shared waiting dialog and holds it in a static field, so dismissDialog can close
 * whichever dialog was opened last. Both show methods build the same cancellable dialog with a
 * transparent window background; they differ only in layout.
 */
package app.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import app.model.AppLog;
import tw.com.alrorel.R;

/**
 * 提示框
 */
public class ProgressDialogUtil {

    public static Dialog dialog;

    //開啟等待畫面
    public static void showProcessDialog(Context context) {
        // Closes any dialog already open. When dialog is null, dismiss throws and the catch clears
        // the field anyway, so a fresh dialog is built on every call.
        try {
            dialog.dismiss();
            dialog = null;
        } catch (Exception e) {
            dialog = null;
        }
        try {
            if (dialog == null) {
                dialog = new Dialog(context, R.style.KeyBoard3);
                dialog.setContentView(R.layout.dialog_process);
                dialog.setCancelable(true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.dismiss();
            }
            dialog.show();
        } catch (Exception e1) {
            // Failures such as an unusable context are only logged.
            AppLog.error("ShowDialog", "dialog error");
        }
    }
    //開啟文字等待畫面
    public static void showProcessStringDialog(Context context) {
        try {
            dialog.dismiss();
            dialog = null;
        } catch (Exception e) {
            dialog = null;
        }
        try {
            if (dialog == null) {
                dialog = new Dialog(context, R.style.KeyBoard3);
                dialog.setContentView(R.layout.dialog_process_string);
                dialog.setCancelable(true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.dismiss();
            }
            dialog.show();
        } catch (Exception e1) {
            AppLog.error("ShowDialog", "dialog error");
        }
    }

    public static void dismissDialog() {
        try {
            // Only a showing dialog is dismissed, but the reference is always cleared, and any
            // exception is swallowed.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            dialog = null;
        } catch (Exception e) {
        }
    }
}
