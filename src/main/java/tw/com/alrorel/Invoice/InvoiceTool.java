/*
 * Holds static helpers for invoices. saveInvoice stores an invoice number range taken from a
 * server JSON reply, and other helpers pad numbers with zeros, label the current two-month period
 * by its Republic of China year, and measure text where characters of 256 and above count double.
 * The class also prepares an AES/CBC cipher in static fields. InvoiceQRCodeEncrypter must run
 * before encode, because encode reuses the cipher, key and IV that it sets. cipher() replaces only
 * the shared cipher and leaves the key and IV fields unchanged.
 */
package tw.com.alrorel.Invoice;

import android.util.Log;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.bind.DatatypeConverter;

import org.json.JSONObject;

import tw.com.alrorel.App;
import tw.com.alrorel.DataItems.InvoiceNumberItem;
import tw.com.alrorel.LogExceptionHandler;

public class InvoiceTool {
    private static String TAG = "InvoiceTool";
    /**
     * Used by both setup methods; PKCS5 padding fills up to the 16-byte AES block, so messages of
     * any length can be encrypted.
     */
    private static final String TYPE_INIT = "AES/CBC/PKCS5Padding";
    private static final String TYPE_SPEC = "AES";
    private static final String SPEC_KEY = "Dt8lyToo17X/XkXaQvihuA==";
    private static IvParameterSpec ivParameterSpec;
    private static SecretKeySpec secretKeySpec;
    public static Cipher cipher = null;



