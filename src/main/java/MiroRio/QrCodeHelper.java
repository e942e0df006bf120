/*
 * Builds printable code images with ZXing. createQrBitmap turns text into a black-and-white QR
 * bitmap of 192 × 180, and combineQrCodes places two of them side by side on a 384 × 180 canvas.
 * createBarcodeBitmap renders CODE_39 barcodes through the journeyapps encoder.
 */
package MiroRio;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import java.util.EnumMap;
import java.util.Map;

import app.model.AppLog;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

public class QrCodeHelper {

    public static Bitmap combineQrCodes(String qrcode1, String qrString2) {
        try {
            Bitmap bitmapQrcode1 = createQrBitmap(qrcode1);
            // The second code's content is prefixed with "**", so "AB" is encoded as "**AB".
            Bitmap bitmapQrcode2 = createQrBitmap(String.format("**%s",qrString2));

            Bitmap PrnPluBitMap =
                    Bitmap.createBitmap(384, 180, Bitmap.Config.ARGB_8888);
            Canvas PluCanvas = new Canvas(PrnPluBitMap);
            Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

            PluCanvas.drawBitmap(bitmapQrcode1,0,0,mPaint);
            // The second code starts at x = 192, exactly the width of the first, so the two fill
            // the 384-pixel width without overlapping.
            PluCanvas.drawBitmap(bitmapQrcode2,192,0,mPaint);
            PluCanvas.drawColor(Color.TRANSPARENT);

            // The source bitmaps are recycled only after drawing, because their pixels have
            // already been copied into the combined bitmap.
            if (!bitmapQrcode1.isRecycled()) {
                bitmapQrcode1.recycle();
            }
            if (!bitmapQrcode2.isRecycled()) {
                bitmapQrcode2.recycle();
            }
            return PrnPluBitMap;
        } catch (Exception e) {
            return null;
        }
    }

    public static Bitmap createQrBitmap(String content) throws WriterException {
        int width = 192;
        int height = 180;
        com.google.zxing.common.BitMatrix result;

        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            // The hints set the BIG5 character set, the lowest error-correction level L and a
            // 2-module quiet zone.
            hints.put(EncodeHintType.CHARACTER_SET, "BIG5"); //设置字符编码
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L); //设置QR二维码的纠错级别
            hints.put(EncodeHintType.MARGIN, 2); //设置QR二维码边距

            MultiFormatWriter qrCodeWriter = new MultiFormatWriter();
            result = qrCodeWriter.encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (IllegalArgumentException e) {
            AppLog.errorWithTrace("unamed", "unamed exception", e);
            return null;
        }
        // The matrix size can differ from the requested 192 × 180, so its real width and height
        // are used. The pixel array is filled row by row, with set modules black and all others
        // white.
        int w = result.getWidth();
        int h = result.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            int offset = y * w;
            for (int x = 0; x < w; x++) {
                pixels[offset + x] = result.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }

        Bitmap bitmap1 = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap1.setPixels(pixels, 0, w, 0, 0, w, h);
        // The bitmap is scaled without filtering, which keeps module edges sharp. It always comes
        // out at 192 × 180, whatever size the matrix had.
        Bitmap bitmap = Bitmap.createScaledBitmap(bitmap1, width, height, false);

        return bitmap;
    }

    /**
     * 取一维条形码   code_39
     *
     * @param contentsToEncode
     * @param desiredBarcodeHeight
     * @param desiredBarcodeWidth
     * @return
     */
    public static Bitmap createBarcodeBitmap(String contentsToEncode,
                                       int desiredBarcodeHeight,
                                       int desiredBarcodeWidth) {
        try {
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            // Width is passed before height here, matching the encoder's parameter order rather
            // than this method's. A WriterException is printed and the method returns null.
            Bitmap bitmap = barcodeEncoder.encodeBitmap(contentsToEncode,
                    BarcodeFormat.CODE_39, desiredBarcodeWidth,
                    desiredBarcodeHeight);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }
}
