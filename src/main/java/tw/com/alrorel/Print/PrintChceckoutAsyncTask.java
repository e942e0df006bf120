/*
 * Prints a list of prepared receipt lines as one checkout slip on a network printer from a
 * background thread. doInBackground writes each line through EPSONPrint in large or normal text,
 * finishes with Print and Cut2, and sends getPaper's bytes over TCP. It returns "OK" on success
 * and "" on any exception; onPostExecute does nothing with the result.
 */
package tw.com.alrorel.Print;

import MiroRio.IanLog;

import android.content.Context;
import android.os.AsyncTask;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;

import tw.com.alrorel.LogExceptionHandler;
import tw.com.alrorel.SDKPrint.Receiptlines;

//結帳檢核表列印
public class PrintChceckoutAsyncTask extends AsyncTask<Void, Integer, String> {
    private  String TAG = "PrintChceckoutAsyncTask";
    Context context;
    String AccountsIP;
    int printPort;
    ArrayList<Receiptlines> receiptlines;


    public PrintChceckoutAsyncTask(String AccountsIP,int printPort,Context context,ArrayList<Receiptlines> receiptlines) {
        this.AccountsIP = AccountsIP;
        this.printPort = printPort;
        this.context = context;
        this.receiptlines = receiptlines;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            EPSONPrint epson = new EPSONPrint();
            epson.Init();

            for (int i =0;i<receiptlines.size();i++){
                // The first line and any line containing 單號, 補印 or 退菜 print large; all others
                // print at normal size.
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
                IanLog.d(TAG,"AccountsIP== "+AccountsIP+" printPort== "+printPort);
                // connect times out after 5000 ms; the finally block closes the socket whether
                // connect or write fails, and the exception then reaches the outer catch.
                socket.connect(new InetSocketAddress(AccountsIP, printPort), 5000);
                OutputStream os = socket.getOutputStream();
                os.write(printByte);
                os.close();
            } finally {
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

    private String appendSpace(String string, int maxLength) {
        // Pads on the left while the length is at most maxLength, so the result is at least
        // maxLength + 1 chars, e.g. "12" with 4 gets three spaces and length 5.
        while (string.length() <= maxLength) {
            string = " " + string;
        }
        return string;
    }

    private String appendSpaceEnd(String string, int maxLength) {
        // Truncation counts chars, while padding counts getStrLength width, e.g. "AB" with 4
        // becomes "AB" plus three spaces, width 5.
        if (string.length() > maxLength) {
            return string.substring(0, maxLength);
        }
        while (getStrLength(string) <= maxLength) {
            string = string + " ";
        }
        return string;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

    }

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

    private class receiptline {
        String Text;
        int TextSize;
        receiptline(String text, int size) {
            Text = text;
            TextSize = size;
        }
    }

}
