/*
 * Renders a receipt-style image into a bitmap and shows it in an ImageView. It stacks header text
 * lines from a table, a Code 128 barcode, two QR codes side by side and footer lines. onCreate
 * inflates the layout and binds the view, then findViews sizes the bitmap and draws into it. The
 * bitmap height is summed beforehand from the same line sizes and image heights that the drawing
 * pass advances by, so the two passes must stay in step or content is clipped.
 */
package tw.com.alrorel.SDKPrint;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import java.util.EnumMap;
import java.util.Map;

import app.base.PosBaseActivity;
import tw.com.alrorel.R;

public class QrcodeActivity extends PosBaseActivity {
    private static final String tag = "QrcodeActivity";
    Toolbar toolbar;
    ImageView imgQrcode;

    /**
     * These are static, so they are shared by every instance and any change persists. DotLineBytes
     * is fixed at 48 (384 / 8) when the class loads and does not follow later changes to
     * DotLineWidth.
     */
    static int PrinterType = 1;
    static int DotLineWidth = 384;
    static int DotLineBytes = 384 / 8;

    /**
     * PluCanvas draws into PrnPluBitMap, and that bitmap is what ends up in imgQrcode.
     */
    private Bitmap PrnPluBitMap;
    private Canvas PluCanvas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        ButterKnife.bind(this);
        // Must be assigned before findViews runs, because findViews finishes by setting this
        // view's image.
        imgQrcode = findViewById(R.id.imgQrcode);

