/*
 * Runs the shift-closing screen of the register. It loads the current shift's orders and products
 * from the machine database service, selected by the "changeCount" preference. From there the user
 * can print a shift summary or a per-category sales detail, either to network printers or to a
 * directly attached USB printer. Closing the shift saves one OfflineCheckoutData record built from
 * database sums, then marks the shift's orders and products and advances "changeCount" so later
 * sums start a new shift. The upload button queues three delayed handler messages. onResume
 * registers an "UpdateView" broadcast receiver and refreshes the counts of records not yet
 * uploaded, and onPause removes both the receiver and the queued messages.
 */
package tw.com.alrorel.Checkout;

import app.base.CrashHandler;
import app.base.PosBaseActivity;
import app.database.OrderDatabaseHelper;
import app.model.AppLog;
import app.model.Category;
import app.model.InvoiceRange;
import app.model.OnlineHandOver;
import app.model.PrinterAddress;
import app.model.SaleDetail;
import app.print.OpenCashTask;
import app.print.PrintCheckoutTask;
import tw.com.alrorel.SDKPrint.Receiptlines;
import app.util.DeviceNumberUtil;
import app.util.LogUtil;
import app.util.ProgressDialogUtil;

import android.app.Dialog;
import android.cashdrawer.CashDrawer;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.litepal.LitePal;

import tw.com.alrorel.AppApplication;
import tw.com.alrorel.InvoiceUtils;
import tw.com.alrorel.R;
import tw.com.alrorel.dataItems.CancelOrderData;
import tw.com.alrorel.dataItems.InvoiceNumberItem;
import tw.com.alrorel.dataItems.OfflineCheckoutData;
import tw.com.alrorel.dataItems.OrderItem;
import tw.com.alrorel.dataItems.OrderProductItem;
import tw.com.alrorel.dataItems.PrintIpData;

/**
 * viewModel, handler, onlineOrderRunnable, pendingReceiver, noNetwork, showMessageDialog and the
 * three upload methods are not declared here, so they come from PosBaseActivity;
 * onUploadStateChanged overrides a method declared there.
 */
public class CheckOutActivity extends PosBaseActivity {

