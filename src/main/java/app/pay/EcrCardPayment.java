/*
 * Sends a payment request to a payment terminal on a serial port and applies the reply to an
 * order. payByCard builds a fixed-width text request from the order's credit amount, pay date and
 * sale number, using padAmount and padOrderNo to keep field widths. It sends the request over the
 * port and reads a four-character result code at offsets 76 to 80 of the reply. On "0000" it
 * copies reply fields into the order and passes it to PayAndPrintHelper for invoice and printing;
 * otherwise it marks the order "R", saves it and shows translateErrorCode's message. The static
 * flag PayAndPrintHelper.payFailed is the state shared with that helper, and the toast, loading
 * and dialog helpers each post their work to the UI thread of the Activity passed as context.
 */
package app.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.norderen.ecr.serialport.SerialPortFinder;
import com.norderen.ecr.serialport.SerialPortHandle;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import app.model.AppLog;
import tw.com.alrorel.dataItems.OrderItem;
import app.model.SaleDetail;
import app.util.LogUtil;
import app.util.ProgressDialogUtil;

import tw.com.alrorel.AppApplication;
import tw.com.alrorel.R;

/**
 * Holds only static methods and no fields, so calls share nothing except the
 * PayAndPrintHelper.payFailed flag and the order object passed in.
 */
public class EcrCardPayment {

    /**
     * Runs one exchange with the terminal and changes orderItem11 in place. On success the order
     * gets state "S" and goes to checkInvoiceAndPrint with the invoice arguments passed through
     * unchanged. On a non-zero code it gets "R" and is saved through updateOrder. Context must be
     * an Activity, since every UI helper casts it.
     */
    public static void payByCard(String ProcessCode, OrderItem orderItem11, ArrayList<SaleDetail> orderProductItems, Context context, boolean isHaveInvoice, boolean printDetail, int payIndex, String nowCanUseNumber, int nowNumber, String invoiceNumberItemsID, boolean useInvoice) {

        String price = "";
        try {
            // The amount is sent in hundredths with the fraction dropped: "150.7" parses to 150.7,
            // truncates to 150, becomes "15000", and padAmount gives "000000015000". If parsing
            // fails, price stays empty and the request is 12 characters shorter, which shifts
            // every later field. A null amount also lands in a handler, since parseDouble throws
            // NullPointerException for it.
            double value = Double.parseDouble(orderItem11.getPay_credit_price());
            int intValue = (int) value;
            price = padAmount(intValue + "00");
        } catch (NumberFormatException e) {
            AppLog.errorWithTrace("unamed", "unamed exception", e);
        } catch (Exception e) {
            AppLog.errorWithTrace("unamed", "unamed exception", e);
        }
        String payOrder = orderItem11.getSale_no2();
        AppLog.info("log", "getAllDevicesPath price== " + price + " payOrder== " + orderItem11.getPay_credit_price() + " orderItem11.getSale_no2()== " + orderItem11.getSale_no2() + " orderItem11.getPay_date()== " + orderItem11.getPay_date());
        String PayCardType = "";
        if (payIndex == 3) {
            PayCardType = "N";
        } else {
            PayCardType = "E";
        }
        String id = "03";
        String YYMMDD = "";
        String hhmmss = "";
        // The pay date must be in "yyyy-MM-dd HH:mm:ss" form, and it is rewritten as six-digit
        // yyMMdd and HHmmss fields. If the date is null or fails to parse, both fields stay empty
        // and the request loses 12 characters, as with a failed amount.
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN);
        try {
            Date date = sdf2.parse(orderItem11.getPay_date());
            SimpleDateFormat formatter = new SimpleDateFormat("yyMMdd", Locale.TAIWAN);
            YYMMDD = formatter.format(date);
            SimpleDateFormat formatter2 = new SimpleDateFormat("HHmmss", Locale.TAIWAN);
            hhmmss = formatter2.format(date);
        } catch (Exception e) {
            AppLog.errorWithTrace("unamed", "unamed exception", e);
        }
        String Payresult = "";
        SerialPortFinder serialPortFinder = new SerialPortFinder();
        // Colons in the sale number become spaces before padding, so "A12:34" becomes "A12 34" and
        // then "000000000000A12 34" at 18 characters.
        payOrder = payOrder.replace(":", " ");
        payOrder = padOrderNo(payOrder);
        // Fixed-width request: amount, date, time and order number at fixed offsets
        String result = "I       " + ProcessCode + PayCardType + id + "                             " + price + YYMMDD + hhmmss + "                                                 " + payOrder + "                                                                                                                                                                                                                                                                           ";
        AppLog.debug("log", "getAllDevicesPath price== " + price + " payOrder== " + payOrder + " YYMMDD== " + YYMMDD + " hhmmss== " + hhmmss);
        // logResponseFields slices up to offset 322, and this call sits outside every try. A
        // request shorter than 322 characters therefore throws StringIndexOutOfBoundsException out
        // of payByCard before any port is opened.
        logResponseFields(result);
        // The device names and paths found here are only logged; they play no part in choosing the
        // port opened below.
        String[] string = serialPortFinder.getAllDevices();
        for (String s : string)
            AppLog.debug("log", "string== " + s);

