/*
 * Converts a bitmap into raster bytes in column order, in bands of 24 rows, and stores them in
 * raster. The constructor decodes the file at imagePath and converts it straight away, so it
 * always uses the mono default. A path that fails to decode leaves raster null. To use the colour
 * mode, set mono to false and call convert directly.
 */
package app.print;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.Arrays;

public class RasterConverter {
    public byte[] raster;
    public boolean mono = true;

    public RasterConverter(String imagePath) {
        Bitmap bmp = BitmapFactory.decodeFile(imagePath);

        if (bmp != null) {
            convert(bmp);
        }
    }

    public void convert(Bitmap bmpSrc) {
        int x, y, rx, b, ri = 0;
        int w = bmpSrc.getWidth();
        int h = bmpSrc.getHeight();
        int bandsHeight = (h + 23) / 24 * 24; // the last band is padded with blank rows
        int[] buf = new int[w * 24];
        double[] tdim = null;
        if (!mono) { tdim = new double[256]; for (int i = 0; i < 256; i++) { tdim[i] = 1D-((double)i/255); } }
        // Mono packs each column's 24 dots in a band into 3 bytes, so an image 384 wide and 50
        // high needs 384 × 72 / 8 = 3456 bytes. Colour keeps 3 bytes per dot instead.
        if (mono) { raster = new byte[(w*bandsHeight) / 8]; byte[] rd = new byte[(w * 24) / 8]; } else { raster = new byte[w * bandsHeight * 3]; }
        // walk the image in bands of 24 rows, column by column
        for (y = 0; y < h; y += 24) {
            // Clearing the buffer makes the rows past the end of the image read as 0, which has
            // alpha 0, so they come out blank in mono and white in colour.
            Arrays.fill(buf, 0);
            bmpSrc.getPixels(buf, 0, w, 0, y, w, Math.min(24, h - y));
            b = 0;
            for (x = 0; x < w; x++) {
                for (rx = 0; rx < 24; rx++) {
                    int rp = x + (w * rx);
                    int ac = buf[rp];
                    int av = (ac>>24) & 255;
                    int rv = (ac>>16) & 255;
                    int gv = (ac>>8) & 255;
                    int bv = ac & 255;
                    // Bits are shifted in from the top of the column downward, so the topmost dot
                    // of each group of 8 becomes the high bit.
                    if (mono) {
                        // opaque dark pixels become black dots
                        b = b << 1;
                        // A pixel that is partly transparent stays blank however dark it is, as
                        // does one with any channel at 140 or above.
                        if (av == 255) {
                            if ((rv<140)&&(gv<140)&&(bv<140)) {
                                b++;
                            }
                        }
                    } else {
                        if (av == 255) {
                            // Colour bytes are stored in the order blue, green, red.
                            raster[ri] = (byte) bv;
                            raster[ri+1] = (byte) gv;
                            raster[ri+2] = (byte) rv;
                        } else if (av == 0) {
                            raster[ri] = (byte) 255;
                            raster[ri+1] = (byte) 255;
                            raster[ri+2] = (byte) 255;
                        } else {
                            // blend semi-transparent pixels onto white
                            raster[ri] = (byte) (255-(av*tdim[bv]));
                            raster[ri+1] = (byte) (255-(av*tdim[gv]));
                            raster[ri+2] = (byte) (255-(av*tdim[rv]));
                        }
                        ri += 3;
                    }
                    // every 8 vertical dots make one byte
                    if (mono && rx % 8 == 7) {
                        raster[ri] = (byte) b;
                        ri++;
                        b = 0;
                    }
                }
            }
        }
    }
}
