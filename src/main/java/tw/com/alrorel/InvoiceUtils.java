/*
 * Helpers for invoice number ranges. They store a range with its two-month period label through
 * the card-service database helper, format period labels by ROC-calendar year (Gregorian year
 * minus 1911), zero-pad numbers, measure display width, and encrypt text with AES-CBC into Base64.
 * initCipher must run before encrypt, because encrypt uses the static cipher, key and IV that
 * initCipher sets.
 */
package tw.com.alrorel;

import app.model.AppLog;
import app.model.InvoiceRange;
import app.base.CrashHandler;
import app.util.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.bind.DatatypeConverter;

public class InvoiceUtils {
    public static String logTag = "InvoiceTool";
    /**
     * Base64 text that initCipher decodes into the IV.
     */
    public static String ivBase64 = "Dt8lyToo17X/XkXaQvihuA==";

    /**
     * Null until initCipher reaches Cipher.getInstance. encrypt dereferences it directly.
     */
    public static Cipher cipher = null;
    public static IvParameterSpec ivSpec;
    public static SecretKeySpec secretKey;

    /**
     * Month arguments are five characters: a three-digit ROC year followed by a two-digit month.
     * For example, "11301" and "11302" give year "113" and the label "113年01-02月". Returns "1"
     * when the insert call returns, whatever id comes back. Returns "0" on any exception, such as
     * a month string shorter than five characters or a null argument.
     */
    public static String insertInvoice(String inv_title, String start_number, String end_number, String start_month, String end_month) {
        try {
            // The year comes only from start_month. The year part of end_month is ignored.
            String year = start_month.substring(0, 3);
            String starmonth = start_month.substring(3, 5);
            String endmonth = end_month.substring(3, 5);

            String year_month = year + "年" + starmonth + "-" + endmonth + "月";
            AppLog.debug(logTag, "inv_title== " + inv_title + "\n" + "start_number== " + start_number
                    + " \n" + "end_number== " + end_number + " \n" + "start_month== " + start_month + " \n" + "end_month== " + end_month + " \n"
                    + "year== " + year + " \n" + "starmonth== " + starmonth + " \n" + "year_month== " + year_month);
            // Left-pads with zeros to eight digits, so "123" becomes "00000123". Longer numbers
            // are left as they are.
            while (start_number.length() < 8) {
                start_number = "0" + start_number;
            }
            while (end_number.length() < 8) {
                end_number = "0" + end_number;
            }

            InvoiceRange invoiceRange = new InvoiceRange(year_month, inv_title,
                    start_number, start_month, end_month, "", end_number, "");
            long updateId = AppApplication.getCardService().insertInvoice(invoiceRange
            );
            LogUtil.logInfoChunked(logTag, "insertInvoice== " + updateId);

        } catch (Exception e) {
            AppLog.errorWithTrace("unamed", "unamed exception", e);
            return "0";
        }
        return "1";
    }

    /**
     * Lengths 1 to 7 are padded with zeros to 8, for example "4567" becomes "00004567". An empty
     * string or a string of 8 or more characters comes back unchanged.
     */
    public static String padToEightDigits(String number) {

        if (number.length() == 7) {
            return "0" + number;
        }
        if (number.length() == 6) {
            return "00" + number;
        }
        if (number.length() == 5) {
            return "000" + number;
        }
        if (number.length() == 4) {
            return "0000" + number;
        }
        if (number.length() == 3) {
            return "00000" + number;
        }
        if (number.length() == 2) {
            return "000000" + number;
        }
        if (number.length() == 1) {
            return "0000000" + number;
        }
        return number;
    }

    /**
     * Returns the two-month period label for today. For example, March 2024 gives 2024 - 1911 =
     * 113, and month "03" gives "113年03-04月". Every month from 01 to 12 falls into one branch. The
     * day is only logged.
     */
    public static String getCurrentYearMonth() {

        long msTime = System.currentTimeMillis();
        SimpleDateFormat sdf;
        Date curDateTime = new Date(msTime);
        sdf = new SimpleDateFormat("yyyy", Locale.TAIWAN);
        int year = Integer.parseInt(sdf.format(curDateTime));
        int chineseYear = year - 1911;
        sdf = new SimpleDateFormat("MM", Locale.TAIWAN);
        String month = sdf.format(curDateTime);
        sdf = new SimpleDateFormat("dd", Locale.TAIWAN);
        String date = sdf.format(curDateTime);
        AppLog.debug(logTag, "chineseYear== " + chineseYear + " month== " + month + " date== " + date);

        String year_month = "";
        if (month.equals("01") || month.equals("02")) {
            year_month = chineseYear + "年01-02月";
        } else if (month.equals("03") || month.equals("04")) {
            year_month = chineseYear + "年03-04月";
        } else if (month.equals("05") || month.equals("06")) {
            year_month = chineseYear + "年05-06月";
        } else if (month.equals("07") || month.equals("08")) {
            year_month = chineseYear + "年07-08月";
        } else if (month.equals("09") || month.equals("10")) {
            year_month = chineseYear + "年09-10月";
        } else if (month.equals("11") || month.equals("12")) {
            year_month = chineseYear + "年11-12月";
        }
        return year_month;
    }

