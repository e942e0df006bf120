/*
 * Builds one electronic invoice proof slip for the first order in orderItems and sends it as raw
 * printer bytes over a TCP socket on a background thread. doInBackground derives the hex amount,
 * the item text and the encrypted code for two QR codes, plus the barcode and the Republic of
 * China year date. It lays these out through EPSONPrint at SetXY positions and writes the buffer
 * from getPaper to the printer. Only after a successful send does it raise the order's print count
 * and save the order, so later prints carry the reprint marker. onPostExecute reports success or
 * failure to a CalculateActivity context through printOK.
 */
package tw.com.alrorel.Print;

import MiroRio.GetDeviceNumber;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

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

//統一發票列印
public class PrintAsyncTask extends AsyncTask<Void, Integer, String> {
    private  String TAG = "PrintAsyncTask";
    Context context;
    /**
     * The address comes from App.print_ip when the task is built; the constructor does not
     * reassign it.
     */
    String AccountsIP = App.print_ip;
    int port;
    boolean printInvoice;
    boolean printDetail;
    ArrayList<OrderProductItem> orderProductItems;
    ArrayList<OrderItem> orderItems;

    public PrintAsyncTask(String AccountsIP, int port, Context context,boolean printInvoice, boolean printDetail,ArrayList<OrderProductItem> orderProductItems,ArrayList<OrderItem> orderItems) {
        // The port is parsed from App.print_port, so a non-numeric setting throws
        // NumberFormatException here, before the task runs.
        this.port = Integer.parseInt(App.print_port);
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
    protected String doInBackground(Void... params) {
        try {
            EPSONPrint epson = new EPSONPrint();
            byte[] _ESCW = {0x1B,0x57,0x00,0x00,0x00,0x00,(byte)0xC8,0x01,(byte)0x9A,0x02};
            epson.ESCW = _ESCW;
            epson.initPrint();
            String title = App.settings.getString("STORENAME", "");
            // Width counts chars of 256 and above as two, so a four-character Chinese name gives 8
            // and xPos = 15 - 8/2 = 11; names of width 15 or more start at x 0.
            final int length = getStrLength(title);
            int xPos = 0;
            if (length < 15) {
                int span = 15 - length / 2;
                xPos = span;
            }
            // The total is parsed as a double and cast to int, which truncates toward zero, so
            // "1500.7" prints as 1500.
            int totalPrice = (int) Double.parseDouble(orderItems.get(0).getTotal_price());
            // The buyer's ID is appended only when it has at least 8 characters; otherwise only
            // the seller's business number is shown.
            String Identifier = App.business_number + "  " + (orderItems.get(0).getInv_Identifier().length() >= 8 ? "買方:" + orderItems.get(0).getInv_Identifier() : "");
            String qrcode1 = "";
            String qrcode2 = "";
            String HEXAmount = Integer.toHexString(Integer.parseInt("" + totalPrice));
            StringBuffer sb = new StringBuffer();
            // Left-pads the hex total with zeros to eight digits, e.g. 1500 gives "5dc" and then
            // "000005dc"; the padded value is used twice in the first QR code.
            for (int i = 8 - HEXAmount.length(); i >= 1; i--) {
                sb.append("0");
            }
            sb.append(HEXAmount);
            String HEXAmount1 = sb.toString();
            int comtyCnt = 0;
            try {


                // comtyCnt is the full item count, even when fewer items fit into qrcode2; a null
                // list is caught here and leaves it at 0.
                int maxHeadProductSize = orderProductItems.size();
                comtyCnt = maxHeadProductSize;
            } catch (Exception e) {
                e.printStackTrace();
            }
            int printCnt = 0;


            // Joins name:quantity:price for at most 50 items and stops at the first item whose
            // name would bring the text length, as measured by InvoiceTool.getStrLength, to 50 or
            // more; printCnt counts only the items actually added.
            for (int i = 0; i < comtyCnt && i < 50; i++) {
                if (i > 0) qrcode2 += ":";
                String commodityName = orderProductItems.get(i).getPro_sub_name();
                String quantity = orderProductItems.get(i).getQty();
                String unitPrice = orderProductItems.get(i).getFinalPrice();
                if (InvoiceTool.getStrLength(qrcode2) + InvoiceTool.getStrLength(commodityName) >= 50) break;
                qrcode2 += String.format("%s:%s:%s", commodityName, quantity, unitPrice);
                printCnt++;

            }
            try {
                // The shared cipher is created on first use by InvoiceTool.cipher(); if encryption
                // fails, qrcode1 stays empty and the slip is still printed.
                if (InvoiceTool.cipher == null) {
                    InvoiceTool.cipher();
                }
                // Encrypts the invoice number followed by the random code as ASCII bytes, then
                // Base64-encodes the result without line breaks.
                String pwd = (orderItems.get(0)).getInv_num()+orderItems.get(0).getRandomSN();
                byte[] data = pwd.getBytes("ASCII");
                byte[] b2 = InvoiceTool.cipher.doFinal(data);
                String  hex = Base64.encodeToString(b2, Base64.NO_WRAP);
                qrcode1 = hex;
            } catch (Exception e) {
                e.printStackTrace();
                LogExceptionHandler.log(e);
            }


            SimpleDateFormat df_date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN);
            String invDate = "";
            try {
                // The invoice date must match yyyy-MM-dd HH:mm:ss; on a ParseException, invDate
                // stays empty and printing goes on.
                Date dateyear = (Date) df_date.parse(orderItems.get(0).getInv_date());
                System.out.println(dateyear);
                Calendar calobj = Calendar.getInstance();
                calobj.setTime(dateyear);
                int year = calobj.get(Calendar.YEAR);
                // Subtracting 1911 gives the Republic of China year, e.g. 2024 becomes 113; month
                // and day are appended after it without separators.
                year = year-1911;
                int thisMonth = calobj.get(Calendar.MONTH) + 1;
                int thisDate = calobj.get(Calendar.DATE);
                invDate = year + "" + thisMonth + "" + thisDate;
                Log.d(TAG, "thisMonth== " + thisMonth);
                Log.d(TAG, "thisDate== " + thisDate);

            } catch (ParseException e) {

                e.printStackTrace();
                LogExceptionHandler.log(e);
            }
            Log.d(TAG,"qrcode2== "+ String.format("**%s", qrcode2));

            // The fields are invoice number, date, random code, the padded hex total twice, the
            // buyer ID (or eight zeros when it is empty), seller number and the encrypted code.
            // Fixed fields, the count of encoded items and the total item count follow.
            String firstQrcode = String.format(Locale.TAIWAN, "%s%s%s%s%s%s%s%s:**********:%d:%d:1:",
                    orderItems.get(0).getInv_num(), invDate, orderItems.get(0).getRandomSN(),
                    HEXAmount1, HEXAmount1, orderItems.get(0).getInv_Identifier().length()==0?"00000000":orderItems.get(0).getInv_Identifier(),
                    App.business_number, qrcode1,printCnt,comtyCnt);
            String barcode = orderItems.get(0).getInv_Year_Date() + orderItems.get(0).getInv_num() + orderItems.get(0).getRandomSN();
            String type = "補印";
            // A print count above zero marks the slip as a reprint; the marker goes into the
            // heading only, and that heading then starts at x 0 instead of 2.
            int print_count = orderItems.get(0).getPrint_count();
            if (print_count <= 0) {
                type = "";
            }
            epson.SetXY(xPos, 0);
            epson.Big(String.format("%s", title));
            epson.SetXY(type.equals("補印") ? 0 : 2, 6);
            epson.Big(String.format("電子發票證明聯%s", type.equals("補印") ? type : ""));
            epson.SetXY(6, 12);
            epson.Big(String.format("%s", orderItems.get(0).getInv_Year_Month()));
            epson.SetXY(8, 18);
            epson.Big(String.format("%s", orderItems.get(0).getInv_num()));
            epson.SetXY(6, 24);
            epson.Nomal(String.format("%s", orderItems.get(0).getEditdate()));
            epson.SetXY(6, 28);
            epson.Nomal(String.format("隨機碼:%s   總計:%s", orderItems.get(0).getRandomSN(), totalPrice + ""));
            epson.SetXY(6, 32);
            epson.Nomal(String.format("賣方: %s   ", Identifier));
            Log.d(TAG, "賣方== " + String.format("賣方: %s   ", Identifier));
            epson.SetXY(8, 36);
            epson.Barcode(String.format("%s", barcode));
            Log.d(TAG, "barcode== " + String.format("%s", barcode));
            epson.Nomal("");
            epson.SetXY(4, 45);
            epson.QRcode(String.format("%s", firstQrcode));
            epson.SetXY(28, 45);

            // The second QR code carries the item text behind a "**" prefix and is placed at x 28,
            // beside the first.
            epson.QRcode2(String.format("**%s", qrcode2));
            epson.SetXY(7, 64);
            epson.Nomal("機台:"+ GetDeviceNumber.getNumber(context) + "   ");
            epson.SetXY(5, 67);
            epson.Nomal("退貨憑電字發票證明聯正本辦理");
            epson.Print();
            epson.Cut2();
            // getPaper is read after Print and Cut2, so the returned bytes include whatever those
            // calls add.
            byte[] printByte = epson.getPaper();
            Socket socket = new Socket();
            // connect gives up after 5000 ms; any connection or write failure falls to the outer
            // catch, returns "" and leaves the print count unchanged.
            socket.connect(new InetSocketAddress(AccountsIP, port), 5000);
            OutputStream os = socket.getOutputStream();
            os.write(printByte);
            os.close();
            socket.close();
            // The count is raised and saved only after the bytes were written, so the next print
            // of this order is labelled as a reprint.
            orderItems.get(0).setPrint_count(orderItems.get(0).getPrint_count() + 1);
            App.getOrderSQLiteOpenHelperBase().updateOrder(orderItems.get(0));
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
        // doInBackground returns only "OK" or "", so result is never null; contexts that are not a
        // CalculateActivity get no callback.
        if (!result.equals("OK")) {
            if (CalculateActivity.class.isInstance(context)) {
                ((CalculateActivity) context).printOK(AccountsIP,port,context,printInvoice,printDetail,orderProductItems,orderItems,false);
            }

        } else {
            if (CalculateActivity.class.isInstance(context)) {
                ((CalculateActivity) context).printOK(AccountsIP,port,context,printInvoice,printDetail,orderProductItems,orderItems,true);
            }
        }
    }

    /**
     * Display width: chars below 256 count 1 and others 2, e.g. "A店" gives 3. A character outside
     * the Basic Multilingual Plane counts 4, because each of its two chars counts 2.
     */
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
}
