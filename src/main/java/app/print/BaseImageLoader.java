package app.print;

import android.graphics.Bitmap;

/**
 * Reads a bitmap as rows of grayscale values (0 black to 255 white); transparent pixels count as
 * white paper.
 */
public class BaseImageLoader {

    public int[][] toGrayscale(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[][] gray = new int[height][width];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int c = pixels[y * width + x];
                if (((c >> 24) & 0xff) < 128) {
                    gray[y][x] = 255;
                } else {
                    gray[y][x] = (((c >> 16) & 0xff) * 299 + ((c >> 8) & 0xff) * 587 + (c & 0xff) * 114) / 1000;
                }
            }
        }
        return gray;
    }

    /** Mid gray: darker pixels print. */
    public int getThreshold() {
        return 128;
    }
}
