/*
 * Drives a sale from payment through to printed receipts. payAndPrint sends a payment request for
 * PayWay 1 or 2 and hands the reply to a callback. A successful reply leads to
 * checkInvoiceAndPrint, which assigns the invoice number, saves the order and calls printReceipts
 * only when that save succeeds. Most failed replies mark and save the order, then request a refund
 * or void through cancelLineOrder or cancelJokePay. printReceipts starts network print and
 * cash-drawer tasks, a delayed detail print on its own thread and a local USB print, then saves
 * again and refreshes the calling activity.
 */
package app.pay;

import android.app.Dialog;
import android.cashdrawer.CashDrawer;
import android.content.Context;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.zhouyou.http.exception.ApiException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import app.model.AppLog;
import app.model.LinePayPaymentDataItem;
import app.model.SaleDetail;
import tw.com.alrorel.Main.PrintDataSetup;
import app.print.OpenCashTask;
import app.print.PrintDetailTask;
import app.print.PrintInvoiceTask;
import app.base.PosBaseActivity;
import app.base.PosViewModel;
import app.util.LogUtil;
import app.util.ProgressDialogUtil;

import api.callback.SimpleCallback;

import tw.com.alrorel.AppApplication;
import tw.com.alrorel.Calculate.CalculateActivity;
import tw.com.alrorel.InvoiceUtils;
import tw.com.alrorel.R;
import tw.com.alrorel.dataItems.OrderItem;
import app.model.PrinterAddress;

/**
 * 付款+列印核心流程。
 * 處理 LINE Pay、街口支付的付款錯誤、發票檢查、列印收據等。
 */
public class PayAndPrintHelper {

    /**
     * Holds the same text as getLogTag(). The static methods here log with this field, while the
     * callback and listener classes call getLogTag().
     */
    public static String logTag = "PayAndPrint";
    /**
     * Set true by every failure branch and false only on a confirmed payment. Because it is
     * static, it holds whatever the most recent callback wrote, not the state of a particular
     * order.
     */
    public static boolean payFailed = false;

    public static String getLogTag() {
        return "PayAndPrint";
    }

    /** A cancel request has been answered: the progress dialog closes. */
    public static void onRequestFinished() {
        ProgressDialogUtil.dismissDialog();
    }

    /**
     * 取消 LINE Pay 訂單
     */
    public static void cancelLineOrder(OrderItem orderItem,
                                        Context context, PosViewModel allModel,
                                        LifecycleOwner lifecycleOwner) {
        // The refund reply goes to DeleteLineOrderCallback, which sets and saves the order's final
        // state.
        deleteLineOrder(orderItem, context, allModel);
    }

    /**
     * 取消街口支付訂單
     */
    public static void cancelJokePay(OrderItem orderItem,
                                      Context context, PosViewModel allModel,
                                      LifecycleOwner lifecycleOwner) {
        // voidJokePay sends the order's stored pay key, so setPayKey must have run before this
        // call.
        voidJokePay(orderItem, allModel);
    }

