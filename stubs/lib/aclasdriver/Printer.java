/* Stand-in for the Aclas printer SDK (aclasdriver, not served): an attached 58 mm Aclas printer
 * (384 dots a line, paper present) that opens on any port and keeps every byte it is sent, for a
 * run or test to read through sent(). Only the members the code calls. */
package aclasdriver;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import CommDevice.USBPort;

public class Printer {

    private static final ByteArrayOutputStream SENT = new ByteArrayOutputStream();

    /** Everything written to the printer since the program started. */
    public static synchronized byte[] sent() {
        return SENT.toByteArray();
    }

    public static boolean isEpsonPrinter(String serial) {
        return false;
    }

    public static ArrayList<String> getPrinterList() {
        return new ArrayList<>();
    }

    public void SetStdEpsonMode(int mode) {
    }

    /** Returns 1 or more once open. */
    public int Open(int type, USBPort port) {
        return 1;
    }

    public int SetPrintMode(int mode) {
        return 0;
    }

    public int GetDotWidth() {
        return 384;
    }

    public int Feed(int lines) {
        return Write(new byte[]{0x1B, 0x64, (byte) lines});
    }

    public int Write(byte[] data) {
        synchronized (Printer.class) {
            SENT.write(data, 0, data.length);
        }
        return data.length;
    }

    public int WriteMix(byte[] data) {
        return Write(data);
    }

    /** 0 is success. */
    public int SetContrast(int contrast) {
        return 0;
    }

    public boolean IsPaperExist() {
        return true;
    }

    public void Conitnue() {
    }

    public void Stop() {
    }

    public void Close() {
    }
}