    /**
     * Width passed to every Receiptlines built for content rows. Dash separator rows and some
     * blank rows pass 20 instead.
     */
    public int lineWidth = 23;
    @BindView(R.id.tvOrderCount)
    public TextView tvOrderCount;
    @BindView(R.id.tvChangeCount)
    public TextView tvChangeCount;
    @BindView(R.id.tvCancelCount)
    public TextView tvCancelCount;
    @BindView(R.id.btnCahnge)
    public Button btnCahnge;
    @BindView(R.id.btnUpload)
    public Button btnUpload;
    @BindView(R.id.btnPrintDetail)
    public Button btnPrintDetail;
    @BindView(R.id.btnPrintSale)
    public Button btnPrintSale;
    @BindView(R.id.imgStore)
    public ImageView imgStore;
    /**
     * The runtime class name, used as the tag for every log call in this activity.
     */
    public String logTag2 = this.getClass().getName();
    /**
     * Loaded in initViewsAndData and reloaded after each checkout. The print and checkout paths read its first and last
     * entries, so they are only reached when it holds at least one order.
     */
    public ArrayList<OrderItem> orders; //全部訂單
    /**
     * Rebuilt by each print method; a copy of it is passed to each network print task
     * started in that call.
     */
    public ArrayList<Receiptlines> printLines; // 列印訂單list
    /**
     * Loaded together with orders for the same shift. markOrdersUploaded sets Upload to "Y" on
     * each entry, writes it back, and then reloads the list.
     */
    public ArrayList<SaleDetail> productDetails; //訂單內的所有商品欄位
    /**
     * Set only by the observer in fetchOnlineServerData, and reset to null when online orders are
     * not in use, the server replies "Error", or reading the reply throws. While it is null,
     * saveCheckout stores zeros for the four online fields and buildSaleReceipt leaves out the
     * online section.
     */
    public OnlineHandOver onlineServerData; // 網路訂單上傳回來的資料
    /**
     * The Handler is created while the activity is constructed, so it is bound to the main
     * thread's looper and each upload method runs on the main thread. Message codes outside 0 to 2
     * fall through the switch and do nothing.
     */
    public final Handler messageHandler = new Handler(new Handler.Callback() { // 上傳訂單
        @Override
        public boolean handleMessage(Message msg) {
            // The upload button posts code 1 at 500 ms, code 2 at 2000 ms and code 0 at 3000 ms.
            // They therefore run as checkout-data upload, then online updates, then order upload,
            // unless onPause removes them first.
            switch (msg.what) {
                case 0: // upload orders
                    LogUtil.logInfoChunked(logTag2, "msg.what == 0");
                    uploadOrders(true);
                    break;
                case 1: // upload OfflineCheckoutData
                    LogUtil.logInfoChunked(logTag2, "msg.what == 1");
                    uploadCheckoutData();
                    break;
                case 2:
                    LogUtil.logInfoChunked(logTag2, "msg.what == 2");
                    uploadOnlineUpdates();
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well. In a plain Handler
            // that method does nothing.
            return false;
        }
    });

    @Override
    public void onBackPressed() {
        // Closes the screen directly, without confirming or saving anything.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change);
        // Binding must happen before initViewsAndData, because that method uses imgStore and
        // btnUpload immediately.
        ButterKnife.bind(this);
        initViewsAndData();
    }

    /**
     * Sets up the two click listeners and loads the shift's data. If loading throws, the exception
     * is recorded and finish() is requested. finish() does not return from this method, so the
     * old-order cleanup and the upload listener are still set up.
     */
    public final void initViewsAndData() {
        imgStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        try {
            // Both lists describe the same shift. The print and checkout handlers depend on orders
            // being loaded here, and they guard only against it being empty.
            orders = AppApplication.getMachineService().getOrdersForCurrentChange();
            productDetails = AppApplication.getMachineService().getProductsForCurrentChange();
            LogUtil.logErrorChunked(logTag2, "orderItems size== " + orders.size());
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            this.finish();
            AppLog.errorWithTrace("unamed", "unamed exception", e);
        }

        try {
            // Failures here are logged and ignored, so the screen stays usable even if old orders
            // cannot be deleted.
            AppApplication.getMachineService().deleteOldOrders();
        } catch (Exception e) {
            AppLog.errorWithTrace("unamed", "unamed exception", e);
        }

        btnUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { // 上傳訂單、上傳作廢、上傳交班、網路上傳

                // The upload runs only when not logged in offline. In offline mode a toast asks
                // the user to log in again. Online, nothing is sent unless the "ONLINE_ORDER"
                // preference is true.
                if (AppApplication.preferences.getBoolean("offline", false) == false) { //是否為離線狀態
                    try {
                        if (AppApplication.preferences.getBoolean("ONLINE_ORDER", false)) {
                            ProgressDialogUtil.showProcessStringDialog(CheckOutActivity.this);

                            // The messages are queued with different delays, not sent at once, so
                            // the three uploads happen one after another in the order 1, 2, 0.
                            messageHandler.sendEmptyMessageDelayed(
                                    0, 3000);
                            messageHandler.sendEmptyMessageDelayed(
                                    1, 500);
                            messageHandler.sendEmptyMessageDelayed(
                                    2, 2000);
                        }
                    } catch (Exception e) {
                        AppLog.errorWithTrace("unamed", "unamed exception", e);
                    }
                } else {
                    Toast.makeText(CheckOutActivity.this, "離線登入中，請重新登入上傳訂單", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Two-step confirmation before closing a shift. Called with count 0, Submit opens the same
     * dialog again with the text "確認交班" and count 1. Only Submit on that second dialog (count >=
     * 1) calls saveCheckout. Example: onBtnCahngeClicked passes ("交班", 0) → Submit → ("確認交班", 1) →
     * Submit → saveCheckout. Cancel at either step only dismisses.
     */
    public final void showCheckoutDialog(String s, int count) {

        final Dialog dialog = new Dialog(CheckOutActivity.this, R.style.AlertDialogCustomLeft);
        dialog.setContentView(R.layout.dialog_custom);
        Window dialogWindow = dialog.getWindow();
        // Touching outside does not dismiss the dialog, so it closes only through Cancel or
        // Submit.
        dialog.setCanceledOnTouchOutside(false);
        dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
        TextView tvMessage = dialog.findViewById(R.id.tvMessage);
        tvMessage.setText(s);
        dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Any count of 1 or more goes straight to saving. A caller that passes 1 skips the
                // first step.
                if (count >= 1) {
                    saveCheckout();
                } else {
                    showCheckoutDialog("確認交班", 1);
                }
            }
        });
        dialog.show();
    }

    @OnClick(R.id.btnPrintSale)
    public void onBtnPrintSaleClicked() { //銷售計表
        // The guard is needed because buildSaleReceipt reads the first and last entries of orders,
        // which would throw on an empty list.
        if (orders.size() <= 0) {
            Toast.makeText(this, "未開單無法列印", Toast.LENGTH_SHORT).show();
        } else {
            buildSaleReceipt();
        }
    }

    @OnClick(R.id.btnPrintDetail)
    public void onBtnPrintDetailClicked() { //銷售類別細項
        // buildDetailReceipt also reads the first and last order to print the date range, so an
        // empty shift is refused here.
        if (orders.size() <= 0) {
            Toast.makeText(this, "未開單無法列印", Toast.LENGTH_SHORT).show();
        } else {
            buildDetailReceipt();
        }
    }

    @OnClick(R.id.btnCahnge)
    public void onBtnCahngeClicked() { //結帳
        // saveCheckout takes open_date from orders.get(0), so at least one order must exist before
        // the confirmation dialog is shown.
        if (orders.size() <= 0) {
            Toast.makeText(this, "未開單無法結帳", Toast.LENGTH_SHORT).show();
            return;
        }
        showCheckoutDialog("交班", 0);
    }

    /**
     * Requests the online-order totals only when the branch preference is "Y" and the shift has at
     * least one order; otherwise it clears onlineServerData. A progress dialog stays open until
     * the observer receives a value. A usable reply becomes onlineServerData. An "Error" reply or
     * any exception clears it and offers a retry.
     */
    public void fetchOnlineServerData() {
        String onlineUse = AppApplication.preferences.getString("user_machine_branch_online_use", "");
        if (onlineUse.equals("Y") && //是否使用網路訂單
                orders != null && orders.size() >= 1) {
            ProgressDialogUtil.showProcessDialog(this);
            viewModel.getHandOver().observe(this, new Observer<OnlineHandOver>() {// 取得網路訂單跟中央系統上傳後的回傳結果
                @Override
                public void onChanged(OnlineHandOver onlineHandOver) {
                    ProgressDialogUtil.dismissDialog();
                    try {
                        // A null message or null reply throws inside the try, and is handled the
                        // same way as an "Error" reply.
                        if (onlineHandOver.getMsg().equals("Error")) {
                            onlineServerData = null;
                            showOnlineOrderErrorDialog("網路訂單連線失敗");
                        } else {
                            onlineServerData = onlineHandOver;
                        }
                    } catch (Exception e) {
                        onlineServerData = null;
                        showOnlineOrderErrorDialog("網路訂單連線失敗");
                    }
                }
            });
        } else {
            onlineServerData = null;
        }
    }

    /**
     * Reuses the dialog_custom layout with relabelled buttons. "不讀取網路訂單" only dismisses, leaving
     * onlineServerData null, so checkout and the sale receipt carry on without online figures.
     * "重新讀取?" calls fetchOnlineServerData again, which may show this dialog again if that attempt
     * also fails.
     */
    public final void showOnlineOrderErrorDialog(String s) {
        final Dialog dialog = new Dialog(CheckOutActivity.this, R.style.AlertDialogCustomLeft);
        dialog.setContentView(R.layout.dialog_custom);
        Window dialogWindow = dialog.getWindow();
        dialog.setCanceledOnTouchOutside(false);
        dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
        TextView tvMessage = dialog.findViewById(R.id.tvMessage);
        tvMessage.setText(s);
        ((Button) dialog.findViewById(R.id.btnCancel)).setText("不讀取網路訂單");
        dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        ((Button) dialog.findViewById(R.id.btnSubmit)).setText("重新讀取?");
        dialog.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                fetchOnlineServerData();
            }
        });
        dialog.show();
    }

    /**
     * Builds and saves one OfflineCheckoutData for the current shift, then marks the shift's data
     * and advances the counter. Each total is a database sum filtered by the shift number, mostly
     * over state "S". The record is saved with upload "N", so it shows in the unsent-shift count
     * until something else changes that flag. If anything throws before save(), nothing is stored,
     * orders stay unmarked and "changeCount" does not change. The user then sees "交班無法存檔".
     */
    public final void saveCheckout() {
        try {
            OfflineCheckoutData checkoutData = new OfflineCheckoutData();
            // The shift number, defaulting to 1, is read once as a string and used by every sum
            // below. markOrdersUploaded increments it only after the record is saved, so all of
            // these queries still see the shift being closed.
            String change = "" + AppApplication.preferences.getInt("changeCount", 1);
            AppLog.info(logTag2, "changeCount== " + change);
            String machine_number = AppApplication.lastResult; // 設備代碼
            // The shift start time is the adddate of the first order, as ordered by
            // getOrdersForCurrentChange.
            String open_date = orders.get(0).getAdddate();

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN);
            // The hand-over time is the device clock at save time, formatted with a fixed pattern
            // so it does not depend on the device locale.
            String hand_over_date = format.format(new Date()); // 現在時間
            String order_counter = "" + orders.size(); // 訂單數

            checkoutData.setUser_id(AppApplication.preferences.getString("user_id", "")); // 工號
            checkoutData.setMachine_number(machine_number); // 設備代碼
            checkoutData.setUser_branch_id(AppApplication.preferences.getString("user_machine_branch_id", "")); // 分店代碼
            checkoutData.setOpen_date(open_date); // 起使時間
            checkoutData.setHand_over_date(hand_over_date); // 交班時間
            checkoutData.setOrder_counter(order_counter); // 訂單數

            // order_price
            float discount_price = (float) AppApplication.getMachineService().sumFieldByChange("discount_price", "S", change); // 折讓
            AppLog.debug(logTag2, "discount_price== " + discount_price);
            float discount = (float) AppApplication.getMachineService().sumFieldByChange("discount_discount", "S", change); // 折扣
            AppLog.debug(logTag2, "discount== " + discount);
            float discount_Price = (float) AppApplication.getMachineService().sumDiscountPrice(change); // 整筆折扣
            // The discount stored in the record adds two sums: the discount_discount field and
            // sumDiscountPrice (whole-order discount). buildSaleReceipt combines them the same
            // way.
            discount += discount_Price;
            float all_price = (float) AppApplication.getMachineService().sumFieldByChange("total_price", "S", change); // 沒折扣 訂單總金額
            AppLog.debug(logTag2, "allPrice== " + all_price);
            float pay_price = (float) AppApplication.getMachineService().sumFieldByChange("pay_price", "S", change); //  實收金額
            AppLog.debug(logTag2, "pay_price== " + pay_price);
            float pay_credit_price = (float) AppApplication.getMachineService().sumFieldByChange("pay_credit_price", "S", change); //  刷卡金額
            AppLog.debug(logTag2, "pay_credit_price== " + pay_credit_price);
            float pay_gift_price = (float) AppApplication.getMachineService().sumFieldByChange("pay_gift_price", "S", change); // 禮券金額
            AppLog.debug(logTag2, "pay_gift_price== " + pay_gift_price);

            // Consumption amount = total_price sum + discount_price sum + combined discount.
            // Example: 900 + 50 + 50 = 1000. buildSaleReceipt prints the same expression as 消費金額,
            // so the printed and stored figures match.
            checkoutData.setOrder_price(all_price + discount_price + discount); // 消費金額
            checkoutData.setDiscount_price(discount_price); // 折讓
            checkoutData.setDiscount_price2(discount); // 折扣
            checkoutData.setPay_gift_price(pay_gift_price); // 禮券
            checkoutData.setTotal_price(pay_price); // 實收金額

            // The local names are offset by one from the type codes: alltotal0 holds type "1",
            // alltotal1 type "2", alltotal2 type "3" and alltotal3 type "4". These sums come from
            // sumFieldByTypeNotCancelled, unlike the shift-wide sums above.
            float alltotal3 = (float) AppApplication.getMachineService().sumFieldByTypeNotCancelled("total_price", "S", change, "4"); // 訂單類別 總金額 平台
            float alltotal2 = (float) AppApplication.getMachineService().sumFieldByTypeNotCancelled("total_price", "S", change, "3"); // 訂單類別 總金額 內用
            float alltotal1 = (float) AppApplication.getMachineService().sumFieldByTypeNotCancelled("total_price", "S", change, "2"); // 訂單類別 總金額 外送
            float alltotal0 = (float) AppApplication.getMachineService().sumFieldByTypeNotCancelled("total_price", "S", change, "1"); // 訂單類別 總金額 外帶
            float linePay = (float) AppApplication.getMachineService().sumFieldNotCancelled("linePay", "S", change); // line pay
            float jokePay = (float) AppApplication.getMachineService().sumFieldNotCancelled("jokePay", "S", change); // 街口支付
            int cancle_qty = 0;
            // Cancelled amounts are summed over state "D", while the other figures use state "S".
            float cancle_price = (float) AppApplication.getMachineService().sumCancelledField("total_price", "D", change); // 作廢 總金額
            int allPlat_qty = 0;
            int allIn_qty = 0;
            int allOut_qty = 0;
            int allTake_qty = 0;

            ArrayList<OrderItem> orderItems3;

            // Every product of the orders returned here is collected into one list, and del_cnt is
            // the number of those orders. cancle_qty sums each product's trimmed qty string. A qty
            // that is not an integer is logged and adds nothing. Example: " 2", "3", "x" → 5.
            ArrayList<OrderItem> orderItems = AppApplication.getMachineService().getDoneOrdersForChange(); // 取得作廢訂單
            // The list is raw and filled through unchecked casts, so nothing checks the element
            // type when items are added. Each read casts to SaleDetail, which works only if the
            // service returns SaleDetail objects.
            ArrayList orderProducts2 = new ArrayList<>();
            for (int i = 0; i < orderItems.size(); i++) {
                orderProducts2.addAll((Collection<? extends OrderProductItem>) (Collection) AppApplication.getMachineService()
                        .getProductsByOrderNo(orderItems.get(i).getSale_no()));
            }
            int cancle_quantity = orderItems.size();
            for (int a = 0; a < orderProducts2.size(); a++) {
                LogUtil.logInfoChunked(logTag2, "做廢 getPro_name== " + ((SaleDetail) orderProducts2.get(a)).getProName() +
                        " getQty== " + ((SaleDetail) orderProducts2.get(a)).getQty() +
                        "getFinalPrice== " + ((SaleDetail) orderProducts2.get(a)).getFinalPrice() + " " + ((SaleDetail) orderProducts2.get(a)).getFree());
                try {
                    cancle_qty += Integer.parseInt(((SaleDetail) orderProducts2.get(a)).getQty().trim());
                } catch (Exception e) {
                    AppLog.errorWithTrace("unamed", "unamed exception", e);
                }
            }

            LogUtil.logInfoChunked(logTag2, "做廢" + cancle_qty);

            // 詳細商品資訊
            //平台
            orderItems3 = AppApplication.getMachineService().getPaidOrdersByType("4");
            // The same product list is cleared and reused for each order type. Without the clear,
            // each type's quantity would include the items of the types counted before it.
            orderProducts2.clear();
            for (int i = 0; i < orderItems3.size(); i++) {
                orderProducts2.addAll((Collection<? extends OrderProductItem>) (Collection) AppApplication.getMachineService()
                        .getProductsByOrderNo(orderItems3.get(i).getSale_no()));
            }
            // Platform (type "4") quantities are totalled the same way as the cancelled ones:
            // parsed per item, with unparsable values skipped.
            for (int a = 0; a < orderProducts2.size(); a++) {
                AppLog.debug(logTag2, "平台總額 getPro_name== " + ((SaleDetail) orderProducts2.get(a)).getProName() +
                        " getQty== " + ((SaleDetail) orderProducts2.get(a)).getQty() + " " + ((SaleDetail) orderProducts2.get(a)).getFree());
                try {
                    allPlat_qty += Integer.parseInt(((SaleDetail) orderProducts2.get(a)).getQty().trim());
                } catch (Exception e) {
                    AppLog.errorWithTrace("unamed", "unamed exception", e);
                }
            }

            orderItems3.clear();
            orderItems3 = AppApplication.getMachineService().getPaidOrdersByType("3");
            AppLog.debug(logTag2, "內用總額 size== " + orderItems3.size());
            orderProducts2.clear();
            for (int i = 0; i < orderItems3.size(); i++) {
                orderProducts2.addAll((Collection<? extends OrderProductItem>) (Collection) AppApplication.getMachineService()
                        .getProductsByOrderNo(orderItems3.get(i).getSale_no()));
            }
            for (int a = 0; a < orderProducts2.size(); a++) {
                AppLog.debug(logTag2, "內用總額 getPro_name== " + ((SaleDetail) orderProducts2.get(a)).getProName() +
                        " getQty== " + ((SaleDetail) orderProducts2.get(a)).getQty() + " " + ((SaleDetail) orderProducts2.get(a)).getFree());
                try {
                    allIn_qty += Integer.parseInt(((SaleDetail) orderProducts2.get(a)).getQty().trim());
                } catch (Exception e) {
                    AppLog.errorWithTrace("unamed", "unamed exception", e);
                }
            }

            orderItems3.clear();
            orderItems3 = AppApplication.getMachineService().getPaidOrdersByType("2");
            AppLog.debug(logTag2, "外送總額 size== " + orderItems3.size());
            orderProducts2.clear();
            for (int i = 0; i < orderItems3.size(); i++) {
                orderProducts2.addAll((Collection<? extends OrderProductItem>) (Collection) AppApplication.getMachineService()
                        .getProductsByOrderNo(orderItems3.get(i).getSale_no()));
            }
            for (int a = 0; a < orderProducts2.size(); a++) {
                AppLog.debug(logTag2, "外送總額 getPro_name== " + ((SaleDetail) orderProducts2.get(a)).getProName() +
                        " getQty== " + ((SaleDetail) orderProducts2.get(a)).getQty() + " " + ((SaleDetail) orderProducts2.get(a)).getFree()); //外送
                try {
                    allOut_qty += Integer.parseInt(((SaleDetail) orderProducts2.get(a)).getQty().trim());
                } catch (Exception e) {
                    AppLog.errorWithTrace("unamed", "unamed exception", e);
                }
            }

            orderItems3.clear();
            orderItems3 = AppApplication.getMachineService().getPaidOrdersByType("1");
            orderProducts2.clear();
            for (int i = 0; i < orderItems3.size(); i++) {
                orderProducts2.addAll((Collection<? extends OrderProductItem>) (Collection) AppApplication.getMachineService()
                        .getProductsByOrderNo(orderItems3.get(i).getSale_no()));
            }
            for (int a = 0; a < orderProducts2.size(); a++) {
                AppLog.debug(logTag2, "外帶總額 getPro_name== " + ((SaleDetail) orderProducts2.get(a)).getProName() +
                        " getQty== " + ((SaleDetail) orderProducts2.get(a)).getQty() + " " + ((SaleDetail) orderProducts2.get(a)).getFree()); //外帶
                try {
                    allTake_qty += Integer.parseInt(((SaleDetail) orderProducts2.get(a)).getQty().trim());
                } catch (Exception e) {
                    AppLog.errorWithTrace("unamed", "unamed exception", e);
                }
            }

            orderItems3.clear();
            // Cash is summed only for types "1", "2" and "3". Type "4" has no cash sum, so
            // platform orders count toward quantities and sales totals but not toward cash.
            float pay_cash_price0 = (float) AppApplication.getMachineService().sumFieldByChangeAndType("pay_cash_price", "S", change, "1"); // 訂單種類 外帶
            float pay_cash_price1 = (float) AppApplication.getMachineService().sumFieldByChangeAndType("pay_cash_price", "S", change, "2"); // 訂單種類 外送
            float pay_cash_price2 = (float) AppApplication.getMachineService().sumFieldByChangeAndType("pay_cash_price", "S", change, "3"); // 訂單種類 內用
            // On-site quantity combines in-store (type "3") and takeaway (type "1"). Qty_total
            // adds all four types.
            checkoutData.setQty1_3(allIn_qty + allTake_qty); // 現場
            checkoutData.setQty2(allOut_qty); // 外送
            checkoutData.setQty4(allPlat_qty); // 平台
            checkoutData.setQty_total(allIn_qty + allOut_qty + allTake_qty + allPlat_qty);

            // Price1_3 is built from cash sums, while Price2 and Price4 come from the total_price
            // sums. Example: takeaway cash 300 + in-store cash 200 gives 500, even if those orders
            // were also paid partly by card.
            checkoutData.setPrice1_3(pay_cash_price0 + pay_cash_price2);
            checkoutData.setPrice2(alltotal1);
            checkoutData.setPrice4(alltotal3);
            checkoutData.setCredit_price(pay_credit_price); // 刷卡金額
            checkoutData.setLinePay(linePay); // line pay
            checkoutData.setJkosPay(jokePay); // 街口支付

            // Total sales is the sum of the four non-cancelled type totals. Total cash adds the
            // three cash sums.
            checkoutData.setTotal_sale_price(alltotal2 + alltotal0 + alltotal1 + alltotal3); // 總銷售
            checkoutData.setTotal_cash_price(pay_cash_price0 + pay_cash_price2 + pay_cash_price1); //現金金額

            checkoutData.setQty1(allTake_qty); // 外帶
            checkoutData.setPrice1(alltotal0);
            checkoutData.setQty3(allIn_qty); // 內用
            checkoutData.setPrice3(alltotal2);
            checkoutData.setTotal_qty2(allOut_qty); // 外送
            checkoutData.setTotal_price2(alltotal1);
            checkoutData.setTotal_qty4(allPlat_qty); // 總訂單 平台
            checkoutData.setTotal_price4(alltotal3);

            // Each card total passes both a field name and a one-letter pay-type code to
            // sumNccPayTypeField. The letter for each card is the one given in that line's
            // comment.
            float nccPayicash = (float) AppApplication.getMachineService().sumNccPayTypeField("nccPayicash", "S", change, "G"); // 愛金卡
            float nccPayipass = (float) AppApplication.getMachineService().sumNccPayTypeField("nccPayipass", "S", change, "P"); // 一卡通
            float nccPayeasycard = (float) AppApplication.getMachineService().sumNccPayTypeField("nccPayeasycard", "S", change, "Z"); // 悠遊卡
            float nccPayhappycashcard = (float) AppApplication.getMachineService().sumNccPayTypeField("nccPayhappycashcard", "S", change, "H"); // 有錢卡
            OrderDatabaseHelper machineService = AppApplication.getMachineService();
            orders.get(0).getNccPayCreadCard();
            float nccPayCreadCard = (float) machineService.sumUncancelledField("nccPayCreadCard", "S", change); // cread card amount

            checkoutData.setNccPayicash(nccPayicash);
            checkoutData.setNccPayipass(nccPayipass);
            checkoutData.setNccPayeasycard(nccPayeasycard);
            checkoutData.setNccPayhappycashcard(nccPayhappycashcard);
            checkoutData.setNccPayCreadCard(nccPayCreadCard);

            // The online counts come straight from the last server reply. Without one, all four
            // are stored as 0.
            if (onlineServerData != null) { //網路訂單
                checkoutData.setOnline_pro_cnt(onlineServerData.getData().getOnlineProCnt());
                checkoutData.setOnline_total_price(onlineServerData.getData().getOnlineTotalPrice());
                checkoutData.setOnline_dis_price(onlineServerData.getData().getOnlineDisPrice());
                checkoutData.setOnline_final_price(onlineServerData.getData().getOnlineFinalPrice());
            } else {
                checkoutData.setOnline_pro_cnt(0);
                checkoutData.setOnline_total_price(0f);
                checkoutData.setOnline_dis_price(0f);
                checkoutData.setOnline_final_price(0f);
            }
            // del_cnt counts cancelled orders, while qty_d counts the items in them. Example: two
            // cancelled orders with 3 and 1 items give del_cnt 2 and qty_d 4.
            checkoutData.setDel_cnt(cancle_quantity); //作廢
            checkoutData.setQty_d(cancle_qty);
            checkoutData.setPrice_d(cancle_price);

            // Free-item quantity and amount for the shift come from their own service sums, not
            // from the loops above.
            checkoutData.setQty_f(AppApplication.getMachineService().sumFreeQty(change));
            checkoutData.setFree_price((float) AppApplication.getMachineService().sumFreePrice(change));

            // The starting invoice is the first Inv_num in order-list order that is at least 8
            // characters long. If no order has one, an empty string is stored. A null Inv_num
            // would throw and abort the save.
            String start_inv_num = "";
            for (int i = 0; i < orders.size(); i++) {
                if (orders.get(i).getInv_num().length() >= 8) {
                    start_inv_num = orders.get(i).getInv_num();
                    break;
                }
            }

            // Only the first invoice range for the current year-month is used. The ending number
            // is its InvNumber parsed as an integer, minus one, padded by padToEightDigits and
            // prefixed with InvTitle. Example: InvNumber "124" → 123 → padded, then the title is
            // prepended. If InvNumber is not numeric, parseInt throws and the whole save fails.
            // With no range, the ending invoice is stored empty.
            String yearMonth = InvoiceUtils.getCurrentYearMonth();
            ArrayList<InvoiceRange> invoiceNumberItems = AppApplication.getCardService().getInvoicesByMonth(yearMonth);
            AppLog.debug(logTag2, "InvoiceTool.getYearAndMonth()== " + InvoiceUtils.getCurrentYearMonth());
            String end_inv_num = "";
            if (invoiceNumberItems.size() >= 1) { //有發票
                final int endNumber = Integer.parseInt(invoiceNumberItems.get(0).getInvNumber()) - 1;
                String endNumber2 = InvoiceUtils.padToEightDigits("" + endNumber);
                end_inv_num = invoiceNumberItems.get(0).getInvTitle() + endNumber2;
                AppLog.debug(logTag2, "size== " + invoiceNumberItems.size() + "   getStar_number== " +
                        invoiceNumberItems.get(0).getInvNumber() + "   getEnd_number== " + invoiceNumberItems.get(0).getEndNumber());
            } else { //無發票
                AppLog.debug(logTag2, "NO INVOICE");
            }
            checkoutData.setStart_inv_num(start_inv_num);
            checkoutData.setEnd_inv_num(end_inv_num);
            // "N" is the flag that onUploadStateChanged counts as an unsent shift record.
            checkoutData.setUpload("N");
            checkoutData.setAttendanceno(AppApplication.preferences.getString("getAttendanceno", "")); //班組代碼
            checkoutData.setAttendancename(AppApplication.preferences.getString("getAttendancename", "")); //班別名稱
            checkoutData.setHand_user_id(AppApplication.preferences.getString("ac", "")); // 交班人工號
            checkoutData.setHand_user_name(AppApplication.preferences.getString("user_name", "")); //交班人姓名
            // Saved through LitePal, the same store onUploadStateChanged queries.
            checkoutData.save();

            // Marking happens only after a successful save. markOrdersUploaded catches its own
            // exceptions, so the success message below still appears if marking fails partway.
            markOrdersUploaded();

            showMessageDialog("交班完成");
            // Refreshes the three pending counters so the new unsent shift record shows at once.
            onUploadStateChanged(false);
        } catch (Exception e) {
            AppLog.errorWithTrace("unamed", "unamed exception", e);
            // Besides logging, the failure text is sent through CrashHandler before the toast.
            CrashHandler.sendCrashReport(e.toString());
            Toast.makeText(this, "交班無法存檔", Toast.LENGTH_SHORT).show();
        }
    }

    // 將本班訂單與商品標記為已交班，並遞增交班序號
    public final void markOrdersUploaded() {
        try {
            // For each order, is_upload is set to "Y". If any stored row returned by
            // getOrdersByOrderNo for the same sale number reports is_upload "Y", inv_upload is set
            // to "Y" too. The order is then written back. The sum of updateOrder's return values
            // is used only for the log.
            int count = 0;
            for (int x = 0; x < orders.size(); x++) {
                orders.get(x).setIs_upload("Y");
                ArrayList<OrderItem> orderItems1 = AppApplication.getMachineService().getOrdersByOrderNo(orders.get(x).getSale_no());
                for (int a = 0; a < orderItems1.size(); a++) {
                    if (orderItems1.get(a).getIs_upload().equals("Y")) {
                        orders.get(x).setInv_upload("Y");
                    }
                }
                count += AppApplication.getMachineService().updateOrder(orders.get(x));
            }
            AppLog.debug(logTag2, "saveDB update count== " + count);
            count = 0;
            // Every product loaded for the shift is flagged and written back one by one. The count
            // is again only logged.
            for (int p = 0; p < productDetails.size(); p++) {
                productDetails.get(p).setUpload("Y");
                count += AppApplication.getMachineService().updateProduct(productDetails.get(p));
            }
            AppLog.debug(logTag2, "saveDB updateProductDetail count== " + count + " changeCount== "
                    + AppApplication.preferences.getInt("changeCount", 1));
            // Advanced after the updates, inside the try: if any update throws, the counter stays and later
            // sums still use the old change number. apply() changes the in-memory value at once,
            // so the next log line already shows the new number.
            AppApplication.preferences.edit().putInt("changeCount", AppApplication.preferences.getInt("changeCount", 1) + 1).apply();
            AppLog.debug(logTag2, "saveDB updateProductDetail count== " + count + " changeCount== "
                    + AppApplication.preferences.getInt("changeCount", 1));
            // Both lists are reloaded after the counter moves, so the empty-shift guards and later
            // prints on this screen use whatever the service now returns for the current shift.
            orders = AppApplication.getMachineService().getOrdersForCurrentChange();
            productDetails = AppApplication.getMachineService().getProductsForCurrentChange();
        } catch (Exception e) {
            // Errors are only logged. Orders updated before the failure stay updated, and the
            // counter stays unchanged only if the failure came before the increment.
            AppLog.errorWithTrace("unamed", "unamed exception", e);
        }
    }

    /**
     * Builds the shift summary into printLines, then sends it out. Each network printer in
     * cartItems.get(2) whose connect item is "3" gets a copy through PrintCheckoutTask. Each entry
     * in cartItems.get(7) with connect item "8" gets an OpenCashTask. On a device whose model
     * contains "ECO" with a USB device present, the lines are also printed directly and the cash
     * drawer is opened. The sums match saveCheckout but are held as doubles. The method assumes
     * orders is non-empty.
     */
    public final void buildSaleReceipt() {
        String change = "" + AppApplication.preferences.getInt("changeCount", 1);
        AppLog.debug(logTag2, "changeCount== " + change);
        double all_price = AppApplication.getMachineService().sumFieldByChange("total_price", "S", change); //沒有扣掉折扣  訂單總額
        AppLog.debug(logTag2, "allPrice== " + all_price);
        double pay_price = AppApplication.getMachineService().sumFieldByChange("pay_price", "S", change); //實收 扣掉折扣
        AppLog.debug(logTag2, "pay_price== " + pay_price);
        double no_pay_price = AppApplication.getMachineService().sumFieldByChange("nopay_price", "S", change); //挂帳金額
        AppLog.debug(logTag2, "nopay_price== " + no_pay_price);

        double pre_tax_price = AppApplication.getMachineService().sumFieldByChange("pre_tax_price", "S", change); // 未稅價格
        AppLog.debug(logTag2, "pretax_price== " + pre_tax_price);
        double service_price = AppApplication.getMachineService().sumFieldByChange("service_price", "S", change); //服務費
        AppLog.debug(logTag2, "service_price== " + service_price);
        double discount_price = AppApplication.getMachineService().sumFieldByChange("discount_price", "S", change); // 折讓金額
        AppLog.debug(logTag2, "discount_price== " + discount_price);
        double discount_discount = AppApplication.getMachineService().sumFieldByChange("discount_discount", "S", change); // 折扣金額
        AppLog.debug(logTag2, "discount== " + discount_discount);
        double discount_Price = AppApplication.getMachineService().sumDiscountPrice(change); // 整筆折扣
        discount_discount += discount_Price;
        double pay_cash_price = AppApplication.getMachineService().sumFieldByChange("pay_cash_price", "S", change); //現金金額
        AppLog.debug(logTag2, "pay_cash_price== " + pay_cash_price);
        double pay_foodpanda_price = AppApplication.getMachineService().sumFieldByChange("pay_foodpanda_price", "S", change); //外送平台金額
        AppLog.debug(logTag2, "pay_foodpanda_price== " + pay_foodpanda_price);
        double pay_credit_price = AppApplication.getMachineService().sumFieldByChange("pay_credit_price", "S", change); //刷卡金額
        AppLog.debug(logTag2, "pay_credit_price== " + pay_credit_price);
        double pay_gift_price = AppApplication.getMachineService().sumFieldByChange("pay_gift_price", "S", change); //禮卷金額
        AppLog.debug(logTag2, "pay_gift_price== " + pay_gift_price);
        double pay_free_price = AppApplication.getMachineService().sumFieldByChange("pay_free_price", "S", change); // 優惠金額
        AppLog.debug(logTag2, "pay_free_price== " + pay_free_price);

        double linePay = AppApplication.getMachineService().sumFieldNotCancelled("linePay", "S", change); // line pay
        double jokePay = AppApplication.getMachineService().sumFieldNotCancelled("jokePay", "S", change); // 街口支付

        printLines = new ArrayList<>();

        // The shift range is the adddate of the first and last loaded orders, in list order.
        String open_date = orders.get(0).getAdddate(); //起迄班時間
        String end_date = orders.get(orders.size() - 1).getAdddate(); //起迄班時間
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN);
        String hand_over_date = format.format(new Date());
        AppLog.debug(logTag2, "hand_over_date== " + hand_over_date);

        printLines.add(new Receiptlines("- - 交班表 - -", lineWidth));
        printLines.add(new Receiptlines("起 " + open_date + "~", lineWidth)); //起迄班時間
        printLines.add(new Receiptlines("迄 " + end_date, lineWidth)); //起迄班時間
        printLines.add(new Receiptlines(" - - - - - - 結帳 - - - - - -", lineWidth));
        printLines.add(new Receiptlines("  班別: " + AppApplication.preferences.getString("getAttendancename", ""), lineWidth));
        printLines.add(new Receiptlines("  姓名: " + AppApplication.preferences.getString("user_name", ""), lineWidth));
        printLines.add(new Receiptlines("  機台: " + DeviceNumberUtil.getStoredDeviceNumber(this), lineWidth));
        printLines.add(new Receiptlines("-------------------------", 20));

        // 沒有扣掉折扣 消費金額
        String ttls = "" + (all_price + discount_price + discount_discount);
        // Strips a trailing ".0" that Java adds to whole doubles, so "1000.0" prints as "1000"
        // while "1000.5" stays. Values of 10,000,000 or more print in exponent form such as
        // "1.0E7", and the pattern does not match those.
        ttls = ttls.replaceAll("\\.0$", "");
        // The amount is left-padded to a fixed width so the numbers line up in a right-aligned
        // column on the narrow receipt.
        printLines.add(new Receiptlines("  消費金額:   " + padLeft(ttls, 11), lineWidth));

        // Parsing the double's own string back leaves the value unchanged. It only feeds the same
        // number into the ".0" stripping below.
        discount_price = Double.parseDouble("" + discount_price);
        String disc = "" + discount_price;
        disc = disc.replaceAll("\\.0$", "");
        printLines.add(new Receiptlines("  折讓金額:   " + padLeft(disc, 11), lineWidth));

        discount_discount = Double.parseDouble("" + discount_discount);
        disc = "" + discount_discount;
        disc = disc.replaceAll("\\.0$", "");
        printLines.add(new Receiptlines("  折扣金額:   " + padLeft(disc, 11), lineWidth));

        pay_gift_price = Double.parseDouble("" + pay_gift_price);
        disc = "" + pay_gift_price;
        disc = disc.replaceAll("\\.0$", "");
        // This label contains full-width spaces, so the pad width is 10 instead of 11 to keep the
        // column roughly aligned.
        printLines.add(new Receiptlines("  禮卷金額:　　" + padLeft(disc, 10), lineWidth));

        pay_price = Double.parseDouble("" + pay_price);
        disc = "" + pay_price;
        disc = disc.replaceAll("\\.0$", "");
        printLines.add(new Receiptlines("  實收總計:   " + padLeft(disc, 11), lineWidth));

        printLines.add(new Receiptlines(" ", 20));

        // Casting to int drops fractions, for example 99.5 → 99. The printed type totals are
        // therefore whole numbers, while saveCheckout stores them as floats.
        int alltotal3 = (int) AppApplication.getMachineService().sumFieldByTypeNotCancelled("total_price", "S", change, "4"); // 訂單類別 總金額 平台
        int alltotal2 = (int) AppApplication.getMachineService().sumFieldByTypeNotCancelled("total_price", "S", change, "3"); // 訂單類別 總金額 內用
        int alltotal1 = (int) AppApplication.getMachineService().sumFieldByTypeNotCancelled("total_price", "S", change, "2"); // 訂單類別 總金額 外送
        int alltotal0 = (int) AppApplication.getMachineService().sumFieldByTypeNotCancelled("total_price", "S", change, "1"); // 訂單類別 總金額 外帶
        double cancle_price = AppApplication.getMachineService().sumCancelledField("total_price", "D", change); // 作廢 總金額

        int allPlat_qty = 0;
        int allIn_qty = 0;
        int allOut_qty = 0;
        int allTake_qty = 0;

        // 取得作廢訂單
        ArrayList<OrderItem> orderItems = AppApplication.getMachineService().getDoneOrdersForChange();
        ArrayList orderProducts2 = new ArrayList<>();
        for (int i = 0; i < orderItems.size(); i++) {
            orderProducts2.addAll((Collection<? extends OrderProductItem>) (Collection) AppApplication.getMachineService()
                    .getProductsByOrderNo(orderItems.get(i).getSale_no()));
        }
        int cancle_quantity = orderItems.size();
        // Held as a double, so the sum prints as, say, "4.0" and relies on the ".0" stripping
        // below.
        double cancle_qty = 0;
        // 計算作廢商品數量
        for (int a = 0; a < orderProducts2.size(); a++) {
            LogUtil.logInfoChunked(logTag2, "做廢 getPro_name== " + ((SaleDetail) orderProducts2.get(a)).getProName() +
                    " getQty== " + ((SaleDetail) orderProducts2.get(a)).getQty() +
                    "getFinalPrice== " + ((SaleDetail) orderProducts2.get(a)).getFinalPrice() + " " + ((SaleDetail) orderProducts2.get(a)).getFree());
            try {
                cancle_qty += Integer.parseInt(((SaleDetail) orderProducts2.get(a)).getQty().trim());
            } catch (Exception e) {
                AppLog.errorWithTrace("unamed", "unamed exception", e);
            }
        }
        // 取出平台訂單
        LogUtil.logInfoChunked(logTag2, "做廢" + cancle_qty);
        ArrayList<OrderItem> orderItems3 = AppApplication.getMachineService().getPaidOrdersByType("4");
        orderProducts2.clear();
        for (int i = 0; i < orderItems3.size(); i++) {
            orderProducts2.addAll((Collection<? extends OrderProductItem>) (Collection) AppApplication.getMachineService()
                    .getProductsByOrderNo(orderItems3.get(i).getSale_no()));
        }
        for (int a = 0; a < orderProducts2.size(); a++) {
            AppLog.debug(logTag2, "平台總額 getPro_name== " + ((SaleDetail) orderProducts2.get(a)).getProName() +
                    " getQty== " + ((SaleDetail) orderProducts2.get(a)).getQty() + " " + ((SaleDetail) orderProducts2.get(a)).getFree());
            try {
                allPlat_qty += Integer.parseInt(((SaleDetail) orderProducts2.get(a)).getQty().trim());
            } catch (Exception e) {
                AppLog.errorWithTrace("unamed", "unamed exception", e);
            }
        }
        // 取得現場訂單
        orderItems3.clear();
        orderItems3 = AppApplication.getMachineService().getPaidOrdersByType("3");
        AppLog.debug(logTag2, "內用總額 size== " + orderItems3.size());
        orderProducts2.clear();
        for (int i = 0; i < orderItems3.size(); i++) {
            orderProducts2.addAll((Collection<? extends OrderProductItem>) (Collection) AppApplication.getMachineService()
                    .getProductsByOrderNo(orderItems3.get(i).getSale_no()));
        }
        for (int a = 0; a < orderProducts2.size(); a++) {
            AppLog.debug(logTag2, "內用總額 getPro_name== " + ((SaleDetail) orderProducts2.get(a)).getProName() + " getQty== " + ((SaleDetail) orderProducts2.get(a)).getQty()
                    + " " + ((SaleDetail) orderProducts2.get(a)).getFree());
            try {
                allIn_qty += Integer.parseInt(((SaleDetail) orderProducts2.get(a)).getQty().trim());
            } catch (Exception e) {
                AppLog.errorWithTrace("unamed", "unamed exception", e);
            }
        }
        // 取得外送訂單
        orderItems3.clear();
        orderItems3 = AppApplication.getMachineService().getPaidOrdersByType("2");
        AppLog.debug(logTag2, "外送總額 size== " + orderItems3.size());
        orderProducts2.clear();
        for (int i = 0; i < orderItems3.size(); i++) {
            orderProducts2.addAll((Collection<? extends OrderProductItem>) (Collection) AppApplication.getMachineService()
                    .getProductsByOrderNo(orderItems3.get(i).getSale_no()));
        }
        for (int a = 0; a < orderProducts2.size(); a++) {
            AppLog.debug(logTag2, "外送總額 getPro_name== " + ((SaleDetail) orderProducts2.get(a)).getProName() +
                    " getQty== " + ((SaleDetail) orderProducts2.get(a)).getQty() + " " + ((SaleDetail) orderProducts2.get(a)).getFree());
            try {
                allOut_qty += Integer.parseInt(((SaleDetail) orderProducts2.get(a)).getQty().trim());
            } catch (Exception e) {
                AppLog.errorWithTrace("unamed", "unamed exception", e);
            }
        }
        // 取得外帶訂單
        orderItems3.clear();
        orderItems3 = AppApplication.getMachineService().getPaidOrdersByType("1");
        orderProducts2.clear();
        for (int i = 0; i < orderItems3.size(); i++) {
            orderProducts2.addAll((Collection<? extends OrderProductItem>) (Collection) AppApplication.getMachineService()
                    .getProductsByOrderNo(orderItems3.get(i).getSale_no()));
        }
        for (int a = 0; a < orderProducts2.size(); a++) {
            AppLog.debug(logTag2, "外帶總額 getPro_name== " + ((SaleDetail) orderProducts2.get(a)).getProName() +
                    " getQty== " + ((SaleDetail) orderProducts2.get(a)).getQty() + " " + ((SaleDetail) orderProducts2.get(a)).getFree());
            try {
                allTake_qty += Integer.parseInt(((SaleDetail) orderProducts2.get(a)).getQty().trim());
            } catch (Exception e) {
                AppLog.errorWithTrace("unamed", "unamed exception", e);
            }
        }
        orderItems3.clear();

        // List所有訂單類型金額
        double pay_cash_price0 = AppApplication.getMachineService().sumFieldByChangeAndType("pay_cash_price", "S", change, "1"); // 訂單種類 外帶
        double pay_cash_price1 = AppApplication.getMachineService().sumFieldByChangeAndType("pay_cash_price", "S", change, "2"); // 訂單種類 外送
        double pay_cash_price2 = AppApplication.getMachineService().sumFieldByChangeAndType("pay_cash_price", "S", change, "3"); // 訂單種類 內用

        // Quantities are printed as integers with no stripping. On-site again combines type "3"
        // and type "1".
        printLines.add(new Receiptlines("  現場杯數:　　" + padLeft("" + (allIn_qty + allTake_qty), 10), lineWidth));
        printLines.add(new Receiptlines("  外送杯數:　　" + padLeft("" + allOut_qty, 10), lineWidth));
        printLines.add(new Receiptlines("  平台杯數:　　" + padLeft("" + allPlat_qty, 10), lineWidth));
        printLines.add(new Receiptlines("  銷售總杯數:　" + padLeft("" + (allIn_qty + allOut_qty + allTake_qty + allPlat_qty), 10), lineWidth));

        // The on-site amount uses the cash sums of types "1" and "3", matching Price1_3 in the
        // saved record. Delivery and platform use total_price sums instead.
        disc = "" + (pay_cash_price0 + pay_cash_price2);
        disc = disc.replaceAll("\\.0$", "");
        printLines.add(new Receiptlines("  現場金額:　  　" + padLeft("" + disc, 8), lineWidth));

        disc = "" + (alltotal1);
        disc = disc.replaceAll("\\.0$", "");
        printLines.add(new Receiptlines("  外送金額:　　  " + padLeft("" + disc, 8), lineWidth));

        disc = "" + (alltotal3);
        disc = disc.replaceAll("\\.0$", "");
        printLines.add(new Receiptlines("  平台金額:　  　" + padLeft("" + disc, 8), lineWidth));

        // The offline card amount is always printed, even when it is zero, unlike the optional
        // payment lines below.
        disc = "" + (pay_credit_price);
        disc = disc.replaceAll("\\.0$", "");
        printLines.add(new Receiptlines("  斷線刷卡金額:  " + padLeft("" + disc, 8), lineWidth));

        // Printed only when the "linepay_open" preference is 1 and the amount is above zero. The
        // amount is still added into the non-cash total further down either way.
        if (AppApplication.preferences.getInt("linepay_open", 0) == 1) {
            if (linePay > 0) {
                disc = "" + (linePay);
                disc = disc.replaceAll("\\.0$", "");
                printLines.add(new Receiptlines("  Line　Pay金額:" + padLeft("" + disc, 9), lineWidth));
            }
        }

        if (AppApplication.preferences.getInt("jkopay_open", 0) == 1) {
            if (jokePay > 0) {
                disc = "" + (jokePay);
                disc = disc.replaceAll("\\.0$", "");
                printLines.add(new Receiptlines("  街口金額:　    " + padLeft("" + disc, 8), lineWidth));
            }
        }

        // Each card line is printed only when its sum is positive. A card with no takings leaves
        // no row.
        double nccPayicash = AppApplication.getMachineService().sumNccPayTypeField("nccPayicash", "S", change, "G");
        if (nccPayicash > 0) {
            disc = "" + (nccPayicash);
            disc = disc.replaceAll("\\.0$", "");
            printLines.add(new Receiptlines("  愛金卡 金額:" + padLeft("" + disc, 11), lineWidth));
        }

        double nccPayipass = AppApplication.getMachineService().sumNccPayTypeField("nccPayipass", "S", change, "P");
        if (nccPayipass > 0) {
            disc = "" + (nccPayipass);
            disc = disc.replaceAll("\\.0$", "");
            printLines.add(new Receiptlines("  一卡通 金額:" + padLeft("" + disc, 11), lineWidth));
        }

        double nccPayeasycard = AppApplication.getMachineService().sumNccPayTypeField("nccPayeasycard", "S", change, "Z");
        if (nccPayeasycard > 0) {
            disc = "" + (nccPayeasycard);
            disc = disc.replaceAll("\\.0$", "");
            printLines.add(new Receiptlines("  悠遊卡 金額:" + padLeft("" + disc, 11), lineWidth));
        }

        double nccPayhappycashcard = AppApplication.getMachineService().sumNccPayTypeField("nccPayhappycashcard", "S", change, "H");
        if (nccPayhappycashcard > 0) {
            disc = "" + (nccPayhappycashcard);
            disc = disc.replaceAll("\\.0$", "");
            printLines.add(new Receiptlines("  有錢卡 金額:" + padLeft("" + disc, 11), lineWidth));
        }

        OrderDatabaseHelper machineService = AppApplication.getMachineService();
        orders.get(0).getNccPayCreadCard();
        double nccPayCreadCard = machineService.sumUncancelledField("nccPayCreadCard", "S", change);
        if (nccPayCreadCard > 0) {
            disc = "" + (nccPayCreadCard);
            disc = disc.replaceAll("\\.0$", "");
            printLines.add(new Receiptlines("  多元信用卡金額:" + padLeft("" + disc, 8), lineWidth));
        }

        // The sum of four ints has no ".0" to strip. The stripping is kept for symmetry with the
        // other lines.
        disc = "" + (alltotal2 + alltotal0 + alltotal1 + alltotal3);
        disc = disc.replaceAll("\\.0$", "");
        printLines.add(new Receiptlines("  銷售總金額:  　" + padLeft("" + disc, 8), lineWidth));

        disc = "" + (pay_cash_price0 + pay_cash_price2 + pay_cash_price1);
        disc = disc.replaceAll("\\.0$", "");
        printLines.add(new Receiptlines("  銷售總現金:　  " + padLeft("" + disc, 8), lineWidth));

        // The non-cash total adds every card and wallet sum, including ones hidden above because
        // their preference flag is off or their value is zero. The printed rows may therefore not
        // add up to this figure.
        disc = "" + (nccPayicash + nccPayipass + nccPayeasycard + nccPayhappycashcard + nccPayCreadCard + pay_credit_price
                + linePay + jokePay);
        disc = disc.replaceAll("\\.0$", "");
        printLines.add(new Receiptlines("  多元總金額:　  " + padLeft("" + disc, 8), lineWidth));

        printLines.add(new Receiptlines("-------------------------", 20));

        // Per-type sections follow: takeaway (type "1"), then 自取 using the type "3" figures,
        // delivery (type "2"), and platform (type "4").
        disc = "" + (allTake_qty);
        printLines.add(new Receiptlines("  外帶總杯數:  　" + padLeft("" + disc, 8), lineWidth));

        disc = "" + (alltotal0);
        printLines.add(new Receiptlines("  外帶總金額:  　" + padLeft("" + disc, 8), lineWidth));

        printLines.add(new Receiptlines("-------------------------", 20));

        disc = "" + (allIn_qty);
        printLines.add(new Receiptlines("  自取總杯數:  　" + padLeft("" + disc, 8), lineWidth));

        disc = "" + (alltotal2);
        printLines.add(new Receiptlines("  自取總金額:  　" + padLeft("" + disc, 8), lineWidth));
        printLines.add(new Receiptlines("-------------------------", 20));

        disc = "" + (allOut_qty);
        printLines.add(new Receiptlines("  外送總杯數:  　" + padLeft("" + disc, 8), lineWidth));

        disc = "" + (alltotal1);
        printLines.add(new Receiptlines("  外送總金額:  　" + padLeft("" + disc, 8), lineWidth));
        printLines.add(new Receiptlines("-------------------------", 20));

        disc = "" + (allPlat_qty);
        printLines.add(new Receiptlines("  外送平台杯數:  " + padLeft("" + disc, 8), lineWidth));

        disc = "" + (alltotal3);
        printLines.add(new Receiptlines("  外送平台總額:  " + padLeft("" + disc, 8), lineWidth));
        printLines.add(new Receiptlines("-------------------------", 20));
        // The online section appears only after fetchOnlineServerData has stored a reply during
        // this screen's life.
        if (onlineServerData != null) {
            disc = "" + (onlineServerData.getData().getOnlineTimeSt());
            printLines.add(new Receiptlines("官網本日起:" + padLeft("" + disc, 10), lineWidth));
            disc = "" + (onlineServerData.getData().getOnlineTimeEnd());
            printLines.add(new Receiptlines("官網本日迄:" + padLeft("" + disc, 10), lineWidth));
            disc = "" + (onlineServerData.getData().getOnlineProCnt());
            printLines.add(new Receiptlines("官網本日累計杯數:" + padLeft("" + disc, 8), lineWidth));
            disc = "" + (onlineServerData.getData().getOnlineTotalPrice());
            printLines.add(new Receiptlines("官網本日累計總額:" + padLeft("" + disc, 8), lineWidth));
            disc = "" + (onlineServerData.getData().getOnlineDisPrice());
            printLines.add(new Receiptlines("官網本日累計折扣:" + padLeft("" + disc, 8), lineWidth));
            disc = "" + (onlineServerData.getData().getOnlineFinalPrice());
            printLines.add(new Receiptlines("官網本日累計實收:" + padLeft("" + disc, 8), lineWidth));
        }

        printLines.add(new Receiptlines("-------------------------", 20));

        printLines.add(new Receiptlines("  作廢筆數:　　" + padLeft("" + cancle_quantity, 10), lineWidth));

        disc = "" + cancle_qty;
        disc = disc.replaceAll("\\.0$", "");
        printLines.add(new Receiptlines("  作廢總量:　　" + padLeft("" + disc, 10), lineWidth));

        cancle_price = Double.parseDouble("" + cancle_price);
        disc = "" + cancle_price;
        disc = disc.replaceAll("\\.0$", "");
        printLines.add(new Receiptlines("  作廢總額:　　" + padLeft("" + disc, 10), lineWidth));
        printLines.add(new Receiptlines("-------------------------", 20));

        // The free-item figures are queried again here rather than reused, so they reflect the
        // database at print time.
        disc = "" + AppApplication.getMachineService().sumFreeQty(change);
        disc = disc.replaceAll("\\.0$", "");
        printLines.add(new Receiptlines("  贈送數量:　　" + padLeft("" + disc, 10), lineWidth));

        disc = "" + AppApplication.getMachineService().sumFreePrice(change);
        disc = disc.replaceAll("\\.0$", "");
        printLines.add(new Receiptlines("  贈送金額:　　" + padLeft("" + disc, 10), lineWidth));

        printLines.add(new Receiptlines("   ", 20));


        // Same starting-invoice rule as saveCheckout: the first order number of eight or more
        // characters, or empty.
        String start_inv_num = "";
        for (int i = 0; i < orders.size(); i++) {
            if (orders.get(i).getInv_num().length() >= 8) {
                start_inv_num = orders.get(i).getInv_num();
                break;
            }
        }
        // 取得本月發票號碼
        String yearMonth = InvoiceUtils.getCurrentYearMonth();
        ArrayList<InvoiceRange> invoiceNumberItems = AppApplication.getCardService().getInvoicesByMonth(yearMonth);
        AppLog.debug(logTag2, "InvoiceTool.getYearAndMonth()== " + InvoiceUtils.getCurrentYearMonth());
        String end_inv_num = "";
        if (invoiceNumberItems.size() >= 1) { //有發票
            // Same ending-invoice rule as saveCheckout. A non-numeric InvNumber throws here, and
            // since this method has no catch, the exception leaves it before anything is printed.
            final int endNumber = Integer.parseInt(invoiceNumberItems.get(0).getInvNumber()) - 1;
            String endNumber2 = InvoiceUtils.padToEightDigits("" + endNumber);
            end_inv_num = invoiceNumberItems.get(0).getInvTitle() + endNumber2;
            AppLog.debug(logTag2, "size== " + invoiceNumberItems.size() + "   getStar_number== " +
                    invoiceNumberItems.get(0).getInvNumber() + "   getEnd_number== " + invoiceNumberItems.get(0).getEndNumber());
        } else {
            AppLog.debug(logTag2, "NO INVOICE");
        }

        printLines.add(new Receiptlines(" 起始發票: " + start_inv_num, lineWidth));
        printLines.add(new Receiptlines(" 終止發票: " + end_inv_num, lineWidth));
        printLines.add(new Receiptlines(" 製表: " + hand_over_date, lineWidth));
        printLines.add(new Receiptlines(" 人員: " + AppApplication.preferences.getString("user_id", "") + " " +
                AppApplication.preferences.getString("user_name", ""), lineWidth));

        // Every finished line is logged, which helps compare a printed receipt with what was
        // built.
        for (int i = 0; i < printLines.size(); i++) {
            AppLog.debug(logTag2, "pay_over_price== " + printLines.get(i).getText());
        }

        AppLog.debug(logTag2, "open_date== " + open_date);
        String order_counter = "" + orders.size();
        AppLog.debug(logTag2, "order_counter== " + order_counter);
        AppLog.debug(logTag2, "start_inv_num== " + start_inv_num);
        AppLog.debug(logTag2, "end_inv_num== " + end_inv_num);

        // 列印資訊
        ArrayList<PrinterAddress> ipData;
        // Each matching printer gets its own copy of printLines, so adding rows later does not
        // change a task already started.
        ipData = AppApplication.cartItems.get(2).getPrinters(); //交班金額資訊
        for (int i = 0; i < ipData.size(); i++) {
            if (ipData.get(i).getConnectItem().equals("3")) {
                // Two full-width blank rows are appended before each task starts. The rows
                // accumulate, so each matching printer adds two more rows.
                printLines.add(new Receiptlines("　", lineWidth));
                printLines.add(new Receiptlines("　", lineWidth));
                PrintCheckoutTask printChceckoutAsyncTask = new PrintCheckoutTask(ipData.get(i).getIp(),
                        ipData.get(i).getPort(), CheckOutActivity.this, new ArrayList<>(printLines));
                printChceckoutAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }

        ArrayList<PrinterAddress> ipData2;
        // Connect item "8" in this group means a cash-drawer open is sent to that address. It is
        // sent for each matching entry, independent of whether any receipt was printed.
        ipData2 = AppApplication.cartItems.get(7).getPrinters();
        for (int i = 0; i < ipData2.size(); i++) {
            if (ipData2.get(i).getConnectItem().equals("8")) {
                OpenCashTask openCashAsyncTask = new OpenCashTask(
                        ipData2.get(i).getIp(), ipData2.get(i).getPort());
                openCashAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }

        // The USB path is taken only on device models whose name contains "ECO" and only when a
        // USB device has been stored on AppApplication.
        if (Build.MODEL.contains("ECO") && AppApplication.usbDevice != null) {
            byte[] status = new byte[1];
            boolean isOK;
            // This first status query only feeds the log line. The print decision below queries
            // the status again instead of reusing isOK.
            if (!(AppApplication.usbHelper.queryRealtimeStatus(status, 1, 3000, 2) && ((status[0] & 0x12) == 0x12))) {
                isOK = false;
            } else {
                isOK = true;
            }
            LogUtil.logInfoChunked(logTag2, "AppApplication.mPos.POS_RTQueryStatus(status, 1, 3000, 2) && ((status[0] & 0x12) == 0x12)== isOK" + isOK);
            // Printing continues only if the real-time query succeeds, the 0x12 bits are both set,
            // bit 8 is clear, and a second status query succeeds. If any check fails, the lines
            // are skipped silently.
            if (AppApplication.usbHelper.queryRealtimeStatus(status, 1, 3000, 2) && ((status[0] & 0x12) == 0x12)) { // true 狀態良好
                if ((8 & status[0]) == 0) { //could send command
                    if (AppApplication.usbHelper.queryStatus(status, 3000, 2)) { //queryPrinter status
                        // This loop body runs exactly once.
                        for (int i = 0; i < 1; i++) {
                            if (AppApplication.usbHelper.getIO().isOpened()) {
                                for (int j = 0; j < printLines.size(); j++) {
                                    // Only the first row is preceded by reset and a line feed and
                                    // printed centered with its own printText arguments. Every
                                    // later row switches back to left alignment.
                                    if (j == 0) {
                                        AppApplication.usbHelper.reset();
                                        AppApplication.usbHelper.feedLine();
                                        AppApplication.usbHelper.setAlign(1);
                                        AppApplication.usbHelper.printText(printLines.get(j).getText() + "\r\n", 3, 0, 1, 1, 0, 0);
                                    } else {
                                        AppApplication.usbHelper.setAlign(0);
                                        AppApplication.usbHelper.printText(printLines.get(j).getText() + "\r\n", 3, 0, 0, 0, 0, 0);
                                    }
                                }
                                // Three line feeds push the last printed row past the tear-off
                                // point.
                                AppApplication.usbHelper.feedLine();
                                AppApplication.usbHelper.feedLine();
                                AppApplication.usbHelper.feedLine();

                                String model = Build.MODEL;
                                // Paper is cut only on these two model names. Other models
                                // matching "ECO" just feed.
                                if (model.contains("ECO60-Z83") || model.contains("ECON-Z83")) {
                                    AppApplication.usbHelper.cutPaper();
                                }
                            }
                        }
                    }
                }
            }

            // The drawer is opened whenever the ECO model and USB device check passes, even if the
            // status checks above skipped printing.
            CashDrawer mCdPos;
            mCdPos = new CashDrawer();
            mCdPos.openCashDrawer();
        }
    }

    /**
     * Builds a per-category sales list and sends it to the network printers in cartItems.get(2),
     * and over USB on ECO models. It does not open the cash drawer. For each category from
     * getProductSummaryByKind, it fetches the per-product totals and the category title, then
     * prints one row per product followed by a quantity and amount subtotal. An exception anywhere
     * inside the try, such as a category with no matching Category entry, stops the method before
     * anything is sent.
     */
    public final void buildDetailReceipt() { // 列印銷售資訊
        AppLog.debug(logTag2, "printDetail 1");
        ArrayList<SaleDetail> productOrederDetail = AppApplication.getMachineService().getProductSummaryByKind(); //取出分類商品
        AppLog.debug(logTag2, "printDetail 2");
        printLines = new ArrayList<>();

        String open_date = orders.get(0).getAdddate(); //起迄班時間
        String end_date = orders.get(orders.size() - 1).getAdddate(); //起迄班時間
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN);
        String hand_over_date = format.format(new Date());
        AppLog.debug(logTag2, "hand_over_date== " + hand_over_date);

        printLines.add(new Receiptlines("銷售類別細項", lineWidth));
        printLines.add(new Receiptlines("", lineWidth));
        printLines.add(new Receiptlines(" 日期", lineWidth));
        printLines.add(new Receiptlines(open_date + "~", lineWidth));
        printLines.add(new Receiptlines("" + end_date, lineWidth));

        try {
            for (int i = 0; i < productOrederDetail.size(); i++) {
                ArrayList<SaleDetail> list = AppApplication.getMachineService().getProductTotalsById(productOrederDetail.get(i).getProKind());
                String pro_detail = "orderProductItemsDetail== " + list.size();
                AppLog.debug(logTag2, pro_detail);
                AppLog.debug(logTag2, "getPro_kind== " + productOrederDetail.get(i).getProKind()
                        + "  getQty== " + productOrederDetail.get(i).getQty()
                        + "  getFinalPrice== " + productOrederDetail.get(i).getFinalPrice());
                // Only the first Category returned for the number supplies the title. An empty
                // result throws IndexOutOfBoundsException, which ends the whole print.
                ArrayList<Category> proKindList = AppApplication.getDeviceService().getKindByNum("" + productOrederDetail.get(i).getProKind());
                printLines.add(new Receiptlines(" - - - - - - - - - - - -", lineWidth));
                printLines.add(new Receiptlines("類別 " + productOrederDetail.get(i).getProKind() + " " + proKindList.get(0).getTitle(), lineWidth));
                printLines.add(new Receiptlines("商品名稱         數量     金額", lineWidth));
                int count = 0;
                double total = 0;
                for (int k = 0; k < list.size(); k++) {
                    String infoDetail = "detail getPro_name== "
                            + list.get(k).getProName()
                            + " getQty== " + list.get(k).getQty()
                            + "getFinalPrice== " + list.get(k).getFinalPrice();
                    AppLog.debug(logTag2, infoDetail);
                    // The name is padded with full-width spaces until its display width exceeds
                    // 12, then cut to 8 characters. Example: "紅茶" has width 4, gains 5 full-width
                    // spaces to reach width 14, and at length 7 is not cut. "Green Tea" (width 9)
                    // gains 2 spaces, reaches length 11, and is cut to "Green Te".
                    String name = padRightFullWidth(list.get(k).getProName(), 12);
                    if (name.length() >= 8) {
                        name = name.substring(0, 8);
                    }
                    String qty = padLeft(list.get(k).getQty(), 4);
                    String price = padLeft(list.get(k).getFinalPrice(), 8);
                    AppLog.debug(logTag2, "name.length()== " + name.length() + "   " + name + " qty== " + list.get(k).getQty());
                    // A tab separates the name from the figures, so the column position depends on
                    // how the printer expands tabs.
                    printLines.add(new Receiptlines(name + "\t" + qty + price, lineWidth));
                    try {
                        // The subtotal quantity sums each product's trimmed qty. A non-integer qty
                        // is logged and skipped.
                        count += Integer.parseInt(list.get(k).getQty().trim());
                    } catch (Exception e) {
                        AppLog.errorWithTrace("unamed", "unamed exception", e);
                    }
                    try {
                        // The amount is read back from the padded price string after trimming. A
                        // value that is not numeric is logged and left out of the subtotal.
                        total += Double.parseDouble(price.trim());
                    } catch (Exception e) {
                        AppLog.errorWithTrace("unamed", "unamed exception", e);
                    }
                } // end of detail
                printLines.add(new Receiptlines("- - - - - - - - - - - - - -", lineWidth));
                // count is an int and total a double. The ".0" stripping affects only the total,
                // for example 350.0 → "350".
                printLines.add(new Receiptlines("合計\t" + padLeft("" + ("" + count).replaceAll("\\.0$", ""), 12)
                        + padLeft("" + ("" + total).replaceAll("\\.0$", ""), 8), lineWidth));
            }

            printLines.add(new Receiptlines("- - - - - - - - - - - - - -", lineWidth));
            printLines.add(new Receiptlines(" 製表: " + hand_over_date, lineWidth));
            printLines.add(new Receiptlines(" 人員: " + AppApplication.preferences.getString("user_id", "") + " " +
                    AppApplication.preferences.getString("user_name", ""), lineWidth));
            for (int i = 0; i < printLines.size(); i++) {
                AppLog.debug(logTag2, "pay_over_price== " + printLines.get(i).getText());
            }

            // 列印資訊
            String ip;
            ArrayList<PrinterAddress> ipData;
            ipData = AppApplication.cartItems.get(2).getPrinters();
            for (int i = 0; i < ipData.size(); i++) {
                // Unlike buildSaleReceipt, the two blank rows are added for every printer entry,
                // matching or not, before the connect-item check. Each task gets a copy that
                // includes all rows added so far.
                printLines.add(new Receiptlines("　", lineWidth));
                printLines.add(new Receiptlines("　", lineWidth));
                if (ipData.get(i).getConnectItem().equals("3")) {
                    ip = ipData.get(i).getIp();
                    int port = ipData.get(i).getPort();
                    PrintCheckoutTask printChceckoutAsyncTask = new PrintCheckoutTask(ip, port, CheckOutActivity.this, new ArrayList<>(printLines));
                    printChceckoutAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }

            // Same USB printing sequence and status checks as the sale receipt, with no
            // cash-drawer step afterwards.
            if (Build.MODEL.contains("ECO") && AppApplication.usbDevice != null) {
                byte[] status = new byte[1];
                boolean isOK;
                if (!(AppApplication.usbHelper.queryRealtimeStatus(status, 1, 3000, 2) && ((status[0] & 0x12) == 0x12))) {
                    isOK = false;
                } else {
                    isOK = true;
                }
                LogUtil.logInfoChunked(logTag2, "AppApplication.mPos.POS_RTQueryStatus(status, 1, 3000, 2) && ((status[0] & 0x12) == 0x12)== isOK" + isOK);
                if (AppApplication.usbHelper.queryRealtimeStatus(status, 1, 3000, 2) && ((status[0] & 0x12) == 0x12)) { // true 狀態良好
                    if ((8 & status[0]) == 0) { //could send command
                        if (AppApplication.usbHelper.queryStatus(status, 3000, 2)) { //queryPrinter status
                            for (int i = 0; i < 1; i++) {
                                if (AppApplication.usbHelper.getIO().isOpened()) {
                                    for (int j = 0; j < printLines.size(); j++) {
                                        if (j == 0) {
                                            AppApplication.usbHelper.reset();
                                            AppApplication.usbHelper.feedLine();
                                            AppApplication.usbHelper.setAlign(1);
                                            AppApplication.usbHelper.printText(printLines.get(j).getText() + "\r\n", 3, 0, 1, 1, 0, 0);
                                        } else {
                                            AppApplication.usbHelper.setAlign(0);
                                            AppApplication.usbHelper.printText(printLines.get(j).getText() + "\r\n", 3, 0, 0, 0, 0, 0);
                                        }
                                    }
                                    AppApplication.usbHelper.feedLine();
                                    AppApplication.usbHelper.feedLine();
                                    AppApplication.usbHelper.feedLine();

                                    String model = Build.MODEL;
                                    if (model.contains("ECO60-Z83") || model.contains("ECON-Z83")) {
                                        AppApplication.usbHelper.cutPaper();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Errors from any step are only logged, and no message is shown to the user.
            AppLog.errorWithTrace("unamed", "unamed exception", e);
        }
    }

    /**
     * Prepends spaces while the length is still n or less, so a shorter string always ends up n +
     * 1 characters long. Example: ("12", 4) → "   12" (5 characters). A string longer than n comes
     * back unchanged.
     */
    public final String padLeft(String s, int n) { //補齊商品與數量
        while (s.length() <= n) {
            s = " " + s;
        }
        return s;
    }

    /**
     * Appends full-width spaces (U+3000, width 2 by getDisplayWidth) until the display width is
     * greater than n. A string already wider than n is returned unchanged.
     */
    public final String padRightFullWidth(String str, int n) {
        while (getDisplayWidth(str) <= n) {
            str += "　";
        }
        return str;
    }

    // 全形字元計為 2，其餘計為 1
    public static int getDisplayWidth(String str) {
        // Counts per UTF-16 char. Any char below 256, including Latin-1 letters, counts as 1, and
        // everything else counts as 2. Example: "A紅" → 3. A character stored as a surrogate pair
        // counts as 4.
        char[] letter = str.toCharArray();
        int tagsize = letter.length;
        int length = 0;
        for (int i = 0; i < tagsize; i++) {
            if (letter[i] < 256) {
                length += 1;
            } else {
                length += 2;
            }
        }
        return length;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppLog.info(logTag2, "onActivityResult requestCode== " + requestCode);
        AppLog.debug(logTag2, "onActivityResult resultCode== " + resultCode);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    if (data == null) {
                        return;
                    }
                    AppLog.debug(logTag2, "onActivityResult case 0");
                    break;
                case 1:
                    if (data == null) {
                        return;
                    }
                    AppLog.debug(logTag2, "onActivityResult case 1");
                    break;
            }
        }
    }

    @Override
    public void onPause() {
        // Removing all messages also cancels upload steps still waiting on their delay. Leaving
        // the screen within 3 seconds of pressing upload can therefore drop the later uploads.
        handler.removeCallbacks(onlineOrderRunnable);
        messageHandler.removeCallbacksAndMessages(null);
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, for example after onResume returned early with no network. The catch
            // turns that into a log entry.
            unregisterReceiver(pendingReceiver);
        } catch (Exception e) {
            AppLog.errorWithTrace("unamed", "unamed exception", e);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no network, onResume stops here, so the receiver is not registered, the counters
        // are not refreshed and online data is not fetched.
        if (noNetwork) {
            Toast.makeText(this, "沒有網路", Toast.LENGTH_SHORT).show();
            return;
        }
        // A new receiver is created on each resume and replaces the previous reference, which
        // onPause has already unregistered. "UPLOAD_OK" and "INVOICE_OK" refresh the counters.
        // "UPLOAD_NO" only scans stringCache into a local flag, and the error types do nothing. A
        // broadcast without extras throws inside the try and is only logged.
        pendingReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    Bundle extras = intent.getExtras();
                    String type = extras.getString("TYPE", "");
                    AppLog.info(logTag2, "CheckOutActivity type== " + type);
                    if (extras.getString("TYPE", "").equals("UPLOAD_OK")) { // 上傳

                        AppLog.debug(logTag2, "CheckOutActivity UPLOAD_OK");
                        onUploadStateChanged(true);

                    } else if (extras.getString("TYPE", "").equals("INVOICE_OK")) { // 發票
                        AppLog.debug(logTag2, "INVOICE_OK");
                        onUploadStateChanged(true);

                    } else if (extras.getString("TYPE", "").equals("UPLOAD_NO")) {
                        AppLog.debug(logTag2, "UPLOAD_NO");
                        boolean isInvoiceOpen = false;
                        for (int i = 0; i < AppApplication.stringCache.length; i++) {
                            if (AppApplication.stringCache[i].equals("invoice")) {
                                isInvoiceOpen = true;
                            }
                        }
                    } else {
                        if (extras.getString("TYPE", "").equals("UPLOAD_ERROR")) {
                        } else if (extras.getString("TYPE", "").equals("UPLOAD_ERROR1")) {
                        }
                    }
                } catch (Exception e) {
                    AppLog.errorWithTrace("unamed", "unamed exception", e);
                }
            }

        };

        // Only broadcasts with the action "UpdateView" reach this receiver.
        IntentFilter intentFilter = new IntentFilter(
                "UpdateView");
        registerReceiver(pendingReceiver, intentFilter);
        // Refreshes the counters on every resume, so they reflect uploads that finished while the
        // screen was away.
        onUploadStateChanged(false); // update upload state

        String onlineUse = AppApplication.preferences.getString("user_machine_branch_online_use", ""); // Y 有連接網路訂單
        // fetchOnlineServerData also requires at least one order, so an empty shift leaves
        // onlineServerData null.
        if (onlineUse.equals("Y")) {
            fetchOnlineServerData();
        }
    }

    @Override
    public void onUploadStateChanged(boolean isUpload) {
        String s = "showCount upload== " + isUpload;
        LogUtil.logInfoChunked(logTag2, s);
        // make update count
        List<OfflineCheckoutData> checkoutData = LitePal.where("upload = ?", "N").find(OfflineCheckoutData.class);
        tvChangeCount.setText("未上傳交班筆數: " + checkoutData.size());
        // Clearing only empties the local query results. The stored records are not affected.
        checkoutData.clear();
        List<CancelOrderData> cancelOrderData = LitePal.where("upload = ?", "N").find(CancelOrderData.class);
        tvCancelCount.setText("未上傳作廢筆數: " + cancelOrderData.size());
        cancelOrderData.clear();
        int orderCount = AppApplication.getMachineService().countOrdersByState("S", true);
        tvOrderCount.setText("未上傳訂單筆數: " + orderCount);
    }
}
