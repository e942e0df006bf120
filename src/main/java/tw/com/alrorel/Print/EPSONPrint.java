/*
 * Builds an ESC/POS printer command stream in memory: every public call appends command bytes and
 * encoded text to the byte array held in paper, and getPaper hands the finished stream out for
 * sending. Fixed byte sequences live in fields, and parameterized commands come from the ESCPOS
 * helper. Text is encoded with charSet (Big5). Bitmaps (QR images, scaled pictures, text rendered
 * with Android fonts) become raster data through ImageLoader and MobileImageConverter. Init,
 * Standard, Page and initPrint replace paper instead of appending, so they belong at the start of
 * a job.
 */
package tw.com.alrorel.Print;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Typeface;
import android.text.Layout.Alignment;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public class EPSONPrint {
    /**
     * Code128 parser state: true while the next token should be packed as Code C digit pairs; set
     * by parseCode128 and flipped by InnerParsingToken after each token.
     */
    private boolean isCodeC;
    /**
     * Encoding used for text, barcode and QR data passed to getBytes; an unsupported name makes
     * those calls throw UnsupportedEncodingException.
     */
    private String charSet = "Big5";
    private boolean bViscii = false; //是否使用越南語法
    /**
     * ESC @, the printer initialize command; also appended after each cut so the next job starts
     * from default settings.
     */
    byte[] ESC_at = new byte[]{(byte) 0x1b, (byte) 0x40};
    byte[] ESCL = new byte[]{(byte) 0X1B, (byte) 0X4C};
    byte[] GSP = new byte[]{};
    public byte[] ESCW = new byte[]{};
    byte[] ESCT = new byte[]{};
    byte[] ESCStar = new byte[]{};
    byte[] ESCJ = new byte[]{};

    /**
     * ESC S selects standard mode, and ESCL above (ESC L) selects page mode.
     */
    byte[] ESCS = new byte[]{(byte) 0X1B, (byte) 0X53};
    byte[] ESCFF = new byte[]{(byte) 0X1B, (byte) 0XFF};
    byte[] FF = new byte[]{(byte) 0X0C};//Form Feed
    byte[] GSb = new byte[]{};
    byte[] GSB = new byte[]{};
    byte[] GS_e0 = new byte[]{};//放大倍率x1
    byte[] GS_e1 = new byte[]{};//倍高
    byte[] GS_e2 = new byte[]{};//倍寬
    byte[] GS_e17 = new byte[]{};//倍寬+倍高
    byte[] GSH = new byte[]{};
    byte[] GSh = new byte[]{};
    byte[] GSw = new byte[]{};
    byte[] GSk = new byte[]{};
    byte[] GS_k65 = new byte[]{};
    public byte[] GS_k67 = new byte[]{};
    byte[] GS_k69 = new byte[]{};
    byte[] GS_k80_dataHeader = new byte[]{};
    byte[] GS_k80_datafoot = new byte[]{};
    byte[] GS_k81 = new byte[]{};
    /**
     * GS $ and ESC $ prefixes used by SetXY, each followed by a low byte and then a high byte.
     */
    byte[] GS_Dollar = new byte[]{(byte) 0x1D, (byte) 0x24};
    byte[] ESC_Dollar = new byte[]{(byte) 0x1b, (byte) 0x24};
    byte[] GSV = new byte[]{};  //半切
    byte[] GSV2 = new byte[]{};  //全切
    public byte[] DLEDC4 = new byte[]{};  //ESC DLE DC4 m t :產生脈衝 a b
    public byte[] DLEDC5 = new byte[]{};  //開啟錢箱1
    byte[] US = new byte[]{}; //走紙
    /**
     * Accumulated command stream. link always returns a new array, so each append replaces this
     * reference rather than growing it in place.
     */
    public byte[] paper = new byte[0];
    /**
     * Same bytes as ESC_at; appended mid-stream by setClearBuffer, whereas Init discards what is
     * already in paper.
     */
    byte[] ClearBuffer = new byte[]{(byte) 0x1b, (byte) 0x40};
    byte[] NEWOPEN = new byte[]{};
    protected ESCPOS escpos = new ESCPOS();

    private PrintQRCode mQRCode = new PrintQRCode();
    private PrintBitmap mPrintBitmap = new PrintBitmap("");

    public EPSONPrint() {
    }

    //初始化
    public void initPrint() {
        // Assigns rather than appends, so anything already in paper is dropped.
        paper = link(new byte[]{},
                new byte[]{}, new byte[]{},
                ESCW, new byte[]{});
    }

    //初始化
    public void Init() {
        // Starts a fresh stream holding only ESC @; earlier content in paper is discarded.
        paper = link(ESC_at);
    }

    //標準模式
    public void Standard() {
        paper = link(ESCS);
    }

    //頁模式
    public void Page() {
        paper = link(ESCL, ESCW);
    }

    //英文字(不會放大縮小)
    public void Eng(String s) {
        // Encoding failures are swallowed, so on an unsupported charSet the line is silently
        // skipped and paper stays unchanged.
        try {
            s += "\n";
            paper = link(paper, s.getBytes(charSet));
        } catch (Exception e) {
        }
    }

    //清除印表機暫存字串
    public void setClearBuffer() {
        try {
            paper = link(paper, ClearBuffer);
        } catch (Exception e) {
        }
    }

    //大字字
    public void Big(String s) {
        try {
            s += "\n";
            // The text is wrapped between a size command and GS_e0 so the enlarged size applies
            // only to this line and later text prints at normal size.
            paper = link(paper, GS_e17, s.getBytes(charSet), GS_e0);
        } catch (Exception e) {
        }
    }

    //中字(寬+高)
    public void Mid(String s) {
        try {
            s += "\n";
            paper = link(paper, GS_e2, s.getBytes(charSet), GS_e0);
        } catch (Exception e) {
        }
    }

    //中字(高)
    public void SMid(String s) {
        try {
            s += "\n";
            paper = link(paper, GS_e1, s.getBytes(charSet), GS_e0);
        } catch (Exception e) {
        }
    }

    //中字(正常)
    public void Nomal(String s) {
        try {
            s += "\n";
            paper = link(paper, GS_e0, s.getBytes(charSet), GS_e0);
        } catch (Exception e) {
        }
    }

    /**
     * 轉換成byte[]
     *
     * @param bArr
     */
    public void Byte_arr(byte[] bArr) {
        // Appends raw bytes unchanged; a null array makes link throw NullPointerException.
        paper = link(paper, bArr);
    }

    public void Image(byte[] buffer, int xwidth) {
        //========ESC * m nL nH d k
        byte[] pL = {(byte) (xwidth % 256)};
        // ESC * width is split into low and high bytes, e.g. 384 gives pL 128 and pH 1.
        byte[] pH = {(byte) (xwidth / 256)};
        paper = link(paper, ESCStar, pL, pH, buffer, ESCJ);
    }

    public void Barcode(String s) {
        paper = link(paper, new byte[]{}, new byte[]{}, new byte[]{}, new byte[]{}, s.getBytes(), GS_k81);
    }

    /**
     * 列印QRCODE
     *
     * @param s
     */
    public void QRcode(String s, int size) {
        // Data is space-padded to size bytes (never truncated), and the length field counts three
        // extra bytes for the command's own parameter bytes, e.g. 300 bytes gives 303, so pL 47
        // and pH 1.
        byte[] bytes = fillup(s, size);
        int len = bytes.length + 3;
        byte[] pL = {(byte) (len % 256)};
        byte[] pH = {(byte) (len / 256)};
        paper = link(paper, GS_k65, GS_k67, GS_k69, GS_k80_dataHeader,
                pL, pH, GS_k80_datafoot, fillup(s, size), GS_k81);
    }

    public void QRcode(String s) {
        // fillup without a size returns the string's default-charset bytes unpadded, so len is
        // just their count plus 3.
        byte[] bytes = fillup(s);
        int len = bytes.length + 3;
        byte[] pL = {(byte) (len % 256)};
        byte[] pH = {(byte) (len / 256)};
        paper = link(paper, GS_k65, GS_k67, GS_k69, GS_k80_dataHeader,
                pL, pH, GS_k80_datafoot, fillup(s), GS_k81);
    }

    /**
     * 列印QRCODE長度較長
     *
     * @param s
     */
    public void QRcode2(String s) {
        // Pads the data to at least 100 bytes with spaces, so len is at least 103 (pL 103, pH 0)
        // for short strings.
        byte[] bytes = fillup2(s);
        int len = bytes.length + 3;
        byte[] pL = {(byte) (len % 256)};
        byte[] pH = {(byte) (len / 256)};
        paper = link(paper, GS_k65, GS_k67, GS_k69, GS_k80_dataHeader,
                pL, pH, GS_k80_datafoot, fillup2(s), GS_k81);
    }

    //先轉成Bitmap，再轉成byte
    public void QRcode3(int xPos, int yPos, String strQRcode) {
        // Renders the text as a 216x216 bitmap and hands it to PrintBitmap with this instance; a
        // null bitmap means nothing is added.
        Bitmap QRImage = mQRCode.getQRcodeBitmap(strQRcode, 216, 216);
        if (QRImage != null) {
            mPrintBitmap.loadBitmap(QRImage);
            mPrintBitmap.Print(xPos, yPos, this);
        }
    }

    /**
     * 設定絕對值
     *
     * @param position
     */
    public void setAbsoluteVertical(int position) {
        // Position splits into the two parameter bytes, e.g. 600 gives nL 88 and nH 2; nH is
        // capped at 255 so the byte cannot wrap for very large positions.
        int nL = position % 256;
        int nH = position / 256;//pT to ( pT + pH X 256 ) ; 0 ? pH ? 255
        if (nH > 255) {
            nH = 255;
        }
        paper = link(paper, escpos.GS_DOLLAR(nL, nH));
    }

    /**
     * 設定絕對值
     *
     * @param position
     */
    public void setAbsoluteHorizontal(int position) {
        int nL = position % 256;
        int nH = position / 256;//pT to ( pT + pH X 256 ) ; 0 ? pH ? 255
        if (nH > 255) {
            nH = 255;
        }
        paper = link(paper, escpos.ESC_DOLLAR(nL, nH));
    }

    public void printBarCode(String patten, int flag, int height, int width, int alignment,
                             int textPosition) throws UnsupportedEncodingException {
        // Maps the caller's flag (101 to 111) to the GS k symbology byte; 73 is Code128, whose
        // data goes through parseCode128 instead of plain encoding.
        int symbologyCode = getBarCodeSymbol(flag);
        byte[] buffer;

        if (symbologyCode == 73) {
            buffer = parseCode128(patten);
        } else {
            buffer = patten.getBytes(charSet);
        }

        // Alignment, module width, height and HRI text position are set before GS k, then
        // alignment is reset to left so later output is not affected.
        paper = link(paper, escpos.ESC_a(alignment), escpos.GS_w(width), escpos
                            .GS_h(height), escpos
                    .GS_H(textPosition),
                    escpos.GS_k(symbologyCode, buffer.length, buffer), escpos.ESC_a(0));
    }


    /**
     * Splits the string into tokens, converts each with InnerParsingToken and copies the results
     * one after another into a scratch buffer as long as the input; outBuffer trims it to the
     * bytes written.
     */
    private byte[] parseCode128(String Str) throws UnsupportedEncodingException {
        // Parsing starts in Code C mode; each token then decides the mode for the one after it.
        isCodeC = true;
        int offset = 0;
        int lastEndPos = 0;

        byte[] buffer;
        byte[] bytes;
        String token = "";
        String TokenStr;
        buffer = new byte[Str.length()];

        int NextIndex = 0;
        int currentIndex = Str.length();

        while ((NextIndex = Str.indexOf(token, lastEndPos + 1)) >= 0) {
            if (NextIndex > 0) {
                TokenStr = Str.substring(lastEndPos, NextIndex);
                bytes = InnerParsingToken(TokenStr);
                System.arraycopy(bytes, 0, buffer, offset, bytes.length);
                offset += bytes.length;
            }
            lastEndPos = NextIndex;
        }

        TokenStr = Str.substring(lastEndPos, currentIndex);
        bytes = InnerParsingToken(TokenStr);
        System.arraycopy(bytes, 0, buffer, offset, bytes.length);

        byte[] outBuffer = new byte[offset + bytes.length];
        System.arraycopy(buffer, 0, outBuffer, 0, outBuffer.length);

        return outBuffer;
    }

    /**
     * 設定相對值
     *
     * @param position
     */
    public void setRelativeVertical(int position) {
        // Same split as the absolute setters, but emitted through GS \, which moves relative to
        // the current position.
        int nL = position % 256;
        int nH = position / 256;//pT to ( pT + pH X 256 ) ; 0 ? pH ? 255

        if (nH > 255) {
            nH = 255;
        }

        paper = link(paper, escpos.GS_BACKSLASH(nL, nH));
    }

    public void printQRCode(String strQRcode, int DataLength, double isize,
                            int EccLVL, int alignment) throws UnsupportedEncodingException {
        byte[] CellWidthCommand;
        byte[] ECCCommand;
        byte[] PrintCommand;
        byte[] DataHeadCommand;

        // Empty module-size command, so the printer keeps its current QR cell size; isize is not
        // used.
        CellWidthCommand = new byte[]{};//先設定0
        ECCCommand = new byte[8];
        ECCCommand[0] = 0x1D; // GS
        ECCCommand[1] = (byte) '(';
        ECCCommand[2] = (byte) 'k';
        ECCCommand[3] = 3;
        ECCCommand[4] = 0;
        ECCCommand[5] = 49;
        ECCCommand[6] = 69;
        // Error correction level is sent as ASCII: EccLVL 0 to 3 becomes 48 to 51.
        ECCCommand[7] = (byte) (EccLVL + 48);

        // GS ( k with fn 81 prints the stored symbol; the header below with fn 80 stores the data,
        // and its pL and pH bytes are filled in later.
        PrintCommand = new byte[]{0x1D, '(', 'k', 3, 0, 49, 81, 48};
        DataHeadCommand = new byte[]{0x1D, '(', 'k', 0, 0, 49, 80, 48};
        int nLength;

        if (DataLength == 0) {
            nLength = strQRcode.length();
        } else {
            nLength = DataLength;
        }

        // Whatever DataLength says, nLength ends as the byte count of the string in charSet, so
        // the header always matches the bytes actually sent.
        if (!(strQRcode.getBytes(charSet).length == nLength)) {
            nLength = strQRcode.getBytes(charSet).length;
        }
        // Header length counts the data plus the three bytes cn, fn and m, e.g. 260 data bytes
        // gives 263, so nL 7 and nH 1.
        int nL = (nLength + 3) % 256;
        int nH = (nLength + 3) / 256;

        DataHeadCommand[3] = (byte) nL;
        DataHeadCommand[4] = (byte) nH;
        paper = link(paper, escpos.ESC_a(alignment),
                CellWidthCommand, ECCCommand, DataHeadCommand,
                strQRcode.getBytes(charSet), PrintCommand, escpos.ESC_a(0));
    }

    /**
     * strPrntCharData->字串
     * Align:編排
     * attribute:屬性
     * textSize:大小
     */
    public void printText(String strPrntCharData, int Align, int attribute, int textSize) throws UnsupportedEncodingException {
        // attribute is a bit mask: 0x01 double height, 0x08 bold, 0x10 white on black, 0x80
        // underline and 0x100 double underline, which wins when both underline bits are set.
        paper = link(paper, escpos.ESC_a(Align));

        if ((attribute & 0x01) > 0) {
            paper = link(paper, escpos.ESC_EXCLAMATION(1));//doubleHeight 倍高
        }
        // textSize goes straight into GS ! as its parameter byte.
        paper = link(paper, escpos.GS_EXCLAMATION(textSize));//FontSize 正常1，放大1~7
        if ((attribute & 0x08) > 0) {
            paper = link(paper, escpos.ESC_E(1));//bold
        }
        if ((attribute & 0x10) > 0) {
            paper = link(paper, escpos.GS_B(1));//whiteOnBlack
        }
        if ((attribute & 0x100) > 0) {
            paper = link(paper, escpos.ESC_HYPHEN(2));//doubleUnderline 雙底線
        } else if ((attribute & 0x80) > 0) {
            paper = link(paper, escpos.ESC_HYPHEN(1));//underline底下畫線
        }

        if (!bViscii) {
            paper = link(paper, strPrntCharData.getBytes(charSet));
        }

        //全部清成正常
        paper = link(paper, escpos.ESC_EXCLAMATION(0));//FontSize 正常
        paper = link(paper, escpos.ESC_E(0));//bold 正常
        paper = link(paper, escpos.GS_B(0));//whiteOnBlack 正常
        paper = link(paper, escpos.ESC_HYPHEN(0));//underline正常
        paper = link(paper, escpos.ESC_a(0));//將排版靠左
    }

    public void SetXY(int x, int y) {
        // Coordinates are taken in 8-dot units, e.g. x 5 becomes 40 (low 40, high 0) and y 40
        // becomes 320 (low 64, high 1); each command gets its low byte before its high byte.
        x *= 8;
        y *= 8;
        byte[] y_byte1 = {(byte) (y / 256)};
        byte[] y_byte2 = {(byte) (y % 256)};
        byte[] x_byte1 = {(byte) (x / 256)};
        byte[] x_byte2 = {(byte) (x % 256)};
        paper = link(paper, GS_Dollar, y_byte2, y_byte1, ESC_Dollar,
                x_byte2, x_byte1);
    }

    /**
     * Flags 103 and 105 both give 68 and flags 104 and 106 both give 67; any flag outside 101 to
     * 111 returns 0.
     */
    protected int getBarCodeSymbol(int flag) {
        int retVal = 0;

        switch (flag) {
            case 101:
                retVal = 65;     // UPC-A
                break;
            case 102:
                retVal = 66;     // UPC-E
                break;
            case 103:
                retVal = 68;     // JAN8/EAN8
                break;
            case 104:
                retVal = 67;     // JAN13/EAN13
                break;
            case 105:
                retVal = 68;     // JAN8/EAN8
                break;
            case 106:
                retVal = 67;     // JAN13/EAN13
                break;
            case 107:
                retVal = 70;     // ITF
                break;
            case 108:
                retVal = 71;     // CODABAR
                break;
            case 109:
                retVal = 69;     // CODE39
                break;
            case 110:
                retVal = 72;     // CODE93
                break;
            case 111:
                retVal = 73;     // CODE128
                break;
            default:
                break;
        }
        return retVal;
    }

    /**
     * 解析要列印的條碼字串
     *
     * @param input
     */
    private byte[] InnerParsingToken(String input) throws UnsupportedEncodingException {
        byte[] tep = null;
        byte[] tempBuffer = null;
        String tmpStrPadL;
        String tmpStrPadR;
        String subData;
        Integer tmpIntePadR;
        String tmpStrChar;
        String Token = "{";
        int pos = 2;
        boolean isEnd = false;

        // Takes the first two characters, so input shorter than two characters throws
        // StringIndexOutOfBoundsException.
        tmpStrPadR = input.substring(pos - 2, pos);
        if (tmpStrPadR.equals("")) {
            tmpIntePadR = input.indexOf(Token, pos);
            if (isCodeC) {
                if (tmpIntePadR > 0) {
                    tep = convertCodeC(input.substring(0, tmpIntePadR));
                    tempBuffer = input.substring(tmpIntePadR, input.length()).getBytes(charSet);

                    byte[] buf = new byte[tep.length + tempBuffer.length];
                    System.arraycopy(tep, 0, buf, 0, tep.length);
                    System.arraycopy(tempBuffer, 0, buf, tep.length, tempBuffer.length);
                    tep = buf;
                } else {
                    subData = input;
                    tep = convertCodeC(subData);
                }
            } else {
                tep = input.getBytes(charSet);
            }
        } else {
            tep = input.getBytes(charSet);
        }

        // A token ending in '{' switches Code C off for the next token; any other last character
        // switches it back on.
        tmpStrPadL = input.substring(input.length() - 1);
        tmpStrChar = tmpStrPadL;
        if (tmpStrChar.charAt(0) == '{') {
            isEnd = true;
        }

        if (isEnd) {
            isCodeC = false;
        } else {
            isCodeC = true;
        }
        return tep;
    }

    /**
     * Expects data to begin with a two-character prefix, which is replaced by '{' 'C', followed by
     * decimal digits packed two per byte. E.g. "{C1234" gives '{','C',12,34, and odd-length
     * "{C123" gives '{','C',12,3, with the last single digit in its own byte. A non-digit makes
     * Byte.parseByte throw NumberFormatException.
     */
    private byte[] convertCodeC(String data) {
        byte[] retVal;
        int dataLength = data.length();
        boolean isOddNumber = false;

        int strLength = dataLength - 2;
        int byteLength = strLength / 2 + strLength % 2 + 2;

        retVal = new byte[byteLength];

        if (dataLength % 2 > 0) {
            isOddNumber = true;
        }

        dataLength = retVal.length;
        retVal[0] = '{';
        retVal[1] = 'C';
        int strIndex = 2;
        for (int i = 2; i < dataLength; i++) {
            if ((i == dataLength - 1) && isOddNumber) {
                retVal[i] = Byte.parseByte(data.substring(strIndex, strIndex + 1));
            } else {
                retVal[i] = Byte.parseByte(data.substring(strIndex, strIndex + 2));
            }
            strIndex += 2;
        }
        return retVal;
    }

    /**
     * mode 4 or greater is a target width: the bitmap is scaled to it with height kept in
     * proportion, e.g. 200x100 with mode 384 gives 384x192. mode 0 to 3 selects normal, double
     * width, double height or both. Any other value, or a width already equal to a mode of 4 or
     * more, adds nothing and still returns 0.
     */
    public int printBitmap(Bitmap bitmap, int alignment, int mode) throws IOException {
        int orgwidth = bitmap.getWidth();
        int orgheight = bitmap.getHeight();

        if (orgwidth != mode && mode >= 4) {
            int heightratio = orgheight * mode / orgwidth;
            Bitmap outbitmap;

            outbitmap = Bitmap.createScaledBitmap(bitmap, mode, heightratio, false);
            printBitmapBrightness(outbitmap, alignment, 0, 0, 0);
        } else if (orgwidth == mode && mode == 0) {
            ImageLoader imageLoader = new ImageLoader();
            MobileImageConverter mConverter = new MobileImageConverter();
            int[][] img = imageLoader.getByteArray(bitmap);

            if (img != null) {
                byte[] bimg = mConverter.convertBitImage(img, imageLoader.getThresHoldValue());
                paper = link(paper, escpos.ESC_a(alignment));
                paper = link(paper,
                        escpos.GS_v(mode, mConverter.getxL(), mConverter.getxH(), mConverter
                                .getyL(), mConverter.getyH(), bimg));
                paper = link(paper, escpos.ESC_a(0));
            } else {
                return -1;
            }
        } else {
            Bitmap outbitmap;
            switch (mode) {
                case 0: // Normal
                    outbitmap = Bitmap.createScaledBitmap(bitmap, orgwidth, orgheight, false);
                    printBitmapBrightness(outbitmap, alignment, 0, 0, 0);
                    break;
                case 1: // Double width
                    outbitmap = Bitmap.createScaledBitmap(bitmap, orgwidth * 2, orgheight, false);
                    printBitmapBrightness(outbitmap, alignment, 0, 0, 0);
                    break;
                case 2: // Double height
                    outbitmap = Bitmap.createScaledBitmap(bitmap, orgwidth, orgheight * 2, false);
                    printBitmapBrightness(outbitmap, alignment, 0, 0, 0);
                    break;
                case 3: // Quadruple
                    outbitmap = Bitmap.createScaledBitmap(bitmap, orgwidth * 2, orgheight * 2, false);
                    printBitmapBrightness(outbitmap, alignment, 0, 0, 0);
                    break;
            }
        }
        return 0;
    }

    /**
     * Returns -1 without touching paper when ImageLoader yields no pixel array; otherwise appends
     * aligned GS v raster data and resets alignment.
     */
    private int printBitmapBrightness(Bitmap bitmap, int alignment, int mode, int bright, int reverse)
            throws IOException {
        ImageLoader imageLoader = new ImageLoader();
        MobileImageConverter mConverter = new MobileImageConverter();
        int[][] img = imageLoader.getByteArray(bitmap);

        if (img != null) {
            int threshHold = imageLoader.getThresHoldValue();
            byte[] bimg;
            if (reverse == 1) {
                // The threshold is raised by 60 and lowered by bright, so a larger bright value
                // changes which pixels count as black; reverse 1 uses the inverted converter.
                bimg = mConverter.convertBitImageReverse(img, threshHold + 60 - bright);
            } else {
                bimg = mConverter.convertBitImage(img, threshHold + 60 - bright);
            }

            paper = link(paper, escpos.ESC_a(alignment));
            paper = link(paper,
                    escpos.GS_v(mode, mConverter.getxL(), mConverter.getxH(), mConverter
                            .getyL(), mConverter.getyH(), bimg));
            paper = link(paper, escpos.ESC_a(0));
        } else {
            return -1;
        }
        return 0;
    }

    /**
     * android字體列印
     *
     * @param typeface
     * @param isBold
     * @param isItalic
     * @param c
     * @param width
     * @param textSize
     * @param Align
     */

    public int printAndroidFont(Typeface typeface, boolean isBold, boolean isItalic, String c, int width, int textSize, int Align, boolean isUSB) {
        // Text is drawn into a bitmap first, so any Android typeface prints as a raster image
        // rather than as printer fonts.
        Bitmap croppedBmp = SewooDrawText(typeface, isBold, isItalic, false, c, width, textSize, Align);
        ImageLoader imageLoader = new ImageLoader();
        MobileImageConverter mConverter = new MobileImageConverter();
        int[][] img = imageLoader.getByteArray(croppedBmp);

        if (img != null) {
            byte[] bimg = mConverter.convertBitImage(img, imageLoader.getThresHoldValue());
            // The USB path sends the same raster through divideBitmap, which appends the data in
            // 4096-byte pieces; the other path appends one GS v command.
            if (isUSB)
                divideBitmap(0, mConverter.getxL(), mConverter.getxH(), mConverter.getyL(), mConverter.getyH(), bimg);
            else
                paper = link(paper, escpos.GS_v(0, mConverter.getxL(), mConverter.getxH(), mConverter.getyL(), mConverter.getyH(), bimg));
        } else {
            return -1;
        }
        return 0;
    }

    /**
     * Align must be 0, 1 or 2; any other value leaves mTextLayout null, so getHeight throws
     * NullPointerException.
     */
    private Bitmap SewooDrawText(Typeface typeface, boolean isBold, boolean isItalic, boolean isUnderline, String text, int textWidth, int textSize, int Align) {
        StaticLayout mTextLayout = null;

        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);

        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.BLACK);
        if (typeface != null)
            textPaint.setTypeface(typeface);
        textPaint.setFakeBoldText(isBold);
        if (isItalic) {
            // A negative skew leans glyphs to the right to imitate italics.
            textPaint.setTextSkewX(-0.25f);
        } else {
            textPaint.setTextSkewX(0.0f);
        }
        textPaint.setUnderlineText(isUnderline);
        textPaint.setTextSize(textSize);

        switch (Align) {
            case 0: //ALIGN_LEFT
                mTextLayout = new StaticLayout(text, textPaint, textWidth, Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
                break;
            case 1: // ALIGN_MIDDLE
                mTextLayout = new StaticLayout(text, textPaint, textWidth, Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
                break;
            case 2: // ALIGN_RIGHT
                mTextLayout = new StaticLayout(text, textPaint, textWidth, Alignment.ALIGN_OPPOSITE, 1.0F, 0.0F, false);
                break;
        }

        // Bitmap height comes from the laid-out text and width from textWidth; the canvas is
        // filled white first so only the black glyphs remain after conversion.
        Bitmap b = Bitmap.createBitmap(textWidth, mTextLayout.getHeight(), Bitmap.Config.RGB_565);
        Canvas c = new Canvas(b);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        paint.setStyle(Style.FILL);
        paint.setColor(Color.WHITE);
        c.drawPaint(paint);
        c.save();
        c.translate(0, 0);
        mTextLayout.draw(c);
        c.restore();
        return b;
    }

    private int divideBitmap(int m, int xL, int xH, int yL, int yH, byte[] buf) {
        // GS v 0 raster header with mode and size bytes; the image data follows it.
        byte[] command = new byte[]{0x1D, 0x76, 0x30, (byte) m, (byte) xL, (byte) xH, (byte) yL, (byte) yH};
        paper = link(paper, command);

        // Data over 4096 bytes is appended in pieces of at most 4096 in order, e.g. 10000 bytes
        // becomes 4096, 4096 and 1808. The resulting paper holds the same byte sequence as one
        // append.
        if (buf.length > 4096) {
            int orgSize = buf.length;
            int maxSize = 4096;
            int pageSize = orgSize;
            int offset = 0;
            byte[] sendBuffer;
            if (pageSize > maxSize) {
                while (orgSize > 0) {
                    if (orgSize > maxSize) {
                        sendBuffer = new byte[maxSize];
                        System.arraycopy(buf, offset, sendBuffer, 0, maxSize);
                        paper = link(paper, sendBuffer);
                        offset += maxSize;
                        orgSize = pageSize - offset;
                    } else {
                        sendBuffer = new byte[orgSize];
                        System.arraycopy(buf, offset, sendBuffer, 0, orgSize);
                        paper = link(paper, sendBuffer);
                        offset += orgSize;
                        orgSize = pageSize - offset;
                    }
                }
            } else {
                paper = link(paper, buf);
            }
        } else {
            paper = link(paper, buf);

        }

        return 0;
    }

    /**
     * Same rendering as the typeface overload but with the default typeface and no bold, italic or
     * underline; Align outside 0 to 2 likewise leaves the layout null.
     */
    private Bitmap SewooDrawText(String text, int textWidth, int textSize, int Align) {
        StaticLayout mTextLayout = null;
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);

        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(textSize);
        switch (Align) {
            case 0:
                mTextLayout = new StaticLayout(text, textPaint, textWidth, Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
                break;
            //LEFT
            case 1:
                mTextLayout = new StaticLayout(text, textPaint, textWidth, Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
                break;
            //CENTER
            case 2:
                mTextLayout = new StaticLayout(text, textPaint, textWidth, Alignment.ALIGN_OPPOSITE, 1.0F, 0.0F, false);
                break;
            //RIGHT
        }

        Bitmap b = Bitmap.createBitmap(textWidth, mTextLayout.getHeight(), Bitmap.Config.RGB_565);
        Canvas c = new Canvas(b);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        paint.setStyle(Style.FILL);
        paint.setColor(Color.WHITE);
        c.drawPaint(paint);
        c.save();
        c.translate(0, 0);
        mTextLayout.draw(c);
        c.restore();
        return b;
    }

    /**
     * 半切刀
     */
    public void Cut() {
        // ESC @ after the cut restores default settings for whatever follows.
        paper = link(paper, GSV, ESC_at);
    }

    /**
     * 全切刀
     */
    public void Cut2() {
        paper = link(paper, GSV2, ESC_at);
    }

    /**
     * 列印
     */
    public void Print() {
        // Form feed; in page mode it prints the page buffer.
        paper = link(paper, FF);
    }

    /**
     * 此迴圈走幾次紙..
     */
    public void lineFeed(int num) {
        // Each pass appends the empty array, so paper length does not grow.
        for (int i = 0; i < num; i++) {
            paper = link(paper, new byte[]{});
        }
    }

    /**
     * 開錢鈔
     */
    public void Open() {
        paper = link(paper, NEWOPEN);
    }

    /**
     * 開錢鈔2
     */
    public void Open1() {
        paper = link(paper, DLEDC5);
    }

    /**
     * 此設定最大長度設為0
     *
     * @param s
     */
    public byte[] fillup(String s) {
        // With SIZE 0 the padding branch never runs, and the string's bytes in the platform
        // default charset are returned as they are.
        int SIZE = 0;//java描述 byte取值范围在-128～127
        byte[] temp = new byte[SIZE];
        byte[] bytes = s.getBytes();
        for (int i = 0; i < SIZE; i++) {
            temp[i] = (byte) 0x20;
        }

        if (bytes.length < SIZE) {
            for (int i = 0; i < bytes.length; i++) {
                temp[i] = bytes[i];
            }
        } else {
            temp = bytes;
        }
        return temp;
    }

    /**
     * 此設定最大長度為指定的長度
     *
     * @param s
     */
    public byte[] fillup(String s, int size) {
        // Pads with spaces up to size but never truncates, e.g. "AB" with size 4 gives
        // 'A','B',0x20,0x20; a negative size throws NegativeArraySizeException.
        int SIZE = size;//java描述 byte取值范围在-128～127
        byte[] temp = new byte[SIZE];
        byte[] bytes = s.getBytes();
        for (int i = 0; i < SIZE; i++) {
            temp[i] = (byte) 0x20;
        }

        if (bytes.length < SIZE) {
            for (int i = 0; i < bytes.length; i++) {
                temp[i] = bytes[i];
            }
        } else {
            temp = bytes;
        }
        return temp;
    }

    /**
     * 此設定最大長度設為100
     *
     * @param s
     */
    public byte[] fillup2(String s) {
        // Strings shorter than 100 bytes are space-padded to 100; longer ones are returned
        // unpadded.
        int SIZE = 100;//java描述 byte取值范围在-128～127
        byte[] temp = new byte[SIZE];
        byte[] bytes = s.getBytes();
        for (int i = 0; i < SIZE; i++) {
            temp[i] = (byte) 0x20;
        }

        if (bytes.length < SIZE) {
            for (int i = 0; i < bytes.length; i++) {
                temp[i] = bytes[i];
            }
        } else {
            temp = bytes;
        }
        return temp;
    }

    public byte[] getPaper() {
        // Returns the current array itself, but later appends build new arrays, so a stream
        // already returned does not change.
        return paper;
    }

    /**
     * Concatenates the arrays in argument order into one new array; no arguments give an empty
     * array and a null element throws NullPointerException.
     */
    public byte[] link(byte[]... bytes) {
        int length = 0;
        for (byte[] b : bytes) {
            length += b.length;
        }

        ByteBuffer bb = ByteBuffer.allocate(length);
        for (byte[] b : bytes) {
            bb.put(b);
        }
        return bb.array();
    }
}
