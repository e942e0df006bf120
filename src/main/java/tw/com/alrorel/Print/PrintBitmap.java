/*
 * Converts an Android Bitmap into packed one-bit dot data in 24-row bands and feeds it to an
 * EPSONPrint buffer one band at a time. Each constructor decodes a resource or a file, or takes a
 * bitmap, and hands it to loadBitmap, which fills mImage and then sets mWidth and mHeight. Print
 * copies each band into mLineImage and passes it to epson.Image. A null file result or null bitmap
 * leaves both sizes 0, and Print then prints nothing.
 */
package tw.com.alrorel.Print;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class PrintBitmap {
    public int mWidth;
    public int mHeight;
    private byte[] mImage;
    private byte[] mLineImage;
    /**
     * Band height in dots; each column of a band packs into 24/8 = 3 bytes.
     */
    private final int mDotHeight = 24;
    /**
     * Selects the one-bit layout that Print reads; when false, loadBitmap stores three BGR bytes
     * per pixel instead and does not allocate mLineImage.
     */
    private boolean mBwMode = true;

    public PrintBitmap (Context context, int resId) {
        Bitmap data = BitmapFactory.decodeResource(context.getResources(), resId);

        loadBitmap(data);
    }

    public PrintBitmap (String fileName) {
        Bitmap data = BitmapFactory.decodeFile(fileName);

        if (null != data) {
            loadBitmap(data);
        }
        else {
            mWidth  = 0;
            mHeight = 0;
        }
    }

    public PrintBitmap (Bitmap fileName) {
        Bitmap data = fileName;

        if(null != data){
            loadBitmap(data);
        }
        else {
            mWidth  = 0;
            mHeight = 0;
        }
    }

    public void Print(int xPos,int yPos, EPSONPrint epson){
        int line_block = 0;
        // Integer division drops a partial last band, as loadBitmap does, e.g. height 50 gives 2
        // bands.
        int line_cnt = mHeight / mDotHeight;
        while (line_block < line_cnt) {
            // Band b starts at byte width*24*b/8, e.g. width 384 puts band 1 at byte 1152;
            // mLineImage holds exactly one band.
            System.arraycopy(mImage, mWidth * (line_block * mDotHeight) / 8, mLineImage, 0, mLineImage.length);
            // Each band moves the position down by 24/8 = 3 SetXY units, e.g. band 2 prints at
            // yPos + 6.
            epson.SetXY(xPos, yPos+line_block * mDotHeight/8);
            epson.Image(mLineImage, mWidth);
            line_block++;
        }
    }

    public void loadBitmap ( Bitmap data) {
        int width       = data.getWidth();
        int height      = data.getHeight();
        int linepix[]   = new int[width * mDotHeight];
        int line_block  = 0;
        int dot         = 0;
        int dot_index   = 0;
        double color_level[] = null;

        if (!mBwMode) {
            // calcurate color level.
            color_level = new double[256];
            for (int i = 0; i < color_level.length; i++) {
                // The level runs from 1.0 for channel value 0 down to 0.0 for 255 and is used to
                // blend partly transparent pixels toward white.
                color_level[i] = 1.0 - (double)i / 255.0;
            }
        }

        if(mBwMode){
            mImage		= new byte[((width * height) / 8)];
            mLineImage  = new byte[((width * mDotHeight) / 8)];
        }
        else {
            mImage		= new byte[(width * height * 3)];
        }

        int color;
        int red;
        int green;
        int blue;
        int alpha;
        while ((line_block + 1) * mDotHeight <= height) {
            // getPixels reads 24 full rows per band, so only whole bands are read. Rows below
            // the last whole band are skipped, as Print skips them too.
            data.getPixels(linepix, 0,  width, 0, line_block * mDotHeight, width, mDotHeight);
            dot = 0x00;
            // Pixels are walked column by column, top to bottom within the band, so each column's
            // 24 dots become 3 consecutive bytes, with the topmost dot in the high bit of the
            // first.
            for (int w = 0; w < width; w++) {
                for (int h = 0; h < mDotHeight; h++) {
                    color = linepix[w + width * h];
                    alpha = ((color >> 24) & 0xFF);
                    red   = ((color >> 16) & 0xFF);
                    green = ((color >>  8) & 0xFF);
                    blue  = ((color >>  0) & 0xFF);
                    // In one-bit mode, a pixel that is not fully opaque, or that has any channel
                    // of 140 or more, leaves its dot off.
                    if(mBwMode){
                        // DOT ON.
                        dot <<= 1;

                        // opaque and dark in every channel
                        if (alpha == 255 && red < 140 && green < 140 && blue < 140) {
                            // MONO
                            dot++;
                        }
                    }
                    else {
                        if (alpha == 255 ) {
                            // BGR
                            mImage[dot_index]     = (byte)blue;
                            mImage[dot_index + 1] = (byte)green;
                            mImage[dot_index + 2] = (byte)red;
                        }
                        else if (alpha == 0 ) {
                            // 255, 255, 255
                            mImage[dot_index]     = (byte)-1;
                            mImage[dot_index + 1] = (byte)-1;
                            mImage[dot_index + 2] = (byte)-1;
                        }
                        else {
                            // Partial alpha blends toward white, e.g. blue 0 with alpha 128 gives
                            // 255 - 128*1.0 = 127.
                            mImage[dot_index]     = (byte)(255.0 - (double)alpha * color_level[blue]);
                            mImage[dot_index + 1] = (byte)(255.0 - (double)alpha * color_level[green]);
                            mImage[dot_index + 2] = (byte)(255.0 - (double)alpha * color_level[red]);
                        }
                        dot_index += 3;
                    }

                    // After every eighth row the accumulated byte is stored and dot is reset, so
                    // 24 rows yield 3 bytes per column.
                    if (h % 8 == 7) {
                        if(mBwMode){
                            mImage[dot_index++] =(byte)dot;
                        }
                        dot = 0x00;
                    }
                }
            }
            line_block++;
        }
        // The sizes are set after the bands are read, so mHeight can include trailing rows that
        // have no dot data.
        mWidth      = width;
        mHeight     = height;
    }
}
