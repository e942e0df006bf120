/*
 * Handles submit for the love-code entry. Blank input just closes the dialog. Input that fails the
 * digit check raises an alert and leaves the dialog open. Valid input is handed to the activity
 * under the "love" key, and then the dialog closes.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import tw.com.alrorel.Calculate.CalculateActivity;

public class LoveCodeSubmitListener implements View.OnClickListener {

    public final EditText editText;
    public final Dialog dialog;
    public final Activity activity;
    public final KeyinDialog outer;

    public LoveCodeSubmitListener(KeyinDialog outer, EditText editText, Dialog dialog, Activity activity) {
        this.outer = outer;
        this.editText = editText;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // trim removes surrounding spaces, so input of only spaces counts as empty and closes the
        // dialog with the carrier unchanged.
        String inputStr = editText.getText().toString().trim();
        if (inputStr.length() <= 0) {
            dialog.dismiss();
            return;
        }
        // matches must cover the whole string, so "123" and "1234567890" pass while "12",
        // "12345678901" and "12a4" fail. A wrong length gets the same alert as a non-digit.
        if (!inputStr.matches("\\d{3,10}")) {
            KeyinDialog.showAlert(outer, "愛心碼只能輸入數字");
            return;
        }
        // With any other activity type nothing is stored, but the dialog still closes.
        if (CalculateActivity.class.isInstance(activity)) {
            ((CalculateActivity) activity).setCarrier("love", inputStr);
        }
        dialog.dismiss();
    }
}
