/*
 * Raises the soft keyboard for the dialog's number field when the keyboard button is pressed. It
 * focuses the field at once, then, 200 ms later on the view's UI thread, forces the input method
 * to show and focuses the field again.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class LoveCodeKeyboardListener implements View.OnClickListener {

    public final EditText editText;

    public LoveCodeKeyboardListener(KeyinDialog outer, EditText editText) {
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        final InputMethodManager imm = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        editText.requestFocus();
        // 延遲後叫出軟鍵盤
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
                editText.requestFocus();
            }
        }, 200);
    }
}
