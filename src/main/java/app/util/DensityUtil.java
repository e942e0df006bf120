/*
 * Converts dp to pixels using the system display density, adding 0.5 before truncating: 6 dp at
 * density 2.75 gives 17.
 */
package app.util;

import android.content.res.Resources;

public class DensityUtil {

    /**
     * 從 dp 的單位 转成为 px
     */
    public static int dpToPx(float dipValue) {
        final float DP_SCALE = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dipValue * DP_SCALE + 0.5f);
    }
}
