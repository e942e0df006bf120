/*
 * Prints one sticker per unit of each order line flagged for label printing, on a TSC label
 * printer reached over the network when no USB device is given, or over USB otherwise.
 * doInBackground first walks the order lines to pick the ones to print and to work out a running
 * "c/all" counter. It then opens the chosen port and, for each unprinted line (or every picked
 * line when reprinting), sends a text layout and a print command for each unit. After each line is
 * printed it is marked in place and saved through the app's order database helper. A LABEL_OK
 * broadcast on BaseActivity.ActionName ends every run, whether labels were printed, skipped or
 * failed.
 */
package tw.com.alrorel.Print;

import MiroRio.IanLog;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.example.tscdll.TSCUSBActivity;

import java.util.ArrayList;

import tw.com.alrorel.App;
import tw.com.alrorel.BaseActivity;
import tw.com.alrorel.DataItems.OrderItem;
import tw.com.alrorel.DataItems.OrderProductItem;

/**
 * Runs on a background thread, so UI work such as the exception toast must be posted to the main
 * looper.
 */
public class PrintLabelAsyncTask extends AsyncTask<Void, Void, String> {
    private static boolean isPrint = false;
    /**
     * A null device selects the network path; mUsbManager and tscusbActivity are used only when
     * device is non-null.
     */
    private UsbManager mUsbManager;
    private UsbDevice device;
    private TSCUSBActivity tscusbActivity;
    /**
     * Host and port for the network printer, used only when device is null.
     */
    private String labelIp;
    private int labelPort;
    /**
     * The list elements are changed in place: printed lines get isPrint set to "Y", so the
     * caller's items reflect the run.
     */
    private ArrayList<OrderProductItem> orderProductItems;
    private String TAG = "PrintLabelAsyncTask";
    /**
     * Gives the receipt number and sale type that every label in this run shares.
     */
    private OrderItem orderItem;
    private Context context;
    /**
     * When true, lines already marked printed are printed again, the counter restarts at 1 and
     * each label gets the reprint mark.
     */
    private boolean reprint;
    /**
     * When true, each label gets the return mark.
     */
    private boolean reject;
    /**
     * When false, the receipt number is left off each label.
     */
    private boolean printNumber;
    public PrintLabelAsyncTask(ArrayList<OrderProductItem> orderProductItems,
                               OrderItem orderItem, Context context, boolean reprint, boolean reject, String labelIp, int labelPort, UsbManager mUsbManager, UsbDevice device, TSCUSBActivity tscusbActivity, boolean printNumber) {
        this.orderProductItems = orderProductItems;
        this.orderItem = orderItem;
        this.context = context;
        this.reprint = reprint;
        this.reject=reject;
        this.labelIp=labelIp;
        this.labelPort=labelPort;
        this.mUsbManager=mUsbManager;
        this.device=device;
        this.tscusbActivity=tscusbActivity;
        this.printNumber=printNumber;
    }

    @Override
    protected void onPreExecute() {

    }