        String[] strings = serialPortFinder.getAllDevicesPath();
        for (String s : strings)
            AppLog.debug("log", "getAllDevicesPath== " + s);

        SerialPortHandle serialPortHandle = new SerialPortHandle();
        try {
            // 9600 and "8N1" are the usual serial settings of 9600 baud, 8 data bits, no parity
            // and one stop bit.
            serialPortHandle.openComPort(1, 9600, "8N1");
            Payresult = result;
            AppLog.debug("log", "1result== " + Payresult);
            Payresult = serialPortHandle.sendRecvData(result, 30, 3);
            AppLog.debug("log", "1result length== " + Payresult.length());
            logResponseFields(result);



            AppLog.debug("log", "getAllDevicesPath== " + Payresult);
            AppLog.debug("log", "getAllDevicesPath== " + Payresult);
            // The slices below reach offset 322, so they are logged only for a reply at least that
            // long.
            if (Payresult.length() >= 322) {
            AppLog.debug("log", "1  getAllDevicesPath== " + Payresult.substring(0, 1));
            AppLog.debug("log", "2  getAllDevicesPath== " + Payresult.substring(1, 7));
            AppLog.debug("log", "3  getAllDevicesPath== " + Payresult.substring(7, 8));
            AppLog.debug("log", "4  getAllDevicesPath== " + Payresult.substring(8, 10));
            AppLog.debug("log", "5  getAllDevicesPath== " + Payresult.substring(10, 11));
            AppLog.debug("log", "6  getAllDevicesPath== " + Payresult.substring(11, 13));
            AppLog.debug("log", "7  getAllDevicesPath== " + Payresult.substring(13, 19));
            AppLog.debug("log", "8  getAllDevicesPath== " + Payresult.substring(19, 38));
            AppLog.debug("log", "9  getAllDevicesPath== " + Payresult.substring(38, 42));
            AppLog.debug("log", "10 getAllDevicesPath== " + Payresult.substring(42, 54));
            AppLog.debug("log", "11 getAllDevicesPath== " + Payresult.substring(54, 60));
            AppLog.debug("log", "12 getAllDevicesPath== " + Payresult.substring(60, 66));
            AppLog.debug("log", "13 getAllDevicesPath== " + Payresult.substring(66, 75));
            AppLog.debug("log", "14 getAllDevicesPath== " + Payresult.substring(75, 76) + "       14 !!!");
            AppLog.debug("log", "15 getAllDevicesPath== " + Payresult.substring(76, 80));
            AppLog.debug("log", "16 getAllDevicesPath== " + Payresult.substring(80, 95));
            AppLog.debug("log", "17 getAllDevicesPath== " + Payresult.substring(95, 103));
            AppLog.debug("log", "18 getAllDevicesPath== " + Payresult.substring(103, 115));
            AppLog.debug("log", "19 getAllDevicesPath== " + Payresult.substring(115, 133));
            AppLog.debug("log", "20 getAllDevicesPath== " + Payresult.substring(133, 134));
            AppLog.debug("log", "21 getAllDevicesPath== " + Payresult.substring(134, 146));
            AppLog.debug("log", "22 getAllDevicesPath== " + Payresult.substring(146, 154));
            AppLog.debug("log", "23 getAllDevicesPath== " + Payresult.substring(154, 162));
            AppLog.debug("log", "24 getAllDevicesPath== " + Payresult.substring(162, 174));
            AppLog.debug("log", "25 getAllDevicesPath== " + Payresult.substring(174, 176));
            AppLog.debug("log", "26 getAllDevicesPath== " + Payresult.substring(176, 188));
            AppLog.debug("log", "27 getAllDevicesPath== " + Payresult.substring(188, 200));
            AppLog.debug("log", "28 getAllDevicesPath== " + Payresult.substring(200, 212));
            AppLog.debug("log", "29 getAllDevicesPath== " + Payresult.substring(212, 215));
            AppLog.debug("log", "30 getAllDevicesPath== " + Payresult.substring(215, 220));
            AppLog.debug("log", "31 getAllDevicesPath== " + Payresult.substring(220, 222));
            AppLog.debug("log", "32 getAllDevicesPath== " + Payresult.substring(222, 223));
            AppLog.debug("log", "33 getAllDevicesPath== " + Payresult.substring(223, 231));
            AppLog.debug("log", "34 getAllDevicesPath== " + Payresult.substring(231, 239));
            AppLog.debug("log", "35 getAllDevicesPath== " + Payresult.substring(239, 251));
            AppLog.debug("log", "36 getAllDevicesPath== " + Payresult.substring(251, 256));
            AppLog.debug("log", "37 getAllDevicesPath== " + Payresult.substring(256, 306));
            AppLog.debug("log", "38 getAllDevicesPath== " + Payresult.substring(306, 312));
            AppLog.debug("log", "39 getAllDevicesPath== " + Payresult.substring(312, 313));
            AppLog.debug("log", "40 getAllDevicesPath== " + Payresult.substring(313, 314));
            AppLog.debug("log", "41 getAllDevicesPath== " + Payresult.substring(314, 318));
            AppLog.debug("log", "42 getAllDevicesPath== " + Payresult.substring(319, 322));
            AppLog.debug("log", "43 getAllDevicesPath== " + Payresult.substring(322) + " " + Payresult.substring(322).length());
            }
            // Reading the code needs a reply of at least 80 characters. A shorter reply throws
            // here, and the generic catch handles it like any other failure, including the resend
            // with "62".
            if (Payresult.substring(76, 80).equals("0000")) {//SUCESS!!
                PayAndPrintHelper.payFailed = false;
                String PayType = Payresult.substring(75, 76);
                // Move the amount to the field of the card type the terminal reported
                switch (PayType) {
                    case "Z":
                        String changeprice = orderItem11.getPay_credit_price();
                        orderItem11.setPay_cash_price("0");
                        orderItem11.setNccPayeasycard(changeprice);
                        break;
                    case "P":
                        changeprice = orderItem11.getPay_credit_price();
                        orderItem11.setPay_cash_price("0");
                        orderItem11.setNccPayipass(changeprice);
                        break;
                    case "G":
                        changeprice = orderItem11.getPay_credit_price();
                        orderItem11.setPay_cash_price("0");
                        orderItem11.setNccPayicash(changeprice);
                        break;
                    case "H":
                        changeprice = orderItem11.getPay_credit_price();
                        orderItem11.setPay_cash_price("0");
                        orderItem11.setNccPayhappycashcard(changeprice);
                        break;

                }
                // These reads need a reply of at least 306 characters. A shorter reply throws
                // before the state becomes "S", so the generic catch marks the order "R" and sets
                // payFailed back to true after it was cleared above.
                orderItem11.setPayOrder(Payresult.substring(239, 251));
                orderItem11.setPayKey(Payresult.substring(66, 75));
                orderItem11.setState("S");
                orderItem11.setNccPayType(PayType);
                orderItem11.setNote(Payresult.substring(256, 306));
                // This branch makes no updateOrder call itself, unlike both failure paths. Any
                // exception thrown from checkInvoiceAndPrint falls into the generic catch below.
                PayAndPrintHelper.checkInvoiceAndPrint(orderItem11, orderProductItems, context, isHaveInvoice, printDetail, nowCanUseNumber, nowNumber, invoiceNumberItemsID, useInvoice);

                hideLoading(context);
            } else {//FAIL
                LogUtil.logInfoChunked("聯合信用卡", " != 0000");
                PayAndPrintHelper.payFailed = true;
                orderItem11.setState("R");
                AppApplication.getMachineService().updateOrder(orderItem11);
                hideLoading(context);
                // The code is passed here untrimmed, unlike in the generic catch, so only an exact
                // four-character match picks a message. An unlisted code such as "9999" is shown
                // as it stands.
                String s = translateErrorCode(Payresult.substring(76, 80));
                showMessageDialog(context, s);
            }
            // The port is closed here on the normal path and again in the generic catch. The two
            // handlers below close nothing, leave the order state unchanged and do not resend.
            serialPortHandle.closeComPort();
        } catch (NoSuchFieldError e) {
            hideLoading(context);
            showToast(context, "NoSuchFieldError");
        } catch (SecurityException e) {
            // A SecurityException from opening or using the port is reported with a toast only,
            // and the order keeps whatever state it had.
            hideLoading(context);
            showToast(context, "沒有刷卡機");

        } catch (Exception e) {
            // Every other exception ends here, including index errors from a short reply and
            // anything thrown by checkInvoiceAndPrint or translateErrorCode.
            hideLoading(context);
            // Payresult is empty if openComPort threw. If sendRecvData threw, it still holds the
            // request text from the assignment above. So the code is read only from a reply of
            // exactly 200 characters, at offsets 76 to 80 with spaces trimmed.
            if (Payresult.length() == 200) {
                String exResult = Payresult.substring(76, 80).trim();
                String message = translateErrorCode(exResult);
                showMessageDialog(context, message);
            } else {
                String s = "聯合信用卡付款失敗";
                showMessageDialog(context, s);
            }
            PayAndPrintHelper.payFailed = true;
            AppLog.errorWithTrace("unamed", "unamed exception", e);
            orderItem11.setState("R");
            AppApplication.getMachineService().updateOrder(orderItem11);
            // The port is closed before the resend below, which opens it again through its own
            // openComPort call.
            serialPortHandle.closeComPort();
            // After a failed exchange the same order is sent once more with ProcessCode "62". By
            // this point the order is already marked "R" and saved, and the port is closed.
            if (!ProcessCode.equals("62"))
                payByCard("62", orderItem11, orderProductItems, context, isHaveInvoice, printDetail, payIndex, nowCanUseNumber, nowNumber, invoiceNumberItemsID, useInvoice);

        }
    }

    /**
     * The cast means a non-Activity context throws ClassCastException in the caller's thread. The
     * toast itself is created and shown on the UI thread.
     */
    public static void showToast(Context context, String msg) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * The dismissal of the progress dialog is posted with runOnUiThread. It runs immediately when
     * called on the UI thread and is queued otherwise, so it may happen after this method returns.
     */
    public static void hideLoading(Context context) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProgressDialogUtil.dismissDialog();
            }
        });
    }

    /**
     * Shows the message in a custom dialog with only the submit button visible, and touches
     * outside the dialog do not close it. A failed cast or a failure while building the dialog is
     * logged, never thrown, so callers in catch blocks are not interrupted.
     */
    public static void showMessageDialog(Context context, final String message) {
        try {
            ((Activity) context).runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        final Dialog dialog = new Dialog(context, R.style.AlertDialogCustomLeft);
                        dialog.setContentView(R.layout.dialog_custom);
                        Window dialogWindow = dialog.getWindow();
                        dialog.setCanceledOnTouchOutside(false);
                        dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
                        TextView tvMessage = (TextView) dialog.findViewById(R.id.tvMessage);
                        tvMessage.setText(message);
                        // The cancel button is hidden but still gets a dismiss listener below, so
                        // making it visible in the layout would leave it working.
                        dialog.findViewById(R.id.btnCancel).setVisibility(View.GONE);

                        dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        dialog.show();
                    } catch (Exception e) {
                        AppLog.errorWithTrace("unamed", "unamed exception", e);
                    }
                }
            });
        } catch (Exception e) {
            AppLog.errorWithTrace("unamed", "unamed exception", e);
        }
    }

    /**
     * Left-pads with zeros to 12 characters and never truncates. "15000" becomes "000000015000",
     * while a 13-character input comes back unchanged and widens the request by one. A null
     * argument throws NullPointerException at length().
     */
    public static String padAmount(String objStr) {
        while (objStr.length() < 12) {
            objStr = "0" + objStr;
        }
        return objStr;
    }

    /**
     * Pads the same way to 18 characters. Longer order numbers pass through whole and push the
     * trailing fields of the request further along.
     */
    public static String padOrderNo(String objStr) {
        while (objStr.length() < 18) {
            objStr = "0" + objStr;
        }
        return objStr;
    }

    /**
     * Maps a four-character result code to a Chinese message by exact, case-sensitive comparison.
     * Any code not listed, such as "0007", comes back unchanged, so a non-null input always yields
     * something to display. A null input throws NullPointerException at the first equals call.
     */
    public static String translateErrorCode(String exResult) {
        String ExceptionMessage = exResult;
        if (ExceptionMessage.equals("0001")) {
            ExceptionMessage = "交易失敗";
        } else if (ExceptionMessage.equals("0002")) {
            ExceptionMessage = "請連絡銀行";
        } else if (ExceptionMessage.equals("0003")) {
            ExceptionMessage = "交易逾時";
        } else if (ExceptionMessage.equals("0004")) {
            ExceptionMessage = "操作錯誤";
        } else if (ExceptionMessage.equals("0005")) {
            ExceptionMessage = "通訊失敗";
        } else if (ExceptionMessage.equals("0006")) {
            ExceptionMessage = "使用者終止交易";
        } else if (ExceptionMessage.equals("0009")) {
            ExceptionMessage = "非參加機構卡片";
        } else if (ExceptionMessage.equals("0010")) {
            ExceptionMessage = "電文錯誤";
        } else if (ExceptionMessage.equals("0011")) {
            ExceptionMessage = "非聯名卡-客製化參數 075/103 使用";
        } else if (ExceptionMessage.equals("0012")) {
            ExceptionMessage = "電票金額超過上限";
        } else if (ExceptionMessage.equals("0013")) {
            ExceptionMessage = "票卡已鎖";
        } else if (ExceptionMessage.equals("0014")) {
            ExceptionMessage = "無法比對原始電票交易";
        } else if (ExceptionMessage.equals("0015")) {
            ExceptionMessage = "票卡未開啟自動加值";
        } else if (ExceptionMessage.equals("0016")) {
            ExceptionMessage = "電票餘額不足";
        } else if (ExceptionMessage.equals("0017")) {
            ExceptionMessage = "多張票卡讀取失敗";
        } else if (ExceptionMessage.equals("0018")) {
            ExceptionMessage = "請重新感應卡片";
        } else if (ExceptionMessage.equals("0019")) {
            ExceptionMessage = "自動加值成功，但購貨交易失敗";
        } else if (ExceptionMessage.equals("1001")) {
            ExceptionMessage = "信用卡及電票皆結帳失敗";
        } else if (ExceptionMessage.equals("1002")) {
            ExceptionMessage = "信用卡結帳成功，電票結帳失敗";
        } else if (ExceptionMessage.equals("1003")) {
            ExceptionMessage = "信用卡結帳失敗，電票結帳成功";
        } else if (ExceptionMessage.equals("2001")) {
            ExceptionMessage = "優惠券已被使用";
        } else if (ExceptionMessage.equals("2002")) {
            ExceptionMessage = "優惠券不存在";
        } else if (ExceptionMessage.equals("2003")) {
            ExceptionMessage = "不符合優惠規則";
        } else if (ExceptionMessage.equals("2004")) {
            ExceptionMessage = "優惠活動已結束";
        } else if (ExceptionMessage.equals("2005")) {
            ExceptionMessage = "優惠券已過期";
        } else if (ExceptionMessage.equals("2006")) {
            ExceptionMessage = "無法辨識的 QR CODE";
        } else if (ExceptionMessage.equals("2007")) {
            ExceptionMessage = "支付條碼查核錯誤，請重新取得條碼";
        }
        return ExceptionMessage;
    }

    /**
     * Logs the whole string and then fixed slices of it, using the same offsets payByCard reads
     * from the reply, for example the code at 76 to 80, the pay order at 239 to 251 and the note
     * at 256 to 306. The string needs at least 322 characters. Otherwise the first slice past the
     * end throws StringIndexOutOfBoundsException after the earlier slices are already logged.
     */
    public static void logResponseFields(String result) {
        AppLog.debug("log", "getAllDevicesPath== " + result);
        AppLog.debug("log", "1  getAllDevicesPath== " + result.substring(0, 1));
        AppLog.debug("log", "2  getAllDevicesPath== " + result.substring(1, 7));
        AppLog.debug("log", "3  getAllDevicesPath== " + result.substring(7, 8));
        AppLog.debug("log", "4  getAllDevicesPath== " + result.substring(8, 10));
        AppLog.debug("log", "5  getAllDevicesPath== " + result.substring(10, 11));
        AppLog.debug("log", "6  getAllDevicesPath== " + result.substring(11, 13));
        AppLog.debug("log", "7  getAllDevicesPath== " + result.substring(13, 19));
        AppLog.debug("log", "8  getAllDevicesPath== " + result.substring(19, 38));
        AppLog.debug("log", "9  getAllDevicesPath== " + result.substring(38, 42));
        AppLog.debug("log", "10 getAllDevicesPath== " + result.substring(42, 54));
        AppLog.debug("log", "11 getAllDevicesPath== " + result.substring(54, 60));
        AppLog.debug("log", "12 getAllDevicesPath== " + result.substring(60, 66));
        AppLog.debug("log", "13 getAllDevicesPath== " + result.substring(66, 75));
        AppLog.debug("log", "14 getAllDevicesPath== " + result.substring(75, 76) + "       14 !!!");
        AppLog.debug("log", "15 getAllDevicesPath== " + result.substring(76, 80));
        AppLog.debug("log", "16 getAllDevicesPath== " + result.substring(80, 95));
        AppLog.debug("log", "17 getAllDevicesPath== " + result.substring(95, 103));
        AppLog.debug("log", "18 getAllDevicesPath== " + result.substring(103, 115));
        AppLog.debug("log", "19 getAllDevicesPath== " + result.substring(115, 133));
        AppLog.debug("log", "20 getAllDevicesPath== " + result.substring(133, 134));
        AppLog.debug("log", "21 getAllDevicesPath== " + result.substring(134, 146));
        AppLog.debug("log", "22 getAllDevicesPath== " + result.substring(146, 154));
        AppLog.debug("log", "23 getAllDevicesPath== " + result.substring(154, 162));
        AppLog.debug("log", "24 getAllDevicesPath== " + result.substring(162, 174));
        AppLog.debug("log", "25 getAllDevicesPath== " + result.substring(174, 176));
        AppLog.debug("log", "26 getAllDevicesPath== " + result.substring(176, 188));
        AppLog.debug("log", "27 getAllDevicesPath== " + result.substring(188, 200));
        AppLog.debug("log", "28 getAllDevicesPath== " + result.substring(200, 212));
        AppLog.debug("log", "29 getAllDevicesPath== " + result.substring(212, 215));
        AppLog.debug("log", "30 getAllDevicesPath== " + result.substring(215, 220));
        AppLog.debug("log", "31 getAllDevicesPath== " + result.substring(220, 222));
        AppLog.debug("log", "32 getAllDevicesPath== " + result.substring(222, 223));
        AppLog.debug("log", "33 getAllDevicesPath== " + result.substring(223, 231));
        AppLog.debug("log", "34 getAllDevicesPath== " + result.substring(231, 239));
        AppLog.debug("log", "35 getAllDevicesPath== " + result.substring(239, 251));
        AppLog.debug("log", "36 getAllDevicesPath== " + result.substring(251, 256));
        AppLog.debug("log", "37 getAllDevicesPath== " + result.substring(256, 306));
        AppLog.debug("log", "38 getAllDevicesPath== " + result.substring(306, 312));
        AppLog.debug("log", "39 getAllDevicesPath== " + result.substring(312, 313));
        AppLog.debug("log", "40 getAllDevicesPath== " + result.substring(313, 314));
        AppLog.debug("log", "41 getAllDevicesPath== " + result.substring(314, 318));
        AppLog.debug("log", "42 getAllDevicesPath== " + result.substring(319, 322));
        AppLog.debug("log", "43 getAllDevicesPath== " + result.substring(322) + " " + result.substring(322).length());
        // Logging the length last lets a reader check the slice offsets against the real size of
        // the logged string.
        AppLog.debug("log", "getAllDevicesPath result.length()== " + result.length());
    }
}
