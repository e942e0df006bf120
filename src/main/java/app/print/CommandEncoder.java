package app.print;

/**
 * ESC/POS command bytes that EscPosBuilder puts around barcodes and raster images.
 */
public class CommandEncoder {

    /** ESC a n: 0 left, 1 centre, 2 right. */
    public byte[] alignment(int n) {
        return new byte[] { 0x1b, 0x61, (byte) n };
    }

    /** GS w n: module width of a barcode. */
    public byte[] barcodeWidth(int n) {
        return new byte[] { 0x1d, 0x77, (byte) n };
    }

    /** GS h n: barcode height in dots. */
    public byte[] barcodeHeight(int n) {
        return new byte[] { 0x1d, 0x68, (byte) n };
    }

    /** GS H n: where the human-readable text goes (0 none, 1 above, 2 below, 3 both). */
    public byte[] barcodeTextPosition(int n) {
        return new byte[] { 0x1d, 0x48, (byte) n };
    }

    /** GS k m n d1...dn: barcode of system m (65 UPC-A ... 69 CODE39 ... 73 CODE128). */
    public byte[] barcode(int m, int n, byte[] data) {
        byte[] command = new byte[4 + data.length];
        command[0] = 0x1d;
        command[1] = 0x6b;
        command[2] = (byte) m;
        command[3] = (byte) n;
        System.arraycopy(data, 0, command, 4, data.length);
        return command;
    }

    /** GS v 0 m xL xH yL yH d1...dk: raster bit image, x in bytes per row, y in dots. */
    public byte[] rasterImage(int m, int xL, int xH, int yL, int yH, byte[] data) {
        byte[] command = new byte[8 + data.length];
        command[0] = 0x1d;
        command[1] = 0x76;
        command[2] = 0x30;
        command[3] = (byte) m;
        command[4] = (byte) xL;
        command[5] = (byte) xH;
        command[6] = (byte) yL;
        command[7] = (byte) yH;
        System.arraycopy(data, 0, command, 8, data.length);
        return command;
    }
}
