/*
 * Handles the confirm button of the carrier dialog that JkosPayCallback shows after a successful
 * payment. It closes the dialog and, when the returned vehicle starts with "/", stores that
 * vehicle and a fixed invoice type on the order. It then runs the same invoice-and-print step as
 * the skip button.
 */
package app.pay;

import android.app.Dialog;
import android.view.View;

import app.model.JkosDataItem;
import app.util.LogUtil;

public class CarrierClickListener implements View.OnClickListener {
    public final JkosPayCallback outer;
    public final Dialog dialog;
    public final JkosDataItem data;

    public CarrierClickListener(JkosPayCallback outer, Dialog dialog, JkosDataItem data) {
        this.outer = outer;
        this.dialog = dialog;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The vehicle set as inv_code here has at least one character. checkInvoiceAndPrint turns
        // off invoice printing for any code of two or more characters, so a carrier such as "/X"
        // suppresses it.
        if (data.getInvoiceVehicle().startsWith("/")) {
            outer.orderItem.setInv_type("3J0002");
            outer.orderItem.setInv_code(data.getInvoiceVehicle());
            LogUtil.logInfoChunked(PayAndPrintHelper.getLogTag(), "jkosPayPayment data.getInvoiceVehicle()== " + data.getInvoiceVehicle());
        }
        PayAndPrintHelper.checkInvoiceAndPrint(outer.orderItem, outer.orderProductItems, outer.context, outer.isHaveInvoice, outer.printDetail, outer.nowCanUseNumber, outer.nowNumber, outer.invoiceNumberItemsID, outer.useInvoice);
    }
}
