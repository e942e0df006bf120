/*
 * Click handler that dismisses the given dialog and then finishes the owning
 * OnlineSaleListActivity, so one click closes both.
 */
package app.salelist;

import android.app.Dialog;
import android.view.View;

import tw.com.alrorel.SaleList.OnlineSaleListActivity;

public class CancelClickListener implements View.OnClickListener {
    public final OnlineSaleListActivity activity;
    public final Dialog dialog;

    public CancelClickListener(OnlineSaleListActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        this.activity.finish();
    }
}