    /**
     * 付款+列印主流程
     *
     * @param orderItem        訂單項目
     * @param orderProductItems 商品項目列表
     * @param context          Context
     * @param HaveInvoice      是否有發票
     * @param PrintDetail      是否列印明細
     * @param PayWay           付款方式 (1=LINE Pay, 2=街口支付)
     * @param allModel         PosViewModel
     * @param OneTimeKey       一次性金鑰
     * @param lifecycleOwner   LifecycleOwner
     * @param nowCanUseNumber  目前可用發票號碼
     * @param nowNumber        目前發票號碼（整數）
     * @param invoiceNumberItemsID 發票號碼 Items ID
     * @param printInvoice     是否列印發票
     */
    public static void payAndPrint(OrderItem orderItem,
                                    ArrayList<SaleDetail> orderProductItems,
                                    Context context, boolean HaveInvoice, boolean PrintDetail,
                                    int PayWay, PosViewModel allModel,
                                    String OneTimeKey, LifecycleOwner lifecycleOwner,
                                    String nowCanUseNumber, int nowNumber,
                                    String invoiceNumberItemsID, boolean printInvoice) {

        // The failure branches, and a failed save in checkInvoiceAndPrint, are what dismiss this
        // dialog.
        ProgressDialogUtil.showProcessDialog(context);
        // Both upload flags start at N; printReceipts sets them to N again before its final save.
        orderItem.setInv_upload("N");
        orderItem.setIs_upload("N");

        if (PayWay == 1) {//LINE Pay
            // The list must hold at least one item, since get(0) throws on an empty list.
            String product_name = orderProductItems.get(0).getProName();
            // Only the first product's name is used, followed by every item's sub-name, with ";"
            // between items but not after the last. For a first name A and sub-names x and y, the
            // result is "A:x;:y".
            for (int i = 0; i < orderProductItems.size(); i++) {
                product_name = product_name + ":" + orderProductItems.get(i).getProSubName();
                if ((orderProductItems.size() - 1) != i) {
                    product_name = product_name + ";";
                }
            }
            LogUtil.logErrorChunked(logTag, "orderItem11.getLinePay()== " + orderItem.getLinePay() + " getCOL_id== " + orderItem.getCOL_id());
            // The amount string is parsed as a double and truncated, so "120.9" becomes 120. A
            // non-numeric string throws NumberFormatException before any request is sent.
            int linePay = (int) Double.parseDouble(orderItem.getLinePay());
            int finalLinePay = linePay;
            // The anonymous callback captures the method's parameters, so the reply can continue
            // to printing without any other stored state.
            SimpleCallback<String> simpleCallAction = new SimpleCallback<String>() {
                @Override
                public void onError(ApiException e) {
                    payFailed = true;
                    orderItem.setPayKey(OneTimeKey);
                    LogUtil.logErrorChunked(logTag, "uploadCheckOutToServer  e " + e.toString());
                    ProgressDialogUtil.dismissDialog();
                    showMessageDialog("網路不良", context);
                    orderItem.setState("R");
                    AppApplication.getMachineService().updateOrder(orderItem);
                    // A refund is requested even after a transport error, and
                    // DeleteLineOrderCallback then overwrites and saves the state.
                    cancelLineOrder(orderItem, context, allModel, lifecycleOwner);
                }

                @Override
                public void onSuccess(String s) {
                    Gson gson = new Gson();
                    LinePayPaymentDataItem linePayPaymentDataItem = gson.fromJson(s, LinePayPaymentDataItem.class);
                    LogUtil.logErrorChunked(logTag, "payIndex == 1  OK onChanged ");
                    orderItem.setPayKey(OneTimeKey);
                    if (linePayPaymentDataItem.getReturnCode().equals("0000")) {//成功
                        // Return code 0000 with no payment entries still counts as a failure. The
                        // state S set here is not saved here; the refund callback sets and saves
                        // the final state.
                        if (linePayPaymentDataItem.getInfo() == null ||
                                linePayPaymentDataItem.getInfo().getPayInfo().size() < 1) {//付款失敗

                            payFailed = true;
                            if (linePayPaymentDataItem.getInfo() != null) {
                                orderItem.setPay_sn(linePayPaymentDataItem.getInfo().getTransactionId() + "");
                            }
                            orderItem.setState("S");
                            showMessageDialog("代碼:" + linePayPaymentDataItem.getReturnCode() + " " + PayResultMessages.getResultMessage(linePayPaymentDataItem.getReturnCode()), context);
                            cancelLineOrder(orderItem, context, allModel, lifecycleOwner);
                        } else {//付款成功
                            // Only the first payment entry's amount is compared with the amount
                            // that was sent. With 150 sent and 150 returned, printing proceeds;
                            // with 149 returned, the order is marked D and refunded.
                            int amount = linePayPaymentDataItem.getInfo().getPayInfo().get(0).getAmount();
                            orderItem.setPay_sn(linePayPaymentDataItem.getInfo().getTransactionId());
                            orderItem.setState("S");
                            orderItem.setPayKey(OneTimeKey);
                            if (amount == finalLinePay) {
                                payFailed = false;
                                LogUtil.logInfoChunked(logTag, "onChanged orderItem11.getLinePay()== " +
                                        orderItem.getLinePay() + " getCOL_id== " + orderItem.getCOL_id());
                                checkInvoiceAndPrint(orderItem, orderProductItems, context, HaveInvoice, PrintDetail,
                                        nowCanUseNumber, nowNumber, invoiceNumberItemsID, printInvoice);
                            } else {
                                payFailed = true;
                                showMessageDialog("代碼:" + linePayPaymentDataItem.getReturnCode() +
                                        " " + linePayPaymentDataItem.getReturnMessage() +
                                        "成功但Line pay回傳的金額不對!!!,請重新結帳", context);
                                // This D is kept only if the refund reply parses to null.
                                // Otherwise DeleteLineOrderCallback replaces it with R or D before
                                // saving.
                                orderItem.setState("D");
                                cancelLineOrder(orderItem, context, allModel, lifecycleOwner);
                            }
                        }
                    } else {//付款失敗
                        payFailed = true;
                        // A non-0000 code is saved as R immediately, before the refund is
                        // requested.
                        orderItem.setState("R");
                        AppApplication.getMachineService().updateOrder(orderItem);
                        ProgressDialogUtil.dismissDialog();
                        showMessageDialog("代碼:" + linePayPaymentDataItem.getReturnCode() + " " +
                                PayResultMessages.getResultMessage(linePayPaymentDataItem.getReturnCode()), context);
                        cancelLineOrder(orderItem, context, allModel, lifecycleOwner);
                    }
                }
            };
            // Credentials and branch values come from app preferences, with empty strings used
            // when a key is unset. The callback above runs when the view model's request
            // completes.
            allModel.createLinePayment(simpleCallAction,
                    AppApplication.preferences.getString("linepay_id", ""),
                    AppApplication.preferences.getString("linepay_key", ""),
                    product_name, finalLinePay,
                    orderItem.getPayOrder(), OneTimeKey,
                    AppApplication.preferences.getString("user_machine_branch_short_name", ""),
                    AppApplication.preferences.getString("user_machine_branch_id", ""));
        } else if (PayWay == 2) {//街口支付
            LogUtil.logErrorChunked(logTag, "orderItem11.getJokePay()== " + orderItem.getJkosPay());
            // Uses the same truncating parse as the PayWay 1 amount, so "99.5" is sent as 99.
            int jokePay = (int) Double.parseDouble(orderItem.getJkosPay());
            long dateTime = System.currentTimeMillis();
            // 最後取得的時間是1970年1月1日以來的毫秒數
            Date curDateTime = new Date(dateTime);
            //以"yyyy/MM/dd HH:mm:ss"的格式列出現在時間
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", java.util.Locale.TAIWAN);
            // Both strings are formatted from one Date, so they describe the same instant in two
            // formats.
            String PosTradeTime = formatter.format(curDateTime);
            SimpleDateFormat formatter2 = new SimpleDateFormat("yyyyMMddHHmmss", java.util.Locale.TAIWAN);
            String SendTime = formatter2.format(curDateTime);
            // The callback object carries everything the success path needs, because invoice
            // handling and printing start from inside the reply.
            SimpleCallback<String> simpleCallAction = new JkosPayCallback(orderItem, OneTimeKey, context, allModel,
                    lifecycleOwner, orderProductItems, HaveInvoice, PrintDetail, nowCanUseNumber, nowNumber,
                    invoiceNumberItemsID, printInvoice);
            allModel.createJkoPayment(simpleCallAction, orderItem.getPayOrder(), OneTimeKey,
                    jokePay, PosTradeTime, SendTime);
        }
    }

