/*
 * Prints a sales receipt on a network printer from an AsyncTask. printInvoice can print a logo
 * bitmap first, then builds the receipt lines from the sale details and the first order item
 * through ReceiptDataCreate. It writes those lines through EscPosBuilder and sends the bytes over
 * a TCP socket. Socket errors are caught by an inner handler. Anything thrown while building, such
 * as an empty orderItems list or a logo that fails to decode, goes to the outer handler before any
 * bytes are sent. Both handlers log the host, and the task returns an empty string either way.
 */
package app.print;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;

import app.model.AppLog;
import tw.com.alrorel.dataItems.OrderItem;
import app.model.SaleDetail;
import app.order.ReceiptDataCreate;
import app.util.LogUtil;

import tw.com.alrorel.AppApplication;
import tw.com.alrorel.SDKPrint.Receiptlines;

public class PrintDetailTask extends AsyncTask<Void, Integer, String> {

	public String accountsIp;
	public int port;
	public String logTag = "PrintDetailAsyncTask";
	public ArrayList<OrderItem> orderItems;

	public ArrayList<SaleDetail> orderProductItems;
	public Context context;
	public boolean invoiceSize;

	public PrintDetailTask(String accountsip, int pt, Context mcontext,
			boolean printInvoice, boolean printDetail,
			ArrayList<SaleDetail> orderProductItems,
			ArrayList<OrderItem> orderItems, boolean invoiceSize) {
		this.accountsIp = accountsip;
		this.port = pt;
		this.context = mcontext;
		this.orderProductItems = orderProductItems;
		this.orderItems = orderItems;
		this.invoiceSize = invoiceSize;
	}

	@Override
	public void onPreExecute() {
	}

	@Override
	public String doInBackground(Void... params) {
		return printInvoice();
	}

	public void onProgressUpdate(Integer... progress) {
		onProgress();
	}

	public void onProgress() {
	}

	public String printInvoice() {

		LogUtil.logInfoChunked(logTag, "AccountsIP== " + this.accountsIp);

		try {
			EscPosBuilder epson = new EscPosBuilder();
			epson.appendInit();
			// The logo prints only when the preference holds a file name, which is looked up in
			// the json_data folder under the cache directory. setPosition(8, 0) sends x bytes 64,
			// 0 and y bytes 0, 0. printImage with size 0 then prints the bitmap at its own size
			// with alignment 0.
			if (AppApplication.preferences.getString("invoice_com_logo", "").length() >= 1) {
				String logopath = context.getCacheDir()
						+ File.separator
						+ "json_data"
						+ File.separator
						+ AppApplication.preferences.getString(
						"invoice_com_logo", "");
				Bitmap bmp = BitmapFactory.decodeFile(logopath);
				epson.setPosition(8, 0);
				epson.printImage(bmp, 0, 0);
			}
			ArrayList<Receiptlines> mReceiptLines = ReceiptDataCreate
					.buildReceiptLines(this.orderProductItems,
							this.orderItems.get(0), this.invoiceSize);

			for (int i = 0; i < mReceiptLines.size(); i++) {
				AppLog.debug(logTag, "TEXT== " + mReceiptLines.get(i)
						.getText());

				// Every line containing any of the four markers ends up in writeLine: the first
				// marker is caught by the first test, and the other three fall past the second
				// test. All remaining lines go through writeRawLine.
				if ((mReceiptLines.get(i).getText()
						.contains("單號"))) {
					epson.writeLine(String.format("%s",
							mReceiptLines.get(i).getText()));
				} else if (!mReceiptLines.get(i).getText()
						.contains("補印")
						&& !(mReceiptLines.get(i).getText()
								.contains("退菜"))
						&& !(mReceiptLines.get(i).getText()
								.contains("取餐號"))
						&& !(mReceiptLines.get(i).getText()
								.contains("單號"))) {
					epson.writeRawLine(String.format("%s",
							mReceiptLines.get(i).getText()));
				} else {
					epson.writeLine(String.format("%s",
							mReceiptLines.get(i).getText()));
				}
			}

			epson.appendFormFeed();
			epson.appendTrailer();
			byte[] printByte = epson.getOutput();
			try {
				Socket socket = new Socket();
				try {
					socket.connect(new InetSocketAddress(this.accountsIp, port),
							5000);
					OutputStream os = socket.getOutputStream();
					os.write(printByte);
					os.close();
				} finally {
					socket.close();
				}
			} catch (Exception e) {
				LogUtil.logWarnChunked(logTag, "Error== " + this.accountsIp);
			}
			return "";
		} catch (Exception e) {
			LogUtil.logWarnChunked(logTag, "Error== " + this.accountsIp);
		}
		return "";
	}

	@Override
	public void onPostExecute(String result) {
		super.onPostExecute(result);
	}

}
