/*
 * Shows a numeric keypad dialog that builds a whole-number entry in a text view and hands it to
 * the hosting PosMainNewActivity in one of three ways: as a discount value through setBuyCount, as
 * a paid quantity through setBuy, or as a free quantity through setBuy with the free flag set.
 * openOptionsDialog builds the dialog and wires every button. The digit and C buttons go through
 * setCount, which edits the shown text in place. The text view reference is shared instance state,
 * so setCount works on the dialog opened most recently. The confirm buttons check the entry and
 * keep the dialog open when it is rejected.
 */
package tw.com.alrorel.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import tw.com.alrorel.Main.PosMainNewActivity;
import tw.com.alrorel.R;

public class CalculateDialog {

    private String TAG = "CalculateDialog";
    /**
     * Replaced on every openOptionsDialog call; setCount reads and writes it, so it must be
     * assigned before any keypad press.
     */
    private TextView tvCount;
    private Button btnDiscount , btnCount , buttonFree;
    /**
     * Seeded from the caller on open. Each confirm handler sets these just before passing them to
     * the activity, so the opening values only last until a confirm button is pressed.
     */
    private boolean isDiscount = false , isFree;
    private Context context;
    private String count = "";



    /**
     * The context must be a PosMainNewActivity, because every confirm handler casts it before
     * calling back. Any exception while building or showing the dialog is printed and not
     * rethrown.
     */
    public void openOptionsDialog(String c,Activity context,boolean isFree1,boolean isDiscount1){
        try{

            this.count = "";
            this.count = "";
            this.context = context;
            this.isFree = isFree1;
            this.isDiscount = isDiscount1;
            final Dialog dialog = new Dialog(context, R.style.AlertDialogCustomLeft);
            dialog.setContentView(R.layout.dialog_calculate);
            dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
            tvCount = dialog.findViewById(R.id.tvCount);
            // The entry starts empty, which setCount treats as 0, so the first digit replaces the
            // text rather than appending to it.
            tvCount.setText("");

            // Each digit button passes its own digit to setCount; buttonC below passes -1, which
            // setCount uses as the delete key.
            dialog.findViewById(R.id.button9).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCount(9);
                }
            });

            dialog.findViewById(R.id.button8).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCount(8);
                }
            });

            dialog.findViewById(R.id.button7).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCount(7);
                }
            });

            dialog.findViewById(R.id.button6).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCount(6);
                }
            });

            dialog.findViewById(R.id.button5).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCount(5);
                }
            });

            dialog.findViewById(R.id.button4).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCount(4);
                }
            });

            dialog.findViewById(R.id.button3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCount(3);
                }
            });

            dialog.findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCount(2);
                }
            });

            dialog.findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCount(1);
                }
            });

            dialog.findViewById(R.id.button0).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCount(0);
                }
            });

            dialog.findViewById(R.id.buttonC).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCount(-1);
                }
            });

            dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            btnDiscount = dialog.findViewById(R.id.btnDiscount);
            btnDiscount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty entry shows the prompt and returns before dismiss(), so the dialog
                    // stays open for a new entry.
                    String count = tvCount.getText().toString().trim();
                    if (count.length() <= 0) {
                        Toast.makeText(context, "請輸入正確折數 1~99", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try {
                        // The keypad only produces whole numbers, and 100 and up are rejected, so
                        // 0 to 99 pass: "85" goes on, while "120" shows the prompt and keeps the
                        // dialog open.
                        double tempInt = Double.parseDouble(count);
                        if (tempInt >= 100) {
                            Toast.makeText(context, "請輸入正確折數 1~99", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // "0" is sent with both flags false, while 1 to 99 is sent with the
                        // discount flag true; either way the free flag field ends up false.
                        if (count.equals("0") || count.length() <= 0) {
                            CalculateDialog.this.isFree = false;
                            isDiscount = true;
                            ((PosMainNewActivity) context).setBuyCount(count, false,false);

                        } else {
                            CalculateDialog.this.isFree = false;
                            isDiscount = true;
                            ((PosMainNewActivity) context).setBuyCount(count, isFree,isDiscount);
                        }
                    } catch (Exception ex) {
                        // A parse or cast failure is printed, and the dialog is still dismissed
                        // below without calling the activity.
                        ex.printStackTrace();
                    }
                    dialog.dismiss();
                }
            });

            btnCount = dialog.findViewById(R.id.btnCount);
            btnCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String count = tvCount.getText().toString().trim();
                    // A zero or empty quantity shows a prompt and leaves the dialog open; any
                    // other entry is sent as a paid quantity and the dialog closes.
                    if (count.equals("0") || count.length() <= 0) {
                        Toast.makeText(context, "請輸入數量", Toast.LENGTH_SHORT).show();
                    } else {
                        isFree = false;
                        ((PosMainNewActivity) context).setBuy(count, isFree);
                        dialog.dismiss();

                    }
                }
            });

            buttonFree = dialog.findViewById(R.id.buttonFree);
            buttonFree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String count = tvCount.getText().toString().trim();
                    // Same check as the count button; an accepted entry is sent with free set to
                    // true and also clears the discount flag.
                    if (count.equals("0") || count.length() <= 0) {
                        Toast.makeText(context, "請輸入要贈送的數量", Toast.LENGTH_SHORT).show();
                    } else {
                        isFree = true;
                        CalculateDialog.this.isDiscount = false;
                        ((PosMainNewActivity) context).setBuy(count, isFree);
                        dialog.dismiss();
                    }
                }
            });

            DisplayMetrics displaymetrics = new DisplayMetrics();
            context.getWindowManager()
                    .getDefaultDisplay()
                    .getMetrics(displaymetrics);
            // The dialog width is 70% of the screen width, truncated to an int: a display 1080
            // pixels wide gives 756.
            final int width = (int) (displaymetrics.widthPixels * 0.7);

            dialog.show();
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            // The current window attributes are copied first so that only the width changes when
            // they are written back.
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = width;//设置宽度
            dialog.getWindow().setAttributes(lp);
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Handles one key press: i is 0 to 9 for a digit or -1 for delete. The current text is parsed
     * as an int, and empty or unparseable text counts as 0.
     */
    private void setCount(int i){
        try {

            int nowCount = 0;
            String selectCount = tvCount.getText().toString().trim();
            // Text too long for an int fails to parse, so nowCount stays 0; the next digit then
            // replaces the whole entry, and delete resets it to "0".
            try{
                nowCount =  Integer.parseInt(selectCount);
            }
            catch (Exception ex){

            }
            if(i == -1){
                // A single digit such as "7" becomes "0" rather than empty text; longer text drops
                // its last character, so "125" becomes "12".
                if(nowCount <=9){
                    tvCount.setText("0");
                }
                else{
                    Log.d(TAG , "addPridouctCount mainBuyTasteAdapter.getClickIndex())== " + (selectCount.length() - 1));
                    String finalString = selectCount.substring(0,selectCount.length() - 1);
                    tvCount.setText(finalString);
                }
            }
            else{
                // Appends only when the current value is at least 1, so a shown "0" gets replaced:
                // "0" then 5 gives "5", while "12" then 5 gives "125".
                if(nowCount >= 1){
                    tvCount.setText(selectCount + i);
                }
                else{
                    tvCount.setText(i + "");
                }

            }

        }
        catch (Exception ex){
            ex.printStackTrace();
        }


    }
}
