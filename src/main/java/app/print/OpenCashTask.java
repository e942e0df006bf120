/*
 * Sends a short job to a network printer on an AsyncTask background thread. sendOpenCash builds
 * the builder's cut bytes followed by a form feed and writes them over a TCP socket to accountsIp
 * and port. Build, connection and write failures are all caught and logged with the address. The
 * task returns an empty string either way, so onPostExecute receives no status.
 */
package app.print;

import android.os.AsyncTask;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

import app.model.AppLog;
import app.util.LogUtil;

public class OpenCashTask extends AsyncTask<Void, Integer, String> {

	public String accountsIp;
	public int port;
	public String logTag = "OpenCashAsyncTask";

	public OpenCashTask(String accountsip, int pt) {
		this.accountsIp = accountsip;
		this.port = pt;
	}

	@Override
	public void onPreExecute() {
	}

	@Override
	public String doInBackground(Void... params) {
		return sendOpenCash();
	}

	public void onProgressUpdate(Integer... progress) {
		onProgress();
	}

	public void onProgress() {
	}

	public String sendOpenCash() {
		try {
			EscPosBuilder epson = new EscPosBuilder();
			epson.appendCut();
			epson.appendFormFeed();
			byte[] printByte = epson.getOutput();
			AppLog.debug(logTag, "OpenCashAsyncTask AccountsIP==" + this.accountsIp);
			AppLog.debug(logTag, "OpenCashAsyncTask AccountsPort==" + this.port);
			Socket socket = new Socket();
			try {
				// The connect waits at most 5000 ms, and the finally block closes the socket even
				// when the write throws.
				socket.connect(new InetSocketAddress(this.accountsIp, this.port),
						5000);
				OutputStream os = socket.getOutputStream();
				os.write(printByte);
				os.close();
			} finally {
				socket.close();
			}

		} catch (Exception e) {
			LogUtil.logInfoChunked(logTag, "Error AccountsIP== " + this.accountsIp
					+ " AccountsPort== " + this.port);
		}

		return "";
	}

	@Override
	public void onPostExecute(String result) {
		super.onPostExecute(result);
	}

}
