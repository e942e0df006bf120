/*
 * Handles the reply to the payment request that PayAndPrintHelper.payAndPrint sends for PayWay 2.
 * Both handlers store the one-time key on the order before any void request, because voidJokePay
 * sends getPayKey(). A reply with status 000 and a non-empty trade number records the trade data
 * and state S, then goes to invoice handling and printing, either directly or through a carrier
 * dialog whose two listeners read this object's fields. Every other outcome sets the shared
 * payFailed flag, and most of those branches also mark the order R, save it and request a void.
 */
package app.pay;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;

import app.model.JkosDataItem;
import tw.com.alrorel.dataItems.OrderItem;
import app.util.LogUtil;
import app.util.ProgressDialogUtil;
import app.base.PosViewModel;

import api.callback.SimpleCallback;

import tw.com.alrorel.AppApplication;
import tw.com.alrorel.R;

public class JkosPayCallback extends SimpleCallback<String> {
    public final OrderItem orderItem;
    public final String oneTimeKey;
    public final Context context;
    public final PosViewModel allModel;
    public final LifecycleOwner owner;
    /**
     * Kept so the carrier listeners can pass it on to checkInvoiceAndPrint after the dialog
     * closes. It is never modified here.
     */
    public final ArrayList orderProductItems;
    /**
     * These invoice values are only forwarded to checkInvoiceAndPrint, where useInvoice arrives as
     * printInvoice.
     */
    public final boolean isHaveInvoice, printDetail;
    public final String nowCanUseNumber;
    public final int nowNumber;
    public final String invoiceNumberItemsID;
    public final boolean useInvoice;

    public JkosPayCallback(OrderItem orderItem, String oneTimeKey, Context context, PosViewModel allModel, LifecycleOwner owner, ArrayList orderProductItems, boolean isHaveInvoice, boolean printDetail, String nowCanUseNumber, int nowNumber, String invoiceNumberItemsID, boolean useInvoice) {
        this.orderItem = orderItem;
        this.oneTimeKey = oneTimeKey;
        this.context = context;
        this.allModel = allModel;
        this.owner = owner;
        this.orderProductItems = orderProductItems;
        this.isHaveInvoice = isHaveInvoice;
        this.printDetail = printDetail;
        this.nowCanUseNumber = nowCanUseNumber;
        this.nowNumber = nowNumber;
        this.invoiceNumberItemsID = invoiceNumberItemsID;
        this.useInvoice = useInvoice;
    }

    @Override
    public void onError(ApiException e) {
        PayAndPrintHelper.payFailed = true;
        // This must run before cancelJokePay below, because the void request sends the key stored
        // on the order.
        orderItem.setPayKey(oneTimeKey);
        LogUtil.logErrorChunked(PayAndPrintHelper.getLogTag(), "payIndex == 2  e " + e.toString());
        ProgressDialogUtil.dismissDialog();
        PayAndPrintHelper.showMessageDialog("網路不良 " + e.toString(), context);
        orderItem.setState("R");
        AppApplication.getMachineService().updateOrder(orderItem);
        // A void is still requested after a transport error, using the pay key set above.
        PayAndPrintHelper.cancelJokePay(orderItem, context, allModel, owner);
    }

