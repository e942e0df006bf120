/*
 * Handles submit for the eight-character carrier entry. The input is checked in two steps: first
 * the leading slash, then the seven remaining characters, and each failure shows the same alert
 * and keeps the dialog open. Blank input closes the dialog at once. A valid number is stored on
 * the activity with the "3J0002" type, and the slash is put back on first.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import java.util.regex.Pattern;

import tw.com.alrorel.Calculate.CalculateActivity;

public class VehicleSubmitListener implements View.OnClickListener {

    public final EditText editText;
    public final Dialog dialog;
    public final Activity activity;
    public final KeyinDialog outer;

    public VehicleSubmitListener(KeyinDialog outer, EditText editText, Dialog dialog, Activity activity) {
        this.outer = outer;
        this.editText = editText;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // trim runs before every check, so spaces around "/ABC+1.2" do not count toward the eight
        // characters. An empty result closes the dialog unchanged.
        String inputStr = editText.getText().toString().trim();
        if (inputStr.length() <= 0) {
            dialog.dismiss();
            return;
        }
        // For example, "ABC+1.23" fails here because it lacks the leading slash.
        if (!inputStr.startsWith("/")) {
            KeyinDialog.showAlert(outer, "載具號碼不符合規定\n" +
                    "(載具格式：共8碼，第一個固定 / 剩下7碼0123456789、" +
                    "ABCDEFGHIJKLMNOPQRSTUVWXYZ、+、-、.，其他符號不會出現)");
            return;
        }
        // The leading "/" is removed, so the next check sees only the other characters.
        inputStr = inputStr.substring(1);
        // Exactly seven characters from uppercase letters, digits, ".", "+" or "-" must remain,
        // and the "-" is literal because it is last in the class. "ABC+1.2" passes. "abc1234"
        // fails on case, and "ABC12345" fails on length.
        if (!Pattern.matches("[A-Z0-9.+-]{7}", inputStr)) {
            KeyinDialog.showAlert(outer, "載具號碼不符合規定\n" +
                    "(載具格式：共8碼，第一個固定 / 剩下7碼0123456789、" +
                    "ABCDEFGHIJKLMNOPQRSTUVWXYZ、+、-、.，其他符號不會出現)");
            return;
        }
        // The value is stored as "/" plus the seven characters, for example "/ABC+1.2". The
        // dismiss sits inside this check, so with any other activity type a valid entry leaves the
        // dialog open.
        if (CalculateActivity.class.isInstance(activity)) {
            ((CalculateActivity) activity).setCarrier("3J0002", "/" + inputStr);
            dialog.dismiss();
        }
    }
}
