/*
 * Prints one order's product labels off the UI thread: over a TCP socket through TscPrinter when
 * no USB device is given, and otherwise through the USB printer object. printLabels first picks
 * the items flagged for labels and works out the running counter. Then, for each item not yet
 * printed (or for every picked item on reprint), it builds the label's command lines with
 * buildLabelLines and sends one label per unit of quantity. Once an item's labels are sent, it is
 * marked printed and saved through the machine service. The outcome is broadcast as an
 * "UpdateView" intent, and the returned string picks the toast shown in onPostExecute.
 */
package app.print;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;

import app.base.PosBaseActivity;
import app.model.AppLog;
import tw.com.alrorel.dataItems.OrderItem;
import app.model.SaleDetail;
import com.example.tscdll.TSCUSBActivity;
import app.util.LogUtil;

import tw.com.alrorel.AppApplication;

public class LabelPrintTask extends AsyncTask<Void, Void, String> {
	public String logTag = "PrintLabelAsyncTask";

	@SuppressLint("StaticFieldLeak")
    public TscPrinter printer = new TscPrinter();
	public ArrayList<SaleDetail> orderProductItems;
	public OrderItem orderItem;
	public boolean reprint;
	public boolean reject;
	@SuppressLint("StaticFieldLeak")
	public Context context;
	/**
	 * Total of labels that carry a counter, summed over all label items including ones already
	 * printed; it is the denominator of each "n/total" mark and the number shown in the success
	 * toast.
	 */
	public int allPrintCount = 0;
	public String labelIp;
	public int  labelPort;

    @SuppressLint("StaticFieldLeak")
    public TSCUSBActivity tscActivity;
    public boolean printNumber;
    public UsbManager usbManager;
    public UsbDevice usbDevice;
    public LabelPrintTask(final ArrayList<SaleDetail> orderProductItems, final OrderItem orderItem,
						  Context context, boolean reprint, boolean reject, String labelIp, int labelPort,
						  UsbManager mUsbManager, UsbDevice mUsbDevice,  TSCUSBActivity tscusbActivity, boolean printNumber) {
		this.orderProductItems = orderProductItems;
		this.orderItem = orderItem;
		this.context = context;
		this.reprint = reprint;
		this.reject = reject;
		this.labelIp = labelIp;
		this.labelPort = labelPort;
		this.usbManager = mUsbManager;
		this.usbDevice = mUsbDevice;
        this.tscActivity = tscusbActivity;
		this.printNumber = printNumber;
	}

	@Override
	public void onPreExecute() {
	}

	@Override
	public String doInBackground(Void... voids) {
		return printLabels();
	}