    @Override
    public void onSuccess(String s) {
        Gson gson = new Gson();
        // An empty body parses to null and falls to the final else branch, which shows the raw
        // text.
        JkosDataItem jkosDataItem = gson.fromJson(s, JkosDataItem.class);
        LogUtil.logErrorChunked(PayAndPrintHelper.getLogTag(), "payIndex == 2  OK onChanged jkos 回來的json " + s);
        orderItem.setPayKey(oneTimeKey);
        if (jkosDataItem != null && jkosDataItem.getStatusCode() != null) {
            if (jkosDataItem.getStatusCode().equals("000")) {//成功
                // Status 000 alone does not mean success. Without a trade number the payment
                // counts as failed and is voided, but this branch neither changes nor saves the
                // order's state.
                if (jkosDataItem.getTradeNo() == null ||
                        jkosDataItem.getTradeNo().length() < 1) {//付款失敗
                    PayAndPrintHelper.payFailed = true;
                    PayAndPrintHelper.cancelJokePay(orderItem, context, allModel, owner);
                } else {//付款成功
                    PayAndPrintHelper.payFailed = false;
                    LogUtil.logInfoChunked(PayAndPrintHelper.getLogTag(), "jkosPayPayment data.getTradeNo " +
                            jkosDataItem.getTradeNo() + " oneTimeKey== " + oneTimeKey +
                            " getCOL_id== " + orderItem.getCOL_id());
                    // The trade numbers and state S stay only in memory until checkInvoiceAndPrint
                    // saves the order.
                    orderItem.setGatewayTradeNo(jkosDataItem.getGatewayTradeNo());
                    orderItem.setPay_sn(jkosDataItem.getTradeNo());
                    orderItem.setState("S");

                    // Only a vehicle starting with "/" triggers the question. A null vehicle or
                    // any other value goes straight to printing.
                    if (jkosDataItem.getInvoiceVehicle() != null &&
                            jkosDataItem.getInvoiceVehicle().startsWith("/")) {

                        Dialog dialog = new Dialog(context, R.style.AlertDialogCustomLeft);
                        dialog.setContentView(R.layout.dialog_custom);
                        Window dialogWindow = dialog.getWindow();
                        // Taps outside do not close the dialog. Each button dismisses it and then
                        // calls checkInvoiceAndPrint, so saving and printing wait for the user's
                        // choice.
                        dialog.setCanceledOnTouchOutside(false);
                        dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
                        TextView tvMessage = dialog.findViewById(R.id.tvMessage);
                        tvMessage.setText("是否使用載具");
                        View btnCancel = dialog.findViewById(R.id.btnCancel);
                        btnCancel.setVisibility(View.VISIBLE);
                        btnCancel.setOnClickListener(
                                new SkipCarrierClickListener(this, dialog));
                        dialog.findViewById(R.id.btnSubmit).setOnClickListener(
                                new CarrierClickListener(this, dialog, jkosDataItem));
                        dialog.show();
                    } else {
                        PayAndPrintHelper.checkInvoiceAndPrint(orderItem, orderProductItems, context, isHaveInvoice, printDetail,
                                nowCanUseNumber, nowNumber, invoiceNumberItemsID, useInvoice);
                    }
                }
            } else if (jkosDataItem.getStatusCode().equals("912")) {//付款失敗
                // This branch dismisses the progress dialog and saves state R. Unlike the 801 and
                // default branches, it requests no void.
                PayAndPrintHelper.payFailed = true;
                orderItem.setState("R");
                AppApplication.getMachineService().updateOrder(orderItem);
                ProgressDialogUtil.dismissDialog();
                PayAndPrintHelper.showMessageDialog("代碼:" + jkosDataItem.getStatusCode() +
                        " " + jkosDataItem.getStatusDesc(), context);
            } else if (jkosDataItem.getStatusCode().equals("801")) {
                PayAndPrintHelper.payFailed = true;
                orderItem.setState("R");
                AppApplication.getMachineService().updateOrder(orderItem);
                // The void is requested before the code and its description are shown.
                PayAndPrintHelper.cancelJokePay(orderItem, context, allModel, owner);
                PayAndPrintHelper.showMessageDialog("代碼:" + jkosDataItem.getStatusCode() +
                        " " + jkosDataItem.getStatusDesc(), context);
            } else {
                PayAndPrintHelper.payFailed = true;
                orderItem.setState("R");
                AppApplication.getMachineService().updateOrder(orderItem);
                ProgressDialogUtil.dismissDialog();
                PayAndPrintHelper.showMessageDialog("代碼:" + jkosDataItem.getStatusCode() +
                        " " + jkosDataItem.getStatusDesc(), context);
                PayAndPrintHelper.cancelJokePay(orderItem, context, allModel, owner);
            }
        } else {
            // The raw reply text is shown so the user can see a body that had no status code or
            // did not parse.
            PayAndPrintHelper.payFailed = true;
            orderItem.setState("R");
            AppApplication.getMachineService().updateOrder(orderItem);
            PayAndPrintHelper.showMessageDialog("網路不良 " + s, context);
            PayAndPrintHelper.cancelJokePay(orderItem, context, allModel, owner);
        }
    }
}
