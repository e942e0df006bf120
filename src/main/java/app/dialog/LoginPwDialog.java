/*
 * Builds a modal keypad whose digit, clear and submit buttons all edit one TextView; its text is
 * the only state and is read once, when submit is pressed. Cancel closes the dialog without
 * calling the activity.
 */
package app.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import tw.com.alrorel.Login.LoginActivity;
import tw.com.alrorel.R;

/**
 * Number keypad for the login password: starts from the password already typed, and submit hands
 * the keyed digits to LoginActivity.fillPassword.
 */
public class LoginPwDialog {

    /**
     * Every listener reads this field, not a local, so it points at the TextView of the last
     * dialog this instance showed.
     */
    private TextView tvCount;

    public void showLoginPwDialog(String password, final LoginActivity activity) {
        final Dialog dialog = new Dialog(activity, R.style.AlertDialogCustomLeft);
        dialog.setContentView(R.layout.dialog_login_pw);
        // Touching outside does not close the dialog. Only cancel or submit closes it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);

        tvCount = dialog.findViewById(R.id.tvCount);
        tvCount.setText(password);
        // Button keys[i] appends digit i, so the order of this array must match the digits: index
        // 3 appends "3".
        int[] keys = {R.id.button0, R.id.button1, R.id.button2, R.id.button3, R.id.button4,
                R.id.button5, R.id.button6, R.id.button7, R.id.button8, R.id.button9};
        for (int i = 0; i < keys.length; i++) {
            final int digit = i;
            dialog.findViewById(keys[i]).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    tvCount.setText(tvCount.getText().toString() + digit);
                }
            });
        }
        dialog.findViewById(R.id.buttonC).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String text = tvCount.getText().toString();
                // Removes one trailing character ("123" becomes "12"). An empty field is left as
                // it is.
                if (text.length() >= 1) {
                    tvCount.setText(text.substring(0, text.length() - 1));
                }
            }
        });
        dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Trimmed so that spaces around a starting password are not passed on.
                activity.fillPassword(tvCount.getText().toString().trim());
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
