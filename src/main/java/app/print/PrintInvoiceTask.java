/*
 * Prints an electronic invoice proof and, when needed, an itemized receipt for the first order in
 * orderItems, on a background thread. When printInvoice is set, printReceipts lays out text, a
 * barcode and a combined QR image in an EscPosBuilder buffer. It sends that buffer over TCP to
 * accountsIp:accountsPort when no USB printer is open or present, or prints through
 * AppApplication.usbHelper on models whose name contains "ECO" when a USB device exists. It may
 * then print the detail lines from ReceiptDataCreate, raise the order's print count and save the
 * order. The result is "OK" or an empty string, and onPostExecute reports any non-"OK" result to
 * CalculateActivity.
 */
package app.print;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;

import com.google.zxing.BarcodeFormat;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.model.AppLog;
import tw.com.alrorel.dataItems.OrderItem;
import app.model.SaleDetail;
import app.base.CrashHandler;
import app.order.ReceiptDataCreate;
import app.util.DeviceNumberUtil;
import app.util.LogUtil;
import app.util.ZeroPad;
import MiroRio.QrCodeHelper;

import tw.com.alrorel.AppApplication;
import tw.com.alrorel.InvoiceUtils;
import tw.com.alrorel.Calculate.CalculateActivity;
import tw.com.alrorel.SDKPrint.Receiptlines;

public class PrintInvoiceTask extends AsyncTask<Void, Integer, String> {
    public String logTag = "PrintInvoiceAsyncTask";
    /**
     * The printer's TCP host and port, the context used for the cache directory and failure
     * callback, and the flags and lists given to the constructor; printReceipts reads all of them
     * and only ever uses orderItems at index 0.
     */
    public String accountsIp;
    public int accountsPort;
    public Context context;
    public boolean printDetail;
    public boolean printInvoice;
    public ArrayList<SaleDetail> productItems;
    public ArrayList<OrderItem> orderItems;

    /**
     * Stores the arguments by reference, so changes to the print count made later land on the
     * caller's OrderItem; orderItems must hold at least one element or printReceipts fails with an
     * empty result.
     */
    public PrintInvoiceTask(String AccountsIP, int AccountsPort, Context context,
                            boolean printInvoice, boolean printDetail, ArrayList<SaleDetail> productItems, ArrayList<OrderItem>
                                    orderItems) {
        this.accountsIp = AccountsIP;
        this.accountsPort = AccountsPort;
        this.context = context;
        this.printInvoice = printInvoice;
        this.printDetail = printDetail;
        this.productItems = productItems;
        this.orderItems = orderItems;
    }

    @Override
    public String doInBackground(Void... voids) {
        return printReceipts();
    }

