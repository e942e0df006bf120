/* Stand-in for the Aclas printer SDK (aclasdriver, not served): no Aclas printer is attached, so
 * the printer list is empty, Open fails (0) and the other calls report failure. Only the members
 * the code calls. */
package aclasdriver;

import java.util.ArrayList;

import CommDevice.USBPort;

public class Printer {

    public static boolean isEpsonPrinter(String serial) {
        return false;
    }

    public static ArrayList<String> getPrinterList() {
        return new ArrayList<>();
    }

    public void SetStdEpsonMode(int mode) {
    }

    /** Returns 1 or more once open; 0 here. */
    public int Open(int type, USBPort port) {
        return 0;
    }

    public int SetPrintMode(int mode) {
        return -1;
    }

    public int GetDotWidth() {
        return 0;
    }

    public int Feed(int lines) {
        return -1;
    }

    public int Write(byte[] data) {
        return -1;
    }

    public int WriteMix(byte[] data) {
        return -1;
    }

    public int SetContrast(int contrast) {
        return -1;
    }

    public boolean IsPaperExist() {
        return false;
    }

    public void Conitnue() {
    }

    public void Stop() {
    }

    public void Close() {
    }
}