    /**
     * Adds two months to the calendar it is given, so the caller sees that change. The label is
     * for the period two months ahead, and the year rolls over: November 2024 becomes January
     * 2025, which gives "114年01-02月".
     */
    public static String getYearMonthFromCalendar(Calendar calendar) {
        calendar.add(Calendar.MONTH, 2);
        String mYear = "" + (calendar.get(Calendar.YEAR) - 1911);
        String month = "" + (calendar.get(Calendar.MONTH) + 1);
        String mDay = "" + calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar months are zero-based and unpadded, so month 3 must become "03" to match the
        // branches below.
        if (month.length() <= 1) {
            month = "0" + month;
        }

        AppLog.debug(logTag, "mYear== " + mYear + " month== " + month + " mDay== " + mDay);
        String year_month = "";
        if (month.equals("01") || month.equals("02")) {
            year_month = mYear + "年01-02月";
        } else if (month.equals("03") || month.equals("04")) {
            year_month = mYear + "年03-04月";
        } else if (month.equals("05") || month.equals("06")) {
            year_month = mYear + "年05-06月";
        } else if (month.equals("07") || month.equals("08")) {
            year_month = mYear + "年07-08月";
        } else if (month.equals("09") || month.equals("10")) {
            year_month = mYear + "年09-10月";
        } else if (month.equals("11") || month.equals("12")) {

            year_month = mYear + "年11-12月";
        }
        return year_month;
    }

    /**
     * Lengths 1 to 3 are padded with zeros to 4, so "7" becomes "0007". Other lengths come back
     * unchanged.
     */
    public static String padToFourDigits(String number) {

        if (number.length() == 1) {
            return "000" + number;
        }
        if (number.length() == 2) {
            return "00" + number;
        }
        if (number.length() == 3) {
            return "0" + number;
        }
        return number;
    }

    /**
     * Counts each char below 256 as 1 and every other char as 2. For example, "AB中" gives 1 + 1 +
     * 2 = 4. Each half of a surrogate pair counts on its own, so one such character adds 4.
     */
    public static int getByteWidth(String str) {
        int length = 0;
        char[] charStr = str.toCharArray();
        for (int i = 0; i < charStr.length; i++) {
            if (charStr[i] < 256) {
                length += 1;
            } else {
                length += 2;
            }
        }
        return length;
    }

    /**
     * Reads the key from the AESKEY preference as hex. AES accepts 16, 24 or 32 bytes, which is
     * 32, 48 or 64 hex characters. Exceptions are logged and passed to CrashHandler rather than
     * thrown, so the caller gets no signal that it failed.
     */
    public static void initCipher() {
        try {
            String TOKEN_KEY = AppApplication.preferences.getString("AESKEY", "");
            // Only the key's length is logged.
            AppLog.debug(logTag, "TOKEN_KEY.length== " + TOKEN_KEY.length());

            ivSpec = new IvParameterSpec(DatatypeConverter.parseBase64Binary(ivBase64));
            secretKey = new SecretKeySpec(DatatypeConverter.parseHexBinary(TOKEN_KEY), "AES");

            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

            cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec);
        } catch (Exception e) {
            AppLog.errorWithTrace("unamed", "unamed exception", e);
            CrashHandler.logException(e);

        }
    }


    public static String encrypt(String cleartext)
            throws Exception {
        // Initializing the cipher again before each use resets its state, so calls do not depend
        // on one another.
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec);
        // getBytes uses the platform default charset.
        byte[] encrypted = cipher.doFinal(cleartext.getBytes());
        String encryptedBase64 = new String(DatatypeConverter.printBase64Binary(encrypted));
        return encryptedBase64;
    }
}
