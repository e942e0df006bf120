/*
 * Prints an order's dish list in the background. PrintDataCreate.setAllDish turns the products,
 * the order, the reprint and reject flags, the title and the size flag into receipt lines. Each
 * line goes into an EPSONPrint buffer, the buffer is finished and cut, and the bytes are written
 * in one piece to the host and port given at construction. The task returns "OK" on success and an
 * empty string after any exception.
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

public class PrintAllDishAsyncTask extends AsyncTask<Void, Integer, String> {
    private String TAG = "PrintInvoiceAsyncTask";
    int AccountsPort;
    String AccountsIP;
    Context context;
    OrderItem orderItems;
    ArrayList<OrderProductItem> orderProductItems;
    ArrayList<Receiptlines> receiptlines;
    boolean reject, reprint;//reject 是否為退菜(true是,false不是)  reprint 是否為補印(true是,false不是)
    String title;
    private boolean invoiceSize;

    public PrintAllDishAsyncTask(String AccountsIP, int port, Context context, ArrayList<OrderProductItem> orderProductItems,
                                 OrderItem orderItems, boolean reprint, boolean reject, String title, boolean invoiceSize) {
        this.AccountsIP = AccountsIP;
        this.AccountsPort = port;
        this.context = context;
        this.orderProductItems = orderProductItems;
        this.orderItems = orderItems;
        this.reprint = reprint;
        this.reject = reject;
        this.title = title;
        this.invoiceSize = invoiceSize;
    }

    protected void onPreExecute() {

    }


    @Override
    protected String doInBackground(Void... arg0) {
        Log.d(TAG, "AccountsIP== " + AccountsIP);

        try {
            receiptlines = PrintDataCreate.setAllDish(orderProductItems, orderItems, reprint, reject, title, invoiceSize);
            EPSONPrint epson = new EPSONPrint();
            epson.Init();
            for (int i = 0; i < receiptlines.size(); i++) {
                Log.d(TAG, "TEXT== " + receiptlines.get(i).getText());
                // The first line, and any line that contains 單號, 補印 or 退菜, is printed with Big;
                // every other line is printed with Nomal. For the lines [title, 單號 12, 炒飯 x1], the
                // first two are Big and the third is Nomal.
                if (i != 0 && !receiptlines.get(i).getText().contains("單號") && !receiptlines.get(i).getText().contains("補印") && !receiptlines.get(i).getText().contains("退菜")) {
                    epson.Nomal(String.format("%s", receiptlines.get(i).getText()));
                } else {
                    epson.Big(String.format("%s", receiptlines.get(i).getText()));
                }

            }

            // Print and Cut2 are called before getPaper, so their bytes are part of the buffer
            // that is sent.
            epson.Print();
            epson.Cut2();
            byte[] printByte = epson.getPaper();
            Socket socket = new Socket();
            try {
                socket.connect(new InetSocketAddress(AccountsIP, AccountsPort), 5000);
                OutputStream os = socket.getOutputStream();
                os.write(printByte);
                os.close();
            } finally {
                // Closing in finally releases the socket even when connect or write throws.
                socket.close();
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
    }

    private class receiptline {
        String Text;
        int TextSize;

        receiptline(String text, int size) {
            this.Text = text;
            this.TextSize = size;
        }
    }

    /**
     * Counts display width: a character below 256 counts as one column and any other as two, so
     * "A飯" gives 1 + 2 = 3.
     */
    public static int getStrLength(String str) {
        int len = 0;
        char[] charStr = str.toCharArray();
        for (int i = 0; i < charStr.length; i++) {
            if (charStr[i] < 256) {
                len++;
            } else {
                len += 2;
            }
        }
        return len;
    }

    /**
     * Spaces are added in front while the length is at most size, so a shorter string ends up one
     * character longer than size: "ab" with size 3 becomes "  ab", length 4.
     */
    private String appendSpace(String str, int size) {
        while (str.length() <= size) {
            str = " " + str;
        }
        return str;
    }

    /**
     * A string with more than size characters is cut to size characters. Otherwise spaces are
     * added until the getStrLength width exceeds size, so "飯" with size 3 grows to width 4.
     */
    private String appendSpaceEnd(String str, int size) {
        if (str.length() > size) {
            return str.substring(0, size);

        } else {
            while (getStrLength(str) <= size) {
                str += " ";
            }
            return str;
        }
    }
}
