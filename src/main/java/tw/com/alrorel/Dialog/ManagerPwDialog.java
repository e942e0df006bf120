/*
 * Presents a modal numeric keypad where a manager types a code, then checks that code and runs the
 * protected action chosen by the state string on the activity that opened it. openOptionsDialog
 * builds the dialog and wires the digit and C keys to setCount, which edits the entry held in
 * tvCount. The submit handler reads that entry back. States "13", "14" and "15" compare it with
 * the saved "user_machine_branch_tax_id" preference. Every other state accepts the entry if
 * AppApplication.storeName equals MD5.MD5 of it or if it equals the saved "pw" preference. Most
 * states cast the passed activity to a specific screen type, so the caller must be that type.
 */
package tw.com.alrorel.Dialog;

import app.model.AppLog;
import MiroRio.MD5;

import android.app.Activity;
import android.app.Dialog;
import android.cashdrawer.CashDrawer;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import tw.com.alrorel.AppApplication;
import tw.com.alrorel.Calculate.CalculateActivity;
import app.model.PrinterAddress;
import tw.com.alrorel.SaleList.OnlineDetailActivity;
import tw.com.alrorel.SaleList.SaleDetailActivity;
import tw.com.alrorel.Main.PosMainNewActivity;
import tw.com.alrorel.Main.StayActivity;
import tw.com.alrorel.Main.TempOrderListActivity;
import app.print.OpenCashTask;
import tw.com.alrorel.R;
import tw.com.alrorel.Settings.SettingsActivity;

/**
 * Keeps tvCount as a field so setCount can reach the entry; opening a second dialog from the same
 * instance replaces it.
 */
public class ManagerPwDialog {

