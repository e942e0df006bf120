/*
 * Handles submit for the person-certificate entry. Blank input closes the dialog. A string that
 * does not match the required pattern raises an alert and keeps the dialog open. A matching string
 * is stored on the activity with the "CQ0001" type, and then the dialog closes.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import tw.com.alrorel.Calculate.CalculateActivity;

public class PersonSubmitListener implements View.OnClickListener {

    public final KeyinDialog outer;
    public final EditText editText;
    public final Dialog dialog;
    public final Activity activity;

    public PersonSubmitListener(KeyinDialog outer, EditText editText, Dialog dialog, Activity activity) {
        this.outer = outer;
        this.editText = editText;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Surrounding spaces are dropped before checking, so " AB12345678901234 " is judged as the
        // trimmed string. Empty input closes without changing the carrier.
        String inputStr = editText.getText().toString().trim();
        if (inputStr.length() <= 0) {
            dialog.dismiss();
            return;
        }
        // Two uppercase letters, then exactly fourteen digits, e.g. "AB12345678901234".
        // Lowercase letters fail.
        if (!inputStr.matches("^[A-Z]{2}\\d{14}$")) {
            KeyinDialog.showAlert(outer, "「自然人憑證條碼」基本檢核邏輯：\n" +
                    "2位大寫字母+14位數字，勿將英文大寫轉換成小寫。");
            return;
        }
        // Only a CalculateActivity receives the value, and the dialog closes in either case once
        // the input is valid.
        if (CalculateActivity.class.isInstance(activity)) {
            ((CalculateActivity) activity).setCarrier("CQ0001", inputStr);
        }
        dialog.dismiss();
    }
}
