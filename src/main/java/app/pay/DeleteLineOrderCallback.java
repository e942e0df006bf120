/*
 * Receives the server reply to the refund request that PayAndPrintHelper.deleteLineOrder sends,
 * and writes a final state into the order. Both paths end by saving the order through the machine
 * service, so this callback decides what is stored after a cancelled payment.
 */
package app.pay;

import android.content.Context;

import com.google.gson.Gson;
import com.zhouyou.http.exception.ApiException;

import app.model.LinePayPaymentDataItem;
import tw.com.alrorel.dataItems.OrderItem;
import app.util.LogUtil;
import app.util.ProgressDialogUtil;

import api.callback.SimpleCallback;

import tw.com.alrorel.AppApplication;

public class DeleteLineOrderCallback extends SimpleCallback<String> {
    public final Context context;
    public final OrderItem orderItem;

    public DeleteLineOrderCallback(Context context, OrderItem orderItem) {
        this.context = context;
        this.orderItem = orderItem;
    }

    @Override
    public void onError(ApiException e) {
        // A failed request still stores state R, the same state an unrecognised return code gives.
        LogUtil.logErrorChunked(PayAndPrintHelper.getLogTag(), "deleteLineOrder  e " + e.toString());
        ProgressDialogUtil.dismissDialog();
        PayAndPrintHelper.showMessageDialog("網路不良", context);
        orderItem.setState("R");
        AppApplication.getMachineService().updateOrder(orderItem);
    }
    @Override
    public void onSuccess(String s) {
        Gson gson = new Gson();
        LinePayPaymentDataItem linePayPaymentDataItem = gson.fromJson(s, LinePayPaymentDataItem.class);
        LogUtil.logErrorChunked(PayAndPrintHelper.getLogTag(), "deleteLineOrder  OK onChanged getCOL_id== " +
                orderItem.getCOL_id());
        // Gson returns null for an empty body. In that case the state is left as it was, such as D
        // from an amount mismatch, but the order is still saved below.
        if (linePayPaymentDataItem != null) {
            if (linePayPaymentDataItem.getReturnCode().equals("0000")) {//退款成功
                orderItem.setState("R");
            } else if (linePayPaymentDataItem.getReturnCode().equals("1165")) {
                orderItem.setState("D");
            } else {
                orderItem.setState("R");
            }
        }
        AppApplication.getMachineService().updateOrder(orderItem);
    }
}
