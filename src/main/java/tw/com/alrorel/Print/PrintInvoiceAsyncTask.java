/*
 * Builds and prints an electronic invoice proof copy and an optional item detail receipt on a
 * background thread, then stores the raised print count. doInBackground lays the invoice out in a
 * byte buffer and writes it over a socket to AccountsIP:AccountsPort. On devices whose Build.MODEL
 * contains "ECO" it sends the same content line by line through App.mPos instead, after a printer
 * status check. The barcode and both QR payloads come from the first OrderItem and the product
 * list. A result other than "OK" goes back to CalculateActivity.printOK. The helpers at the end
 * count display width and pack two QR payloads into one command.
 */
package tw.com.alrorel.Print;

import MiroRio.AppendString;
import MiroRio.CreateQrcode;
import MiroRio.GetDeviceNumber;
import MiroRio.IanLog;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import com.google.zxing.BarcodeFormat;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import tw.com.alrorel.App;
import tw.com.alrorel.Calculate.CalculateActivity;
import tw.com.alrorel.DataItems.OrderItem;
import tw.com.alrorel.DataItems.OrderProductItem;
import tw.com.alrorel.Invoice.InvoiceTool;
import tw.com.alrorel.LogExceptionHandler;
import tw.com.alrorel.Main.PrintDataCreate;
import tw.com.alrorel.SDKPrint.Receiptlines;

/**
 * Every field is set once by the constructor. The same values are passed back to printOK when the
 * task does not return "OK".
 */
public class PrintInvoiceAsyncTask extends AsyncTask<Void, Integer, String> {
    private String TAG = PrintInvoiceAsyncTask.class.getSimpleName();

    String AccountsIP;
    int AccountsPort;
    Context context;
    /**
     * printInvoice gates the whole invoice section. printDetail, or any non-empty buyer
     * identifier, gates the detail receipt section.
     */
    boolean printInvoice, printDetail;
    ArrayList<OrderProductItem> orderProductItems;
    /**
     * Only index 0 is read, and it is read even when printInvoice is false. An empty list throws,
     * and the outer catch turns that into "".
     */
    ArrayList<OrderItem> orderItems;