    /**
     * 取消 LINE Pay 訂單（退款）
     */
    public static void deleteLineOrder(OrderItem orderItem, Context context, PosViewModel allModel) {
        // The refund is keyed by getPayOrder(), and all handling of the result, including the
        // final state and save, happens in DeleteLineOrderCallback.
        SimpleCallback<String> simpleCallAction = new DeleteLineOrderCallback(context, orderItem);
        allModel.refundLinePay(simpleCallAction,
                AppApplication.preferences.getString("linepay_id", ""),
                AppApplication.preferences.getString("linepay_key", ""),
                orderItem.getPayOrder());
    }

    /**
     * 取消街口支付訂單
     */
    public static void voidJokePay(OrderItem orderItem, PosViewModel allModel) {
        // The amount is parsed again from the stored string, so it matches the payment amount as
        // long as getJkosPay() has not changed.
        int jokePay = (int) Double.parseDouble(orderItem.getJkosPay());
        long dateTime = System.currentTimeMillis();
        // 最後取得的時間是1970年1月1日以來的毫秒數
        Date curDateTime = new Date(dateTime);
        //以"yyyy/MM/dd HH:mm:ss"的格式列出現在時間
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", java.util.Locale.TAIWAN);
        String PosTradeTime = formatter.format(curDateTime);
        SimpleDateFormat formatter2 = new SimpleDateFormat("yyyyMMddHHmmss", java.util.Locale.TAIWAN);
        String SendTime = formatter2.format(curDateTime);
        SimpleCallback<String> simpleCallAction = new DeleteJkosOrderCallback(orderItem);
        // Sends the pay key that the payment callback stored before calling here. The timestamps
        // are taken now, not at the time of the original payment.
        allModel.cancelJkoPayment(simpleCallAction, orderItem.getPayOrder(), orderItem.getPayKey(),
                jokePay, PosTradeTime, SendTime);
    }

