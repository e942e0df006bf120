/*
 * Prints the order detail slip for the first order in orderItems on a network printer from a
 * background thread. PrintDataCreate.printDetail builds the receipt lines from the items, that
 * order and invoiceSize. doInBackground renders the lines through EPSONPrint in large or normal
 * text and sends the bytes from getPaper over TCP. The result is "OK" when the bytes were written
 * and "" otherwise.
 */
package tw.com.alrorel.Print;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;

import tw.com.alrorel.DataItems.OrderItem;
import tw.com.alrorel.DataItems.OrderProductItem;
import tw.com.alrorel.LogExceptionHandler;
import tw.com.alrorel.Main.PrintDataCreate;
import tw.com.alrorel.SDKPrint.Receiptlines;

//明細列印
public class PrintDetailAsyncTask extends AsyncTask<Void, Integer, String> {
    private  String TAG = "PrintDetailAsyncTask";
    private Context context;
    private String AccountsIP;
    private int AccountsPort;
    private boolean printInvoice;
    private boolean printDetail;
    private ArrayList<OrderProductItem> orderProductItems;
    private ArrayList<OrderItem> orderItems;
    private boolean invoiceSize;


    public PrintDetailAsyncTask(String AccountsIP, int port, Context context,boolean printInvoice, boolean printDetail,ArrayList<OrderProductItem> orderProductItems,ArrayList<OrderItem> orderItems,boolean invoiceSize) {
        this.AccountsIP = AccountsIP;
        this.AccountsPort = port;
        this.context = context;
        this.printInvoice = printInvoice;
        this.printDetail = printDetail;
        this.orderProductItems = orderProductItems;
        this.orderItems = orderItems;
        this.invoiceSize = invoiceSize;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected String doInBackground(Void... params) {
        Log.d(TAG,"AccountsIP== "+AccountsIP);
        try {
            EPSONPrint epson = new EPSONPrint();
            epson.Init();

            // orderItems must hold at least one order; an empty list throws here, and the outer
            // catch returns "".
            ArrayList<Receiptlines> receiptlines = PrintDataCreate.printDetail(orderProductItems,orderItems.get(0),invoiceSize);


            for (int i =0;i<receiptlines.size();i++){
                Log.d(TAG,"TEXT== "+receiptlines.get(i).getText());
                // Besides the first line, lines containing 單號, 補印, 退菜 or 取餐號 print large.
                if (i==0||receiptlines.get(i).getText().contains("單號")||receiptlines.get(i).getText().contains("補印")||receiptlines.get(i).getText().contains("退菜")||receiptlines.get(i).getText().contains("取餐號")) {
                    epson.Big(String.format("%s", receiptlines.get(i).getText()));
                }else {
                    epson.Nomal(String.format("%s", receiptlines.get(i).getText()));
                }
            }
            epson.Print();
            epson.Cut2();
            byte[] printByte = epson.getPaper();
            Socket socket = new Socket();
            // Connection and write errors are handled here and return "" without going through
            // LogExceptionHandler, unlike failures while building the lines.
            try {
                socket.connect(new InetSocketAddress(AccountsIP, AccountsPort), 5000);
                OutputStream os = socket.getOutputStream();
                os.write(printByte);
                os.close();
                socket.close();
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            } finally {
                // The socket is closed again in finally to cover the failure path; closing an
                // already closed Socket has no effect, and errors from close are ignored.
                try {
                    socket.close();
                } catch (Exception ignored) {
                }
            }

            return "OK";

        } catch (Exception e) {
            e.printStackTrace();
            LogExceptionHandler.log(e);
            return "";
        }

    }

    @Override
    protected void onProgressUpdate(Integer... progress) {

    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        result.equals("OK");
    }

    /**
     * Same width rule as the other print tasks: chars below 256 count 1 and others 2, e.g. "取餐號12"
     * gives 8.
     */
    public static int getStrLength(String str) {
        int length = 0;
        char[] charStr = str.toCharArray();
        for (int i = 0; i < charStr.length; i++) {
            if (charStr[i] < 256) {
                length++;
            } else {
                length += 2;
            }
        }
        return length;
    }

}