    public PrintInvoiceAsyncTask(String IP, int Port, Context context, boolean printInvoice, boolean printDetail, ArrayList<OrderProductItem> orderProductItems, ArrayList<OrderItem> orderItems) {
        this.AccountsIP = IP;
        this.AccountsPort = Port;
        this.context = context;
        this.printInvoice = printInvoice;
        this.printDetail = printDetail;
        this.orderProductItems = orderProductItems;
        this.orderItems = orderItems;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected String doInBackground(Void... arg0) {
        // Starts true on ECO models, and from then on it keeps both socket sends from running.
        boolean epsonWifi = false;
        StringBuffer sb = new StringBuffer();
        String tmpTitle = "", barcode, Identifier = "";
        try {
            if (Build.MODEL.contains("ECO")) {
                epsonWifi = true;
            }
            // The same array is set as ESCW on the invoice buffer and on the detail buffer.
            final byte[] escw = {(byte) 0X1B, (byte) 0X57, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0XA0, (byte) 0X01, (byte) 0X48, (byte) 0X02};

            EPSONPrint mEPSONPrint = new EPSONPrint();
            mEPSONPrint.setClearBuffer();
            mEPSONPrint.ESCW = escw;
            // The detail buffer below repeats this same order: setClearBuffer, then ESCW, then
            // initPrint.
            mEPSONPrint.initPrint();

            String FirstQrcode = "", qrcode2 = "";
            int MaxRowPrint = 0;

            String title = App.settings.getString("com_name", "");
            // Default label. When printInvoice is true it is replaced from print_count, before any
            // use.
            String type = "補印";
            int position = 0;
            // Double-width characters count as 2. The ECO path prints tmpTitle, a copy of the
            // title.
            int titleLength = getStrLength(title);    // 字串長度
            if (titleLength < 14) {
                // Integer division centers short titles. For "ABC" (length 3) this gives 18 - 1 =
                // 17, and for four CJK characters (length 8) it gives 14. Titles of length 14 or
                // more start at 0.
                position = 18 - (titleLength / 2);
            }

            tmpTitle = title;

            if (printInvoice) {
                // Truncates toward zero, so "123.9" becomes 123. A non-numeric total throws and
                // ends the task with "".
                int totalPrice = (int) Double.parseDouble(orderItems.get(0).getTotal_price());
                // Seller business number, two spaces, then "買方:" and the buyer identifier, added
                // only when the identifier has at least 8 characters.
                Identifier = App.business_number + "  " + (orderItems.get(0).getInv_Identifier().length() >= 8 ? "買方:" + orderItems.get(0).getInv_Identifier() : "");
                // Lower-case hex of the whole total, for example 340 gives "154".
                String HEXAmount = Integer.toHexString(Integer.parseInt("" + totalPrice));


                IanLog.d(TAG, "printDetail== " + printDetail + " Build.MODEL== " + Build.MODEL + " isAndroid== " + epsonWifi + " First HEXAmount== " + HEXAmount + " 340== " + Integer.toHexString(Integer.parseInt("340")));
                sb = new StringBuffer();
                // Left-pads to 8 hex digits, so "154" becomes "00000154". Nothing is added when
                // the value already has 8 digits.
                for (int i = 8 - HEXAmount.length(); i >= 1; i--) {
                    //前面補0
                    sb.append("0");
                }
                sb.append(HEXAmount);
                HEXAmount = sb.toString();
                //商品總項 Qrcode Start
                int comtyCnt = 0;
                try {
                    comtyCnt = orderProductItems.size();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Packs "name:qty:price" entries, joined by colons, into the second QR payload. It
                // stops after 50 items, or once the current payload length plus the next name's
                // length reaches 30. Example: payload "Tea:1:30" has length 8 and next name "Cake"
                // adds 4, so 12 < 30 and the item is added. MaxRowPrint counts only the items
                // packed, while comtyCnt stays the full list size.
                for (int i = 0; i < comtyCnt; i++) {
                    if (i >= 50) {
                        break;
                    }
                    String singleName = "";
                    String singleCount = "";
                    String singlePrice = "";

                    if (i > 0) qrcode2 += ":";
                    singleName = orderProductItems.get(i).getPro_sub_name();
                    singleCount = orderProductItems.get(i).getQty();
                    singlePrice = orderProductItems.get(i).getFinalPrice();

                    if ((InvoiceTool.getStrLength(qrcode2) + InvoiceTool.getStrLength(singleName)) >= 30) {
                        break;
                    }
                    qrcode2 += (String.format("%s:%s:%s", singleName, singleCount, singlePrice));
                    MaxRowPrint++;
                }
                //商品總項 Qrcode Finish

                //Qrcode Start
                String qrcode1 = "";
                // The cipher is created on first use and then reused from InvoiceTool. The invoice
                // number plus random code, as ASCII bytes, is encrypted and Base64-encoded without
                // line breaks. Any failure leaves qrcode1 empty and printing continues.
                try {
                    if (InvoiceTool.cipher == null) {
                        InvoiceTool.cipher();
                    }
                    qrcode1 = Base64.encodeToString(InvoiceTool.cipher.doFinal((orderItems.get(0).getInv_num() + orderItems.get(0).getRandomSN()).getBytes("ASCII")), Base64.NO_WRAP);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogExceptionHandler.log(e);
                }
                String ThisDate = "";
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN);
                Date date;
                // A ParseException leaves ThisDate empty and printing continues. Other exceptions
                // reach the outer catch.
                try {


                    date = format.parse(orderItems.get(0).getInv_date());
                    System.out.println(date);

                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    int year = calendar.get(Calendar.YEAR);
                    // Converts to the Taiwan calendar year: 2024 becomes 113.
                    year -= 1911;
                    int month = calendar.get(Calendar.MONTH);
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    // Calendar months are zero-based. For "2024-03-05 10:00:00" the month is read
                    // as 2 and becomes 3, and the day is 5.
                    month++;

                    ThisDate = "" + year + AppendString.appendZero("" + month) + AppendString.appendZero("" + day);

                    Log.d(TAG, "thisMonth== " + month + " thisDate== " + day);
                } catch (ParseException e) {
                    e.printStackTrace();
                }



                // Left QR payload, in order: invoice number, converted date, random code, the
                // padded hex amount twice, buyer identifier (or "00000000" when empty) and seller
                // number. Then come the encrypted code, the fixed ":**********:" segment, items
                // packed, total items and ":0:".
                FirstQrcode = String.format(Locale.TAIWAN, "%s%s%s%s%s%s%s%s:**********:%d:%d:0:", orderItems.get(0).getInv_num(), ThisDate, orderItems.get(0).getRandomSN(), HEXAmount, HEXAmount, orderItems.get(0).getInv_Identifier().length() == 0 ? "00000000" : orderItems.get(0).getInv_Identifier(), App.business_number, qrcode1, MaxRowPrint, comtyCnt);
                barcode = orderItems.get(0).getInv_Year_Date() + orderItems.get(0).getInv_num() + orderItems.get(0).getRandomSN();
                int print_count = orderItems.get(0).getPrint_count();
                // A print_count of 0 or less means a first print, so no reprint label. Any
                // positive count prints "補印".
                type = print_count <= 0 ? "" : "補印";
                // The "格式25" mark appears only when a buyer identifier exists.
                String gs = orderItems.get(0).getInv_Identifier().length() <= 0 ? "" : "格式25";
                // Layout runs top to bottom by the second coordinate: title, heading, period,
                // number, date, random code and total, seller, barcode, QR, machine line and
                // return notice.
                mEPSONPrint.SetXY(position, 0);
                mEPSONPrint.Big(String.format("%s", title));
                Log.d(TAG, "type== " + type + " orderItems.get(0).getInv_Year_Month()== " + orderItems.get(0).getInv_Year_Month() + " HEXAmount== " + HEXAmount + " qrcode1== " + qrcode1 + " orderItems.get(0).getInv_num()== " + orderItems.get(0).getInv_num() + " invDate== " + ThisDate + " RandomSN()== " + orderItems.get(0).getRandomSN());
                // With the reprint label the heading starts at 0 to leave room for the label
                // placed at 42 on the same row.
                mEPSONPrint.SetXY(type.equals("補印") ? 0 : 4, 12);
                mEPSONPrint.Big(String.format("電子發票證明聯%s", ""));
                if (type.equals("補印")) {
                    mEPSONPrint.SetXY(42, 12);
                    mEPSONPrint.Nomal(String.format("%s", type));
                }
                mEPSONPrint.SetXY(8, 18);
                mEPSONPrint.Big(String.format("%s", orderItems.get(0).getInv_Year_Month()));
                mEPSONPrint.SetXY(10, 24);
                mEPSONPrint.Big(String.format("%s", orderItems.get(0).getInv_num()));
                mEPSONPrint.SetXY(8, 28);
                mEPSONPrint.Nomal(String.format("%s  %s", orderItems.get(0).getEditdate(), gs));
                mEPSONPrint.SetXY(6, 32);
                mEPSONPrint.Nomal(String.format("隨機碼:%s   總計:%s", orderItems.get(0).getRandomSN(), totalPrice + ""));
                mEPSONPrint.SetXY(4, 36);
                mEPSONPrint.Nomal(String.format("賣方: %s   ", Identifier));
                Log.d(TAG, "賣方== " + String.format("賣方: %s   ", Identifier));
                mEPSONPrint.Nomal(String.format("\n"));

                mEPSONPrint.SetXY(4, 44);
                Log.d(TAG, "Final barcode== " + barcode);
                mEPSONPrint.printBarCode(barcode, 0x6D, 55, 0x01, 0, 0);
                mEPSONPrint.SetXY(2, 66);
                // Both payloads go into one image, and the item payload gets the "**" prefix.
                mEPSONPrint.printBitmap(CreateQrcode.creatQrcode(String.format("%s", FirstQrcode), String.format("**%s", qrcode2)), 0, 0);
                Log.d(TAG, "FirstQrcode== " + String.format("%s", FirstQrcode) + " Final qrcode2== " + String.format("**%s", qrcode2));
                mEPSONPrint.SetXY(4, 70);
                // Drops the first machine_num.length() * 2 characters of the sale number. For
                // example, a two-character machine_num removes 4 characters. A shorter sale number
                // throws and ends the task with "".
                mEPSONPrint.Nomal(String.format("機台:%s  %s", GetDeviceNumber.getNumber(context), orderItems.get(0).getSale_no().substring(App.machine_num.length() * 2), GetDeviceNumber.getNumber(context)));
                mEPSONPrint.SetXY(4, 73);
                mEPSONPrint.Nomal("退貨憑電子發票證明聯正本辦理");
                mEPSONPrint.Print();
                // With a buyer identifier the paper is not cut here. The detail receipt that
                // follows cuts after itself when the identifier has at least six characters.
                if (orderItems.get(0).getInv_Identifier().length() <= 0) {
                    mEPSONPrint.Cut2();
                }
                byte[] printByte = mEPSONPrint.getPaper();

                // Only non-ECO models send over the socket. The connect timeout is 5 s, and a
                // failure ends the task with "", which onPostExecute reports.
                if (!epsonWifi) {
                    try {
                        Socket socket = new Socket();
                        try {
                            socket.connect(new InetSocketAddress(AccountsIP, AccountsPort), 5 * 1000);
                            OutputStream outputStream = socket.getOutputStream();
                            outputStream.write(printByte);
                            outputStream.close();
                        } finally {
                            socket.close();
                        }
                    } catch (Exception e) {
                        IanLog.d(TAG, "Error AccountsIP== " + AccountsIP + " AccountsPort== " + AccountsPort);
                        return "";
                    }
                }


                IanLog.d(TAG, "Build.MODEL== " + Build.MODEL);
                if (Build.MODEL.contains("ECO")) {
                    IanLog.d(TAG, "9999 Build.MODEL== " + Build.MODEL);
                    byte[] status = new byte[1];
                    // Both bits of mask 0x12 must be set in the real-time status read within 3000
                    // ms, or nothing is printed on this path.
                    if (App.mPos.POS_RTQueryStatus(status, 1, 3000, 2) && ((status[0] & 0x12) == 0x12)) {
                        // 0x08: 上蓋開啟時不列印
                        if ((status[0] & 0x08) == 0 && App.mPos.POS_QueryStatus(status, 3 * 1000, 2)) {

                            // Runs exactly once. Printing also requires the port from
                            // App.mPos.GetIO() to be open.
                            for (int copys = 0; copys < 1; copys++) {
                                if (App.mPos.GetIO().IsOpened()) {
                                    epsonWifi = true;

                                    {
                                        {
                                            IanLog.d(TAG, "firstQrcode== " + FirstQrcode + " qrcode2== " + qrcode2 + " orderItems.get(0).getInv_num()== " + orderItems.get(0).getInv_num() + " getEditdate== " + String.format("%s  %s", orderItems.get(0).getEditdate(), gs));

                                            App.mPos.POS_Reset();
                                            App.mPos.POS_FeedLine();
                                            App.mPos.POS_S_Align(1);

                                            // The title and reprint label share one line here,
                                            // unlike the buffer layout, which places the label
                                            // separately.
                                            App.mPos.POS_TextOut(tmpTitle + type + "\r\n", 3, 0, 1, 1, 0, 0);
                                            App.mPos.POS_TextOut(orderItems.get(0).getInv_Year_Month() + "\r\n", 3, 0, 1, 1, 0, 0); //發票年份
                                            App.mPos.POS_TextOut(orderItems.get(0).getInv_num() + "\r\n", 3, 0, 1, 1, 0, 0);

                                            App.mPos.POS_TextOut(String.format("%s  %s", orderItems.get(0).getEditdate(), gs) + "\r\n", 3, 0, 0, 0, 0, 0);
                                            App.mPos.POS_TextOut(String.format("隨機碼:%s   總計:%s", orderItems.get(0).getRandomSN(), totalPrice + "") + "\r\n", 3, 0, 0, 0, 0, 0);
                                            // Identifiers not exactly 8 characters long get three
                                            // extra spaces. The changed Identifier is not read
                                            // again after this block.
                                            if (!(orderItems.get(0).getInv_Identifier().length() == 8)) {
                                                Identifier = Identifier + "   ";
                                                App.mPos.POS_TextOut(String.format("賣方: %s   ", Identifier) + "\r\n", 3, 0, 0, 0, 0, 0);

                                            } else {
                                                App.mPos.POS_TextOut(String.format("賣方: %s   ", Identifier) + "\r\n", 3, 0, 0, 0, 0, 0);
                                            }

                                            // Z83 models use alignment 0 before the barcode, and
                                            // the other ECO models use 1.
                                            if (Build.MODEL.contains("ECO60-Z83") || Build.MODEL.contains("ECON-Z83")) {
                                                App.mPos.POS_S_Align(0);
                                            } else {
                                                App.mPos.POS_S_Align(1);
                                            }
                                            App.mPos.POS_FeedLine();                           //換1行

                                            IanLog.d(TAG, "Build.MODEL.contains(ECO60-Z83) || Build.MODEL.contains(ECON-Z83) " + barcode);

                                            // Unlike the buffer path, the barcode is rendered to a
                                            // CODE_39 image and printed as a picture.
                                            App.mPos.POS_PrintPicture(CreateQrcode.createBarCode(barcode, BarcodeFormat.CODE_39, 60, 400), 400, 0, 0);
                                            App.mPos.POS_S_Align(1);
                                            App.mPos.POS_PrintPicture(CreateQrcode.creatQrcode(String.format("%s", FirstQrcode), String.format("**%s", qrcode2)), 380, 0, 0);
                                            App.mPos.POS_S_Align(0);

                                            App.mPos.POS_TextOut(String.format("機台:%s  %s", GetDeviceNumber.getNumber(context), orderItems.get(0).getSale_no().substring(App.machine_num.length() * 2)) + "\r\n", 3, 0, 0, 0, 0, 0);
                                            App.mPos.POS_TextOut("退貨憑電子發票證明聯正本辦理\r\n", 3, 0, 0, 0, 0, 0);
                                            // Only non-Z83 models get the trailing feed, and only
                                            // Z83 models cut, and they cut only when there is no
                                            // buyer identifier.
                                            if (!Build.MODEL.contains("ECO60-Z83") && !Build.MODEL.contains("ECON-Z83")) {
                                                App.mPos.POS_FeedLine();
                                            }
                                            if (orderItems.get(0).getInv_Identifier().length() <= 0) {
                                                if (Build.MODEL.contains("ECO60-Z83") || Build.MODEL.contains("ECON-Z83")) {
                                                    App.mPos.POS_CutPaper();
                                                }
                                            }

                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            IanLog.d(TAG, "印明細不打ˇ && 無輸入統編 printDetail== " + printDetail + " ");
            // The count is raised before anything is printed. With an identifier of 1 to 5
            // characters and printDetail false, the count rises but nothing prints and nothing is
            // saved, because updateOrder sits inside the inner branch.
            if (printDetail || orderItems.get(0).getInv_Identifier().length() > 0) {
                orderItems.get(0).setPrint_count(orderItems.get(0).getPrint_count() + 1);
                if (orderItems.get(0).getInv_Identifier().length() >= 6 || printDetail) {
                    try {
                        // On ECO devices a detail receipt prints even without an identifier, but
                        // the socket path below needs an identifier of at least 6 characters.
                        ArrayList<Receiptlines> receiptlines = PrintDataCreate.printDetail(orderProductItems, orderItems.get(0), true);

                        if (!epsonWifi) {
                            {
                                if (orderItems.get(0).getInv_Identifier().length() >= 6) {
                                    EPSONPrint detailPrint = new EPSONPrint();
                                    detailPrint.setClearBuffer();
                                    detailPrint.ESCW = escw;
                                    detailPrint.initPrint();
                                    detailPrint.Init();
                                    detailPrint.Nomal(String.format("%s", "\n"));

                                    for (int i = 0; i < receiptlines.size(); i++) {
                                        // The first line and lines containing "單號", "補印", "退菜" or
                                        // "取餐號" print large. All other lines print normal.
                                        if (i == 0 || receiptlines.get(i).getText().contains("單號") || receiptlines.get(i).getText().contains("補印") || receiptlines.get(i).getText().contains("退菜") || receiptlines.get(i).getText().contains("取餐號")) {
                                            detailPrint.Big(String.format("%s", receiptlines.get(i).getText()));
                                        } else {
                                            detailPrint.Nomal(String.format("%s", receiptlines.get(i).getText()));
                                        }
                                        Log.d(TAG, "印明細== " + receiptlines.get(i).getText() + "  index== " + i);
                                    }
                                    detailPrint.Print();
                                    detailPrint.Cut2();
                                    byte[] printByte = detailPrint.getPaper();

                                    // A failed connect or write throws to the catch below. The
                                    // task still returns "OK", the second count increase is
                                    // skipped and the order is not saved.
                                    Socket socket = new Socket();
                                    try {
                                        socket.connect(new InetSocketAddress(AccountsIP, AccountsPort), 5 * 1000);
                                        OutputStream outputStream = socket.getOutputStream();
                                        outputStream.write(printByte);
                                        outputStream.close();
                                    } finally {
                                        socket.close();
                                    }

                                    // A successful socket detail print raises the count a second
                                    // time in this run.
                                    orderItems.get(0).setPrint_count(orderItems.get(0).getPrint_count() + 1);
                                }
                            }
                        }

                        if (Build.MODEL.contains("ECO")) {
                            byte[] status = new byte[1];
                            // isOK is only logged. The decision below queries the status again.
                            boolean isOK = App.mPos.POS_RTQueryStatus(status, 1, 3000, 2) && ((status[0] & 0x12) == 0x12);
                            IanLog.d(TAG, "App.mPos.POS_RTQueryStatus(status, 1, 3000, 2) && ((status[0] & 0x12) == 0x12)== isOK" + isOK);
                            if (App.mPos.POS_RTQueryStatus(status, 1, 3000, 2) && ((status[0] & 0x12) == 0x12)) {
                                // 0x08: 上蓋開啟時不列印
                                if ((status[0] & 0x08) == 0 && App.mPos.POS_QueryStatus(status, 3 * 1000, 2)) {

                                    for (int copys = 0; copys < 1; copys++) {
                                        if (App.mPos.GetIO().IsOpened()) {
                                            for (int i = 0; i < receiptlines.size(); i++) {

                                                // The first line resets the printer and prints
                                                // centered and large. Lines with "取餐號" are also
                                                // centered and large, and all others are left at
                                                // alignment 0 in normal size.
                                                if (i == 0) {
                                                    App.mPos.POS_Reset();
                                                    App.mPos.POS_FeedLine();
                                                    App.mPos.POS_S_Align(1);
                                                    App.mPos.POS_TextOut(receiptlines.get(i).getText() + "\r\n", 3, 0, 1, 1, 0, 0);
                                                } else {
                                                    if (receiptlines.get(i).getText().contains("取餐號")) {
                                                        IanLog.d(TAG, "receiptlines.get(i).Text== " + receiptlines.get(i).getText());
                                                        App.mPos.POS_S_Align(1);
                                                        App.mPos.POS_TextOut(receiptlines.get(i).getText() + "\r\n", 3, 0, 1, 1, 0, 0);
                                                    } else {
                                                        App.mPos.POS_S_Align(0);
                                                        App.mPos.POS_TextOut(receiptlines.get(i).getText() + "\r\n", 3, 0, 0, 0, 0, 0);
                                                    }

                                                }
                                            }

                                            if (!Build.MODEL.contains("ECO60-Z83") && !Build.MODEL.contains("ECON-Z83")) {
                                                App.mPos.POS_FeedLine();
                                            }
                                            if (Build.MODEL.contains("ECO60-Z83") || Build.MODEL.contains("ECON-Z83")) {
                                                App.mPos.POS_CutPaper();
                                            }
                                        }
                                    }
                                }
                            }

                            // Raised whether or not the status check let the receipt print.
                            orderItems.get(0).setPrint_count(orderItems.get(0).getPrint_count() + 1);
                        }
                        // Stores the order with its new print_count. A thrown exception anywhere
                        // above skips this.
                        App.getOrderSQLiteOpenHelperBase().updateOrder(orderItems.get(0));
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogExceptionHandler.log(e);
                    }
                }
            }

            // Returned even when the detail section failed, because that section catches its own
            // exceptions.
            return "OK";
        } catch (Exception e) {
            e.printStackTrace();
            LogExceptionHandler.log(e);
            return "";
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {

    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        // doInBackground returns only "OK" or "", so result is never null. A failure calls printOK
        // with the same inputs and false as the last argument.
        if(!result.equals("OK")) {
            if (context instanceof CalculateActivity) {
                ((CalculateActivity) context).printOK(AccountsIP, AccountsPort, context, printInvoice, printDetail, orderProductItems, orderItems, false);
            } else if (context instanceof CalculateActivity) {
                ((CalculateActivity) context).printOK(AccountsIP, AccountsPort, context, printInvoice, printDetail, orderProductItems, orderItems, true);
            }
        }
    }

    /**
     * Display width: chars below 256 count 1 and others count 2, so "AB茶" gives 4. Works on UTF-16
     * units, so a surrogate pair counts 4.
     */
    public static int getStrLength(String str) {  //取得字串長度
        char[] charStr = str.toCharArray();    // 字串轉成字元陣列
        int length = 0;
        for (int i = 0; i < charStr.length; i++) {
            if (charStr[i] < 256) {  //字元碼小於256
                length++;      //一個字元算一個長度
            } else {
                length += 2;   //否則算2個長度
            }
        }
        return length;
    }

    /**
     * Builds a four-byte header ending in ModuleSize. Each QR block follows as a 2-byte big-endian
     * position, a 2-byte big-endian data length, ECC, version, then the data bytes. A 300-byte
     * payload gives length bytes 0x01, 0x2C. Values above 65535 lose their high bits. Data uses
     * the platform default charset. Any exception, such as null data, returns null.
     */
    public byte[] POS_DoubleQRCode(String QR1Data, int QR1Position, int QR1Ecc, int QR1Version, String QR2Data, int QR2Position, int QR2Ecc, int QR2Version, int ModuleSize) {
        try {
            byte[] head = new byte[4];
            head[0] = 0x1F;
            head[1] = (byte) 0x51;
            head[2] = 0x02;
            head[3] = (byte) ModuleSize;

            byte[] qr1code = QR1Data.getBytes();
            int QR1Datalen = qr1code.length;
            byte[] qr1info = new byte[6];
            qr1info[0] = (byte) ((QR1Position & 0x0000FF00) >> 8);
            qr1info[1] = (byte) ((QR1Position & 0x000000FF) >> 0);
            qr1info[2] = (byte) ((QR1Datalen & 0x0000FF00) >> 8);
            qr1info[3] = (byte) ((QR1Datalen & 0x000000FF) >> 0);
            qr1info[4] = (byte) QR1Ecc;
            qr1info[5] = (byte) QR1Version;

            byte[] qr2code = QR2Data.getBytes();
            int QR2Datalen = qr2code.length;
            byte[] qr2info = new byte[6];
            qr2info[0] = (byte) ((QR2Position & 0x0000FF00) >> 8);
            qr2info[1] = (byte) ((QR2Position & 0x000000FF) >> 0);
            qr2info[2] = (byte) ((QR2Datalen & 0x0000FF00) >> 8);
            qr2info[3] = (byte) ((QR2Datalen & 0x000000FF) >> 0);
            qr2info[4] = (byte) QR2Ecc;
            qr2info[5] = (byte) QR2Version;

            byte[] data = byteArraysToBytes(new byte[][]{head, qr1info, qr1code, qr2info, qr2code});
            return data;
        } catch (Exception e) {
            Log.i("Pos", e.toString());
        }
        return null;
    }

    /**
     * Concatenates the arrays in order: one pass sums the lengths, and a second pass copies byte
     * by byte. A null element throws, and the caller catches it.
     */
    private byte[] byteArraysToBytes(byte[][] data) {
        int length = 0;
        for (int i = 0; i < data.length; ++i) {
            length += data[i].length;
        }
        byte[] send = new byte[length];
        int k = 0;
        for (int i = 0; i < data.length; ++i) {
            for (int j = 0; j < data[i].length; ++j) {
                send[k++] = data[i][j];
            }
        }
        return send;
    }
}
