/*
 * Handles the skip button of the carrier dialog that JkosPayCallback shows. It closes the dialog
 * and runs checkInvoiceAndPrint with the callback's stored values, leaving the order's invoice
 * code unchanged.
 */
package app.pay;

import android.app.Dialog;
import android.view.View;

public class SkipCarrierClickListener implements View.OnClickListener {
    public final JkosPayCallback outer;
    public final Dialog dialog;

    public SkipCarrierClickListener(JkosPayCallback outer, Dialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        PayAndPrintHelper.checkInvoiceAndPrint(outer.orderItem, outer.orderProductItems, outer.context, outer.isHaveInvoice, outer.printDetail, outer.nowCanUseNumber, outer.nowNumber, outer.invoiceNumberItemsID, outer.useInvoice);
    }
}
