/*
 * Runs in the background: it fills an EPSONPrint buffer by calling Open1 and then Print, takes the
 * bytes from getPaper and writes them to the TCP host and port given to the constructor. The
 * result is "OK" after a successful write and an empty string after any exception.
 */
package tw.com.alrorel.Print;

import MiroRio.IanLog;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class OpenCashAsyncTask extends AsyncTask<Void, Integer, String> {
    private String TAG = "OpenCashAsyncTask";

    private String AccountsIP;
    private int AccountsPort;

    public OpenCashAsyncTask(Context context, String AccountsIP, int AccountsPort) {
        this.AccountsIP = AccountsIP;
        this.AccountsPort = AccountsPort;
    }

    protected void onPreExecute() {
    }

    @Override
    protected String doInBackground(Void... arg0) {
        Socket socket = null;
        try {
            EPSONPrint epson = new EPSONPrint();
            epson.Open1();
            epson.Print();
            byte[] printByte = epson.getPaper();
            Log.d(TAG, "OpenCashAsyncTask AccountsIP==" + AccountsIP);
            Log.d(TAG, "OpenCashAsyncTask AccountsPort==" + AccountsPort);
            socket = new Socket();
            // If the connection does not succeed within 5000 milliseconds, an exception is thrown,
            // the catch runs and the result is empty.
            socket.connect(new InetSocketAddress(AccountsIP, AccountsPort), 5000);
            OutputStream os = socket.getOutputStream();
            os.write(printByte);
            os.close();
            socket.close();
            return "OK";
        } catch (Exception e) {
            IanLog.d(TAG, "Error AccountsIP== " + AccountsIP + " AccountsPort== " + AccountsPort);
            return "";
        } finally {
            // This second close covers failures that happen after the socket was created; closing
            // a socket that is already closed has no effect.
            if (socket != null) {
                try {
                    socket.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
    }
}
