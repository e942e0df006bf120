/*
 * Prints the dish slip for one order on a chosen network printer from a background thread.
 * PrintDataCreate.setDish builds the lines from the items, the order and the reprint, reject and
 * invoiceSize flags, and the result is kept in the receiptlines field. Each line then goes through
 * EPSONPrint in large or normal text, and the bytes from getPaper are sent over TCP.
 * doInBackground returns "OK" on success and "" on any exception, which is only printed as a stack
 * trace.
 */
package tw.com.alrorel.Print;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;

import tw.com.alrorel.DataItems.OrderItem;
import tw.com.alrorel.DataItems.OrderProductItem;
import tw.com.alrorel.Main.PrintDataCreate;
import tw.com.alrorel.SDKPrint.Receiptlines;

//指定印表機列印
public class PrintDishAsyncTask extends AsyncTask<Void, Integer, String> {
    private  String TAG = "PrintDishAsyncTask";
    Context context;
    String AccountsIP;
    int AccountsPort;
    Handler myHandler;
    ArrayList<OrderProductItem> orderProductItems;
    OrderItem orderItems;
    boolean reprint;
    boolean reject;
    ArrayList<Receiptlines> receiptlines;
    private boolean invoiceSize;


    public PrintDishAsyncTask(String AccountsIP, int port, Context context,ArrayList<OrderProductItem> orderProductItems,OrderItem orderItems,
                              boolean reprint,boolean reject, boolean invoiceSize) {
        this.AccountsIP = AccountsIP;
        this.AccountsPort = port;
        this.context = context;
        this.orderProductItems = orderProductItems;
        this.orderItems = orderItems;
        this.reprint = reprint;
        this.reject = reject;
        // new Handler() binds to the Looper of the constructing thread, so the task must be built
        // on a thread that has one, such as the main thread.
        this.myHandler = new Handler();
        this.invoiceSize = invoiceSize;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected String doInBackground(Void... params) {
        Log.d(TAG,"AccountsIP== "+AccountsIP);
        try {
            // The lines are built on the background thread before any printer data is produced, so
            // a failure here sends nothing.
            receiptlines = PrintDataCreate.setDish(orderProductItems,orderItems,reprint,reject,invoiceSize);

            EPSONPrint epson = new EPSONPrint();
            epson.Init();
            for (int i =0;i<receiptlines.size();i++){
                Log.d(TAG,"TEXT== "+receiptlines.get(i).getText());
                // Large text is used for the first line and for lines containing 單號, 補印 or 退菜;
                // unlike the detail slip, 取餐號 lines stay at normal size.
                if (i==0||receiptlines.get(i).getText().contains("單號")||receiptlines.get(i).getText().contains("補印")||receiptlines.get(i).getText().contains("退菜")) {
                    epson.Big(String.format("%s", receiptlines.get(i).getText()));
                }else {
                    epson.Nomal(String.format("%s", receiptlines.get(i).getText()));
                }
            }
            epson.Print();
            epson.Cut2();
            byte[] printByte = epson.getPaper();
            Socket socket = new Socket();
            try {
                // Times out after 5000 ms; finally closes the socket on every path, and any
                // exception then reaches the outer catch.
                socket.connect(new InetSocketAddress(AccountsIP, AccountsPort), 5000);
                OutputStream os = socket.getOutputStream();
                os.write(printByte);
                os.close();
            } finally {
                socket.close();
            }
            return "OK";

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }

    @Override
    protected void onProgressUpdate(Integer... progress) {

    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
    }
    /**
     * Display width as in the other tasks, e.g. "A退菜" gives 5.
     */
    public static int getStrLength(String str){
        int length=0;
        char[]charStr=str.toCharArray();
        for(int i=0;i<charStr.length;i++){
            if(charStr[i]<256){
                length++;
            }else{
                length+=2;
            }
        }
        return length;
    }
}