        findViews();
    }

    /**
     * Each receiptline's TextSize serves as both the text size and the vertical step for its line,
     * so a " " entry with size 3 or 5 acts as a spacer of that many pixels.
     */
    final int iFontSize=23;
    /**
     * Thirteen header lines, whose sizes add to 295 pixels. Indices 0 to 8 are drawn centered and
     * the rest left-aligned.
     */
    private receiptline[] plulineTbl3 =  {
            new receiptline("", iFontSize),
            new receiptline("", iFontSize*2),
            new receiptline(" ", 5),
            new receiptline("電子發票證明聯", iFontSize*2),
            new receiptline(" ", 5),
            new receiptline("", iFontSize*2),
            new receiptline(" ", 3),
            new receiptline("", iFontSize*2),
            new receiptline(" ", 3),
            new receiptline("", iFontSize),
            new receiptline("", iFontSize),
            new receiptline("", iFontSize),
            new receiptline(" ", 3)
    };


    private void findViews() {
        try {
            // A non-positive width is replaced with 576. Because the field is static, the
            // replacement also holds for later instances.
            if (DotLineWidth <= 0) {
                Log.e(tag, "InitBitMap DotLineWidth:" + DotLineWidth);
                if (PrinterType == 0) {
                }
                DotLineWidth = 576;
            }

            // The footer lines add 49 pixels. They are drawn with whatever alignment and typeface
            // the last header line left on the paint, which is left-aligned and bold.
            receiptline[] plulineTblFnail =      //total data line num:3
                {
                    new receiptline(" ", 3),
                    new receiptline("", iFontSize),
                    new receiptline("退票憑電子發票證明聯正本辨理", iFontSize)
            };

            String strQREncode;
            // The bitmap width is captured here, after the width fix-up above. Centered header
            // text is anchored on x = 160.
            int x_start = 160, twbarcodewidth = DotLineWidth;


            //init ---->
            Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

            // y_pixelplu first accumulates the total bitmap height and is later reset to serve as
            // the drawing position.
            int j, y_pixelplu = 0;

            // total height of all text lines, barcode and QR codes
            for (j = 0; j < plulineTbl3.length; j++)
                y_pixelplu += plulineTbl3[j].TextSize;
            for (j = 0; j < plulineTblFnail.length; j++)
                y_pixelplu += plulineTblFnail[j].TextSize;

            int Chtbarcodewidth = 300, Chtbarcodehigh = 60;
            String date_time1dim = "";
            Code128Writer writer = new Code128Writer();
            // The barcode is requested at 300 by 60, and the height of its bitmap is added to the
            // total.
            BitMatrix bitMatrix = writer.encode(date_time1dim, BarcodeFormat.CODE_128, Chtbarcodewidth, Chtbarcodehigh);
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            final Bitmap mBitmapBar = barcodeEncoder.createBitmap(bitMatrix);
            y_pixelplu += mBitmapBar.getHeight();

            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            // The same hints map, with UTF-8 and error correction level L, is used for both QR
            // codes.
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");

            int qrcodesize1 = 150;
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
            strQREncode = "QQQQ";
            MultiFormatWriter qrcodewriter = new MultiFormatWriter();
            BitMatrix qrcodematrix = qrcodewriter.encode(strQREncode, BarcodeFormat.QR_CODE, qrcodesize1, qrcodesize1, hints);
            BarcodeEncoder qrcodebarcodeEncoder = new BarcodeEncoder();
            final Bitmap mBitmapQR = qrcodebarcodeEncoder.createBitmap(qrcodematrix);
            // Only the first QR height is added, because the second QR is drawn on the same row.
            // With a 60-pixel barcode and a 150-pixel QR, the total is 295 + 49 + 60 + 150 = 554
            // pixels.
            y_pixelplu += mBitmapQR.getHeight();
            strQREncode = "";
            qrcodematrix = qrcodewriter.encode(strQREncode, BarcodeFormat.QR_CODE, qrcodesize1, qrcodesize1, hints);
            final Bitmap mBitmapQR1 = qrcodebarcodeEncoder.createBitmap(qrcodematrix);

            // ARGB_8888 keeps an alpha channel, so the transparent fill below stays transparent
            // and the view's background shows through around the black text.
            PrnPluBitMap = Bitmap.createBitmap(twbarcodewidth, y_pixelplu, Bitmap.Config.ARGB_8888);
            PluCanvas = new Canvas(PrnPluBitMap);
            PluCanvas.drawColor(Color.TRANSPARENT);
            //init <----

            Paint mPluPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPluPaint.setColor(Color.BLACK);
            mPluPaint.setTextSize(30);                //Default

            y_pixelplu = 0;
            // Draw the header text lines
            for (j = 0; j < plulineTbl3.length; j++) {
                mPluPaint.setTextSize(plulineTbl3[j].TextSize);
                // Header indices up to 8 are centered on x = 160, and the rest start at the left
                // edge.
                if (j <= 8) {    // header lines are centered
                    mPluPaint.setTextAlign(Paint.Align.CENTER);
                    x_start = 160;
                } else {
                    mPluPaint.setTextAlign(Paint.Align.LEFT);
                    x_start = 0;
                }

                // No index is both below 5 and above 8, so every header line is drawn bold.
                if (j < 5 && j > 8)
                    mPluPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
                else
                    mPluPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));


                mPluPaint.setStrokeWidth(0);    //setting Paint Style
                // mPaint is used only for drawing the barcode and QR bitmaps, so they are drawn
                // without anti-aliasing once this loop has run.
                mPaint.setAntiAlias(false);
                // drawText places text on a baseline, so advancing before drawing sets each
                // baseline at the bottom of that line's slot. The first line's baseline is at 23
                // and the second's at 69.
                y_pixelplu += plulineTbl3[j].TextSize;

                //Draw Content
                PluCanvas.drawText(plulineTbl3[j].Text, x_start, y_pixelplu, mPluPaint);
            }
            x_start = 0;
            //Draw Barcode
            PluCanvas.drawBitmap(mBitmapBar, x_start, y_pixelplu, mPaint);
            y_pixelplu += mBitmapBar.getHeight();

            PluCanvas.drawBitmap(mBitmapQR, x_start, y_pixelplu, mPaint);
            // Both QR codes are requested 150 pixels wide, so the second one, drawn at x = 150,
            // sits directly beside the first.
            PluCanvas.drawBitmap(mBitmapQR1, (float) 150, y_pixelplu, mPaint);
            y_pixelplu += mBitmapQR.getHeight();

            // Draw the footer text lines
            for (j = 0; j < plulineTblFnail.length; j++) {
                mPluPaint.setTextSize(plulineTblFnail[j].TextSize);
                mPluPaint.setStrokeWidth(0);    //setting Paint Style
                mPaint.setAntiAlias(false);
                // Footer lines advance the same way as header lines, starting below the QR row.
                y_pixelplu += plulineTblFnail[j].TextSize;

                //Draw Content
                PluCanvas.drawText(plulineTblFnail[j].Text, x_start, y_pixelplu, mPluPaint);
            }
            imgQrcode.setImageBitmap(PrnPluBitMap);
        } catch (Exception e) {
            // Any failure while encoding or drawing is only printed, and the view is left without
            // the receipt image.
            e.printStackTrace();
        }
    }

    /**
     * A plain holder for one line's text and size; both fields are read directly by findViews.
     */
    private class receiptline {
        String Text;
        int TextSize;

        receiptline(String lineText, int size) {
            Text = lineText;
            TextSize = size;
        }

    }
}
