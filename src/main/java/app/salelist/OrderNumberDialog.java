/*
 * Numeric keypad dialog for typing an order number into a sale-list screen's search. showDialog
 * builds the dialog from dialog_order_sn, seeds the display with the given text, wires keys 0–9
 * and C to pressKey, and on submit passes the trimmed text to setSearchText on the calling
 * activity. pressKey forwards to appendDigit, which edits displayText, the state the listeners
 * share with this instance. displayText is set only by showDialog, so appendDigit called earlier
 * throws inside its try and is logged.
 */
package app.salelist;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.model.AppLog;

import tw.com.alrorel.R;
import tw.com.alrorel.SaleList.OnlineSaleListActivity;
import tw.com.alrorel.SaleList.SaleListActivity;

/***
 * 數字密碼鍵盤
 */
public class OrderNumberDialog {
    public String tag = "OrderNumberDialog";
    /**
     * Read at click time by every key listener of this instance instead of being captured, so all
     * of them edit whichever display was set last.
     */
    public TextView displayText;

    public static TextView getDisplayText(OrderNumberDialog orderNumberDialog)
    {
        return orderNumberDialog.displayText;
    }

    public void showDialog(String pwd, Activity context) {

        // Declared final so the anonymous listeners below can capture it and call dismiss.
        final Dialog dialog;

        // Any failure while building, showing or sizing the dialog is caught and logged instead of
        // reaching the caller.
        try {
            dialog = new Dialog(context, R.style.AlertDialogCustomLeft);
            dialog.setContentView(R.layout.dialog_order_sn);
            dialog.getWindow().setGravity(Gravity.BOTTOM|Gravity.RIGHT);
            displayText = dialog.findViewById(R.id.etPassoword);
            displayText.setText(pwd);

            // Each digit key appends its own value; the ten digit listeners differ only in the
            // number they pass.
            dialog.findViewById(R.id.button9).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pressKey(OrderNumberDialog.this, 9);
                }
            });
            dialog.findViewById(R.id.button8).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pressKey(OrderNumberDialog.this, 8);
                }
            });
            dialog.findViewById(R.id.button7).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pressKey(OrderNumberDialog.this, 7);
                }
            });
            dialog.findViewById(R.id.button6).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pressKey(OrderNumberDialog.this, 6);
                }
            });
            dialog.findViewById(R.id.button5).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pressKey(OrderNumberDialog.this, 5);
                }
            });
            dialog.findViewById(R.id.button4).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pressKey(OrderNumberDialog.this, 4);
                }
            });
            dialog.findViewById(R.id.button3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pressKey(OrderNumberDialog.this, 3);
                }
            });
            dialog.findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pressKey(OrderNumberDialog.this, 2);
                }
            });
            dialog.findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pressKey(OrderNumberDialog.this,1);
                }
            });
            dialog.findViewById(R.id.button0).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pressKey(OrderNumberDialog.this,0);
                }
            });
            dialog.findViewById(R.id.buttonC).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // -1 is the clear key's code, which appendDigit treats as
                    // delete-last-character rather than as a digit.
                    pressKey(OrderNumberDialog.this,-1);
                }
            });

            dialog.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // SaleListActivity is checked first and any other context is cast to
                        // OnlineSaleListActivity; a ClassCastException from another activity type
                        // is caught below, and the dialog still closes.
                        if (context instanceof SaleListActivity)
                            ((SaleListActivity)context).setSearchText(OrderNumberDialog.getDisplayText(OrderNumberDialog.this).getText().toString().trim());
                        else
                        ((OnlineSaleListActivity) context).setSearchText(OrderNumberDialog.getDisplayText(OrderNumberDialog.this).getText().toString().trim());
                    }
                    catch (Exception err)
                    {
                        AppLog.errorWithTrace("unamed", "unamed exception", err);
                    }
                    // This call sits outside the try, so submit always dismisses the dialog even
                    // if setSearchText throws.
                    dialog.dismiss();
                }
            });

            dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // Width is 70% of the screen width; e.g. a 1080 px screen gives (int) 756.0 = 756 px.
            DisplayMetrics metrics = new DisplayMetrics();
            context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int width = (int) (metrics.widthPixels*0.7);

            // Layout params are applied after show(): the window's attributes are copied and only
            // the width is replaced.
            dialog.show();
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = width;

            dialog.getWindow().setAttributes(lp);
        } catch (Exception err) {
            AppLog.errorWithTrace("unamed", "unamed exception", err);
        }
    }

    public final void appendDigit(int value)
    {
        try {
            // The text is trimmed first, so leading or trailing spaces in the seeded text are
            // dropped on the first key press.
            String input = this.displayText.getText().toString().trim();

            // -1 removes the last character, e.g. "1234" becomes "123", and an empty display stays
            // empty; any other value appends its decimal text, e.g. "12" with 5 gives "125".
            if (value == -1) {
                if (input.length() >= 1) {
                    AppLog.debug("OrderNumberDialog", "addPridouctCount mainBuyTasteAdapter.getClickIndex())== " + (input.length() - 1));
                    String newText = input.substring(0, input.length() - 1);
                    this.displayText.setText(newText);
                } else this.displayText.setText("");
            } else this.displayText.setText(input + value);
        }
        catch (Exception err)
        {
            AppLog.errorWithTrace("unamed", "unamed exception", err);
        }

    }

    /**
     * Static entry point used by the key listeners; it only forwards to appendDigit.
     */
    public static void pressKey(OrderNumberDialog orderNumberDialog, int value)
    {
        orderNumberDialog.appendDigit(value);
    }
}
