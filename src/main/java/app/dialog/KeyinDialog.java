/*
 * Builds and shows a keyboard-entry dialog for one of three entry kinds. Each show method fills
 * the same layout and differs in the title, the soft-input mode and the set of listener classes
 * wired to the keyboard, cancel, submit and clear buttons. Each method stores the activity and
 * passes this object to the submit listeners. Those listeners call showAlert, which reaches
 * showMessage and builds an alert on that stored activity. After showing the dialog, each method
 * hides the soft keyboard of the activity's window.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.model.AppLog;
import tw.com.alrorel.R;

public class KeyinDialog {
    /**
     * Written by every show method and read by showMessage, so alerts open on the activity of the
     * most recent dialog. It stays null until a show method has run.
     */
    public Activity activity;

    /**
     * Opens the dialog with the first title. Unlike the other two show methods, it leaves the
     * dialog window's soft-input mode unchanged.
     */
    public void showVehicleDialog(Activity activity) {
        try {
            this.activity = activity;
            Dialog dialog = new Dialog(activity, R.style.AlertDialogCustomLeft);
            dialog.setContentView(R.layout.dialog_vehicle_keyin);
            Window dialogWindow = dialog.getWindow();
            // A touch outside the window does not close it, so the button listeners decide when
            // the dialog goes away.
            dialog.setCanceledOnTouchOutside(false);
            dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
            final EditText etNumber = dialog.findViewById(R.id.etNumber);
            TextView tvTitle = dialog.findViewById(R.id.tvTitle);
            tvTitle.setText("載具");

            // 鍵盤
            Button btnKeyboard = dialog.findViewById(R.id.btnKeyboard);
            btnKeyboard.setOnClickListener(new VehicleKeyboardListener(this, etNumber));

            // Lets the entered number be selected and copied from the field.
            etNumber.setTextIsSelectable(true);
            // 取消
            dialog.findViewById(R.id.btnCancel)
                    .setOnClickListener(new VehicleCancelListener(this, dialog));
            // 送出
            dialog.findViewById(R.id.btnSubmit)
                    .setOnClickListener(new VehicleSubmitListener(this, etNumber, dialog, activity));
            // 清除
            dialog.findViewById(R.id.btnClear)
                    .setOnClickListener(new VehicleClearListener(this, activity, dialog));

            dialog.show();

            // Uses the activity's own decor view, not the dialog's, so the keyboard is hidden for
            // the window behind the dialog once the dialog is up.
            View decorView = activity.getWindow().getDecorView();
            hideKeyboard(decorView);
        } catch (Exception ex) {
            // Any exception during setup is only logged and never reaches the caller, which then
            // may see no dialog at all.
            AppLog.errorWithTrace("unamed", "unamed exception", ex);
        }
    }

    public void showPersonDialog(Activity activity) {
        try {
            this.activity = activity;
            Dialog dialog = new Dialog(activity, R.style.AlertDialogCustomLeft);
            dialog.setContentView(R.layout.dialog_vehicle_keyin);
            Window dialogWindow = dialog.getWindow();
            dialog.setCanceledOnTouchOutside(false);
            dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
            TextView tvTitle = dialog.findViewById(R.id.tvTitle);
            tvTitle.setText("自然人");
            final EditText etNumber = dialog.findViewById(R.id.etNumber);
            // 鍵盤
            Button btnKeyboard = dialog.findViewById(R.id.btnKeyboard);
            btnKeyboard.setOnClickListener(new PersonKeyboardListener(this, etNumber));

            etNumber.setTextIsSelectable(true);
            // 取消
            dialog.findViewById(R.id.btnCancel)
                    .setOnClickListener(new PersonCancelListener(this, dialog));
            // 送出
            dialog.findViewById(R.id.btnSubmit)
                    .setOnClickListener(new PersonSubmitListener(this, etNumber, dialog, activity));
            // 清除
            dialog.findViewById(R.id.btnClear)
                    .setOnClickListener(new PersonClearListener(this, activity, dialog));

            // ADJUST_RESIZE lets the dialog window shrink when the soft keyboard opens instead of
            // being covered by it.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            dialog.show();
            View decorView = activity.getWindow().getDecorView();
            hideKeyboard(decorView);
        } catch (Exception ex) {
            AppLog.errorWithTrace("unamed", "unamed exception", ex);
        }
    }

    public void showLoveCodeDialog(Activity activity) {
        try {
            this.activity = activity;
            Dialog dialog = new Dialog(activity, R.style.AlertDialogCustomLeft);
            dialog.setContentView(R.layout.dialog_vehicle_keyin);
            Window dialogWindow = dialog.getWindow();
            dialog.setCanceledOnTouchOutside(false);
            dialogWindow.setGravity(Gravity.CENTER_VERTICAL);

            TextView tvTitle = dialog.findViewById(R.id.tvTitle);
            tvTitle.setText("愛心碼");

            final EditText etNumber = dialog.findViewById(R.id.etNumber);
            etNumber.setTextIsSelectable(true);

            Button btnKeyboard = dialog.findViewById(R.id.btnKeyboard);
            btnKeyboard.setOnClickListener(new LoveCodeKeyboardListener(this, etNumber));

            // 取消
            dialog.findViewById(R.id.btnCancel)
                    .setOnClickListener(new LoveCodeCancelListener(this, dialog));
            // 送出
            dialog.findViewById(R.id.btnSubmit)
                    .setOnClickListener(new LoveCodeSubmitListener(this, etNumber, dialog, activity));
            // 清除
            dialog.findViewById(R.id.btnClear)
                    .setOnClickListener(new LoveCodeClearListener(this, activity, dialog));
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            dialog.show();
            View decorView = activity.getWindow().getDecorView();
            hideKeyboard(decorView);
        } catch (Exception ex) {
            AppLog.errorWithTrace("unamed", "unamed exception", ex);
        }
    }

    /**
     * 隱藏軟鍵盤
     */
    public final void hideKeyboard(View view) {
        // Returns quietly when there is no view or context to look up the input method service.
        if (view == null || view.getContext() == null) {
            return;
        }
        android.view.inputmethod.InputMethodManager imm =
                (android.view.inputmethod.InputMethodManager) view.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the input method for whichever window owns this view's token.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Shows a message with a single button that cancels the alert. It relies on the activity field
     * set by a show method that ran earlier.
     */
    public final void showMessage(String title) {
        androidx.appcompat.app.AlertDialog.Builder builder1 = new androidx.appcompat.app.AlertDialog.Builder(activity);
        builder1.setMessage(title);
        builder1.setPositiveButton("確定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder1.show();
    }

    /**
     * Static route the submit listeners use to reach showMessage on the KeyinDialog instance they
     * were built with.
     */
    public static void showAlert(KeyinDialog keyinDialog, String title) {
        keyinDialog.showMessage(title);
    }
}