    private String TAG=ManagerPwDialog.class.getSimpleName();
    private Context context;
    private TextView tvCount;
    private Button btnSubmit;
    /**
     * Recorded for logging; the click handler reads the final state parameter, which shadows this
     * field.
     */
    private String state;
    /**
     * Builds and shows the keypad for the given action code. The dialog stays open until Cancel is
     * pressed or a submit reaches a dismiss call, and nothing is returned to the caller.
     */
    public void openOptionsDialog(final Activity context, final String state){
        try {
            this.state=state;
            Log.d(TAG,"openOptionsDialog state== "+ state);
            this.context=context;
            final Dialog dialog = new Dialog(context, R.style.AlertDialogCustomLeft);
            dialog.setContentView(R.layout.dialog_manager_pw);
            // Neither a touch outside nor the back key closes it, so only Cancel or a handled
            // submit ends the dialog.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);

            // tvCount is both the display and the storage for the typed code; setCount and the
            // submit handler read it back as text.
            tvCount = dialog.findViewById(R.id.tvCount);
            dialog.findViewById(R.id.button9).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    setCount(9);
                }
            });
            dialog.findViewById(R.id.button8).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    setCount(8);
                }
            });
            dialog.findViewById(R.id.button7).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    setCount(7);
                }
            });
            dialog.findViewById(R.id.button6).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    setCount(6);
                }
            });
            dialog.findViewById(R.id.button5).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    setCount(5);
                }
            });
            dialog.findViewById(R.id.button4).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    setCount(4);
                }
            });
            dialog.findViewById(R.id.button3).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    setCount(3);
                }
            });
            dialog.findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    setCount(2);
                }
            });
            dialog.findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    setCount(1);
                }
            });
            dialog.findViewById(R.id.button0).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    setCount(0);
                }
            });
            // C sends -1, which setCount treats as deleting the last character rather than as a
            // digit.
            dialog.findViewById(R.id.buttonC).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    setCount(-1);
                }
            });

            dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            btnSubmit=dialog.findViewById(R.id.btnSubmit);
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Inside these listeners, context and state are the final parameters, not the
                    // fields.
                    String manager_pwd_local= tvCount.getText().toString().trim();
                    // A blank entry or exactly "0" is refused with a prompt and the dialog stays
                    // open; "05" passes this check because only the single zero is tested.
                    if(manager_pwd_local.equals("0")||manager_pwd_local.length()<=0){
                        Toast.makeText(context,"請輸入密碼",Toast.LENGTH_SHORT).show();
                    }
                    else {
                        // State 13 dismisses only on a match, so a wrong code leaves the keypad
                        // open for another try.
                        if(state.equals("13")){
                            AppLog.debug(TAG,"重印發票   "+manager_pwd_local+" AppApplication.storeId== "+ AppApplication.storeId);
                            if(AppApplication.preferences.getString("user_machine_branch_tax_id","").equals(manager_pwd_local)){
                                ((SaleDetailActivity)context).showPrintOptions();
                                dialog.dismiss();
                            }
                            else {
                                Toast.makeText(context,"請輸入密碼",Toast.LENGTH_SHORT).show();
                            }

                        }else if(state.equals("14")){
                            // States 14 and 15 dismiss after either outcome; a wrong code shows
                            // the error toast and then closes.
                            if(AppApplication.preferences.getString("user_machine_branch_tax_id","").equals(manager_pwd_local)){
                                // The refresh is chosen by runtime type; an activity of neither
                                // type gets no refresh, but the dialog still closes.
                                if(PosMainNewActivity.class.isInstance(context)){
                                    ((PosMainNewActivity) context).refreshInvoiceNumbers();
                                }else if(StayActivity.class.isInstance(context)){
                                    ((StayActivity) context).refreshInvoiceNumbers();
                                }
                            }
                            else {
                                Toast.makeText(context,"統編錯誤",Toast.LENGTH_SHORT).show();
                            }
                            dialog.dismiss();
                        }else if(state.equals("15")){
                            if(AppApplication.preferences.getString("user_machine_branch_tax_id","").equals(manager_pwd_local)){
                                AppLog.debug(TAG,"設定頁");
                                Intent intent=new Intent(context, SettingsActivity.class);
                                context.startActivity(intent);
                            }
                            else {
                                Toast.makeText(context,"統編錯誤",Toast.LENGTH_SHORT).show();
                            }
                            dialog.dismiss();
                        }
                        else if(AppApplication.storeName.equals(MD5.MD5(manager_pwd_local))||AppApplication.preferences.getString("pw", "zzzzzzzzzeeeeeeee").equals(manager_pwd_local)){
                            if(state.equals("1")){
                                //開抽屜
                                try {
                                    // The built-in drawer is driven only when the device model
                                    // name contains "ECO"; a failure here is printed and the
                                    // network printers below are still tried.
                                    if(Build.MODEL.contains("ECO")) {
                                        CashDrawer cashDrawer=new CashDrawer(context);
                                        cashDrawer.openCashDrawer();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // Takes the printer list from the cart entry at index 7. Each
                                // printer whose connectItem is "8" gets its own OpenCashTask on
                                // the thread pool, so several can run at once, and any exception
                                // is printed so the dialog still closes.
                                try {
                                    //使用那一台印表機開啟
                                    ArrayList<PrinterAddress> printIpData = AppApplication.cartItems.get(7).getPrinters();
                                    for(int i=0;i<printIpData.size();i++){
                                        if(printIpData.get(i).getConnectItem().equals("8")){
                                            OpenCashTask openCashAsyncTask= new OpenCashTask(printIpData.get(i).getIp(),printIpData.get(i).getPort());
                                            openCashAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                        }
                                    }


                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                dialog.dismiss();
                            }
                            else if(state.equals("2")){
                                //測試密碼是否正確
                                dialog.dismiss();
                            }
                            else if(state.equals("3")){
                                //刪除商品
                                ((PosMainNewActivity)context).deleteProduct();

                            }
                            else if(state.equals("4")){
                                //取消訂單
                                ((PosMainNewActivity)context).clearAndFinish();

                            }else if(state.equals("5")){
                                //刪除暫時訂單
                                ((TempOrderListActivity)context).reloadOrders();

                            }else if(state.equals("6")){
                                //設定商品原單售價
                                ((PosMainNewActivity)context).applyPriceOverride();
                            }else if(state.equals("7")){
                                //設定商品原單折扣
                                ((PosMainNewActivity)context).applyDiscount();
                            }
                            else if(state.equals("8")){
                                //重印發票
                                ((SaleDetailActivity)context).showPrintOptions();
                            }
                            else if(state.equals("9")){
                                //重印商品標籤
                                ((SaleDetailActivity)context).printReceipt();
                            }
                            else if(state.equals("10")){
                                //贈品
                                ((PosMainNewActivity)context).toggleFree();
                            }
                            else if(state.equals("11")){
                                //管理員顯示訂單折扣
                                ((CalculateActivity)context).setBtnDiscount1();
                            }
                            else if(state.equals("12")){
                                //管理員刪除訂單折扣
                                ((CalculateActivity)context).setBtnDiscount();
                            }
                            else if(state.equals("11_9")){
                                //重印線上訂單發票
                                ((OnlineDetailActivity)context).printInvoice(true);
                            }
                            // Every branch of this group, and any state that matches none of them,
                            // ends here once the code has passed.
                            dialog.dismiss();
                        }else {
                            // A wrong code keeps the dialog open so the user can clear it and
                            // retry.
                            Toast.makeText(context,"密碼錯誤",Toast.LENGTH_SHORT).show();
                        }

                    }

                }
            });

            DisplayMetrics dm = new DisplayMetrics();
            context.getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Width is 70% of the screen width, truncated: a display 1080 px wide gives 756 px.
            int width = (int) (dm.widthPixels * 0.7);


            dialog.show();
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            // Copies the shown window's attributes so only the width changes; this runs after show
            // so it applies to the live window.
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            layoutParams.width = width;
            dialog.getWindow().setAttributes(layoutParams);
        }
        catch (Exception e){
            // A failure while building is printed, and if it happens before show, no dialog
            // appears.
            e.printStackTrace();
        }

    }
    /**
     * Edits the typed entry: 0 to 9 append that digit and -1 removes one character.
     */
    private void setCount(int digit){
        try {
            String string_count= tvCount.getText().toString().trim();
            if(digit==-1){
                // With one or no characters left the field is cleared, so C on an empty entry
                // leaves it empty.
                if(string_count.length()<=1){
                    tvCount.setText("");
                }
                else {
                    Log.d(TAG,"setCount== "+(string_count.length()-1));
                    // Drops the last character, for example "1237" becomes "123".
                    String finalString = string_count.substring(0, string_count.length() - 1);
                    tvCount.setText(finalString);
                }
            }
            else {
                // Appending builds the code as text, so leading zeros are kept: "0" followed by 5
                // gives "05".
                tvCount.setText(string_count + digit);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }


    }
}
