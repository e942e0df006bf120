/*
 * Handles the reply to an order cancel request: either outcome tells PayAndPrintHelper the request
 * is finished and logs it, and the order may then be set to state R and saved through the machine
 * service.
 */
package app.pay;

import api.callback.SimpleCallback;

import com.google.gson.Gson;
import com.zhouyou.http.exception.ApiException;

import app.model.JkosCancelDataItem;
import tw.com.alrorel.dataItems.OrderItem;

import app.util.LogUtil;
import app.util.ProgressDialogUtil;

import tw.com.alrorel.AppApplication;

public class DeleteJkosOrderCallback extends SimpleCallback<String> {
    public final OrderItem callback;

    public DeleteJkosOrderCallback(OrderItem orderItem){
        this.callback = orderItem;
    }

    @Override
    public void onError(ApiException e) {
        // A failure also sets the shared payFailed flag and dismisses the progress dialog, and it
        // still marks the order R.
        PayAndPrintHelper.payFailed=true;
        PayAndPrintHelper.onRequestFinished();
        LogUtil.logErrorChunked("PayAndPrint","deleteJkosOrder  e "+e.toString());
        ProgressDialogUtil.dismissDialog();
        callback.setState("R");
        AppApplication.getMachineService().updateOrder(callback);
    }

    @Override
    public void onSuccess(String response) {
        Gson gson = new Gson();
        JkosCancelDataItem item = gson.fromJson(response,JkosCancelDataItem.class);
        PayAndPrintHelper.onRequestFinished();
        LogUtil.logErrorChunked("PayAndPrint","deleteJkosOrder  OK onChanged"+response);
        // Only status code 000 marks the order R; the null check also covers an empty body, for
        // which Gson returns null.
        if (item != null && item.getStatusCode() != null && item.getStatusCode().equals("000")){
            callback.setState("R");
            AppApplication.getMachineService().updateOrder(callback);
        }
    }
}
