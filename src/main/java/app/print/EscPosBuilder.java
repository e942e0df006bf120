/*
 * Builds a printer byte stream by appending command and text bytes to the public output array,
 * which callers read with getOutput once the job is complete. Every append method rebuilds output
 * through concat, so bytes reach the stream in exactly the order the calls are made. The exception
 * is appendInit, which replaces whatever was there with the init command alone, so it has to come
 * first. Text is encoded as Big5, and barcodes go through mapSymbology and, for code 73, the
 * brace-escape path of encodeText, encodeSegment and parseHexCommand. Bitmaps are scaled in
 * printImage and thresholded in printRaster before CommandEncoder frames them.
 */
package app.print;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public class EscPosBuilder {

    /**
     * Carries state from one encodeSegment call to the next: while true, the next segment starting
     * with "{C" is packed as digits, and a segment ending in "{" clears it. encodeText sets it to
     * true at the start of each barcode.
     */
    public boolean inHexBlock;
    public String text = "";
    public byte[] initCommand;
    public byte[] cancelCommand;
    public byte[] eraseToStartCommand;
    public byte[] eraseToEndCommand;
    public byte[] formFeedCommand;
    public byte[] fullCutCommand;
    public byte[] partialCutCommand;
    public byte[] lineStart;
    public byte[] lineEnd;
    public byte[] underlineStart;
    public byte[] underlineEnd;
    public byte[] smallCharStart;
    public byte[] smallCharEnd;
    public byte[] invertStart;
    public byte[] invertEnd;
    public byte[] doubleStart;
    public byte[] doubleEnd;
    public byte[] boldStart;
    public byte[] boldEnd;
    public byte[] verticalPosCommand;
    public byte[] horizontalPosCommand;
    public byte[] flushCommand;
    public byte[] cutCommand;
    public byte[] alignLeft;
    /**
     * Holds the accumulated printer bytes. Each append replaces this field with a new, longer
     * array rather than growing the old one.
     */
    public byte[] output;
    /** ESC W: the page-mode print area, set by the caller before appendEmpty. */
    public byte[] printArea = new byte[] { };

    /**
     * Holds the same bytes as initCommand, but appendReset adds it to the end of output instead of
     * replacing output with it.
     */
    public byte[] resetCommand;

    public CommandEncoder encoder;

    /**
     * Sets every command field. The later assignments override the earlier empty arrays, so
     * fullCutCommand and partialCutCommand end up non-empty while both erase commands stay empty.
     * No command field is left null, which concat depends on.
     */
    public EscPosBuilder() {
        initCommand = new byte[] { 0x1b, 0x40 };

        cancelCommand = new byte[] { 0x1b, 0x4c };
        eraseToStartCommand = new byte[] { };
        eraseToEndCommand = new byte[] { };

        fullCutCommand = new byte[] { };
        partialCutCommand = new byte[] { };

        eraseToStartCommand = new byte[] { };

        eraseToEndCommand = new byte[] { };
        fullCutCommand = new byte[] { 0x1b, 0x53 };
        partialCutCommand = new byte[] { 0x1b, (byte) 0xff };

        formFeedCommand = new byte[] { 0x0c };

        // lineStart has the same bytes as doubleStart, so writeLine prints in the double style and
        // lineEnd switches back.
        lineStart = new byte[] { 0x1d, 0x21, 0x11 };
        lineEnd = new byte[] { 0x1d, 0x21, 0x00 };

        underlineStart = new byte[] { 0x1b, 0x2d, 0x01 };
        underlineEnd = new byte[] { 0x1b, 0x2d, 0x00 };

        smallCharStart = new byte[] { 0x1b, 0x4d, 0x01 };
        smallCharEnd = new byte[] { 0x1b, 0x4d, 0x00 };

        invertStart = new byte[] { 0x1d, 0x42, 0x01 };
        invertEnd = new byte[] { 0x1d, 0x42, 0x00 };

        doubleStart = new byte[] { 0x1d, 0x21, 0x11 };
        doubleEnd = new byte[] { 0x1d, 0x21, 0x00 };

        boldStart = new byte[] { 0x1b, 0x45, 0x01 };
        boldEnd = new byte[] { 0x1b, 0x45, 0x00 };

        alignLeft = new byte[] { 0x1b, 0x61, 0x00 };

        verticalPosCommand = new byte[] { 0x1d, 0x24 };
        horizontalPosCommand = new byte[] { 0x1b, 0x24 };

        flushCommand = new byte[] { 0x1d, 0x56, 0x41, 0x00 };

        cutCommand = new byte[] { 0x1b, 0x70, 0x00, 0x19, (byte) 0xfa };

        output = new byte[] {};
        resetCommand = new byte[] { 0x1b, 0x40 };

        byte[] lineFeedCommand = new byte[] { 0x0a };

        encoder = new CommandEncoder();
        PrintTemplate pt = new PrintTemplate();
        RasterConverter converter = new RasterConverter("");

    }

    /**
     * Appends the page-setup sequence in the order listed. With printArea left at its default
     * empty array, that part adds no bytes.
     */
    public void appendEmpty() {
        output = concat(output, cancelCommand, printArea, alignLeft, smallCharStart, eraseToEndCommand, doubleEnd);
    }

    /**
     * Unlike every other append method, this discards any bytes already built, so it must be
     * called before anything else.
     */
    public void appendInit() {
        output = concat(initCommand);
    }

    /**
     * Adds the init bytes without clearing output, so it can be used partway through a job.
     */
    public void appendReset() {
        try {
            output = concat(output, this.resetCommand);
        } catch (Exception e) {
            //nothing
        }
    }

    /**
     * Wraps the Big5 text and its newline between lineStart and lineEnd, so the style applies to
     * this line only. If the encoding fails, the exception is swallowed and output is left
     * unchanged, so the line is dropped.
     */
    public void writeLine(String txt) {
        try {
            String line = txt + "\n";

            output = concat(output, lineStart, line.getBytes("Big5"), lineEnd);

        } catch (Exception e) {
            // nothing
        }
    }

    /**
     * Sends lineEnd both before and after the text, so the line prints in normal size even if an
     * earlier style was left on.
     */
    public void writeRawLine(String txt) {
        try {
            String line = txt + "\n";

            output = concat(output, lineEnd, line.getBytes("Big5"), lineEnd);
        } catch (Exception e) {
            // nothing
        }
    }

    /**
     * Emits alignment, width, height and text position before the barcode itself, then resets
     * alignment to 0 so later lines are not affected. Only input 0x6f maps to 73 and takes the
     * brace path; every other symbology sends its data as plain Big5. An unmapped symbology
     * becomes 0 and is still passed to encoder.barcode.
     */
    public void printBarcode(String barcode, int symbology, int height, int width, int position, int numberPosition) throws UnsupportedEncodingException {
        int sym = mapSymbology(symbology);
        byte[] bytes;

        // 73 is CODE128, whose data may carry "{" subset escapes
        if (sym == 73) {
            bytes = encodeText(barcode);
        } else {
            bytes = barcode.getBytes("Big5");
        }
        output = concat(output, encoder.alignment(position), encoder.barcodeWidth(width), encoder.barcodeHeight(height), encoder.barcodeTextPosition(numberPosition), encoder.barcode(sym, bytes.length, bytes), encoder.alignment(0));
    }

    /**
     * Splits the data at each "{" after the first character, passes each piece to encodeSegment
     * with its brace and joins the results. Example: "{Bab{C1234" splits into "{Bab", which gives
     * four Big5 bytes, and "{C1234", which parseHexCommand packs into 0x7b, 0x43, 12, 34, making 8
     * bytes in all. The scratch buffer is sized to the input length, and the final array is
     * trimmed to the bytes actually written.
     */
    public final byte[] encodeText(String txt) throws UnsupportedEncodingException {
        inHexBlock = true;
        int posit = 0, count = 0, index = 0;
        String encod = "{";
        byte[] result = new byte[txt.length()];
        byte[] tmp;
        String rep;
        int max = txt.length();
        // The search starts at posit + 1, so a brace at index 0 is never a split point and stays
        // with the first segment.
        while ((posit = txt.indexOf(encod, posit + 1)) >= 0) {
            if (posit > 0) {
                rep = txt.substring(count, posit);
                tmp = encodeSegment(rep);
                System.arraycopy(tmp, 0, result, index, tmp.length);
                index += tmp.length;
            }
            count = posit;
        }
        // The tail is always encoded, so input with no brace at all goes through encodeSegment
        // once as a whole.
        rep = txt.substring(count, max);
        tmp = encodeSegment(rep);
        System.arraycopy(tmp, 0, result, index, tmp.length);
        byte[] r = new byte[index + tmp.length];
        System.arraycopy(result, 0, r, 0, r.length);
        return r;
    }

    /**
     * Both coordinates are multiplied by 8 and split into a low byte and a high byte, and each
     * command is followed by the low byte, then the high byte. Example: x = 40 gives 320, so l =
     * 64 and lr = 1. A product above 65535 loses its upper bits in the byte casts.
     */
    public void setPosition(int x, int y) {
        int h, hr, l, lr;
        hr = (y * 8) / 256;
        h = ((y * 8) % 256);
        lr = (x * 8) / 256;
        l = ((x * 8) % 256);

        byte[] hrb = new byte[] { (byte) hr };
        byte[] hb = new byte[] { (byte) h };
        byte[] lrb = new byte[] { (byte) lr };
        byte[] lb = new byte[] { (byte) l };
        output = concat(output, this.verticalPosCommand, hb, hrb, this.horizontalPosCommand, lb, lrb);
    }

    /**
     * Translates the caller's symbology numbers 0x65 to 0x6f into the values passed to
     * encoder.barcode. 0x67 and 0x69 share one result, as do 0x68 and 0x6a, and any other input
     * returns 0.
     */
    public int mapSymbology(int select) {
        int retVal;
        switch (select) {
            case 0x65:
                retVal = 0x41;
                break;
            case 0x66:
                retVal = 0x42;
                break;
            case 0x67:
            case 0x69:
                retVal = 0x44;
                break;
            case 0x68:
            case 0x6a:
                retVal = 0x43;
                break;
            case 0x6b:
                retVal = 0x46;
                break;
            case 0x6c:
                retVal = 0x47;
                break;
            case 0x6d:
                retVal = 0x45;
                break;
            case 0x6e:
                retVal = 0x48;
                break;
            case 0x6f:
                retVal = 0x49;
                break;
            default:
                retVal = 0;
        }
        return retVal;
    }

    /**
     * Each segment must hold at least two characters, because substring(0, 2) throws otherwise.
     * When a "{C" segment is packed and holds another "{" past its prefix, only the part before
     * that brace goes to parseHexCommand, and the rest is appended as Big5. The segment's last
     * character sets inHexBlock for the segment that follows.
     */
    public final byte[] encodeSegment(String txt) throws UnsupportedEncodingException {
        byte[] b;
        String l = txt.substring(0, 2);
        if (!l.equals("{C")) {
            b = txt.getBytes("Big5");
        } else {
            int posit = txt.indexOf("{", 2);
            if (inHexBlock) {
                if (posit > 0) {
                    String ad = txt.substring(0, posit);
                    byte[] bh = parseHexCommand(ad);
                    String bd = txt.substring(posit, txt.length());
                    byte[] bc = bd.getBytes("Big5");
                    b = new byte[bh.length + bc.length];
                    System.arraycopy(bh, 0, b, 0, bh.length);
                    System.arraycopy(bc, 0, b, bh.length, bc.length);
                } else {
                    b = parseHexCommand(txt);
                }
            } else {
                b = txt.getBytes("Big5");
            }
        }
        if (txt.charAt(txt.length() - 1) == '{') {
            inHexBlock = false;
        } else {
            inHexBlock = true;
        }
        return b;
    }

    /**
     * Expects "{C" followed by decimal digits. The prefix becomes its two character bytes, and
     * each following pair of digits becomes one byte from 0 to 99. Example: "{C12345" has length
     * 7, so the array holds 2 + 2 + 1 = 5 bytes: 0x7b, 0x43, 12, 34, 5. A non-digit makes
     * Byte.parseByte throw NumberFormatException, which passes up through printBarcode.
     */
    public final byte[] parseHexCommand(String txt) {
        int count = 0;
        boolean even = false;
        int length = txt.length();
        byte[] result = new byte[((length - 2) / 2) + ((length - 2) % 2) + 2];
        // The flag is set when the total length is odd, which means an odd number of digits after
        // the prefix; the last digit is then parsed on its own.
        if (length % 2 > 0) {
            even = true;
        }
        length = result.length;
        // "{C" prefix selects CODE128 subset C
        result[count++] = 0x7b;
        result[count++] = 0x43;
        int posic = 2;
        for (int i = count; i < length; i++) {
            if (i == length - 1 && even) {
                result[i] = Byte.parseByte(txt.substring(posic, posic + 1));
            } else {
                result[i] = Byte.parseByte(txt.substring(posic, posic + 2));
            }
            posic += 2;
        }
        return result;
    }

    /**
     * Chooses the scaling from size: 4 or more is a target width in pixels, and 0 to 3 mean
     * original size, double width, double height or both. A negative size appends nothing and
     * still returns 0. Each scaled copy goes through printRaster with raster size 0, no brightness
     * offset and no inversion. bmp must be non-null, because getWidth is called on it first.
     */
    public int printImage(Bitmap bmp, int align, int size) throws IOException {
        int orgwidth = 0;
        int orgheight = 0;
        int nwidth = 0;
        int nheight = 0;
        int heightratio = 3;

        Bitmap outbitmap = null;

        orgwidth = bmp.getWidth();
        orgheight = bmp.getHeight();

        if (size >= 4) {
            // scale to the requested width, keeping the aspect ratio (an image already that wide
            // is printed as it is)
            heightratio = orgheight * size / orgwidth;
            // Integer arithmetic, so a 200 × 100 image at size 384 becomes 384 × 192.
            outbitmap = Bitmap.createScaledBitmap(bmp, size, heightratio, false);
            printRaster(outbitmap, align, 0, 0, 0);
            return 0;
        }
        if ((orgwidth == size) && size == 0) {
            ImageLoader imgl = new ImageLoader();
            MonoImageConverter mConverter = new MonoImageConverter();
            int[][] grayscale = imgl.toGrayscale(bmp);
            if (grayscale != null) {
                byte[] monoData = mConverter.toMono(grayscale, imgl.getThreshold());
                output = concat(output, encoder.alignment(align));
                output = concat(output, encoder.rasterImage(size, mConverter.getWidthLow(), mConverter.getWidthHigh(),
                        mConverter.getHeightLow(), mConverter.getHeightHigh(), monoData));
                output = concat(output, encoder.alignment(0));
                return 0;
            } else {
                return -1;
            }
        }
        switch (size) {
            case 0:
                nwidth = orgwidth;
                nheight = orgheight;
                outbitmap = Bitmap.createScaledBitmap(bmp, nwidth, nheight, false);
                printRaster(outbitmap, align, 0 , 0, 0);
                break;
            case 1:
                nwidth = orgwidth * 2;
                nheight = orgheight;
                outbitmap = Bitmap.createScaledBitmap(bmp, nwidth, nheight, false);
                printRaster(outbitmap, align, 0, 0, 0);
                break;
            case 2:
                nwidth = orgwidth;
                nheight = orgheight * 2;
                outbitmap = Bitmap.createScaledBitmap(bmp, nwidth, nheight, false);
                printRaster(outbitmap, align, 0, 0, 0);
                break;
            case 3:
                nwidth = orgwidth * 2;
                nheight = orgheight * 2;
                outbitmap = Bitmap.createScaledBitmap(bmp, nwidth, nheight, false);
                printRaster(outbitmap, align, 0, 0, 0);
                break;
        }
        return 0;
    }

    /**
     * Returns -1 without appending anything when toGrayscale yields null, and 0 otherwise. The
     * cut-off is the loader's threshold plus 60 minus bright: a threshold of 100 with bright 20
     * gives 140, and a larger bright lowers it. reverse equal to 1 selects toMonoReversed; any
     * other value selects toMono. The width and height bytes are read from mConverter after the
     * conversion call.
     */
    public final int printRaster(Bitmap bmp, int align, int size, int bright, int reverse) throws IOException {
        ImageLoader imgl = new ImageLoader();
        MonoImageConverter mConverter = new MonoImageConverter();
        int[][] grayscale = imgl.toGrayscale(bmp);
        if (grayscale != null) {
            int thresh = imgl.getThreshold();
            int ad = 60;
            byte[] monoData;
            if (reverse == 1) {
                monoData = mConverter.toMonoReversed(grayscale, (thresh + ad) - bright);
            } else {
                monoData = mConverter.toMono(grayscale, (thresh + ad) - bright);
            }
            output = concat(output, encoder.alignment(align));
            output = concat(output, encoder.rasterImage(size, mConverter.getWidthLow(), mConverter.getWidthHigh(),
                    mConverter.getHeightLow(), mConverter.getHeightHigh(), monoData));
            output = concat(output, encoder.alignment(0));
            return 0;
        } else {
            return -1;
        }
    }

    /**
     * Ends a job with the flush bytes followed by init, so the printer is back in its initial
     * state for the next job.
     */
    public void appendTrailer() {
        output = concat(output, this.flushCommand, this.initCommand);
    }

    public void appendFormFeed() {
        output = concat(output, this.formFeedCommand);
    }

    public void appendCut() {
        output = concat(output, this.cutCommand);
    }

    /**
     * Returns the field's current array, not a copy. Later appends assign a new array to the field
     * and leave an array already handed out unchanged.
     */
    public byte[] getOutput() {
        return this.output;
    }

    /**
     * Adds up all the lengths first, so a single buffer of exact size is filled in argument order
     * and a new array always comes back. A null item throws NullPointerException.
     */
    public byte[] concat(byte[]... items) {
        int length = 0;
        for (byte[] item : items) {
            length += item.length;
        }
        ByteBuffer buffer = ByteBuffer.allocate(length);
        for (byte[] item : items) {
            buffer.put(item);
        }
        return buffer.array();
    }
}