	/**
	 * Returns "-1" when the network printer cannot be reached, the exception text when printing
	 * fails, and "" otherwise; onPostExecute tells these apart by value and length.
	 */
	public String printLabels() {
		String result = "LABEL_OK";
		AppLog.info(logTag, "doInBackground");
		try {

			int itemQty;
			// One-based number of the next counted label; items already printed push it past their
			// labels so numbering carries on, unless this is a reprint.
			int startCount = 1;
			ArrayList<SaleDetail> printOrderItem = new ArrayList<>();

			int itemCount = 0;
			for (int i = 0; i < orderProductItems.size(); i++) {
				LogUtil.logInfoChunked(logTag, "TscEthernetDll orderProductItems.get(i).getLabel_print()== " + orderProductItems.get(i).getLabelPrint() +
						"  index== "+i+"  getLabel_nocount== "+ orderProductItems.get(i).getLabelNoCount() +
						"  getPro_name== " + orderProductItems.get(i).getProName() + "\nlabelIp== "+ labelIp + "  labelPort= "+ labelPort);

				LogUtil.logInfoChunked(logTag, "PosMainNewActivity.tscPrintSDK orderProductItems.size()== " + orderProductItems.size());


				if (orderProductItems.get(i).getLabelPrint().equals("Y")) {
					if (!orderProductItems.get(i).getLabelNoCount().equals("Y")) {
						// A quantity that does not parse as an int throws here and ends in the
						// catch below with a LABEL_ERROR broadcast.
						itemCount = Integer.parseInt(orderProductItems.get(i).getQty());
						// Example: A (qty 2, already printed) and B (qty 3, not printed), both
						// counted, no reprint, give allPrintCount 5 and startCount 3, so B's
						// labels read 3/5, 4/5 and 5/5.
						if (orderProductItems.get(i).getIsPrint().equals("Y") && !reprint)
							startCount += itemCount;
						allPrintCount += itemCount;
					}
					printOrderItem.add(orderProductItems.get(i));
				}


			}

			LogUtil.logInfoChunked(logTag, "TscEthernetDll allPrintCount== " + allPrintCount + " printOrderItem size== " + printOrderItem.size());
			if (printOrderItem.size() > 0) {

				if(usbDevice==null) {
					LogUtil.logInfoChunked(logTag, "mUsbManager device == null");
					// The 50 is a pause in milliseconds after connecting. Only "-1" returns early;
					// after "-2" the printer stays disconnected, so the writes return "-1" and the
					// first label's PRINT makes sendLabelLines throw.
					String status = printer.connect2(labelIp, labelPort, 50);
					LogUtil.logInfoChunked(logTag, "PosMainNewActivity.tscPrintSDK status== " + status + " labelIp== " + labelIp + " labelPort== " + labelPort);
					// Returns before any broadcast, so no UpdateView intent is sent for this case.
					if (status.equals("-1")) {
						return "-1";
					}
					try {
					printer.write("SET TEAR ON\n");

					printer.write("DIRECTION 1\n");
					// Runs once per connection, so every label in this branch shares this size,
					// speed, density and gap.
					printer.setup(44, 28, 5, 1, 0, 3, 0);
					for (int i = 0; i < printOrderItem.size(); i++) {

						LogUtil.logInfoChunked(logTag, "TscEthernetDll state== index== " + i +
								" getIsPrint== " + printOrderItem.get(i).getIsPrint() + " reprint== " + reprint);

						// On reprint every picked item prints again; otherwise only those whose
						// print flag is not "Y" print.
						if (!printOrderItem.get(i).getIsPrint().equals("Y") || reprint) {
							itemQty = Integer.parseInt(printOrderItem.get(i).getQty());
							boolean addItemCount;
							if (!printOrderItem.get(i).getLabelNoCount().equals("Y")) {
								addItemCount = true;
								AppLog.debug(logTag, "rorderItem.getSale_type()== " + orderItem.getSale_type() + "  計數 getLabel_nocount" + printOrderItem.get(i).getLabelNoCount() + "  getLabel_print== " + printOrderItem.get(i).getLabelPrint());
							} else {
								addItemCount = false;
								AppLog.debug(logTag, "rorderItem.getSale_type()== " + orderItem.getSale_type() + "  不計數 getLabel_nocount" + printOrderItem.get(i).getLabelNoCount() + "  getLabel_print== " + printOrderItem.get(i).getLabelPrint());
							}
							// One label per unit of quantity; only counted items advance
							// startCount, so uncounted ones print no counter and leave the
							// numbering of the rest untouched.
							for (int j = 1; j <= itemQty; j++) {
								ArrayList<String> printArray = buildLabelLines(printOrderItem.get(i), startCount, allPrintCount, itemQty, addItemCount);
								sendLabelLines(printArray);
								if (addItemCount)
									startCount++;
							}
							// Marking happens only after all of this item's labels were sent; if
							// sendLabelLines throws midway, earlier items stay marked and saved
							// while this one does not.
							printOrderItem.get(i).setIsPrint("Y");
							AppApplication.getMachineService().updateProduct(printOrderItem.get(i));
						}
					}
					} finally {
						// close sleeps 3000 ms before closing the socket, so the task holds for at
						// least three seconds after the last label, also when a label throws.
						printer.close(3000);
					}
				}else{



					LogUtil.logInfoChunked(logTag, "mUsbManager device != null");
					// Without USB permission nothing is printed, and the method still reaches the
					// LABEL_OK broadcast at the end.
					if (usbDevice != null && usbManager.hasPermission(usbDevice)) {

						tscActivity.openport(usbManager, usbDevice);
						try {
						tscActivity.sendcommand("DIRECTION 1\n");

						for (int i = 0; i < printOrderItem.size(); i++) {

							LogUtil.logInfoChunked(logTag, "TscEthernetDll state== index== " + i +
									" getIsPrint== " + printOrderItem.get(i).getIsPrint());

							if (!printOrderItem.get(i).getIsPrint().equals("Y") || reprint) {

								itemQty = Integer.parseInt(printOrderItem.get(i).getQty());
								boolean addItemCount;

								if (!printOrderItem.get(i).getLabelNoCount().equals("Y")) {
									addItemCount = true;
									AppLog.debug(logTag, "rorderItem.getSale_type()== " + orderItem.getSale_type() + "  計數 getLabel_nocount" + printOrderItem.get(i).getLabelNoCount() + "  getLabel_print== " + printOrderItem.get(i).getLabelPrint());
								} else {
									addItemCount = false;
									AppLog.debug(logTag, "rorderItem.getSale_type()== " + orderItem.getSale_type() + "  不計數 getLabel_nocount" + printOrderItem.get(i).getLabelNoCount() + "  getLabel_print== " + printOrderItem.get(i).getLabelPrint());
								}

								for (int j = 1; j <= itemQty; j++) {

									tscActivity.setup(44, 28, 6, 2, 0, 3, 0);
									tscActivity.clearbuffer();
									LogUtil.logInfoChunked(logTag, "rorderItem.getSale_type()== " + orderItem.getSale_type());

									ArrayList<String> printArray = buildLabelLines(printOrderItem.get(i), startCount, allPrintCount, itemQty, addItemCount);
									sendLabelLinesUsb(printArray);

                                    if (addItemCount)
                                        startCount++;
                                }
                                printOrderItem.get(i).setIsPrint("Y");

                                AppApplication.getMachineService().updateProduct(printOrderItem.get(i));
                            }
                        }
                        } finally {
                            // closeport sits in a finally, so the port is released even when
                            // building or sending a label throws.
                            tscActivity.closeport(3000);
                        }
                    }
				}

        	}else{
        		// With no item flagged for labels, LABEL_OK is broadcast and "" returned, so the
        		// toast reports a count of zero.
        		String updateView = PosBaseActivity.updateViewAction;
				Intent i = new Intent("UpdateView");
				i.putExtra("TYPE", "LABEL_OK");context.sendBroadcast(i);
				return "";
			}
		} catch(Exception e) {
			LogUtil.logErrorChunked(logTag, "Error== " + e.toString());
			AppLog.errorWithTrace("unamed", "unamed exception", e);
			// Not LABEL_OK, on which the sale screen would mark every item printed. The failure
			// reaches the user through the returned text.
			String updateView = PosBaseActivity.updateViewAction;
			Intent i = new Intent("UpdateView");
			i.putExtra("TYPE", "LABEL_ERROR");context.sendBroadcast(i);
			// The exception text begins with its class name, so it is long enough for
			// onPostExecute to show it as a print error.
			return e.toString();
		}
		// result is never changed from "LABEL_OK", so each path that reaches here broadcasts
		// LABEL_OK.
		String updateView = PosBaseActivity.updateViewAction;
		Intent i = new Intent("UpdateView");
		i.putExtra("TYPE", result);
		context.sendBroadcast(i);
		return "";
	}