    /**
     * Returns "" from the network path and from an empty selection, and "ok" after the USB path or
     * an exception.
     */
    @Override
    protected String doInBackground(Void... params) {
        try {
            // all is the unit total of counted lines, and c is the number of the next label.
            // Without reprint, c skips past units already printed: line A (qty 2, already printed)
            // and line B (qty 3, unprinted) give all=5 and c=3, so B prints 3/5, 4/5, 5/5.
            int all=0,c=1;
            ArrayList<OrderProductItem> printOrderItem=new ArrayList<>();
            // Lines whose label_print is not "Y" are dropped entirely. Lines with label_nocount
            // "Y" are printed but add nothing to all or c. A non-numeric qty throws and ends in
            // the catch below.
            for (int i=0;i<orderProductItems.size();i++) {                             //計算數量
                Log.d(TAG,"TscEthernetDll orderProductItems.get(i).getLabel_print()== "+orderProductItems.get(i).getLabel_print()
                        +"  index== "+i +"  getLabel_nocount== "+orderProductItems.get(i).getLabel_nocount()+"  getPro_name== "+orderProductItems.get(i).getPro_name());
                Log.d(TAG,"TscEthernetDll ==   labelIp== "+labelIp+"  labelPort= "+labelPort);
                if(orderProductItems.get(i).getLabel_print().equals("Y")) {
                    int qty=Integer.parseInt(orderProductItems.get(i).getQty());
                    if (!orderProductItems.get(i).getLabel_nocount().equals("Y")) {
                        if(orderProductItems.get(i).getIsPrint().equals("Y")&&!reprint) {
                            c+=qty;
                        }
                        all+=qty;
                    }
                    printOrderItem.add(orderProductItems.get(i));
                }
            }
            Log.d(TAG,"TscEthernetDll allPrintCount== "+all+" printOrderItem size== "+printOrderItem.size());
            // With nothing selected, no printer port is opened; the caller still gets LABEL_OK.
            if(printOrderItem.size()<=0){
                Intent intent=new Intent(BaseActivity.ActionName);
                intent.putExtra("TYPE","LABEL_OK");
                context.sendBroadcast(intent);
                return "";
            }
            if (device == null) {
                IanLog.d(TAG,"mUsbManager device == null");
                TSCPrintSDK TscDll = new TSCPrintSDK();
                // On a state of "-1" no commands are sent, and the broadcast below still goes out.
                String state = TscDll.openport(labelIp,labelPort);
                Log.d(TAG,"TscEthernetDll state== "+state+"   labelIp== "+labelIp);
                if(!state.equals("-1")) {
                    // Tear mode and print direction are sent once per job, before any label.
                    TscDll.sendcommand("SET TEAR ON\n");
                    TscDll.sendcommand("DIRECTION 1\n");
                    isPrint = true;
                    for (int i = 0; i < printOrderItem.size(); i++) {
                        Log.d(TAG,"TscEthernetDll state== index== "+i+" getIsPrint== "+printOrderItem.get(i).getIsPrint()+" reprint== "+reprint);
                        // Without reprint, lines already marked "Y" were counted into c above and
                        // are skipped here.
                        if(!printOrderItem.get(i).getIsPrint().equals("Y")||reprint) {
                            int qty=Integer.parseInt(printOrderItem.get(i).getQty());
                            // One physical label per unit of qty.
                            for (int j = 1; j <= qty; j++) {
                                // Page setup and buffer clear run before every label, so each
                                // label starts from an empty buffer.
                                TscDll.setup(44, 28, 1, 2, 0, 3, 0);
                                TscDll.clearbuffer();

                                // Decides whether this label shows the c/all counter, based on the
                                // line's label_nocount flag.
                                boolean count = false;
                                Log.d(TAG, "rorderItem.getSale_type()== " + orderItem.getSale_type());
                                if (!printOrderItem.get(i).getLabel_nocount().equals("Y")) {
                                    count = true;
                                    Log.d(TAG, "rorderItem.getSale_type()== " + orderItem.getSale_type() + "  計數 getLabel_nocount" + printOrderItem.get(i).getLabel_nocount() + "  getLabel_print== " + printOrderItem.get(i).getLabel_print());
                                } else {
                                    count = false;
                                    Log.d(TAG, "rorderItem.getSale_type()== " + orderItem.getSale_type() + "  不計數 getLabel_nocount" + printOrderItem.get(i).getLabel_nocount() + "  getLabel_print== " + printOrderItem.get(i).getLabel_print());
                                }
                                // Appending "" turns a null sub name into the text "null" instead
                                // of throwing.
                                String product_name = printOrderItem.get(i).getPro_sub_name() + "";
                                // Names weighing 21 or more (wide characters count 2, see
                                // getStrLength) are cut. Characters are added while the kept part
                                // weighs at most 20, so it can end at 21 or 22. For example, 15
                                // Chinese characters keep 11 (weight 22), and 25 ASCII characters
                                // keep 21.
                                if (getStrLength(product_name) >= 21) {
                                    String temName = "";
                                    for (int k = 0; k < product_name.length(); k++) {
                                        if (getStrLength(temName) <= 20)        //每行大概21個字
                                            if (k == 0) {
                                                temName += product_name.substring(k, 1);
                                            } else {
                                                temName += product_name.substring(k, k + 1);
                                            }
                                        if (k == (product_name.length() - 1)) break;
                                    }
                                    TscDll.sendcommandBig5("TEXT 15,70,  \"TST24.BF26\",0,1,1,\" " + temName + "\"\n");
                                } else
                                    TscDll.sendcommandBig5("TEXT 15,70,  \"TST24.BF26\",0,1,1,\" " + product_name + "\"\n");
                                // The taste text is a comma-separated list laid out in at most two
                                // rows of the label.
                                String taste = printOrderItem.get(i).getPro_tasteCHT();

                                // y position of the first taste row; the second row sits 27 dots
                                // lower, at 130.
                                int h = 103;
                                IanLog.d(TAG, "tsc taste== " + taste);
                                // An empty taste prints no row.
                                if (taste.length() >= 1) {
                                    StringBuilder stringBuilder = new StringBuilder();
                                    // Entries are rejoined with commas. For example,
                                    // "a,b,c,d,e,f,g" prints "a,b,c,d,e" at y=103 and "f,g" at
                                    // y=130.
                                    String arrTaste[] = taste.split(",");
                                    for (int k = 0; k < arrTaste.length; k++) {
                                        if (k == 0) {
                                            stringBuilder.append(arrTaste[k]);
                                            Log.d(TAG, "3 sb.toString()== " + stringBuilder.toString() + " j== " + k);
                                        } else {
                                            // At k==5 the builder was just cleared, so the second
                                            // row starts with the sixth entry and no leading
                                            // comma.
                                            if (stringBuilder.toString().length() >= 1&&k!=5)
                                                stringBuilder.append(",");
                                            stringBuilder.append(arrTaste[k]);
                                            Log.d(TAG, "4 sb.toString()== " + stringBuilder.toString() + " j== " + k);
                                        }
                                        // Only k==4 flushes mid-loop, so every entry after the
                                        // fifth goes on the second row, however many there are.
                                        if (k == 4) {
                                            TscDll.sendcommandBig5("TEXT 17," + h + ",\"TST24.BF2\",0,1,1,\" " + stringBuilder.toString() + "\"\n");
                                            Log.d(TAG, "1 sb.toString()== " + stringBuilder.toString() + " j== " + k);
                                            stringBuilder.delete(0, stringBuilder.length());
                                            h += 27;
                                        }
                                    }
                                    // Flushes whatever the loop left, which is the whole list when
                                    // it has fewer than five entries.
                                    if (stringBuilder.toString().length() >= 1)
                                        TscDll.sendcommandBig5("TEXT 17," + h + ",\"TST24.BF2\",0,1,1,\" " + stringBuilder.toString() + "\"\n");
                                }


                                String sn = orderItem.getReceipt_Sn();          //訂單號
                                Log.d(TAG, "2 sn== " + sn);
                                if(printNumber)
                                TscDll.sendcommandBig5("TEXT 124,30,\"TST24.BF26\",0,1,1,\" " + sn + "\"\n");
                                // Branch short name, machine number and branch phone come from app
                                // settings; a missing setting prints an empty field.
                                TscDll.sendcommandBig5("TEXT 17,155,\"TST24.BF2\",0,1,1,\" " + App.settings.getString("user_machine_branch_short_name", "") + "\"\n");
                                TscDll.sendcommandBig5("TEXT 90,155 ,\"TST24.BF2\",0,1,1,\" " + App.machine_num + "\"\n");
                                TscDll.sendcommandBig5("TEXT 135,155,\"TST24.BF2\",0,1,1,\" " + App.settings.getString("user_machine_branch_phone", "") + "\"\n");   //電話
                                TscDll.sendcommandBig5("TEXT 20,185, \"TST24.BF2\",0,1,1,\" " + printOrderItem.get(i).getEditdate() + "\"\n");
                                Log.d(TAG, "user_machine_branch_phone== " + App.settings.getString("user_machine_branch_phone", ""));


                                // c is shared across all lines and units, so numbering runs on
                                // from one line to the next, and it advances only on counted
                                // labels.
                                if (count) {
                                    TscDll.sendcommandBig5("TEXT 257,35,\"TST24.BF2\",0,1,1,\" " + c + "/" + all + "\"\n");
                                    c++;
                                }
                                // Sale types other than "1", "2" and "3" print no mode mark.
                                if (orderItem.getSale_type().equals("1")) {
                                    String yl = "  外帶 ";                                 //商品賣出方式  1:外帶，2:外送 3:自取
                                    TscDll.sendcommandBig5("TEXT 150,30,\"TST24.BF26\",0,1,1,\" " + yl + "\"\n");
                                } else if (orderItem.getSale_type().equals("2")) {
                                    String yl = "  外送 ";
                                    TscDll.sendcommandBig5("TEXT 150,30,\"TST24.BF26\",0,1,1,\" " + yl + "\"\n");
                                } else if (orderItem.getSale_type().equals("3")) {
                                    String yl = "  自取 ";
                                    TscDll.sendcommandBig5("TEXT 150,30,\"TST24.BF26\",0,1,1,\" " + yl + "\"\n");
                                }
                                // The reprint and return marks are drawn at almost the same spot
                                // near the counter.
                                if (reprint) {//補印
                                    TscDll.sendcommandBig5("TEXT 237,35,\"TST24.BF2\",0,1,1,\" 補\"\n");
                                }
                                if (reject) {//退
                                    TscDll.sendcommandBig5("TEXT 237,33,\"TST24.BF2\",0,1,1,\" 退\"\n");
                                }
                                // Thousands separators are stripped before parsing. The label
                                // shows the line total split per unit by integer division: "1,200"
                                // with qty 3 prints 400, and 1000 with qty 3 prints 333. A total
                                // below 1 prints no price.
                                int GPrice = Integer.parseInt(printOrderItem.get(i).getFinalPrice().replace(",", ""));
                                if (GPrice >= 1)
                                    TscDll.sendcommandBig5("TEXT 220,180,\"TST24.BF26\",0,1,1,\" " + GPrice / qty + "元\"\n");
                                //print
                                TscDll.printlabel(1, 1);
                            }
                            // The line is marked and saved only after all its units print. If an
                            // exception hits mid-line, the line stays unmarked and a later run
                            // prints all its units again.
                            printOrderItem.get(i).setIsPrint("Y");
                            App.getOrderSQLiteOpenHelperBase().updateProductDetail(printOrderItem.get(i));
                        }
                    }
                    // The port is closed once, after the whole job.
                    TscDll.closeport(1000);
                }
                // Tells listeners the job is over, including when openport returned "-1".
                Intent intent=new Intent(BaseActivity.ActionName);
                intent.putExtra("TYPE","LABEL_OK");
                context.sendBroadcast(intent);
                return "";
            }else{
                // Without USB permission nothing is sent; control falls through to the final
                // broadcast and returns "ok".
                IanLog.d(TAG,"mUsbManager device != null");
                if (mUsbManager.hasPermission(device)) {                                         //USB
                    // The USB port is opened through the given manager and device before any
                    // command is sent.
                    tscusbActivity.openport(mUsbManager,device);
                    Log.d(TAG,"1 tscusbActivity.printerstatus()== "+tscusbActivity.printerstatus());
                    tscusbActivity.sendcommand("SET TEAR ON\n");
                    tscusbActivity.sendcommand("DIRECTION 1\n");
                    // Builds the same label layout as the network branch, including the shared
                    // c/all counter; edits to one layout need the same change in the other.
                    for (int i = 0; i < printOrderItem.size(); i++) {
                        Log.d(TAG,"TscEthernetDll state== index== "+i+" getIsPrint== "+printOrderItem.get(i).getIsPrint());
                        if(!printOrderItem.get(i).getIsPrint().equals("Y")||reprint) {
                            Log.d(TAG,"4 tscusbActivity.printerstatus()== "+tscusbActivity.printerstatus());
                            int qty=Integer.parseInt(printOrderItem.get(i).getQty());
                            for (int j=1;j<=qty;j++){
                                tscusbActivity.setup(44, 28, 1, 2, 0, 3, 0);
                                tscusbActivity.clearbuffer();
                                boolean count=false;
                                Log.d(TAG,"rorderItem.getSale_type()== "+orderItem.getSale_type());
                                if(!printOrderItem.get(i).getLabel_nocount().equals("Y")) {
                                    count=true;
                                    Log.d(TAG,"rorderItem.getSale_type()== "+orderItem.getSale_type()+"  計數 getLabel_nocount"+printOrderItem.get(i).getLabel_nocount()+"  getLabel_print== "+printOrderItem.get(i).getLabel_print());
                                }else {
                                    count=false;
                                    Log.d(TAG,"rorderItem.getSale_type()== "+orderItem.getSale_type()+"  不計數 getLabel_nocount"+printOrderItem.get(i).getLabel_nocount()+"  getLabel_print== "+printOrderItem.get(i).getLabel_print());
                                }
                                /// 品名大於一行bytes 要截斷
                                String product_name=printOrderItem.get(i).getPro_sub_name()+"";
                                // Same weighted cut as the network branch: at most about 21 narrow
                                // characters or 11 wide ones are kept.
                                if(getStrLength(product_name)>=21)//大於21個英數字
                                {
                                    String temName="";
                                    for(int k=0;k<product_name.length();k++)
                                    {
                                        if(getStrLength(temName)<=20)        //每行大概21個字
                                        if(k==0)
                                        {
                                            temName+=product_name.substring(k,1);
                                        }
                                        else
                                        {
                                            temName+=product_name.substring(k,k+1);
                                        }
                                        if(k==(product_name.length()-1))break;
                                    }
                                    tscusbActivity.sendcommandBig5("TEXT 15,70,  \"TST24.BF26\",0,1,1,\" " + temName + "\"\n");
                                }else
                                tscusbActivity.sendcommandBig5("TEXT 15,70,  \"TST24.BF26\",0,1,1,\" " + product_name + "\"\n");
                                String taste=printOrderItem.get(i).getPro_tasteCHT();

                                int h=103;
                                IanLog.d(TAG,"tsc taste== "+taste);
                                // Taste rows follow the network branch: five entries on the first
                                // row, the rest on the second.
                                if(taste.length()>=1) {
                                    StringBuilder sb=new StringBuilder();
                                    String arrTaste[]=taste.split(",");
                                    for(int k=0;k<arrTaste.length;k++){
                                        if(k==0)
                                        {
                                            sb.append(arrTaste[k]);
                                            Log.d(TAG,"3 sb.toString()== "+sb.toString()+" j== "+k);
                                        }
                                        else
                                        {
                                            if(sb.toString().length()>=1&&k!=5)
                                            sb.append(",");
                                            sb.append(arrTaste[k]);
                                            Log.d(TAG,"4 sb.toString()== "+sb.toString()+" j== "+k);
                                        }
                                        if(k==4)
                                        {
                                            tscusbActivity.sendcommandBig5("TEXT 17," + h + ",\"TST24.BF2\",0,1,1,\" " + sb.toString() + "\"\n");
                                            Log.d(TAG,"1 sb.toString()== "+sb.toString()+" j== "+k);
                                            sb.delete(0,sb.length());
                                            h+=27;
                                        }
                                    }
                                    if(sb.toString().length()>=1)
                                        tscusbActivity.sendcommandBig5("TEXT 17," + h + ",\"TST24.BF2\",0,1,1,\" " + sb.toString() + "\"\n");
                                }


                                String sn=orderItem.getReceipt_Sn();          //訂單號
                                Log.d(TAG,"2 sn== "+sn);
                                if(printNumber)
                                tscusbActivity.sendcommandBig5("TEXT 124,30,\"TST24.BF26\",0,1,1,\" " + sn + "\"\n");
                                tscusbActivity.sendcommandBig5("TEXT 17,155,\"TST24.BF2\",0,1,1,\" "+App.settings.getString("user_machine_branch_short_name","")+"\"\n");
                                tscusbActivity.sendcommandBig5("TEXT 90,155 ,\"TST24.BF2\",0,1,1,\" "+App.machine_num+"\"\n");
                                tscusbActivity.sendcommandBig5("TEXT 135,155,\"TST24.BF2\",0,1,1,\" "+App.settings.getString("user_machine_branch_phone","")+"\"\n");   //電話
                                tscusbActivity.sendcommandBig5("TEXT 20,185, \"TST24.BF2\",0,1,1,\" " + printOrderItem.get(i).getEditdate() + "\"\n");
                                Log.d(TAG,"user_machine_branch_phone== "+App.settings.getString("user_machine_branch_phone",""));


                                // Advances the same counter the network branch would, so numbering
                                // matches on either path.
                                if(count){
                                    tscusbActivity.sendcommandBig5("TEXT 257,35,\"TST24.BF2\",0,1,1,\" " + c+"/"+all + "\"\n");
                                    c++;
                                }
                                if(orderItem.getSale_type().equals("1"))
                                {
                                    String yl="  外帶 ";                                 //商品賣出方式  1:外帶，2:外送 3:自取
                                    tscusbActivity.sendcommandBig5("TEXT 150,30,\"TST24.BF26\",0,1,1,\" " + yl + "\"\n");
                                }
                                else if(orderItem.getSale_type().equals("2"))
                                {
                                    String yl="  外送 ";
                                    tscusbActivity.sendcommandBig5("TEXT 150,30,\"TST24.BF26\",0,1,1,\" " + yl + "\"\n");
                                }
                                else if(orderItem.getSale_type().equals("3"))
                                {
                                    String yl="  自取 ";
                                    tscusbActivity.sendcommandBig5("TEXT 150,30,\"TST24.BF26\",0,1,1,\" " + yl + "\"\n");
                                }
                                if(reprint)//補印
                                {
                                    tscusbActivity.sendcommandBig5("TEXT 237,35,\"TST24.BF2\",0,1,1,\" 補\"\n");
                                }
                                if(reject)//退
                                {
                                    tscusbActivity.sendcommandBig5("TEXT 237,33,\"TST24.BF2\",0,1,1,\" 退\"\n");
                                }
                                int GPrice=Integer.parseInt(printOrderItem.get(i).getFinalPrice().replace(",",""));
                                if(GPrice>=1)
                                    tscusbActivity.sendcommandBig5("TEXT 220,180,\"TST24.BF26\",0,1,1,\" " + GPrice/qty+"元\"\n");
                                //print
                                tscusbActivity.printlabel(1, 1);
                            }
                            // Marked only after all of the line's units have been sent.
                            printOrderItem.get(i).setIsPrint("Y");
                            App.getOrderSQLiteOpenHelperBase().updateProductDetail(printOrderItem.get(i));
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including a bad qty or price string, ends the whole job at that point;
            // lines not yet marked stay unprinted.
            e.printStackTrace();
            // Shown from the UI thread: this one has no looper for a toast.
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show());
        }
        // Reached after the USB branch or an exception, so the caller gets LABEL_OK in those cases
        // too.
        Intent intent=new Intent(BaseActivity.ActionName);
        intent.putExtra("TYPE","LABEL_OK");
        context.sendBroadcast(intent);
        return "ok";
    }
    /**
     * Weighs a string for label width: chars below 256 count 1 and all others count 2. For
     * example, "ab茶" weighs 4.
     */
    private int getStrLength(String s) {
        int valueLength = 0;
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] < 256) valueLength += 1;
            else valueLength += 2;
        }
        return valueLength;

    }
    @Override
    protected void onPostExecute(String result) {
        // Shows the check-the-printer toast only when the result is "-1".
        if (result.equals("-1")) {
            Toast.makeText(context, "確認標籤印表機是否正常", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    protected void onCancelled() {

    }
}
