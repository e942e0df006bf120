/*
 * Prints a prepared list of receipt lines on a network printer from an AsyncTask. printReceipt
 * turns each line into Big5 bytes through EscPosBuilder, appends a form feed and the trailer, and
 * writes the whole buffer over a single TCP socket with a 5000 ms connect timeout. Any exception,
 * including a connection failure or a null line list, is logged through AppLog and CrashHandler.
 * The task returns an empty string either way.
 */
package app.print;

import android.content.Context;
import android.os.AsyncTask;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;

import app.base.CrashHandler;
import app.model.AppLog;
import tw.com.alrorel.SDKPrint.Receiptlines;
import app.util.LogUtil;

public class PrintCheckoutTask extends AsyncTask<Void, Integer, String> {
	public String accountsIp;
	public ArrayList<Receiptlines> receiptLines;
	public int printPort;
	public String logTag = "PrintChceckoutAsyncTask";

	public PrintCheckoutTask(String accountsip, int printPort, Context context,
							 ArrayList<Receiptlines> mReceiptLines) {
		this.accountsIp = accountsip;
		this.printPort = printPort;
		this.receiptLines = mReceiptLines;
	}

	@Override
	public void onPreExecute() {
	}

	@Override
	public String doInBackground(Void... params) {
		return printReceipt();
	}

	public void onProgressUpdate(Integer... progress) {
		onProgress();
	}

	public void onProgress() {
	}

	/**
	 * This method is main printing method
	 */
	public String printReceipt() {
		try {
			EscPosBuilder epson = new EscPosBuilder();
			epson.appendInit();

			for (int i = 0; i < this.receiptLines.size(); i++) {
				// The first line, and any line containing one of the three listed markers, is
				// written with writeLine in the enlarged style. Every other line goes through
				// writeRawLine at normal size.
				if (i == 0
						|| (this.receiptLines.get(i).getText().contains("單號")
								|| this.receiptLines.get(i).getText().contains("補印") || this.receiptLines
								.get(i).getText().contains("退菜"))) {
					epson.writeLine(String.format("%s",
							this.receiptLines.get(i).getText()));
				} else {
					epson.writeRawLine(String.format("%s",
							this.receiptLines.get(i).getText()));
				}

			}

			// The trailer is appended last, so the job ends with the flush and init bytes after
			// the paper feed.
			epson.appendFormFeed();
			epson.appendTrailer();

			byte[] printByte = epson.getOutput();

			Socket socket = new Socket();
			LogUtil.logInfoChunked(logTag, "AccountsIP== " + this.accountsIp
					+ " printPort== " + this.printPort);

			try {
				socket.connect(
						new InetSocketAddress(this.accountsIp, this.printPort),
						5000);
				OutputStream os = socket.getOutputStream();
				os.write(printByte);
				os.close();
			} finally {
				socket.close();
			}
		} catch (Exception ex) {
			AppLog.errorWithTrace("unamed", "unamed exception", ex);
			CrashHandler.logException(ex);
		}
		return "";
	}

	@Override
	public void onPostExecute(String result) {
		super.onPostExecute(result);
	}
}
