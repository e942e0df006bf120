/*
 * Holds shared printer constants: numeric ids for printer roles, machine type names and connection
 * mode names, all public and static.
 */
package tw.com.alrorel.Print;

import android.content.Context;

public class PrintComm {

    public static final int PRINTER_INVOICE_ID = 1; //發票
    public static final int PRINTER_ACCOUNTS_ID = 2;//帳單
    public static final int PRINTER_LABEL_ID = 3; //貼紙

    /**
     * Machine names are plain strings, two written in Chinese, so any comparison must match these
     * exact characters.
     */
    public static final String PRINTER_MACHINE_WOOSIM = "Woosim";
    public static final String PRINTER_MACHINE_SUNMI = "商米";
    public static final String PRINTER_MACHINE_BPT3 = "BPT3";
    public static final String PRINTER_MACHINE_ACLAS = "頂尖";

    public static final String PRINTER_MODE_USB = "USB";
    public static final String PRINTER_MODE_LAN = "LAN";
    public static final String PRINTER_MODE_BLUETOOTH = "BLUETOOTH";

    public PrintComm(Context context) {

    }

}