    /**
     * 檢查發票號碼並列印收據
     */
    public static void checkInvoiceAndPrint(OrderItem orderItem,
                                             ArrayList<SaleDetail> orderProductItems,
                                             Context context, boolean HaveInvoice, boolean PrintDetail,
                                             String nowCanUseNumber, int nowNumber,
                                             String invoiceNumberItemsID, boolean printInvoice) {

        //增加發票號碼--
        LogUtil.logErrorChunked(logTag, "checkInvoice  printInvoice== " + HaveInvoice + " getCOL_id== " + orderItem.getCOL_id());
        // The invoice number is assigned only when both flags are true, but the number counter
        // below is updated whenever HaveInvoice is true.
        if (HaveInvoice && printInvoice) {
            orderItem.setInv_num(nowCanUseNumber);
            LogUtil.logInfoChunked(logTag, "PayAndPrint\n" +
                    "invoiceNumberItems.get(0).getId()== " + invoiceNumberItemsID + "\n" +
                    "nowNumber== " + nowNumber);
        }
        //發票字串超過兩個字就不印發票品項
        if (orderItem.getInv_code().length() >= 2) {
            printInvoice = false;
            orderItem.setInv_print("1");
        }
        // Nothing is printed and the invoice counter is not touched unless this save reports at
        // least one updated row.
        int count = AppApplication.getMachineService().updateOrder(orderItem);
        if (count >= 1) {
            if (HaveInvoice) {
                // Writes nowNumber, formatted by InvoiceUtils.padToEightDigits, to the record
                // identified by invoiceNumberItemsID. The returned count is only logged.
                int count2 = AppApplication.getCardService().updateInvoiceNumber(InvoiceUtils.padToEightDigits(nowNumber + ""), invoiceNumberItemsID);
                LogUtil.logInfoChunked(logTag, "AppApplication.cartItems updateUseInvoiceCount== " +
                        count2 + " InvoiceTool.appendZero(nowNumber)== " +
                        InvoiceUtils.padToEightDigits(nowNumber + ""));
            }
            printReceipts(orderItem, orderProductItems, context, printInvoice, PrintDetail);
        } else {
            ProgressDialogUtil.dismissDialog();
            Toast.makeText(context, "無法更新訂單", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 顯示簡單確認對話框
     */
    public static void showMessageDialog(String message, Context context) {
        // Neither the back key nor an outside tap closes this dialog. The cancel button is hidden,
        // so confirm is the only way to dismiss it.
        final Dialog dialog = new Dialog(context, R.style.AlertDialogCustomLeft);
        dialog.setContentView(R.layout.dialog_custom);
        Window dialogWindow = dialog.getWindow();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
        TextView tvMessage = dialog.findViewById(R.id.tvMessage);
        tvMessage.setText(message);
        View btnCancel = dialog.findViewById(R.id.btnCancel);
        btnCancel.setVisibility(View.GONE);
        View btnConfirm = dialog.findViewById(R.id.btnSubmit);
        btnConfirm.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * 列印收據
     */
    public static void printReceipts(OrderItem orderItem, ArrayList<SaleDetail> orderProductItems,
                                      Context context, boolean printInvoice, boolean printDetail) {
        // The print task constructors take a list of orders, so the single order is wrapped in
        // one.
        ArrayList<OrderItem> orderItemsnew = new ArrayList<>();
        ((ArrayList) orderItemsnew).add(orderItem);
        //發票清單
        LogUtil.logErrorChunked(logTag, "1 PrintInvoiceAsyncTask printInvoice== " + printInvoice + " printDetail== " + printDetail);
        // Network invoice tasks start only when at least one of the two flags is true.
        if (printInvoice || printDetail) {
            ArrayList<PrinterAddress> printIpData =
                    AppApplication.cartItems.get(6).getPrinters();
            LogUtil.logInfoChunked(logTag, "3 PrintInvoiceAsyncTask printIpData1 size== " + printIpData.size() +
                    " printInvoice== " + printInvoice + " printDetail== " + printDetail +
                    " printInvoice== " + printInvoice + " printIpData1.size()== " + printIpData.size());
            for (int i = 0; i < printIpData.size(); i++) {
                // One PrintInvoiceTask is started for each printer whose connect item is "7". All
                // of them run on the shared thread pool.
                if (printIpData.get(i).getConnectItem().equals("7")) {
                    PrintInvoiceTask posPrinterAsyncTask =
                            new PrintInvoiceTask(printIpData.get(i).getIp(), printIpData.get(i).getPort(),
                                    context, printInvoice, printDetail,
                                    orderProductItems, orderItemsnew);

                    posPrinterAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        }

        // This thread waits two seconds before starting the detail-printer tasks, so they begin
        // after the invoice tasks queued above. It reads orderItem.getPrint() at that later time.
        new Thread(new Runnable() {
            @Override
            public void run(){
                try {
                    Thread.sleep(2000L);
                    // Detail tasks are skipped when the order's print string is non-empty. A null
                    // string would throw inside this thread.
                    if (printDetail && orderItem.getPrint().length() <= 0) {
                        ArrayList<PrinterAddress> printIpData1 =
                                AppApplication.cartItems.get(0).getPrinters();
                        AppLog.debug(logTag, "明細 printIpData1.size()== " + printIpData1.size());
                        for (int i = 0; i < printIpData1.size(); i++) {
                            if (printIpData1.get(i).getConnectItem().equals("1")) {
                                AppLog.debug(logTag, "明細 printIpData1.get(i).getConect_item().equals== 1");
                                PrintDetailTask posPrinterAsyncTask =
                                        new PrintDetailTask(printIpData1.get(i).getIp(), printIpData1.get(i).getPort(),
                                                context, printInvoice, printDetail,
                                                orderProductItems, orderItemsnew,
                                                printIpData1.get(i).isInvoice());

                                posPrinterAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }
                        }
                    }

                } catch (Exception e) {
                    // Any exception, including an interrupted sleep, is rethrown unchecked on this
                    // worker thread and never reaches the caller.
                    throw new RuntimeException(e);
                }
            }
        }).start();

        //明細錢櫃列印
        ArrayList<PrinterAddress> printIpData =
                AppApplication.cartItems.get(7).getPrinters();
        // A cash task starts for every printer whose connect item is "8", whatever the print flags
        // are.
        for (int i = 0; i < printIpData.size(); i++) {
            if (printIpData.get(i).getConnectItem().equals("8")) {
                OpenCashTask openCashAsyncTask =
                        new OpenCashTask(printIpData.get(i).getIp(), printIpData.get(i).getPort());
                openCashAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }

        // 明細打印
        if (printDetail) {
            ArrayList<SaleDetail> printProductItem = new ArrayList<>();
            // Only items whose isPrint is not "Y" are printed locally, so getIsPrint() must not
            // return null for any item.
            for (int i = 0; i < orderProductItems.size(); i++) {
                if (!orderProductItems.get(i).getIsPrint().equals("Y"))
                    ((ArrayList) printProductItem).add(orderProductItems.get(i));
            }
            AppLog.debug(logTag, "printProductItem1 size== printProductItem size== " + printProductItem.size());
            // The USB port is opened only when a device is attached, but setData runs either way.
            if (PosBaseActivity.attachedUsbDevice != null) {
                PosBaseActivity.posPrinter.openport(PosBaseActivity.usbManager, PosBaseActivity.attachedUsbDevice);
            }
            PrintDataSetup printDataSetup = new PrintDataSetup();
            printDataSetup.setData(printProductItem, orderItem,
                    context, false, PosBaseActivity.usbManager,
                    PosBaseActivity.attachedUsbDevice, PosBaseActivity.posPrinter,
                    true);
        }
        // Saves the order a second time. If the count is 0, it is only logged, and both the drawer
        // and the refresh are skipped.
        orderItem.setInv_upload("N");
        orderItem.setIs_upload("N");
        int count1 = AppApplication.getMachineService().updateOrder(orderItem);
        AppLog.debug(logTag, "final updateOrder count1== " + count1);
        // On success the context is cast to CalculateActivity, so the context passed through this
        // flow must be that activity or the cast throws.
        if (count1 <= 0) {
            AppLog.debug(logTag, "有問題!!無法儲存");
        } else {
            // The built-in drawer opens only on devices whose model name contains "ECO".
            if (android.os.Build.MODEL.contains("ECO")) {
                CashDrawer mCashDrawer = new CashDrawer();
                mCashDrawer.openCashDrawer();
            }
            ((CalculateActivity) context).refreshOrderView();
        }
    }
}