	/**
	 * A label that did not reach the printer (its PRINT command failed after a broken write)
	 * throws, so the caller reports the error and leaves the item unmarked.
	 */
	public final void sendLabelLines(ArrayList<String> printArray) {
		try {
			printer.clearBuffer();

			for (int i = 0; i < printArray.size(); i++) {
				printer.writeBig5(printArray.get(i));
			}

			if (printer.printLabel(1, 1).equals("-1"))
				throw new IOException("label not sent");
		} catch(Exception e) {
			AppLog.errorWithTrace("unamed", "unamed exception", e);
			// Any exception, including the IOException above, is rethrown unchecked so it unwinds
			// printLabels' loops to its outer catch.
			throw new RuntimeException(e);
		}
	}

	public final void sendLabelLinesUsb(ArrayList<String> printArray) {
		try {
            tscActivity.setup(44, 28, 6, 2, 0, 3, 0);
            tscActivity.clearbuffer();
			for (int i = 0; i < printArray.size(); i++) {
                tscActivity.sendcommandBig5(printArray.get(i));
			}
            tscActivity.printlabel(1, 1);
		} catch(Exception e) {
			// Exceptions here are logged and not rethrown, so printLabels still marks the item
			// printed after a failed USB label.
			AppLog.errorWithTrace("unamed", "unamed exception", e);
		}
	}


