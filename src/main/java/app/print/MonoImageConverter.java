package app.print;

/**
 * Turns a grayscale image (rows of 0-255) into 1-bit raster rows for GS v 0: 8 pixels a byte, the
 * leftmost pixel in the high bit, 1 = printed dot. Keeps the size of the last image converted.
 */
public class MonoImageConverter {
    public int bytesPerRow;
    public int height;

    public byte[] toMono(int[][] grayscale, int threshold) {
        return convert(grayscale, threshold, false);
    }

    public byte[] toMonoReversed(int[][] grayscale, int threshold) {
        return convert(grayscale, threshold, true);
    }

    public byte[] convert(int[][] grayscale, int threshold, boolean reversed) {
        height = grayscale.length;
        int width = height > 0 ? grayscale[0].length : 0;
        bytesPerRow = (width + 7) / 8;
        byte[] data = new byte[bytesPerRow * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if ((grayscale[y][x] < threshold) != reversed) {
                    data[y * bytesPerRow + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return data;
    }

    public int getWidthLow() {
        return bytesPerRow % 256;
    }

    public int getWidthHigh() {
        return bytesPerRow / 256;
    }

    public int getHeightLow() {
        return height % 256;
    }

    public int getHeightHigh() {
        return height / 256;
    }
}
