/*
 * Search-button handler: it dismisses the dialog, then calls searchOrders with an empty keyword
 * when the activity is in date mode, or with the trimmed edName text otherwise.
 */
package app.salelist;

import android.app.Dialog;
import android.view.View;

import tw.com.alrorel.SaleList.OnlineSaleListActivity;

public class SearchClickListener implements View.OnClickListener {
    public final OnlineSaleListActivity activity;
    public final Dialog dialog;

    public SearchClickListener(OnlineSaleListActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        String order_keyword = "";

        // In date mode the name field is ignored entirely.
        if (activity.searchByDate)
        {
            activity.searchOrders("");
        }
        else
        {
            order_keyword = ""+this.activity.edName.getText().toString().trim();
            activity.searchOrders(order_keyword);
        }
    }
}
