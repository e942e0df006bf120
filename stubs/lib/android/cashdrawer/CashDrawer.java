/* Stand-in for the cash drawer SDK of "ECO" models (android.cashdrawer, not served): no drawer is
 * attached, so opening does nothing. Only the members the code calls. */
package android.cashdrawer;

import android.content.Context;

public class CashDrawer {

    public CashDrawer() {
    }

    public CashDrawer(Context context) {
    }

    public void openCashDrawer() {
    }
}