	public final ArrayList<String> buildLabelLines(SaleDetail itemSubProd, int startCount, int allPrintCount, int itemQty, boolean addItemCount) {
		ArrayList<String> printArray = new ArrayList<>();

		printArray.add("TEXT 15,70,  \"TST24.BF26\",0,1,1,\" " + itemSubProd.getProSubName() + "\"\n");
		String taste  = itemSubProd.getProTasteCht();
		int tasteLineY = 103;
		LogUtil.logInfoChunked(logTag, "tsc taste== " + taste);

		if(taste.length()>=1) {
			StringBuilder sb = new StringBuilder();
			String[] taste_single = taste.split(",");
			for (int i = 0; i < taste_single.length; i++) {
				if (i == 0){
					sb.append(taste_single[i]);
					AppLog.debug(logTag, "3 sb.toString()== " + sb.toString() + " j== " + i);
				}else {
					// At index 3 the builder was just emptied, so no separator leads the second
					// line.
					if(sb.toString().length()>=1 && i!=3) {
						sb.append("、");
					}
					sb.append(taste_single[i]);
					AppLog.debug(logTag, "4 sb.toString()== " + sb.toString() + " j== " + i);
				}

				// the first three tastes share one line, the rest go on the next
				if(i==2) {
					printArray.add("TEXT 12," + tasteLineY + ",\"TST24.BF26\",0,1,1,\" " + sb.toString() + "\"\n");
					AppLog.debug(logTag, "1 sb.toString()== " + sb.toString() + " j== " + i);
					sb.delete(0, sb.length());
					tasteLineY = tasteLineY + 27;
				}
			}
			if(sb.toString().length()>=1)
            	printArray.add("TEXT 12," + tasteLineY + ",\"TST24.BF26\",0,1,1,\" " + sb.toString() + "\"\n");
		}



		if (printNumber) {
			printArray.add("TEXT 123,30,\"TST24.BF26\",0,1,1,\" " + orderItem.getReceipt_Sn() + "\"\n");
		}


		// Missing preference keys fall back to empty strings, leaving only the spacing and
		// lastResult on the line.
		printArray.add("TEXT 17,160,\"TST24.BF2\",0,1,1,\" " + AppApplication.preferences.getString("user_machine_branch_short_name", "") +"  "+ AppApplication.lastResult+" " + AppApplication.preferences.getString("user_machine_branch_phone", "") + "\"\n");


		String strMsg = "";
		if (reprint) {
			strMsg = "補";
		}
		// Checked after reprint, so a task that is both reprint and reject prints the reject mark.
		if (reject) {
			strMsg = "退";
		}
		if(strMsg.length()>=1) {
			printArray.add("TEXT 285,160,\"TST24.BF2\",0,1,1,\" " + strMsg + "\"\n");
		}

		printArray.add("TEXT 20,185, \"TST24.BF2\",0,1,1,\" " + orderItem.getEditdate() + "\"\n");
		AppLog.debug(logTag, "user_machine_branch_phone== " + AppApplication.preferences.getString("user_machine_branch_phone", ""));


		if(addItemCount)
			printArray.add("TEXT 253,35,\"TST24.BF2\",0,1,1,\" " + startCount + "/" + allPrintCount + "\"\n");

		// Sale types not listed print no type word; the switch compares strings exactly, so "1"
		// and "01" are distinct codes.
		switch (orderItem.getSale_type()) {
			case "1":
				printArray.add("TEXT 154,30,\"TST24.BF26\",0,1,1,\"   外帶 \"\n");
				break;
			case "2":
				printArray.add("TEXT 154,30,\"TST24.BF26\",0,1,1,\"   外送 \"\n");
				break;
			case "3":
				printArray.add("TEXT 154,30,\"TST24.BF26\",0,1,1,\"   自取 \"\n");
				break;
			case "4":
				printArray.add("TEXT 154,30,\"TST24.BF26\",0,1,1,\"   平台 \"\n");
				break;
			case "00":
				printArray.add("TEXT 154,30,\"TST24.BF26\",0,1,1,\"   官外 \"\n");
				break;
			case "01":
				printArray.add("TEXT 154,30,\"TST24.BF26\",0,1,1,\"   官自 \"\n");
				break;
			case "03":
				printArray.add("TEXT 154,30,\"TST24.BF26\",0,1,1,\"   自助 \"\n");
				break;
			default:
				break;
		}
		// Thousands commas are removed before parsing, and a decimal or empty price throws
		// NumberFormatException. The line shows the total divided by quantity in integer
		// arithmetic, so "1,050" for 3 units prints 350. itemQty is at least 1 here, since
		// printLabels calls this only inside its quantity loop, and totals below 1 print no price.
		int qnm = Integer.parseInt(itemSubProd.getFinalPrice().replace(",", ""));
		if (qnm >= 1)
			printArray.add("TEXT 220,180,\"TST24.BF26\",0,1,1,\" " + qnm / itemQty + "元" + "\"\n");
		return printArray;
	}

	@Override
	public void onPostExecute(String success) {
		// "-1" comes only from the unreachable-printer return; "" from the other successful paths
		// has length 0, so it falls through to the count toast.
		if(success.equals("-1"))
			Toast.makeText(context, "確認標籤印表機是否正常",
				 Toast.LENGTH_SHORT).show();
		else if(success.length() >= 5)
			Toast.makeText(context, "印標錯誤: " + success, Toast.LENGTH_LONG).show();
		else
			Toast.makeText(context, "標籤數: " + allPrintCount, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCancelled() {

	}
}
