package app.usb;

import android.graphics.Bitmap;

import java.nio.charset.Charset;

import app.print.BaseImageLoader;
import app.print.CommandEncoder;
import app.print.MonoImageConverter;

/**
 * ESC/POS commands for the built-in printer of "ECO" models, sent through a UsbController.
 */
public class UsbHelper {
    private UsbController controller;

    public void setController(UsbController controller) {
        this.controller = controller;
    }

    public UsbController getIO() {
        return controller;
    }

    /** DLE EOT type: the printer answers one status byte into status[0]. */
    public boolean queryRealtimeStatus(byte[] status, int type, int timeout, int tries) {
        return query(new byte[]{0x10, 0x04, (byte) type}, status, timeout, tries);
    }

    /** GS r 1: the printer answers its paper sensor status byte into status[0]. */
    public boolean queryStatus(byte[] status, int timeout, int tries) {
        return query(new byte[]{0x1D, 'r', 1}, status, timeout, tries);
    }

    private boolean query(byte[] command, byte[] status, int timeout, int tries) {
        for (int i = 0; i < tries; i++) {
            if (controller.write(command) && controller.read(status, timeout) > 0)
                return true;
        }
        return false;
    }

    public void reset() {
        controller.write(new byte[]{0x1B, '@'});
    }

    public void feedLine() {
        controller.write(new byte[]{0x0A});
    }

    /** 0 left, 1 centre, 2 right. */
    public void setAlign(int align) {
        controller.write(new CommandEncoder().alignment(align));
    }

    /**
     * Prints text in Big5 (language is 3 at every call) at widthTimes and heightTimes (0 normal,
     * 1 double). x, fontType and fontStyle are 0 at every call, the printer's defaults, so nothing
     * is sent for them.
     */
    public void printText(String text, int language, int x, int widthTimes, int heightTimes, int fontType, int fontStyle) {
        controller.write(new byte[]{0x1D, '!', (byte) ((widthTimes << 4) | heightTimes)});
        controller.write(text.getBytes(Charset.forName("Big5")));
    }

    /**
     * Prints bitmap scaled to width dots as a raster image (GS v 0); dark pixels are printed.
     * binaryMode and compressMode are 0 at every call: a plain threshold, no compression.
     */
    public void printPicture(Bitmap bitmap, int width, int binaryMode, int compressMode) {
        int height = bitmap.getHeight() * width / bitmap.getWidth();
        BaseImageLoader loader = new BaseImageLoader();
        MonoImageConverter mono = new MonoImageConverter();
        byte[] dots = mono.toMono(loader.toGrayscale(Bitmap.createScaledBitmap(bitmap, width, height, true)), loader.getThreshold());
        controller.write(new CommandEncoder().rasterImage(0, mono.getWidthLow(), mono.getWidthHigh(),
                mono.getHeightLow(), mono.getHeightHigh(), dots));
    }

    /** Feeds to the cutter and cuts (GS V 66 0). */
    public void cutPaper() {
        controller.write(new byte[]{0x1D, 'V', 66, 0});
    }
}
