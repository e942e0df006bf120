package tw.com.alrorel.SaleList;

import android.app.Dialog;
import android.view.View;

import app.util.ProgressDialogUtil;

/**
 * The red 確定 of SaleDetailActivity's last void confirmation. A card sale (any NccPayType other
 * than empty, "0" or "null") is voided at the card terminal first, on a worker thread, and
 * sendCancelToCardTerminal voids the order locally when the terminal answers "0000". Any other
 * sale is voided locally at once and finishCancel then reopens it when newSale is true.
 */
public class ConfirmDeleteListener implements View.OnClickListener {
    public final SaleDetailActivity activity;
    public final Dialog dialog;
    public final boolean newSale;

    public ConfirmDeleteListener(SaleDetailActivity activity, Dialog dialog, boolean newSale) {
        this.activity = activity;
        this.dialog = dialog;
        this.newSale = newSale;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        String payType = this.activity.orderItem.getNccPayType();
        if (payType != null && payType.length() >= 1 && !payType.equals("0") && !payType.equals("null")) {
            ProgressDialogUtil.showProcessDialog(this.activity);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    activity.sendCancelToCardTerminal();
                }
            }).start();
        } else {
            this.activity.cancelOrder();
            this.activity.finishCancel("作廢成功", this.newSale);
        }
    }
}
