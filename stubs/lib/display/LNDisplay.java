/* Stand-in for the LNDisplay customer display SDK (display, not served): no customer display is
 * attached, so nothing is shown. Only the members the code calls. */
package display;

import android.content.Context;
import android.graphics.Bitmap;

public class LNDisplay {

    public enum DisplayList {
        W_320_H_240_16Bits_R
    }

    public LNDisplay(Context context, DisplayList type) {
    }

    public void showBitmap(Bitmap bitmap) {
    }

    public void showText(String[] lines) {
    }
}