    /**
     * Expects a "msg" string and a "list" object with inv_title, start_number, end_number,
     * start_month and end_month. It returns "1" after inserting the range and "0" when any key is
     * missing or any step throws.
     */
    public static String saveInvoice(String result) {

        try {

            JSONObject jObj = new JSONObject(result);

            String msg = jObj.getString("msg");

            JSONObject jsonObject = jObj.getJSONObject("list");

            String inv_title = jsonObject.getString("inv_title");
            String start_number = jsonObject.getString("start_number");
            String end_number = jsonObject.getString("end_number");
            String start_month = jsonObject.getString("start_month");
            String end_month = jsonObject.getString("end_month");

            //民國 西元-1911

            String year = start_month.substring(0, 3);
            // start_month is read as a three-digit ROC year followed by a two-digit month; "11301"
            // with an end_month of "11302" gives "113年01-02月". Shorter strings throw, so the
            // method returns "0".
            String starmonth = start_month.substring(3, 5);
            String endmonth = end_month.substring(3, 5);


            String year_month = year + "年" + starmonth + "-" + endmonth + "月";

            Log.d(TAG, "msg== " + msg + " " +
                    "\ninv_title== " + inv_title +
                    "\nstart_number== " + start_number + " " +
                    "\nend_number== " + end_number + " " +
                    "\nstart_month== " + start_month + " " +
                    "\nend_month== " + end_month + " " +
                    "\nyear== " + year + " " +
                    "\nstarmonth== " + starmonth + " " +
                    "\nmsg== " + msg + " " +
                    "\nyear_month== " + year_month);
            // The table is cleared before the insert, so if the insert throws, the table is left
            // empty and "0" is returned.
            App.getInvoice2SQLiteOpenHelperBase().clearInvoiceTable();

            // Pads to eight digits, so "123" becomes "00000123"; longer numbers are left as they
            // are.
            while (start_number.length() < 8) {
                start_number = "0" + start_number;
            }

            while (end_number.length() < 8) {
                end_number = "0" + end_number;
            }


            InvoiceNumberItem item = new InvoiceNumberItem(year_month, inv_title,
                    start_number, start_month, end_month, "", end_number, "");
            App.getInvoice2SQLiteOpenHelperBase().insertInvoice(item);

            return "1";
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    /**
     * Applies the same eight-digit padding case by case: "42" becomes "00000042", an empty string
     * becomes "00000000", and strings of eight or more characters are returned unchanged.
     */
    public static String appendZero(String number) {

        if (number.length() == 7) {
            return "0" + number;
        } else if (number.length() == 6) {
            return "00" + number;
        } else if (number.length() == 5) {
            return "000" + number;
        } else if (number.length() == 4) {
            return "0000" + number;
        } else if (number.length() == 3) {
            return "00000" + number;
        } else if (number.length() == 2) {
            return "000000" + number;
        } else if (number.length() == 1) {
            return "0000000" + number;
        } else if (number.length() == 0) {
            return "00000000" + number;
        } else {
            return number;
        }
    }

    public static String getYearAndMonth() {

        long msTime = System.currentTimeMillis();
        Date curDateTime = new Date(msTime);
        // The four-digit year is turned into the ROC year by subtracting 1911, so 2000 becomes 89.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy", Locale.TAIWAN);

        String chineseYear = sdf.format(curDateTime);

        //西元-1911
        int newYear = Integer.parseInt(chineseYear) - 1911;

        sdf = new SimpleDateFormat("MM", Locale.TAIWAN);

        String month = sdf.format(curDateTime);

        sdf = new SimpleDateFormat("dd", Locale.TAIWAN);

        String date = sdf.format(curDateTime);

        Log.d(TAG, "chineseYear== " + newYear + " month== " + month + " date== " + date);

        String year_month = "";

        // Maps each month to its two-month period in the same format saveInvoice builds; month
        // "08" gives "89年07-08月" for the year above. The day is only logged.
        if (month.equals("01") || month.equals("02")) {
            year_month = newYear + "年01-02月";
        } else if (month.equals("03") || month.equals("04")) {
            year_month = newYear + "年03-04月";
        } else if (month.equals("05") || month.equals("06")) {
            year_month = newYear + "年05-06月";
        } else if (month.equals("07") || month.equals("08")) {
            year_month = newYear + "年07-08月";
        } else if (month.equals("09") || month.equals("10")) {
            year_month = newYear + "年09-10月";
        } else if (month.equals("11") || month.equals("12")) {
            year_month = newYear + "年11-12月";
        }

        return year_month;

    }

    /**
     * Pads to four characters: "7" becomes "0007" and "123" becomes "0123". Empty strings and
     * strings of four or more characters are returned unchanged.
     */
    public static String appendRandomZero(String number) {

        if (number.length() == 1) {
            return "000" + number;
        } else if (number.length() == 2) {
            return "00" + number;
        } else if (number.length() == 3) {
            return "0" + number;
        } else {
            return "" + number;
        }
    }

    /**
     * Counts each UTF-16 char separately, one for values below 256 and two otherwise; "AB"
     * followed by two CJK characters gives 2 + 4 = 6.
     */
    public static int getStrLength(String str) {
        int valueLength = 0;
        char chinese[] = str.toCharArray();
        for (int i = 0; i < chinese.length; i++) {
            if (chinese[i] < 256) {
                valueLength += 1;
            } else {
                valueLength += 2;
            }
        }
        return valueLength;
    }

    /**
     * Pairs the hex key stored under "AESKEY" in App.settings with the fixed IV decoded from
     * SPEC_KEY. Errors are only printed, so a bad key or IV shows up later as an exception from
     * encode.
     */
    public static void InvoiceQRCodeEncrypter() {



        try {
            String TOKEN_KEY = App.settings.getString("AESKEY", "");
            ivParameterSpec = new IvParameterSpec(DatatypeConverter.parseBase64Binary(SPEC_KEY));
            secretKeySpec = new SecretKeySpec(DatatypeConverter.parseHexBinary(TOKEN_KEY), TYPE_SPEC);
            cipher = Cipher.getInstance(TYPE_INIT);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Re-initialises the cipher with the stored key and IV on each call, so the same message
     * always gives the same Base64 output. It throws if cipher is still null or the key length is
     * not valid for AES. The text is encoded with the default charset, which is UTF-8 on Android.
     */
    public static String encode(String message) throws Exception {

        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);
        byte[] bFinal = cipher.doFinal(message.getBytes());
        String acc_info = new String(DatatypeConverter.printBase64Binary(bFinal));
        return acc_info;

    }


    /**
     * Creates a cipher with a fresh random 16-byte IV and a key built from the UTF-8 bytes of
     * TOKEN_KEY, and stores it in the shared field. The key and IV stay local, and each encode
     * call re-initialises the cipher with the fields set by InvoiceQRCodeEncrypter.
     */
    public static void cipher() {
        try {
            String TOKEN_KEY = App.settings.getString("AESKEY", "");

            TOKEN_KEY = "REPLACE_WITH_32_CHAR_AES_KEY_HEX";

            // Each ASCII character becomes one key byte, so the logged length is the key size in
            // bytes.
            Log.d(TAG, "TOKEN_KEY.length== " + TOKEN_KEY.length());

            byte[] iv = new byte[16];
            SecureRandom random = new SecureRandom();
            random.nextBytes(iv);
            cipher = Cipher.getInstance(TYPE_INIT);
            SecretKeySpec keySpec = new SecretKeySpec(TOKEN_KEY.getBytes("utf-8"), TYPE_SPEC);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(iv));
        } catch (Exception e) {
            e.printStackTrace();
            // Failures are printed and also passed to LogExceptionHandler.log.
            LogExceptionHandler.log(e);
        }
    }
}
