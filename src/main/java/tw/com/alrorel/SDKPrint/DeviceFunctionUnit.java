/*
 * Names the hardware function units a board can offer. fromInt maps an ordinal back to its
 * constant and returns null when no constant has that ordinal.
 */
package tw.com.alrorel.SDKPrint;

public enum DeviceFunctionUnit {
    LCD,
    TOUCHSCREEN,
    UART,
    PRINTER,
    LABEL,
    DRAWER,
    SCALES,
    COMSCALSE,
    RFID,
    MAGCARD,
    SMARTCARD,
    HDQ,
    EPSON;

    public static DeviceFunctionUnit fromInt(int ordinal) {
        for (DeviceFunctionUnit unit : DeviceFunctionUnit.values()) {
            if (unit.ordinal() == ordinal)
                return unit;
        }
        return null;
    }
}