    /**
     * Returns "OK" when the invoice and any detail receipt were handed off, and "" when the
     * invoice could not be sent, the USB checks failed, or any step outside the inner detail try
     * block threw. The socket is declared here so each catch block can close it.
     */
    public String printReceipts() {
        Socket socket = null;
        String StoreName = "";
        try {
            // ESC W: page-mode print area
            byte[] _ESCW = new byte[]{0x1B, 0x57, 0x00, 0x00, 0x00, 0x00, (byte) 0xa0, 0x01, 0x48, 0x02};
            EscPosBuilder epson = new EscPosBuilder();
            epson.appendReset();
            // Hands the page-mode area bytes above to the builder before any positioned text is
            // written.
            epson.printArea = _ESCW;
            epson.appendEmpty();
            StoreName = AppApplication.preferences.getString("com_name", "");
            // Starts with the reprint marker; it is cleared further down for an order that has not
            // yet been printed, so only reprints carry it.
            String Printinvoice = "補印";
            if (printInvoice) {
                int x = 0;
                // Computes x only when no logo preference is set, centring short store names: a
                // name of width 10 gives x = 18 - 5 = 13, while a width of 14 or more leaves x at
                // 0.
                if (AppApplication.preferences.getString("invoice_com_logo", "").length() <= 0) {
                    String comname = StoreName;
                    int a = getDisplayWidth(comname);
                    if (a < 14) {
                        x = 18 - (a / 2);
                    }
                }
                // The total is parsed as a double and truncated toward zero, so "123.9" becomes
                // 123; non-numeric text throws and the outer catch returns "".
                int sellAmount = (int) Double.parseDouble(orderItems.get(0).getTotal_price());
                String BindingCode = "";
                // Seller line text: the store id and two spaces, followed by the buyer identifier
                // only when it has at least eight characters.
                BindingCode = AppApplication.storeId + "  ";
                if (orderItems.get(0).getInv_Identifier().length() >= 8) {
                    BindingCode += "買方:" + orderItems.get(0).getInv_Identifier();
                }
                String RandomSN = "";
                String RandomNumber = "";
                // Converts the amount to lowercase hex, for example 340 becomes "154".
                String HEXAmount = Integer.toHexString(Integer.parseInt("" + sellAmount));
                LogUtil.logErrorChunked(logTag, "printDetail== " + this.printDetail + " Build.MODEL== " + Build.MODEL + " First HEXAmount== " + HEXAmount + " 340== " + Integer.toHexString(Integer.parseInt("340")));
                StringBuffer stringBuffer = new StringBuffer();
                // Left-pads the hex amount with zeros to eight characters, so "154" becomes
                // "00000154"; a hex string already eight or more long gets no padding.
                for (int j = 8 - HEXAmount.length(); j >= 1; j--) {
                    stringBuffer.append("0");
                }
                stringBuffer.append(HEXAmount);
                String dataHexAmount = stringBuffer.toString();
                int itemCount;
                // A null productItems makes size() throw, which is caught here so the invoice
                // still prints with zero items listed.
                try {
                    itemCount = productItems.size();
                } catch (Exception e) {
                    AppLog.errorWithTrace("unamed", "unamed exception", e);
                    itemCount = 0;
                }
                // second QR code content: name:quantity:price entries
                int count = 0;
                // Adds up to 50 name:qty:price entries, stopping before the first name whose byte
                // width would bring the text to 30 or more. For example, current text of width 20
                // and a name of width 10 gives 30, so the loop stops. The colon separator is added
                // before this test runs. count holds how many entries went in, and itemCount holds
                // the full list size.
                for (int i = 0; i < itemCount && i < 50; i++) {
                    if (i > 0) {
                        RandomNumber += ":";
                    }
                    String name = productItems.get(i).getProSubName();
                    String cnt = productItems.get(i).getQty();
                    String price = productItems.get(i).getUnitPrice();
                    if (InvoiceUtils.getByteWidth(RandomNumber) + InvoiceUtils.getByteWidth(name) <
                            30) {
                        RandomNumber += String.format("%s:%s:%s", name, cnt, price);
                        count++;
                    } else {
                        break;
                    }
                }
                try {
                    // Initializes the shared cipher on first use, then encrypts the invoice number
                    // joined with the random code; any failure is logged and RandomSN stays empty
                    // inside the QR text.
                    if (InvoiceUtils.cipher == null) {
                        InvoiceUtils.initCipher();
                    }
                    RandomSN = InvoiceUtils.encrypt(orderItems.get(0).getInv_num() + orderItems.get(0).getRandomSN());
                } catch (Exception e) {
                    AppLog.errorWithTrace("unamed", "unamed exception", e);
                    CrashHandler.logException(e);
                }
                String YYYYMMDD = "";
                String dateTime = orderItems.get(0).getInv_date();
                // Expects dates like "yyyy-MM-dd HH:mm:ss"; a ParseException leaves YYYYMMDD
                // empty, while a null date throws into the outer catch.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN);
                try {
                    Date date = sdf.parse(dateTime);
                    System.out.println(date);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    int year = calendar.get(Calendar.YEAR); //年
                    // ROC calendar year
                    year -= 1911;
                    int month = calendar.get(Calendar.MONTH) + 1; //月注意要加1
                    int day = calendar.get(Calendar.DATE); //日
                    // Joins the ROC year with the month and day, each padded to two digits, giving
                    // seven characters for ROC years from 100 onward.
                    String years = year + ZeroPad.padTwoDigits("" + month) + ZeroPad.padTwoDigits("" + day);
                    YYYYMMDD = years;
                    LogUtil.logInfoChunked(logTag, "thisMonth== " + month + " thisDate== " + day);
                } catch (ParseException e) {
                    AppLog.errorWithTrace("unamed", "unamed exception", e);
                }
                // A print count of zero or less means this is the first print, so the reprint
                // marker is removed and the title moves to column 4.
                if (orderItems.get(0).getPrint_count() <= 0) {
                    Printinvoice = "";
                }
                String tax_type = "";
                // The format label is added to the date line whenever any buyer identifier is
                // present, whatever its length.
                if (orderItems.get(0).getInv_Identifier().length() > 0) {
                    tax_type = "格式25";
                }
                // The first QR payload joins invoice number, ROC date, random code, the padded hex
                // amount twice, the buyer id or eight zeros, the store id and the encrypted code.
                // These are followed by a fixed masked field, the included entry count, the total
                // item count and the value 1.
                String qrcode1 = String.format(Locale.TAIWAN, "%s%s%s%s%s%s%s%s:**********:%d:%d:1:", orderItems.get(0).getInv_num(),
                        YYYYMMDD, orderItems.get(0).getRandomSN(),
                        dataHexAmount, dataHexAmount, orderItems.get(0).getInv_Identifier().length() == 0 ? "00000000" : orderItems.get(0).getInv_Identifier(), AppApplication.storeId, RandomSN
                        , count, itemCount);
                // Barcode text is the invoice year-period, then the invoice number, then the
                // random code.
                String final_barcode = orderItems.get(0).getInv_Year_Date() + orderItems.get(0).getInv_num() + orderItems.get(0).getRandomSN();
                // With a logo preference set, the bitmap is loaded from json_data under the app
                // cache directory; otherwise the store name is printed as text.
                if (AppApplication.preferences.getString("invoice_com_logo", "").length() >= 1) {
                    epson.setPosition(x + 8, 0);
                    String path = "" + context.getCacheDir() +
                            File.separator + "json_data" +
                            File.separator + AppApplication.preferences.getString("invoice_com_logo", "");
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    epson.printImage(bitmap, 0, 0);
                } else {
                    epson.writeLine(String.format("%s", StoreName));
                }
                // The title starts at column 4, or at column 0 on a reprint so the marker written
                // at column 44 fits on the same row.
                int printX = 4;
                if (Printinvoice.equals("補印")) {
                    printX = 0;
                }
                AppLog.debug(logTag, "type== " + Printinvoice + " orderItems.get(0).getInv_Year_Month()== " + orderItems.get(0).getInv_Year_Month() + " HEXAmount== " + dataHexAmount + " qrcode1== " + RandomSN + " orderItems.get(0).getInv_num()== " + orderItems.get(0).getInv_num() + " invDate== " + YYYYMMDD + " RandomSN()== " + orderItems.get(0).getRandomSN());
                // Each setPosition call puts the next item at a column and row, and the rows
                // increase from top to bottom: title, period, number, date, random code and total,
                // seller, barcode, QR image, machine line, return note.
                epson.setPosition(printX, 18);
                epson.writeLine(String.format("電子發票證明聯%s", ""));
                if (Printinvoice.equals("補印")) {
                    epson.setPosition(44, 18);
                    epson.writeRawLine(String.format("%s", Printinvoice));
                }
                epson.setPosition(8, 24);
                epson.writeLine(String.format("%s", orderItems.get(0).getInv_Year_Month()));
                epson.setPosition(10, 30);
                epson.writeLine(String.format("%s", orderItems.get(0).getInv_num()));
                epson.setPosition(8, 33);
                epson.writeRawLine(String.format("%s  %s", orderItems.get(0).getEditdate(), tax_type));
                epson.setPosition(6, 36);
                epson.writeRawLine(String.format("隨機碼:%s   總計:%s", orderItems.get(0).getRandomSN(), "" + sellAmount));
                epson.setPosition(4, 39);
                epson.writeRawLine(String.format("賣方: %s   ", BindingCode));
                AppLog.debug(logTag, "賣方== " + String.format("賣方: %s   ", BindingCode));
                // Writes a blank line between the seller row and the barcode.
                epson.writeRawLine(String.format("\n"));
                epson.setPosition(4, 46);
                AppLog.debug(logTag, "Final barcode== " + final_barcode);
                epson.printBarcode(final_barcode, 109, 55, 1, 0, 0);
                epson.setPosition(2, 68);
                // Both QR payloads are merged into one image by QrCodeHelper and printed at the
                // position set above.
                epson.printImage(QrCodeHelper.combineQrCodes(qrcode1, RandomNumber), 0, 0);
                LogUtil.logInfoChunked(logTag, "FirstQrcode== " + String.format("%s", qrcode1) + " Final qrcode2== " + String.format("**%s", RandomNumber));
                epson.setPosition(4, 70);
                // Cuts the first lastResult.length() * 2 characters off the sale number; for
                // example, a lastResult of length 2 starts at index 4. A sale number shorter than
                // that throws, and the outer catch returns "".
                epson.writeRawLine(String.format("機台:%s  %s", AppApplication.lastResult, orderItems.get(0).getSale_no().substring(AppApplication.lastResult.length() * 2), DeviceNumberUtil.getStoredDeviceNumber(context)));
                LogUtil.logInfoChunked(logTag, "invoice AppApplication.lastResult== " + AppApplication.lastResult);
                epson.setPosition(4, 73);
                epson.writeRawLine("退貨憑電子發票證明聯正本辦理");
                // The trailer is added only when there is no buyer id; with a buyer id the detail
                // receipt follows, and its own buffer ends with a trailer.
                epson.appendFormFeed();
                if (orderItems.get(0).getInv_Identifier().length() <= 0) {
                    epson.appendTrailer();
                }
                // The finished invoice bytes, used only by the TCP branch; the USB branch draws
                // the same content again with usbHelper calls.
                byte[] output = epson.getOutput();
                // Sends the invoice over TCP only when no USB printer is open or present. It
                // allows 5 seconds to connect. A network error is logged, the socket is closed and
                // the task reports a failure.
                if (!AppApplication.usbOpened && AppApplication.usbDevice == null) {
                    try {
                        socket = new Socket();
                        socket.connect(new InetSocketAddress(accountsIp, accountsPort), 5000);
                        OutputStream outputStream = socket.getOutputStream();
                        outputStream.write(output);
                        outputStream.close();
                        socket.close();
                    } catch (Exception ignored) {
                        LogUtil.logInfoChunked(logTag, "Error AccountsIP== " + accountsIp + " AccountsPort== " + accountsPort);
                        if (socket != null) {
                            socket.close();
                        }
                        return "";
                    }
                }
                // Logs only; whether a USB device is present does not change control flow here.
                if (AppApplication.usbDevice == null) {
                    LogUtil.logInfoChunked(logTag, "Build.MODEL== " + Build.MODEL + " AppApplication.devicePrint == null");
                } else {
                    LogUtil.logInfoChunked(logTag, "Build.MODEL== " + Build.MODEL + " AppApplication.devicePrint != null");
                }

                // Only models whose name contains "ECO" and that have a USB device print through
                // usbHelper; other devices rely on the TCP send above.
                if (Build.MODEL.contains("ECO") && AppApplication.usbDevice != null) {
                    byte[] status = new byte[1];
                    // This first query's result is only logged; the decision rests on the repeated
                    // query below, which refills the same one-byte status buffer.
                    boolean isOK = AppApplication.usbHelper.queryRealtimeStatus(status, 1, 3000, 2);
                    LogUtil.logInfoChunked(logTag, "isOK== " + isOK + " AppApplication.devicePrint");
                    // The USB printer is used only when the realtime query succeeds, both bits of
                    // 0x12 are set in the status byte, and bit 0x08 is clear. After that the full
                    // status query and the IO check must also pass. If any of these fails, nothing
                    // is printed and a failure is reported.
                    boolean usbPrinted = false;
                    if (AppApplication.usbHelper.queryRealtimeStatus(status, 1, 3000, 2) && ((status[0] & 0x12) == 0x12)) {
                        if ((8 & status[0]) == 0) {
                            if (AppApplication.usbHelper.queryStatus(status, 3000, 2)) {
                                if (AppApplication.usbHelper.getIO().isOpened()) {
                                    LogUtil.logInfoChunked(logTag, "AppApplication.mPos.GetIO().IsOpened()");
                                    LogUtil.logInfoChunked(logTag, "firstQrcode== " + qrcode1 + " qrcode2== " + RandomNumber + " orderItems.get(0).getInv_num()== " + orderItems.get(0).getInv_num() + " getEditdate== " + String.format("%s  %s", orderItems.get(0).getEditdate(), tax_type));
                                    // Resets the printer and feeds one line before printing the
                                    // centred header lines, so earlier settings do not carry over.
                                    AppApplication.usbHelper.reset();
                                    AppApplication.usbHelper.feedLine();
                                    AppApplication.usbHelper.setAlign(1);
                                    AppApplication.usbHelper.printText(StoreName + Printinvoice + "\r\n", 3, 0, 1, 1, 0, 0);
                                    AppApplication.usbHelper.printText(orderItems.get(0).getInv_Year_Month() + "\r\n", 3, 0, 1, 1, 0, 0);
                                    AppApplication.usbHelper.printText(orderItems.get(0).getInv_num() + "\r\n", 3, 0, 1, 1, 0, 0);
                                    AppApplication.usbHelper.printText(String.format("%s  %s", orderItems.get(0).getEditdate(), tax_type) + "\r\n", 3, 0, 0, 0, 0, 0);
                                    AppApplication.usbHelper.printText(String.format("隨機碼:%s   總計:%s", orderItems.get(0).getRandomSN(), "" + sellAmount) + "\r\n", 3, 0, 0, 0, 0, 0);
                                    // Adds three spaces to the seller text unless the buyer
                                    // identifier has exactly eight characters.
                                    if (orderItems.get(0).getInv_Identifier().length() != 8) {
                                        BindingCode += "   ";
                                    }
                                    AppApplication.usbHelper.printText(String.format("賣方: %s   ", BindingCode) + "\r\n", 3, 0, 0, 0, 0, 0);

                                    // On the two Z83 model names the barcode is left-aligned; on
                                    // other models it stays centred.
                                    if (Build.MODEL.contains("ECO60-Z83") || Build.MODEL.contains("ECON-Z83")) {
                                        AppApplication.usbHelper.setAlign(0);
                                    } else {
                                        AppApplication.usbHelper.setAlign(1);
                                    }
                                    AppApplication.usbHelper.feedLine();
                                    LogUtil.logInfoChunked(logTag, "Build.MODEL.contains(ECO60-Z83) || Build.MODEL.contains(ECON-Z83) " + final_barcode);
                                    BarcodeFormat barcodeFormat = BarcodeFormat.CODE_39;
                                    AppApplication.usbHelper.printPicture(QrCodeHelper.createBarcodeBitmap(final_barcode, 60, 400), 400, 0, 0);
                                    AppApplication.usbHelper.setAlign(1);
                                    // Centres the combined QR image, then switches back to left
                                    // alignment for the machine line and return note.
                                    AppApplication.usbHelper.printPicture(QrCodeHelper.combineQrCodes(qrcode1, RandomNumber), 380, 0, 0);
                                    AppApplication.usbHelper.setAlign(0);
                                    AppApplication.usbHelper.printText(String.format("機台:%s  %s", AppApplication.lastResult, orderItems.get(0).getSale_no().substring(AppApplication.lastResult.length() * 2)) + "\r\n", 3, 0, 0, 0, 0, 0);
                                    AppApplication.usbHelper.printText("退貨憑電子發票證明聯正本辦理\r\n", 3, 0, 0, 0, 0, 0);
                                    // The paper is cut only on Z83 models and only without a buyer
                                    // id; with a buyer id the detail receipt printed next ends in
                                    // its own cut.
                                    if (orderItems.get(0).getInv_Identifier().length() <= 0
                                            && (Build.MODEL.contains("ECO60-Z83") || Build.MODEL.contains("ECON-Z83"))) {
                                        AppApplication.usbHelper.cutPaper();
                                    }
                                    usbPrinted = true;
                                } else {
                                    LogUtil.logInfoChunked(logTag, "!AppApplication.mPos.GetIO().IsOpened()");
                                }
                            }
                        }
                    }
                    if (!usbPrinted) {
                        return "";
                    }
                }
            }
            // Reached after the invoice is printed, or right away when printInvoice is false.
            LogUtil.logInfoChunked(logTag, "印明細不打ˇ && 無輸入統編 printDetail== " + this.printDetail + " ");
            // With no detail requested and no buyer id, the task ends here without changing the
            // print count or saving the order.
            if (!this.printDetail && orderItems.get(0).getInv_Identifier().length() <= 0) {
                return "OK";
            }
            // Adds one for this invoice print. The TCP detail print and the USB detail path each
            // add one more, so a count of 0 becomes 1 here and 2 after a TCP detail receipt.
            orderItems.get(0).setPrint_count(orderItems.get(0).getPrint_count() + 1);
            // The detail receipt runs for a buyer id of six or more characters, or when
            // printDetail is set; printDetail with a shorter id reaches only the USB path below.
            if (orderItems.get(0).getInv_Identifier().length() >= 6 || this.printDetail) {
                try {
                    ArrayList<Receiptlines> receiptlines = ReceiptDataCreate.buildReceiptLines(productItems, orderItems.get(0), true);
                    if (orderItems.get(0).getInv_Identifier().length() >= 6) {
                        if (!AppApplication.usbOpened && AppApplication.usbDevice == null) {
                            // TCP detail printing needs a buyer id of six or more characters and
                            // no open or present USB printer; it uses a fresh builder, starting
                            // with an init command and a blank line.
                            EscPosBuilder epsonAll = new EscPosBuilder();
                            epsonAll.appendInit();
                            epsonAll.writeRawLine(String.format("%s", "\n"));
                            for (int i = 0; i < receiptlines.size(); i++) {
                                // The first line and lines containing the order-number, reprint,
                                // returned-item or pickup-number markers go through writeLine;
                                // every other line goes through writeRawLine.
                                if (i == 0 || receiptlines.get(i).getText().contains("單號")
                                        || receiptlines.get(i).getText().contains("補印")
                                        || receiptlines.get(i).getText().contains("退菜")
                                        || receiptlines.get(i).getText().contains("取餐號")) {
                                    epsonAll.writeLine(String.format("%s", receiptlines.get(i).getText()));
                                } else {
                                    epsonAll.writeRawLine(String.format("%s", receiptlines.get(i).getText()));
                                }
                                AppLog.debug(logTag, "印明細== " + receiptlines.get(i).getText() + "  index== " + i);
                            }
                            epsonAll.appendFormFeed();
                            epsonAll.appendTrailer();
                            byte[] outputAll = epsonAll.getOutput();
                            // Opens a second connection with the same 5-second connect timeout; a
                            // failure here lands in the inner catch, which closes the socket and
                            // still lets the task return "OK".
                            socket = new Socket();
                            socket.connect(new InetSocketAddress(accountsIp, accountsPort), 5000);
                            OutputStream os = socket.getOutputStream();
                            os.write(outputAll);
                            os.close();
                            socket.close();
                            orderItems.get(0).setPrint_count(orderItems.get(0).getPrint_count() + 1);
                        }
                    }
                    if (Build.MODEL.contains("ECO") && AppApplication.usbDevice != null) {
                        byte[] status = new byte[1];
                        // As in the invoice path, this first query is only logged, and the next
                        // query decides whether to print.
                        boolean isOK = AppApplication.usbHelper.queryRealtimeStatus(status, 3, 3000, 2);
                        LogUtil.logInfoChunked(logTag, "印明細 AppApplication.mPos.POS_RTQueryStatus(status, 1, 3000, 2) && ((status[0] & 0x12) == 0x12)== isOK" + isOK);
                        if (AppApplication.usbHelper.queryRealtimeStatus(status, 2, 3000, 2) && ((status[0] & 0x12) == 0x12)) {
                            if ((8 & status[0]) == 0) {
                                if (AppApplication.usbHelper.queryStatus(status, 2000, 2)) {
                                    // The loop body runs exactly once.
                                    for (int i = 0; i < 1; i++) {
                                        if (AppApplication.usbHelper.getIO().isOpened()) {
                                            for (int j = 0; j < receiptlines.size(); j++) {
                                                // The first receipt line resets the printer and
                                                // prints centred with the larger text setting,
                                                // pickup-number lines print centred the same way,
                                                // and all other lines print left-aligned.
                                                if (j == 0) {
                                                    AppApplication.usbHelper.reset();
                                                    AppApplication.usbHelper.setAlign(1);
                                                    AppApplication.usbHelper.printText(receiptlines.get(j).getText() + "\r\n", 3, 0, 1, 1, 0, 0);
                                                } else if (receiptlines.get(j).getText().contains("取餐號")) {
                                                    LogUtil.logInfoChunked(logTag, "receiptlines.get(i).Text== " + receiptlines.get(i).getText());
                                                    AppApplication.usbHelper.setAlign(1);
                                                    AppApplication.usbHelper.printText(receiptlines.get(j).getText() + "\r\n", 3, 0, 1, 1, 0, 0);
                                                } else {
                                                    AppApplication.usbHelper.setAlign(0);
                                                    AppApplication.usbHelper.printText(receiptlines.get(j).getText() + "\r\n", 3, 0, 0, 0, 0, 0);
                                                }
                                            }
                                            // Z83 models cut the paper after the lines; other
                                            // models feed one line instead.
                                            if (!Build.MODEL.contains("ECO60-Z83") && !Build.MODEL.contains("ECON-Z83")) {
                                                AppApplication.usbHelper.feedLine();
                                            }
                                            if (Build.MODEL.contains("ECO60-Z83") || Build.MODEL.contains("ECON-Z83")) {
                                                AppApplication.usbHelper.cutPaper();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Runs after the USB status checks whether they passed or not, so the
                        // count goes up even when nothing was printed.
                        orderItems.get(0).setPrint_count(orderItems.get(0).getPrint_count() + 1);
                    }
                    // Saves the order with its new print count; an exception earlier in this block
                    // skips the save.
                    AppApplication.getMachineService().updateOrder(orderItems.get(0));
                } catch (Exception e) {
                    AppLog.errorWithTrace("unamed", "unamed exception", e);
                    CrashHandler.logException(e);
                    try {
                        if (socket != null) {
                            socket.close();
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        } catch (Exception e) {
            // Any exception in the invoice section or before the detail block, such as an empty
            // orderItems or a bad total, turns into the failure result.
            LogUtil.logErrorChunked(logTag, "Error== " + accountsIp);
            return "";
        }
        return "OK";
    }

    /**
     * Counts display columns: characters below 256 take one and all others take two, so two CJK
     * characters and one ASCII letter give 5.
     */
    public static int getDisplayWidth(String str) {
        int strLength = 0;
        char[] charStr = str.toCharArray();
        for (int i = 0; i < charStr.length; i++) {
            if (charStr[i] < 256) {
                strLength += 1;
            } else {
                strLength += 2;
            }
        }
        return strLength;
    }


    @Override
    public void onProgressUpdate(Integer... progress) {
        // Forwards to onProgress, whose body is empty here.
        onProgress();
    }

    public void onProgress() {

    }

    @Override
    public void onPreExecute() {

    }

    @Override
    public void onPostExecute(String result) {
        super.onPostExecute(result);
        if (!result.equals("OK")) {
            if (context instanceof CalculateActivity) {
                ((CalculateActivity) context).onPrintInvoiceFailed(accountsIp, accountsPort, context, printInvoice, printDetail,
                        productItems, orderItems, false);
            } else if (context instanceof CalculateActivity) {
                ((CalculateActivity) context).onPrintInvoiceFailed(accountsIp, accountsPort, context, printInvoice, printDetail,
                        productItems, orderItems, true);
            }
        }
    }


}
