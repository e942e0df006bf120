/*
 * Runs checkout for one saved order: the order and its product lines arrive through the intent
 * extras and the machine service, and the cashier keys amounts into tvSet and applies them to
 * cash, card, voucher, discount, service charge, tax ID or the delivery-platform field. The amount
 * TextViews act as the shared store of the sale: calculateAndPrint(false) reads them back on every
 * change, reprices each product and refreshes the due, unpaid and change figures.
 * calculateAndPrint(true) runs the same pass, then picks the next free invoice number and saves
 * the order under a new sale number. It then either hands the order to the payment helpers or
 * starts the invoice, detail, cash-drawer and label jobs before returning to the main screen.
 * initViews must run first, because every calculation reads orderItem and orderProducts.
 */
package tw.com.alrorel.Calculate;

import android.app.Dialog;
import android.cashdrawer.CashDrawer;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import app.util.LogUtil;
import app.util.ProgressDialogUtil;
import app.util.SerialNumberEncoder;
import app.util.DeviceNumberUtil;
import app.util.ClickGuard;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.File;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import com.example.tscdll.TSCUSBActivity;

import app.base.PosBaseActivity;
import app.base.CrashHandler;
import tw.com.alrorel.InvoiceUtils;
import app.base.TaxIdValidator;
import app.pay.PriceCalculator;
import tw.com.alrorel.Dialog.ManagerPwDialog;
import app.dialog.KeyinDialog;
import app.sync.DataImporter;
import tw.com.alrorel.Main.PrintDataSetup;
import member.Member2;
import app.print.OpenCashTask;
import app.print.PrintInvoiceTask;
import app.print.PrintDetailTask;
import app.model.InvoiceRange;
import app.model.SaleDetail;
import app.model.PrinterAddress;
import app.pay.EcrCardPayment;
import app.pay.PayAndPrintHelper;

import tw.com.alrorel.AppApplication;
import tw.com.alrorel.Main.PosMainNewActivity;
import tw.com.alrorel.Main.StayActivity;
import tw.com.alrorel.Member.MemberActivity;
import tw.com.alrorel.R;
import tw.com.alrorel.dataItems.OrderItem;
import tw.com.alrorel.dataItems.ProTaste;

public class CalculateActivity extends PosBaseActivity {

    /**
     * Static, so the value outlives this screen; it is set from the order's customer number on
     * open and from the member picker's result, and at save time it is looked up to fill the
     * order's customer fields.
     */
    public static String memNum = "";
    public String tag = getClass().getSimpleName();
    @BindView(R.id.btn1000)
    public Button btn1000;
    @BindView(R.id.btn500)
    public Button btn500;
    @BindView(R.id.button100)
    public Button button100;
    @BindView(R.id.button50)
    public Button button50;
    @BindView(R.id.buttonDot)
    public Button buttonDot;
    @BindView(R.id.btnCreadCard)
    public Button btnCreadCard;
    @BindView(R.id.buttonC)
    public Button buttonC;
    @BindView(R.id.btnVehicle)
    public Button btnVehicle;
    @BindView(R.id.btnOpenCashDrawer)
    public Button btnOpenCashDrawer;
    @BindView(R.id.btnUserStoreSn)
    public Button btnUserStoreSn;
    @BindView(R.id.btnHeartSn)
    public Button btnHeartSn;
    @BindView(R.id.btnCancel)
    public Button btnCancel;
    @BindView(R.id.btnCustomer)
    public Button btnCustomer;
    @BindView(R.id.cbInvoice)
    public CheckBox cbInvoice;
    @BindView(R.id.cbDetail)
    public CheckBox cbDetail;
    @BindView(R.id.cbLabel)
    public CheckBox cbLabel;
    @BindView(R.id.btnDone)
    public Button btnDone;
    @BindView(R.id.tvClassName)
    public TextView tvClassName;
    @BindView(R.id.tvClass)
    public TextView tvClass;
    @BindView(R.id.btnDiscount)
    public Button btnDiscount;
    @BindView(R.id.button1)
    public Button button1;
    @BindView(R.id.button2)
    public Button button2;
    @BindView(R.id.button3)
    public Button button3;
    @BindView(R.id.btnDiscount1)
    public Button btnDiscount1;
    @BindView(R.id.btnCash)
    public Button btnCash;
    @BindView(R.id.button4)
    public Button button4;
    @BindView(R.id.button5)
    public Button button5;
    @BindView(R.id.button6)
    public Button button6;
    @BindView(R.id.btnVoucher)
    public Button btnVoucher;
    @BindView(R.id.button7)
    public Button button7;
    @BindView(R.id.button8)
    public Button button8;
    @BindView(R.id.button9)
    public Button button9;
    @BindView(R.id.btnPayList)
    public Button btnPayList;
    @BindView(R.id.btnCancelServicePrice)
    public Button btnCancelServicePrice;
    @BindView(R.id.button0)
    public Button button0;
    @BindView(R.id.btnPanda)
    public Button btnPanda;
    @BindView(R.id.btnLinePay)
    public Button btnLinePay;
    @BindView(R.id.btnjkos)
    public Button btnjkos;

    @BindView(R.id.tvCount)
    public TextView tvCount;
    @BindView(R.id.tvSet)
    public TextView tvSet;
    @BindView(R.id.tvVehicle)
    public TextView tvVehicle;
    @BindView(R.id.tvCustomId)
    public TextView tvCustomId;
    @BindView(R.id.tvDate)
    public TextView tvDate;
    @BindView(R.id.tvMachine)
    public TextView tvMachine;
    @BindView(R.id.tvDiscount)
    public TextView tvDiscount;
    @BindView(R.id.tvDiscountnNumber)
    public TextView tvDiscountNumber;
    @BindView(R.id.tvServicePriceNumber)
    public TextView tvServicePriceNumber;
    @BindView(R.id.tvPrice)
    public TextView tvPrice;
    @BindView(R.id.tvDiscountPrice)
    public TextView tvDiscountPrice;
    @BindView(R.id.tvServicePrice)
    public TextView tvServicePrice;
    @BindView(R.id.tvAllCash)
    public TextView tvAllCash;
    @BindView(R.id.tvDiscount2)
    public TextView tvDiscount2;
    @BindView(R.id.tvReceive)
    public TextView tvReceive;
    @BindView(R.id.tvVoucher)
    public TextView tvVoucher;
    @BindView(R.id.tvCredit)
    public TextView tvCredit;
    @BindView(R.id.tvUserStoreId)
    public TextView tvUserStoreId;
    @BindView(R.id.tvFoodPanda)
    public TextView tvFoodPanda;
    @BindView(R.id.tvNeedReceiveCash)
    public TextView tvNeedReceiveCash;
    @BindView(R.id.tvReturnCash)
    public TextView tvReturnCash;

    public OrderItem orderItem;
    public ArrayList<SaleDetail> orderProducts;
    /**
     * Derived again on every calculateAndPrint pass from the products and the amount TextViews, so
     * these fields only hold the figures of the last pass; totalPrice is the sum of the integer
     * product totals.
     */
    public double totalPrice = 0, servicePrice = 0;
    public double discountRate = 0, discountAmount = 0, manualDiscount = 0, voucherAmount = 0, creditAmount = 0, otherAmount = 0;
    public double cashTotal = 0, receivedTotal = 0, pandaAmount = 0;
    public Member2 member;
    public String vehicleValue = "", vehicleType = "";
    /**
     * Must equal the case 1 branch in onActivityResult, which handles the member picked in
     * MemberActivity.
     */
    public int memberRequestCode = 1;
    public TextView tvInvoiceSn;
    public static int dialogShownCount = 0;
    public static int showInvoiceCount = 0;
    /**
     * Overwritten from StayActivity.hasInvoice on every printing pass, and cleared for that pass
     * when no invoice range or no free number is found.
     */
    public boolean useInvoice = false;
    /** 0 cash, 1 LINE Pay, 2 街口: an online payment sends the saved order to PayAndPrintHelper. */
    public int payWay = 0;
    /**
     * Payment code copied from the keypad by payOnline; it is written into the saved order and
     * passed to PayAndPrintHelper, and it keeps its value until the next payOnline.
     */
    public String oneTimeKey = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculate);
        ButterKnife.bind(this);
        initViews();
    }


    /**
     * Binds the order to the screen: configuration JSON first, then the order and its products,
     * then the labels. It ends with the invoice check and the first totals pass, and with the
     * automatic checkout for delivery-platform orders.
     */
    public final void initViews() {

        tvClass.setText(AppApplication.preferences.getString("getAttendancename", ""));

        // posPrinter comes from PosBaseActivity and is created only when absent; the label step of
        // calculateAndPrint opens its USB port.
        if (posPrinter == null) {
            posPrinter = new TSCUSBActivity();
        }

        try {
            // Printer and company settings are read from json_data under the app cache directory;
            // a missing or unreadable file is only logged, and the screen opens with whatever
            // settings DataImporter already holds.
            String jsonPath = getCacheDir() + File.separator + "json_data" + File.separator + "connect.json";
            DataImporter.loadPrinterConfigs(jsonPath);

            String companyJsonPath = getCacheDir() + File.separator + "json_data" + File.separator + "company.json";
            DataImporter.loadSettings(companyJsonPath);
            Log.d(tag, "pwd_control== " + AppApplication.merchantKey + " price_type== " + AppApplication.deviceCode + "business_number== " + AppApplication.storeId);
        } catch (Exception e) {
            e.printStackTrace();
        }


        tvMachine.setText(AppApplication.merchantId);
        btnCustomer.setVisibility(View.INVISIBLE);

        boolean platform = false;

        try {
            // All three print options start checked on every open; the states onPause writes to
            // preferences are not read back here.
            cbInvoice.setChecked(true);
            cbDetail.setChecked(true);
            cbLabel.setChecked(true);

            // A missing extra or a failed product lookup throws here and the activity is finished.
            platform = getIntent().getExtras().getBoolean("platform");
            orderItem = (OrderItem) getIntent().getExtras().getSerializable("orderItem");
            orderProducts = AppApplication.getMachineService().getProductsByOrderNo(orderItem.getSale_no());
            memNum = orderItem.getCust_num();
        } catch (Exception e) {
            finish();
            e.printStackTrace();
        }

        tvServicePriceNumber.setText((int) AppApplication.defaultRate + "%");
        tvDiscountNumber.setText("");
        // Quantities are summed as integers for the item count; a quantity that Integer.parseInt
        // rejects is skipped, so "2", "3" and "1.5" give a count of 5.
        int totalUnit = 0;
        for (int i = 0; i < orderProducts.size(); i++) {
            try {
                totalUnit += Integer.parseInt(orderProducts.get(i).getQty());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        LogUtil.logInfoChunked(tag, "final orderItem.getSale_type()== " + orderItem.getSale_type());
        tvCount.setText(totalUnit + "");
        tvInvoiceSn = (TextView) findViewById(R.id.tvInvoiceSN);
        tvCustomId.setText(orderItem.getCust_name());
        tvCustomId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CalculateActivity.this, MemberActivity.class);
                startActivityForResult(intent, memberRequestCode);
            }
        });

        // Inserts three spaces at index 10, after the date part of a yyyy-MM-dd HH:mm:ss value, to
        // widen the gap before the time; a sale date shorter than ten characters throws here.
        StringBuffer sb = new StringBuffer(orderItem.getSale_date());
        tvDate.setText(sb.insert(10, "   ").toString());
        tvClassName.setText(AppApplication.preferences.getString("user_name", ""));


        // With an empty keypad the platform amount is first set to 0 and the totals recomputed, so
        // tvNeedReceiveCash shows the whole unpaid sum; that sum is then put into tvFoodPanda.
        // Example: due 990, cash 200 already received, gives a platform amount of 790.
        btnPanda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String number = tvSet.getText().toString().trim();
                if (number.length() <= 0) {
                    tvFoodPanda.setText("0");
                    calculateAndPrint(false);
                    String needReceiveCash = tvNeedReceiveCash.getText().toString().trim();
                    int needReceiveCashInt = 0;
                    try {
                        // Strips the thousands commas that formatNumber adds; text that still
                        // fails to parse leaves the amount at 0.
                        needReceiveCashInt = Integer.parseInt(needReceiveCash.replace(",", ""));
                    } catch (Exception e) {
                    }
                    tvFoodPanda.setText(needReceiveCashInt + "");
                } else {
                    // A typed amount is used as is and the keypad is cleared for the next entry.
                    tvFoodPanda.setText(formatNumber(tvSet.getText().toString().trim()));
                    tvSet.setText("");
                }
                calculateAndPrint(false);
            }
        });

        LogUtil.logInfoChunked(tag, "orderItem.getSale_date()== " + orderItem.getSale_date());
        // loadInvoiceNumber runs before any pricing, so an already-used stored number is moved
        // past before the cashier can check out.
        loadInvoiceNumber();
        // tvSet is empty on open, so the parse inside throws and the service charge starts at 0
        // with "0%", which replaces the default-rate label set above. This call also runs the
        // first totals pass, which fills tvNeedReceiveCash before the platform block below reads
        // it.
        onBtnCancelServicePriceClicked();

        // 外送平台訂單：帶入應收金額後自動結帳
        if (platform) {
            String number = tvSet.getText().toString().trim();
            if (number.length() <= 0) {
                tvFoodPanda.setText("0");
                calculateAndPrint(false);
                String needReceiveCash = tvNeedReceiveCash.getText().toString().trim();
                int needReceiveCashInt = 0;
                try {
                    needReceiveCashInt = Integer.parseInt(needReceiveCash.replace(",", ""));
                } catch (Exception e) {
                }
                tvFoodPanda.setText(needReceiveCashInt + "");
            } else {
                tvFoodPanda.setText(formatNumber(tvSet.getText().toString().trim()));
                tvSet.setText("");
            }
            // The progress dialog stays up until a print path or an alert dismisses it; printing
            // starts 1000 ms later through printReceiptLater, on the UI thread.
            ProgressDialogUtil.showProcessDialog(this);
            btnDone.postDelayed(() -> printReceiptLater(), 1000);
        }


        // Each payment button passes its payWay code: 1 for btnLinePay, 2 for btnjkos.
        btnLinePay.setOnClickListener(v -> payOnline(1));
        btnjkos.setOnClickListener(v -> payOnline(2));
    }

    /**
     * The payment code typed on the keypad pays what is due by LINE Pay (1) or 街口 (2); the order
     * is saved and PayAndPrintHelper prints once the payment is confirmed.
     */
    public final void payOnline(int way) {
        // The keypad text is taken as the payment code, not as an amount, and the keypad is
        // cleared before checkout.
        oneTimeKey = tvSet.getText().toString().trim();
        tvSet.setText("");
        // payWay stays set only while onBtnDoneClicked runs synchronously, including any recursive
        // calculateAndPrint passes; resetting it afterwards keeps later cash checkouts from being
        // saved as online payments. If ClickGuard refuses the click, nothing is paid but the code
        // has already been taken from the keypad.
        payWay = way;
        onBtnDoneClicked();
        payWay = 0;
    }

    /**
     * Called from a delayed post; the btnDone check skips the work when the bound views are gone,
     * and any exception from the printing pass is only logged.
     */
    private void printReceiptLater() {
        if (btnDone != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        calculateAndPrint(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Maps the carrier type code to a labelled line; any other type, including "", gives an empty
     * label. LcdDisplayTask.showOnLcd builds the same text, so the two mappings must change
     * together.
     */
    public final void updateVehicleLabel() {
        String vehicle = "";
        if (vehicleType.equals("3J0002")) {
            vehicle = "手機載具: " + vehicleValue;
        } else if (vehicleType.equals("CQ0001")) {
            vehicle = "自然人: " + vehicleValue;
        } else if (vehicleType.equals("love")) {
            vehicle = "愛心碼: " + vehicleValue;
        }
        tvVehicle.setText(vehicle);
    }

    /**
     * With print false only the totals are refreshed and each product's prices are written back.
     * With print true the same pass continues: it fills any unpaid remainder as cash, rejects
     * overpayment by card or platform, reserves an invoice number, replaces the stored order and
     * either hands off to a payment helper or prints. Several branches call this method again and
     * return.
     */
    public final void calculateAndPrint(boolean print) {
        updateVehicleLabel();

        try {
            // 折扣
            totalPrice = 0;
            {
                // Each product's taste codes are a comma-separated string; every non-empty code is
                // looked up and the list is attached before pricing, so PriceCalculator sees the
                // current tastes. An empty string yields no tastes.
                for (int i = 0; i < orderProducts.size(); i++) {
                    String taste = orderProducts.get(i).getProTaste();
                    String[] tastes = taste.split(",");
                    ArrayList<ProTaste> tastesgson = new ArrayList<>();
                    for (int j = 0; j < tastes.length; j++) {
                        if (tastes[j].length() > 0) {
                            ProTaste proTaste = AppApplication.getDeviceService().queryTasteByNumber(tastes[j]);
                            ((ArrayList) tastesgson).add(proTaste);
                        }
                    }
                    orderProducts.get(i).setProTastes((ArrayList) tastesgson);
                }

                for (int i = 0; i < orderProducts.size(); i++) {
                    // The product total comes from PriceCalculator with the current member (null
                    // when none is picked) and is truncated to int. The unit price is that total
                    // divided by the quantity and passed through roundAmount. Each product row is
                    // updated in storage on every pass, preview passes included.
                    int productPrice = (int) PriceCalculator.calculateTotal(orderProducts.get(i), member, false, orderProducts.get(i).getFree());
                    totalPrice += productPrice;
                    orderProducts.get(i).setFinalPrice(productPrice + "");
                    double buycount = Double.parseDouble(orderProducts.get(i).getQty());
                    double singlePrince = PriceCalculator.roundAmount(productPrice / buycount);
                    orderProducts.get(i).setUnitPrice(singlePrince + "");
                    LogUtil.logInfoChunked(tag, "productPrice== " + productPrice + " productPriSingle== " + singlePrince);
                    AppApplication.getMachineService().updateProduct(orderProducts.get(i));
                }

                // discountRate is the percentage of the price that is charged, so 0 and 100 both
                // mean no discount. Example: total 1000, service 100, rate 90 gives 1100 × 0.9 =
                // 990, so discountAmount = 1100 − 990 = 110.
                if (discountRate <= 0 || discountRate == 100) {
                    discountAmount = 0;
                } else {
                    discountAmount = (int) (totalPrice + servicePrice - PriceCalculator.roundAmount(PriceCalculator.roundAmount((totalPrice + servicePrice) * (discountRate * 0.01))));
                }
            }

            // 手動折扣/ 外送平台/ 禮卷/ 信用卡/ 其他
            {
                // These amounts are read back from their TextViews with commas stripped and
                // truncated to int; text that does not parse as a number throws into the outer
                // catch, which ends the pass without updating the rest of the screen.
                manualDiscount = (int) PriceCalculator.roundAmount(Double.parseDouble(tvDiscount2.getText().toString().trim().replace(",", "")));
                pandaAmount = (int) PriceCalculator.roundAmount(Double.parseDouble(tvFoodPanda.getText().toString().trim().replace(",", "")));
                voucherAmount = (int) PriceCalculator.roundAmount(Double.parseDouble(tvVoucher.getText().toString().trim().replace(",", "")));
                creditAmount = (int) PriceCalculator.roundAmount(Double.parseDouble(tvCredit.getText().toString().trim().replace(",", "")));
                otherAmount = 0;
            }

            // 收金額
            String tempPrice = (totalPrice + servicePrice - discountAmount - manualDiscount - voucherAmount) + "";
            // Amount due = total + service − rate discount − manual discount − voucher; card,
            // platform and cash count as payments against it, not as reductions. Example: 1000 +
            // 100 − 110 − 0 − 0 = 990.
            cashTotal = totalPrice + servicePrice - discountAmount - manualDiscount - voucherAmount;
            // Drops a trailing ".0", so 990.0 is shown as "990".
            tvAllCash.setText(tempPrice.replaceAll("\\.0$", ""));

            // 原價
            tvPrice.setText(PriceCalculator.formatNumber(totalPrice) + "");
            // A rate discount below 1 is shown as an empty field rather than 0.
            if (discountAmount >= 1) {
                String temp = discountAmount + "";
                tvDiscountPrice.setText(temp.replaceAll("\\.0$", ""));
            } else {
                tvDiscountPrice.setText("");
            }

            // 客顯
            if (AppApplication.preferences.getBoolean("CUSTOM_VIEW", true) && Build.MODEL.equals("ECON-Z83")) {
                StayActivity.initCustomDisplay(this);
                if (StayActivity.display != null) {
                    try {
                        LcdDisplayTask lcdAsyncTask = new LcdDisplayTask();
                        lcdAsyncTask.execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // 已收金額/找零金額/未收金額
            double receive = (int) PriceCalculator.roundAmount(Double.parseDouble(tvReceive.getText().toString().trim().replace(",", "")));
            // Everything received: card + cash typed in tvReceive + other + platform, truncated to
            // int. Example: card 300 + cash 700 = 1000.
            receivedTotal = (int) PriceCalculator.roundAmount(creditAmount + receive + otherAmount + pandaAmount);

            // This value is replaced by the change figure further down in the same pass.
            if (receivedTotal >= 1) {
                tvReturnCash.setText(PriceCalculator.formatNumber(receivedTotal));
            } else {
                tvReturnCash.setText("0");
            }

            // Unpaid = due − received, truncated; zero or a negative result shows "0". Example:
            // due 990, received 1000 gives −10, so nothing is unpaid.
            double nonReceiveCash = (int) PriceCalculator.roundAmount(cashTotal - receivedTotal);
            if (nonReceiveCash <= 0) {
                tvNeedReceiveCash.setText("0");
            } else {
                tvNeedReceiveCash.setText(PriceCalculator.formatNumber(nonReceiveCash).replaceAll("\\.0$", ""));
            }

            // When printing with money still unpaid, the cash part (due − card − other − platform)
            // is written into tvReceive as if paid exactly in cash, and the pass restarts. On the
            // second pass received equals due, so unpaid is 0 and the recursion stops. Example:
            // due 990, card 300 gives cash 690.
            String needPay = (cashTotal - creditAmount - otherAmount - pandaAmount) + "";
            if (print && nonReceiveCash >= 1) {
                tvReceive.setText(needPay.replaceAll("\\.0$", ""));
                calculateAndPrint(true);
                return;
            }

            // Change is due minus everything received, shown without its minus sign only when
            // overpaid. Example: due 990, received 1000 gives −10, shown as "10".
            double returnCash = (int) PriceCalculator.roundAmount(cashTotal - (creditAmount + receive + otherAmount + pandaAmount));
            if (nonReceiveCash < 0) {
                tvReturnCash.setText(PriceCalculator.formatNumber(returnCash).replace("-", ""));
            } else {
                tvReturnCash.setText("0");
            }

            // The due amount includes 5% tax: tax = round(due / 1.05 × 0.05) and the net amount =
            // due − tax. Example: 990 / 1.05 × 0.05 ≈ 47.14 gives tax 47 and a net of 943.
            double tax_price1 = Math.round(cashTotal / 1.05 * 0.05);
            double amount1 = Math.round(cashTotal - tax_price1);

            if (print && nonReceiveCash > 0) {
                String alertMessage = "未收金額 " + (int) nonReceiveCash;
                showAlert(alertMessage);
                return;
            }

            // Preview passes end here; everything below saves the sale and starts payment or
            // printing.
            if (!print) {
                return;
            }

            /**
             *  From now on below is to print action
             */

            double cashAll = cashTotal - creditAmount - pandaAmount;
            // A card or platform amount more than 1 above the due amount is refused; the progress
            // dialog is closed a second later. Example: due 990, card 992 is refused while card
            // 991 passes.
            if (creditAmount - cashTotal > 1) {
                String alertMessage = "刷卡金額大於應收金額";
                showAlert(alertMessage);
                tvAllCash.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ProgressDialogUtil.dismissDialog();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 1000);
                return;
            } else if (pandaAmount - cashTotal > 1) {
                String alertMessage = "外送台平金額大於應收金額";
                showAlert(alertMessage);
                tvAllCash.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ProgressDialogUtil.dismissDialog();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 1000);
                return;
            }

            String cust_num = "";
            String cust_name = "";

            try {
                // When the order's member number matches nobody, the default member is used. If
                // that one is missing too, the member fields stay empty.
                ArrayList<Member2> members = AppApplication.getScanService().getMemberByNumber(memNum);
                if (members.size() >= 1) {
                    cust_num = members.get(0).getMemberNumber();
                    cust_name = members.get(0).getUserName();
                } else {
                    ArrayList<Member2> members1 = AppApplication.getScanService().getMemberByNumber(AppApplication.lastMessage);
                    if (members1.size() >= 1) {
                        cust_num = members1.get(0).getMemberNumber();
                        cust_name = members1.get(0).getUserName();
                    }
                }

                // One timestamp serves the sale, update and invoice dates and the minute-level
                // sale number; the order number is rebuilt from the clock below.
                long msTime = System.currentTimeMillis();
                Date curDateTime = new Date(msTime);
                SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN);
                String curDate2 = formatter2.format(curDateTime);

                // Invoice ranges for the current period; only the first range in the list is ever
                // used.
                ArrayList<InvoiceRange> invoiceNumberItems = AppApplication.getCardService().getInvoicesByMonth(InvoiceUtils.getCurrentYearMonth());

                String invNumber = "";
                String inv_Year_Month = "";
                String inv_print = "0";
                String invRandom = "";
                String year_month = "";

                long count = 0, productCount = 0;

                int nowNumber = 0;

                //隨機碼
                int random = new SecureRandom().nextInt(9999) + 1;
                invRandom = InvoiceUtils.padToFourDigits(random + "");

                boolean isPrintInvoice = cbInvoice.isChecked();
                useInvoice = StayActivity.hasInvoice;

                LogUtil.logInfoChunked(tag, "invoiceNumberItems.size== " + invoiceNumberItems.size() + " isPrintInvoice= " + isPrintInvoice + " useInvoice== " + useInvoice);

                // A random code and invoice period are kept only when the store issues invoices,
                // the invoice box is checked and a range exists; otherwise both are blanked and
                // the sale is saved without an invoice.
                if (useInvoice && isPrintInvoice) {
                    if (invoiceNumberItems.size() <= 0) {
                        LogUtil.logInfoChunked(tag, "invoiceNumberItems.size() <= 0");

                        invRandom = "";
                        inv_Year_Month = "";
                        isPrintInvoice = false;
                        useInvoice = false;

                    } else {
                        LogUtil.logInfoChunked(tag, "invoiceNumberItems.size() > 0");
                        inv_Year_Month = invoiceNumberItems.get(0).getYearMonth();
                    }
                } else {
                    invRandom = "";
                    inv_Year_Month = "";
                }

                boolean printInvoice = false;

                // A number is reserved only for a positive due amount: a sale of 0 saves no
                // invoice number.
                if (isPrintInvoice && cashTotal >= 1 && useInvoice) {
                    if (invoiceNumberItems.size() >= 1) {
                        InvoiceRange invoiceNumber = invoiceNumberItems.get(0);
                        int starNumber = Integer.parseInt(invoiceNumber.getInvNumber());
                        int endNumber = Integer.parseInt(invoiceNumber.getEndNumber());
                        // The stored number is the next one to issue; once it passes the range
                        // end, this sale goes without an invoice.
                        if (starNumber > endNumber) {
                            LogUtil.logInfoChunked(tag, "超過了不開發票");
                            printInvoice = false;
                            useInvoice = false;
                        } else {
                            // The invoice number is the range title followed by the stored digits;
                            // nowNumber is then incremented to the value stored after a successful
                            // save.
                            invNumber = invoiceNumber.getInvTitle() + invoiceNumber.getInvNumber();
                            String parseIntNumber = invoiceNumber.getInvNumber();
                            nowNumber = Integer.parseInt(parseIntNumber);
                            printInvoice = true;
                            int useCount = AppApplication.getMachineService().getInvNumbers(invoiceNumber.getInvTitle() + InvoiceUtils.padToEightDigits(nowNumber + "")).size();
                            LogUtil.logInfoChunked(tag, "invoiceNumberItems.get(0).getInv_title() + nowNumber== " + invoiceNumber.getInvTitle() + InvoiceUtils.padToEightDigits(nowNumber + ""));
                            // The loop goes through the stored range record: the number is
                            // advanced, then the whole pass restarts and reads the range again, so
                            // it repeats until a number not found among saved orders is reached.
                            if (useCount >= 1) {
                                // 發票號碼已用過，跳下一號後重新結帳
                                int nextNumber = nowNumber + 1;
                                int updateUseInvoiceCount = AppApplication.getCardService().updateInvoiceNumber(InvoiceUtils.padToEightDigits(nextNumber + ""), invoiceNumber.getRecordId());
                                LogUtil.logInfoChunked(tag, tag + "\n有用過 跳下一號 useCount== " + useCount + "\nnowNumber== " + nextNumber + " updateUseInvoiceCount==  " + updateUseInvoiceCount);
                                calculateAndPrint(true);
                                return;
                            }
                            nowNumber++;

                            Calendar calendar = Calendar.getInstance();
                            int thisMonth = calendar.get(Calendar.MONTH) + 1; //一月會從0開始
                            // Even months take the range's end month and odd months its start
                            // month, as the period saved with the order.
                            if (thisMonth % 2 == 0) {
                                year_month = invoiceNumber.getEndMonth();
                            } else {
                                year_month = invoiceNumber.getStartMonth();
                            }
                            // The next number must pad to exactly eight digits; nine or more means
                            // the counter went past 99999999, and the sale stops here with a toast
                            // and no save.
                            String appendZero = InvoiceUtils.padToEightDigits(nowNumber + "");
                            if (appendZero.length() <= 0 || appendZero.length() >= 9) {
                                Toast.makeText(CalculateActivity.this, "發票號碼不正確" + appendZero, Toast.LENGTH_LONG).show();
                                return;
                            }
                            invoiceNumber.setInvNumber(appendZero);
                            LogUtil.logInfoChunked(tag, tag + "\ninvoiceNumberItems.get(0).getId()== " + invoiceNumber.getRecordId() + "\nappendZero== " + appendZero + "\nnowNumber== " + nowNumber);
                        }
                    }

                    // Setting "1" here (a carrier is set and no tax ID is entered) later clears
                    // printInvoice, so such an invoice is saved with its number but not printed on
                    // paper.
                    if (vehicleType.length() >= 2 && tvUserStoreId.getText().toString().trim().length() <= 0) {
                        inv_print = "1";
                    }
                }

                // The minute-level timestamp plus the receipt number goes into the sale's second
                // number and each product's second sale number.
                String receipt_number = PosMainNewActivity.generateReceiptNumber();
                String curDate3 = new SimpleDateFormat("yyyyMMddHHmm", Locale.TAIWAN).format(curDateTime) + receipt_number;
                String order_no = SerialNumberEncoder.encodeSerialNumber(AppApplication.lastResult) + new SimpleDateFormat("yyyyMMddHHmmss", Locale.TAIWAN).format(msTime) + receipt_number;
                LogUtil.logInfoChunked(tag, "saveOrder order_no == " + order_no);
                //重覆流水單號
                while (AppApplication.getMachineService().getOrdersByOrderNo(order_no).size() >= 1) {
                    msTime = System.currentTimeMillis();
                    order_no = SerialNumberEncoder.encodeSerialNumber(AppApplication.lastResult) + new SimpleDateFormat("yyyyMMddHHmmss", Locale.TAIWAN).format(msTime) + receipt_number;
                }

                LogUtil.logInfoChunked(tag, tag
                        + "\ntvReturnCash== " + tvReturnCash.getText().toString().trim().replace(",", "")
                        + "\ngetCOL_id== " + orderItem.getCOL_id()
                        + "\nFINAL cashAll== " + cashTotal
                        + "\norderItem.getSale_no()== " + orderItem.getSale_no()
                );

                // LINE Pay, 街口 and the card terminal leave the invoice number and the printing to the
                // payment helper, which gives the number once the payment is confirmed.
                boolean payLater = payWay >= 1 || (creditAmount >= 1 && AppApplication.preferences.getInt("ncccpay_open", 0) == 1);
                // Arguments are positional, so their order must match the OrderItem constructor
                // exactly. For online payments the cash slot is "0", the cash share goes to the
                // slot for its payWay and order_no is passed as the payment reference. With
                // payLater the invoice number slot stays blank.
                OrderItem orderItemMain1 = new OrderItem(orderItem.getCOL_id(),
                        "S",
                        "" + orderItem.getSale_type(),
                        "" + order_no,
                        "" + curDate2,
                        "" + curDate2,
                        cust_num,
                        cust_name,
                        "" + DeviceNumberUtil.getStoredDeviceNumber(this),
                        AppApplication.preferences.getString("user_id", ""),
                        "" + AppApplication.preferences.getString("user_name", ""),
                        totalPrice + "",
                        tempPrice + "",
                        "" + tempPrice,
                        "0.0",
                        (amount1) + "",
                        servicePrice + "",
                        manualDiscount + "",
                        "" + (discountRate * 0.01),
                        payWay >= 1 ? "0" : "" + cashAll,
                        "" + creditAmount,
                        "" + voucherAmount,
                        "" + otherAmount,
                        "2",
                        "",
                        "" + cashTotal,
                        payLater ? "" : "" + invNumber,
                        "" + curDate2,
                        "",
                        vehicleType,
                        vehicleValue,
                        inv_print,
                        tvUserStoreId.getText().toString().trim(),
                        "",
                        AppApplication.preferences.getString("user_name", ""),
                        "" + curDate2,
                        AppApplication.preferences.getString("user_name", ""),
                        "" + curDate2,

                        "1",
                        "",
                        "",
                        "" + AppApplication.preferences.getString("getAttendanceno", ""),
                        "" + AppApplication.preferences.getString("getAttendancename", ""),
                        "",
                        invRandom,
                        year_month,
                        "",
                        "",
                        "0.0",
                        "",
                        tax_price1 + "",
                        AppApplication.preferences.getInt("changeCount", 1) + "",
                        tvReturnCash.getText().toString().trim().replace(",", ""),
                        inv_Year_Month,
                        discountAmount + "",
                        receivedTotal + "",
                        0,
                        orderItem.getTable_num(),
                        orderItem.getTable_name(),
                        orderItem.getTable_count(),
                        orderItem.getPerson(),
                        orderItem.getChild(),
                        orderItem.getPlaceholder(),
                        orderItem.getStartTime(),
                        orderItem.getTable_floor(),
                        orderItem.getFirst_number() + "",
                        orderItem.getAddr(),
                        orderItem.getTel(),
                        orderItem.getDeliveryDate(),
                        orderItem.getDeliveryTime(),
                        orderItem.getDeliveryMark(),
                        orderItem.getDeliveryCity(),
                        orderItem.getDeliveryArea(),
                        "" + receipt_number,
                        "" + tvReceive.getText().toString().trim().replace(",", ""),
                        tvFoodPanda.getText().toString().trim().replace(",", ""),
                        "" + curDate3,
                        AppApplication.preferences.getInt("changeCount", 1) + "",
                        "N",
                        payWay == 1 ? "" + cashAll : "0.0", payWay >= 1 ? "" + order_no : "", payWay == 2 ? "" + cashAll : "0.0",
                        oneTimeKey, "", "", "0", "0", "0", "0", "0", ""
                );

                LogUtil.logInfoChunked(tag, "PrintInvoiceAsyncTask orderItems.get(0).getInv_num()== " + orderItemMain1.getInv_num() + " count== " + count + "\ngetCOL_id== " + orderItemMain1.getCOL_id() + " getSale_no== " + orderItemMain1.getSale_no() + "\n inv_Year_Month== " + inv_Year_Month + " \ndeleteOrderByColId= " + AppApplication.getMachineService().deleteOrderById(orderItem.getCOL_id()));
                // insertOrder's result is the new row id; it becomes the order's COL_id, and a
                // value of 0 or less means nothing was stored.
                count = AppApplication.getMachineService().insertOrder(orderItemMain1);
                orderItemMain1.setCOL_id(count + "");

                LogUtil.logInfoChunked(tag, "AppApplication.getMachineService().insertProduct== " + count + " orderProductItems.size()== " + orderProducts.size());

                // The insert failed. The old row was already deleted in the log call above, so it
                // is stored again.
                if (count <= 0) {
                    AppApplication.getMachineService().insertOrder(orderItem);
                    if (orderItem.getCOL_id().length() <= 0) {
                        ProgressDialogUtil.dismissDialog();
                        showAlert("有問題!!無法儲存" + " 單號: " + orderItem.getSale_no() + " 沒有 COL_id");
                    } else {
                        ProgressDialogUtil.dismissDialog();
                        showAlert("有問題!!無法儲存" + " 單號: " + orderItem.getSale_no() + " COL_id: " + orderItem.getCOL_id());
                    }
                    return;
                }

                String change = AppApplication.preferences.getInt("changeCount", 1) + "";

                // The stored counter advances only after the order row exists and only when this
                // screen prints the invoice itself; with payLater the number and range id go to
                // the payment helper instead.
                if (printInvoice && count >= 1 && !payLater) {
                    int updateUseInvoiceCount = AppApplication.getCardService().updateInvoiceNumber(InvoiceUtils.padToEightDigits(nowNumber + ""), invoiceNumberItems.get(0).getRecordId());
                    LogUtil.logInfoChunked(tag, "AppApplication.cartItems updateUseInvoiceCount== " + updateUseInvoiceCount + " InvoiceUtils.padToEightDigits(nowNumber)== " + InvoiceUtils.padToEightDigits(nowNumber + ""));
                }

                // Each product is renumbered from 1 and moved under the new sale number. An update
                // that touches no row falls back to an insert. Only the count for the last product
                // decides success below, and an order with no products fails with the "有問題..."
                // alert.
                for (int i = 0; i < orderProducts.size(); i++) {
                    orderProducts.get(i).setNumber((i + 1) + "");
                    orderProducts.get(i).setSaleNo(order_no);
                    orderProducts.get(i).setSaleNo2(curDate3);
                    orderProducts.get(i).setChangeProduct(change);
                    orderProducts.get(i).setReceiptSn(receipt_number);

                    LogUtil.logInfoChunked(tag, tag
                            + "\ngetPrintLabelId== " + orderProducts.get(i).getPrintLabelId()
                            + "\ngetPrintId== " + orderProducts.get(i).getPrintId()
                            + "\ngetFinalPrice== " + orderProducts.get(i).getFinalPrice()
                            + "\ngetIsPrint== " + orderProducts.get(i).getIsPrint()
                            + "\ngetPro_tasteCHT== " + orderProducts.get(i).getProTasteCht()
                            + "\ngetPro_taste== " + orderProducts.get(i).getProTaste()
                            + "\ngetPro_name== " + orderProducts.get(i).getProName()
                            + "\ngetDiscount== " + orderProducts.get(i).getDiscount1()
                            + "\norderProductItems.get(i).getPro_kind()== " + orderProducts.get(i).getProKind()
                            + "\ngetCOL_id== " + orderProducts.get(i).getColId()
                            + "\ndeleteOrderDetailById productCount== " + productCount);

                    //商品資料

                    productCount = AppApplication.getMachineService().updateProduct(orderProducts.get(i));
                    LogUtil.logInfoChunked(tag, "updateProductDetail productCount== " + productCount);
                    if (productCount <= 0) {
                        productCount = AppApplication.getMachineService().insertProduct(orderProducts.get(i));
                        LogUtil.logInfoChunked(tag, "insertProductDetail productCount== " + productCount);
                    }
                }

                boolean printDetail = cbDetail.isChecked();
                // The detail checkbox is stored under "printDetail" for later readers.
                AppApplication.preferences.edit().putBoolean("printDetail", printDetail).apply();

                LogUtil.logInfoChunked(tag, "AppApplication.cartItems size== " + AppApplication.cartItems.size() + " printInvoice== " + printInvoice + " printDetail== " + printDetail + " productCount== " + productCount);
                if (productCount >= 1) {
                    if (payLater) {
                        // Only the range record id is passed when an invoice is due, so the helper
                        // can advance the counter after the payment goes through.
                        String invoiceId = printInvoice ? invoiceNumberItems.get(0).getRecordId() : "";
                        if (payWay >= 1) {
                            PayAndPrintHelper.payAndPrint(orderItemMain1, orderProducts, this, printInvoice, printDetail, payWay, viewModel, oneTimeKey, this, invNumber, nowNumber, invoiceId, printInvoice);
                        } else {
                            EcrCardPayment.payByCard("01", orderItemMain1, orderProducts, this, printInvoice, printDetail, 3, invNumber, nowNumber, invoiceId, printInvoice);
                        }
                        return;
                    }
                    // A carrier invoice without a tax ID is not printed; see where inv_print is
                    // set.
                    printInvoice = inv_print.equals("1") ? false : printInvoice;
                    orderItemMain1.setInv_upload("N");
                    orderItemMain1.setIs_upload("N");
                    ArrayList<OrderItem> orderItems = new ArrayList<>();
                    ((ArrayList) orderItems).add(orderItemMain1);

                    LogUtil.logInfoChunked(tag, "1 PrintInvoiceAsyncTask printInvoice== " + printInvoice + " printDetail== " + printDetail);
                    if (printInvoice || printDetail) {
                        // Every printer in cartItems entry 6 whose connect item is "7" gets its
                        // own invoice task on the thread pool; with neither invoice nor detail
                        // wanted, no task starts.
                        ArrayList<PrinterAddress> printIpData1 = AppApplication.cartItems.get(6).getPrinters();
                        LogUtil.logInfoChunked(tag, "3 PrintInvoiceAsyncTask printIpData1 size== " + printIpData1.size() + " printInvoice== " + printInvoice + " printDetail== " + printDetail + " printInvoice== " + printInvoice + " printIpData1.size()== " + printIpData1.size());
                        for (int i = 0; i < printIpData1.size(); i++) {
                            if (printIpData1.get(i).getConnectItem().equals("7")) {
                                String printIp = printIpData1.get(i).getIp();
                                int printPort = printIpData1.get(i).getPort();

                                PrintInvoiceTask printAsyncTask;
                                printAsyncTask = new PrintInvoiceTask(printIp,
                                        printPort,
                                        this,
                                        printInvoice,
                                        printDetail,
                                        orderProducts,
                                        orderItems);
                                printAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }
                        }
                    }

                    // Final copy of the adjusted flag for the delayed runnable below.
                    final boolean printInvoic = printInvoice;

                    //列印明細
                    Handler handler = new Handler();
                    // About 1.1 s later detail slips go to every printer in cartItems entry 0
                    // whose connect item is "1", but only when the saved order's print field is
                    // empty.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (printDetail && orderItems.get(0).getPrint().length() <= 0) {
                                ArrayList<PrinterAddress> printIpData1 = AppApplication.cartItems.get(0).getPrinters();
                                Log.d(tag, "明細 printIpData1.size()== " + printIpData1.size());
                                for (int i = 0; i < printIpData1.size(); i++) {
                                    if (printIpData1.get(i).getConnectItem().equals("1")) {
                                        Log.d(tag, "明細 printIpData1.get(i).getConect_item().equals== " + 1);
                                        PrintDetailTask printDetailAsyncTask;
                                        printDetailAsyncTask = new PrintDetailTask(printIpData1
                                                .get(i).getIp(), printIpData1.get(i).getPort(), CalculateActivity.this,
                                                printInvoic,
                                                printDetail,
                                                orderProducts, orderItems, printIpData1.get(i).isInvoice());
                                        printDetailAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                    }
                                }
                            }
                        }
                    }, 1100);

                    //Open CashBox
                    ArrayList<PrinterAddress> printIpData = AppApplication.cartItems.get(7).getPrinters();
                    for (int i = 0; i < printIpData.size(); i++) {
                        if (printIpData.get(i).getConnectItem().equals("8")) {
                            String printIp = printIpData.get(i).getIp();
                            int printPort = printIpData.get(i).getPort();
                            OpenCashTask openCashAsyncTask = new OpenCashTask(printIp, printPort);
                            openCashAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    }

                    //Print Label
                    if (cbLabel.isChecked()) {
                        ArrayList<SaleDetail> printProductItem = new ArrayList<>();
                        for (int i = 0; i < orderProducts.size(); i++) {
                            if (!orderProducts.get(i).getIsPrint().equals("Y")) {
                                ((ArrayList) printProductItem).add(orderProducts.get(i));
                            }
                        }
                        Log.d(tag, "printProductItem1 size== printProductItem size== " + printProductItem.size());

                        if (PosBaseActivity.attachedUsbDevice != null)
                            posPrinter.openport(PosBaseActivity.usbManager, PosBaseActivity.attachedUsbDevice);

                        PrintDataSetup printDataSetup = new PrintDataSetup();
                        printDataSetup.setData(printProductItem, orderItemMain1, CalculateActivity.this, false, PosBaseActivity.usbManager, PosBaseActivity.attachedUsbDevice, posPrinter, true);
                    }

                    // The final update writes the upload flags set above; if no row is updated,
                    // the method stops here and the screen stays open.
                    int count1 = AppApplication.getMachineService().updateOrder(orderItemMain1);
                    Log.d(tag, "final updateOrder count1== " + count1);

                    if (count1 <= 0) {
                        Log.d(tag, "有問題!!無法儲存");
                        return;
                    }

                    // Device models whose name contains "ECO" also open the built-in drawer
                    // through CashDrawer.
                    if (Build.MODEL.contains("ECO")) {
                        new CashDrawer().openCashDrawer();
                    }
                    // The main screen is opened 3 s later through returnToMain, which also closes
                    // the progress dialog.
                    btnDone.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //Back to main
                            returnToMain();
                        }
                    }, 3000);
                    return;
                }
                ProgressDialogUtil.dismissDialog();
                showAlert("有問題...");
                return;
            } catch (Exception e) {
                ProgressDialogUtil.dismissDialog();
                e.printStackTrace();
                Log.d(tag, "安抓啦");
                CrashHandler.logException(e);
                CrashHandler.sendCrashReport(e.toString());
            }

        } catch (Exception e) {
            e.printStackTrace();
            CrashHandler.saveCrashLog(e);
            Log.d(tag, "安抓啦1");
            CrashHandler.sendCrashReport(e.toString());
        }
    }

    /**
     * Opens PosMainNewActivity with CLEAR_TOP and NEW_TASK, so the activities above an existing
     * main screen are closed, and then finishes this one. It is posted to the UI thread because
     * callers include delayed runnables and PayAndPrintHelper.
     */
    private void returnToMain() {
        if (btnDone != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        ProgressDialogUtil.dismissDialog();
                        Intent intent = new Intent(CalculateActivity.this, PosMainNewActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashHandler.logException(e);
                        try {
                            ProgressDialogUtil.dismissDialog();
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * A carrier from the key-in dialogs of app.dialog (type 3J0002 mobile, CQ0001 citizen
     * certificate, love for a donation code; "" clears it). The label is refreshed with the totals.
     */
    public void setCarrier(String type, String value) {
        vehicleType = type;
        vehicleValue = value;
        calculateAndPrint(false);
    }

    /** PayAndPrintHelper has saved and printed a paid order: back to the cleared sale screen. */
    public void refreshOrderView() {
        returnToMain();
    }

    /** Result of an invoice print task; a failed one is told to the cashier. */
    public void printOK(String ip, int port, Context context, boolean printInvoice, boolean printDetail,
                        ArrayList productItems, ArrayList<OrderItem> orderItems, boolean ok) {
        if (!ok) {
            Toast.makeText(this, "發票列印失敗 " + ip, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same handling as printOK, for callers that report failures by this name.
     */
    public void onPrintInvoiceFailed(String ip, int port, Context context, boolean printInvoice, boolean printDetail,
                                     ArrayList productItems, ArrayList<OrderItem> orderItems, boolean ok) {
        printOK(ip, port, context, printInvoice, printDetail, productItems, orderItems, ok);
    }

    /**
     * Inner task so it can read the activity's fields; onPreExecute copies the tax ID on the UI
     * thread, and doInBackground builds and sends five display lines, of which only the first two
     * have text.
     */
    public class LcdDisplayTask extends AsyncTask<Void, Void, String> {

        public String userStoreId = "";

        @Override
        public void onPostExecute(String result) {
            afterDisplay();
        }

        @Override
        public void onCancelled() {
        }

        @Override
        public String doInBackground(Void... voids) {
            return showOnLcd();
        }

        @Override
        public void onPreExecute() {
            userStoreId = tvUserStoreId.getText().toString().trim();
        }

        /**
         * Line one is the due total, line two the carrier label followed by the tax ID; any
         * exception from the display is swallowed, so checkout goes on without it.
         */
        public String showOnLcd() {
            try {
                userStoreId = userStoreId.isEmpty() ? "" : "統編: " + userStoreId;
                String vehicle = "";
                if (vehicleType.equals("3J0002")) {
                    vehicle = "手機載具: " + vehicleValue;
                } else if (vehicleType.equals("CQ0001")) {
                    vehicle = "自然人: " + vehicleValue;
                } else if (vehicleType.equals("love")) {
                    vehicle = "愛心碼: " + vehicleValue;
                }
                String[] text = {
                        "總金額: " + tvAllCash.getText().toString().trim(),
                        vehicle + userStoreId,
                        "",
                        "",
                        ""
                };

                StayActivity.initCustomDisplay(CalculateActivity.this);
                StayActivity.display.showText(text);
            } catch (Exception e) {
            }
            return "";
        }

        public void afterDisplay() {
        }
    }

    /**
     * Every keypad key appends text to tvSet, and nothing is computed until an action button reads
     * it.
     */
    @OnClick(R.id.button7)
    public void onButton7Clicked() {
        appendNumber("7");
    }

    @OnClick(R.id.button8)
    public void onButton8Clicked() {
        appendNumber("8");
    }

    @OnClick(R.id.button9)
    public void onButton9Clicked() {
        appendNumber("9");
    }

    @OnClick(R.id.button4)
    public void onButton4Clicked() {
        appendNumber("4");
    }

    @OnClick(R.id.button5)
    public void onButton5Clicked() {
        appendNumber("5");
    }

    @OnClick(R.id.button6)
    public void onButton6Clicked() {
        appendNumber("6");
    }

    @OnClick(R.id.button1)
    public void onButton1Clicked() {
        appendNumber("1");
    }

    @OnClick(R.id.button2)
    public void onButton2Clicked() {
        appendNumber("2");
    }

    @OnClick(R.id.button3)
    public void onButton3Clicked() {
        appendNumber("3");
    }

    @OnClick(R.id.button0)
    public void onButton0Clicked() {
        appendNumber("0");
    }

    @OnClick(R.id.buttonDot)
    public void onButtonDotClicked() {
        appendNumber(".");
    }

    /**
     * The bill keys append digits rather than adding amounts: pressing 1 and then 50 gives "150".
     */
    @OnClick(R.id.button50)
    public void onButton50Clicked() {
        appendNumber("50");
    }

    @OnClick(R.id.button100)
    public void onButton100Clicked() {
        appendNumber("100");
    }

    @OnClick(R.id.btn500)
    public void onBtn500Clicked() {
        appendNumber("500");
    }

    @OnClick(R.id.btn1000)
    public void onBtn1000Clicked() {
        appendNumber("1000");
    }

    /**
     * A value of 9 or less is cleared at once, longer values lose their last character, and text
     * that does not parse is cleared. Example: "125" gives "12", "9" gives "", "0.5" gives "".
     */
    @OnClick(R.id.buttonC)
    public void onButtonCClicked() {
        try {
            String setSn = tvSet.getText().toString().trim();
            if (setSn.length() <= 0) {
                return;
            } else if (Float.parseFloat(setSn) <= 9) {
                tvSet.setText("");
            } else {
                String finalString = setSn.substring(0, setSn.length() - 1);
                tvSet.setText(finalString);
            }
        } catch (Exception e) {
            e.printStackTrace();
            tvSet.setText("");
        }
    }

    @OnClick(R.id.btnCancel)
    public void onBtnCancelClicked() {
        finish();
    }

    @OnClick(R.id.btnCash)
    public void onBtnCashClicked() {
        payCash();
    }

    /**
     * Same rule as the platform button: with an empty keypad the received cash is set to 0 first,
     * so the recomputed unpaid figure is the whole remainder, and that figure becomes the received
     * cash.
     */
    public final void payCash() {
        String number = tvSet.getText().toString().trim();
        if (number.length() <= 0) {
            tvReceive.setText("0");
            calculateAndPrint(false);
            String needReceiveCash = tvNeedReceiveCash.getText().toString().trim();
            int needReceiveCashInt = 0;
            try {
                needReceiveCashInt = Integer.parseInt(needReceiveCash.replace(",", ""));
            } catch (Exception e) {
            }
            tvReceive.setText(needReceiveCashInt + "");
        } else {
            tvReceive.setText(formatNumber(tvSet.getText().toString().trim()));
            tvSet.setText("");
        }
        calculateAndPrint(false);
    }

    /**
     * Text that fails to parse resets the rate discount and recomputes before showing the range
     * message; valid numbers go on to setBtnDiscount.
     */
    @OnClick(R.id.btnDiscount)
    public void onBtnDiscountClicked() {
        try {
            Double.parseDouble(tvSet.getText().toString().trim());
        } catch (Exception e) {
            e.printStackTrace();
            String alertMessage = "打折數是 0.1~100, 請確任";
            showAlert(alertMessage);
            discountRate = 0;
            tvDiscountPrice.setText("");
            tvDiscountNumber.setText("");
            calculateAndPrint(false);
            return;
        }
        setBtnDiscount();
    }

    /**
     * Accepts 1 to 100, where 100 means full price and is stored as 0; other values clear the
     * discount. Example: "90" sets the rate to 90 and shows "90%", "85.5" shows "85.5%", "0.5"
     * clears it. The keypad is always cleared and the totals recomputed.
     */
    public void setBtnDiscount() {
        try {
            double discount = Double.parseDouble(tvSet.getText().toString().trim());
            Log.d(tag, discount + "");
            if (discount < 1 || discount > 100) {
                discountRate = 0;
                tvDiscountNumber.setText("");
                tvDiscountPrice.setText("");
            } else {
                if (discount == 100) {
                    discountRate = 0;
                } else {
                    discountRate = discount;
                }
                Log.d(tag, "discount * 0.001== " + (discount * 0.01));
                Log.d(tag, tvSet.getText().toString().trim() + "");
                String discountString = discount + "";
                tvDiscountNumber.setText(discountString.replaceAll("\\.0$", "") + "%");
            }
            tvSet.setText("");
        } catch (Exception e) {
            e.printStackTrace();
            String alertMessage = "打折數是 0.1~100, 請確定";
            showAlert(alertMessage);
            discountRate = 0;
            tvDiscountPrice.setText("");
            tvDiscountNumber.setText("");
        }
        tvSet.setText("");
        calculateAndPrint(false);
    }

    /**
     * The service charge is a percentage of the last computed totalPrice, truncated to int; 100
     * means use AppApplication.defaultRate, and values outside 0 to 100 or unparsable text give 0.
     * Example: total 1000 with "10" gives 100 and "10%".
     */
    @OnClick(R.id.btnCancelServicePrice)
    public void onBtnCancelServicePriceClicked() {
        try {
            double sPrice = Double.parseDouble(tvSet.getText().toString().trim());
            Log.d(tag, sPrice + "");

            if (sPrice < 0 || sPrice > 100) {
                servicePrice = 0;
                tvServicePriceNumber.setText("0%");
                tvServicePrice.setText("0");
            } else {
                if (sPrice == 100) {
                    servicePrice = (int) PriceCalculator.roundAmount(totalPrice * (AppApplication.defaultRate * 0.01));
                    Log.d(tag, "系統自帶 要收的服務費servicesPrice== " + servicePrice);
                    tvServicePriceNumber.setText((int) AppApplication.defaultRate + "%");
                } else {
                    servicePrice = (int) PriceCalculator.roundAmount(totalPrice * (0.01 * sPrice));
                    tvServicePriceNumber.setText((int) sPrice + "%");
                    Log.d(tag, "輸入的 要收的服務費servicesPrice== " + servicePrice);
                }
                tvServicePrice.setText(PriceCalculator.formatNumber(servicePrice) + "");
            }
            tvSet.setText("");
        } catch (Exception e) {
            servicePrice = 0;
            tvServicePriceNumber.setText("0%");
            tvServicePrice.setText("0");
        }
        calculateAndPrint(false);
    }


    @OnClick(R.id.btnDiscount1)
    public void onBtnDiscount1Clicked() {
        setBtnDiscount1();
    }

    /**
     * The typed amount becomes the manual discount; empty or bad text gives "0".
     */
    public void setBtnDiscount1() {
        tvDiscount2.setText(formatNumber(tvSet.getText().toString().trim()));
        tvSet.setText("");
        calculateAndPrint(false);
    }

    @OnClick(R.id.btnVoucher)
    public void onBtnVoucherClicked() {
        // The voucher amount lowers the due amount rather than counting as received money.
        tvVoucher.setText(formatNumber(tvSet.getText().toString().trim()));
        tvSet.setText("");
        calculateAndPrint(false);
    }

    /**
     * Same rule as the cash and platform buttons, applied to the card amount; a card amount of 1
     * or more with the terminal preference on sends checkout to EcrCardPayment.
     */
    @OnClick(R.id.btnCreadCard)
    public void onBtnCreadCardClicked() {
        String number = tvSet.getText().toString().trim();
        if (number.length() <= 0) {
            tvCredit.setText("0");
            calculateAndPrint(false);
            String needReceiveCash = tvNeedReceiveCash.getText().toString().trim();
            int needReceiveCashInt = 0;
            try {
                needReceiveCashInt = Integer.parseInt(needReceiveCash.replace(",", ""));
            } catch (Exception e) {
            }
            tvCredit.setText(needReceiveCashInt + "");
        } else {
            tvCredit.setText(formatNumber(tvSet.getText().toString().trim()));
            tvSet.setText("");
        }
        calculateAndPrint(false);
    }

    @OnClick(R.id.btnUserStoreSn)
    public void onBtnUserStoreSnClicked() {
        // An empty keypad clears the tax ID without validation; any other text must pass
        // TaxIdValidator or is rejected before it is stored.
        if (tvSet.getText().toString().trim().length() >= 1) {
            if (!TaxIdValidator.isValidTaxId(tvSet.getText().toString().trim())) {
                showAlert("統編驗證失敗");
                return;
            }
        }
        tvUserStoreId.setText(tvSet.getText().toString().trim());
        tvSet.setText("");
        calculateAndPrint(false);
    }

    @OnClick(R.id.btnVehicle)
    public void onBtnVehicleClicked() {
        // Both branches open the same mobile-carrier dialog of KeyinDialog.
        KeyinDialog vehicleKeyinDialog = new KeyinDialog();
        if (vehicleType.equals("3J0002")) {
            vehicleKeyinDialog.showVehicleDialog(this);
        } else {
            vehicleKeyinDialog.showVehicleDialog(this);
        }
    }

    /**
     * btnNatural has no bound field; ButterKnife binds the click by view id alone.
     */
    @OnClick(R.id.btnNatural)
    public void onbtnNaturalClicked() {
        Log.d(tag, "onbtnNaturalClicked");
        KeyinDialog vehicleKeyinDialog = new KeyinDialog();
        if (vehicleType.equals("CQ0001")) {
            vehicleKeyinDialog.showPersonDialog(this);
        } else {
            vehicleKeyinDialog.showPersonDialog(this);
        }
    }

    @OnClick(R.id.btnHeartSn)
    public void onBtnHeartSnClicked() {
        KeyinDialog vehicleKeyinDialog = new KeyinDialog();
        vehicleKeyinDialog.showLoveCodeDialog(this);
    }

    @OnClick(R.id.btnOpenCashDrawer)
    public void onBtnOpenCashDrawerClicked() {
        // The manager password dialog opens once for each matching drawer printer, so several such
        // entries open it several times, and none opens it not at all.
        ArrayList<PrinterAddress> printIpData = AppApplication.cartItems.get(7).getPrinters();
        for (int i = 0; i < printIpData.size(); i++) {
            if (printIpData.get(i).getConnectItem().equals("8")) {
                new ManagerPwDialog().openOptionsDialog(this, "1");
            }
        }
    }

    @OnClick(R.id.btnDone)
    public void onBtnDoneClicked() {
        // ClickGuard rejects repeated taps, which keeps a double tap from saving and printing the
        // same sale twice.
        if (ClickGuard.isClickAllowed()) {
            ProgressDialogUtil.showProcessDialog(this);
            calculateAndPrint(true);
        } else {
            Toast.makeText(this, "請勿一直點擊，請等待2秒", Toast.LENGTH_SHORT).show();
        }
    }

    /** Keypad text as an amount with thousands commas, which the readers strip; bad input gives "0". */
    public final String formatNumber(String number) {
        try {
            return PriceCalculator.formatNumber(Double.parseDouble(number));
        } catch (Exception e) {
            return "0";
        }
    }

    public final void showAlert(String message) {
        PayAndPrintHelper.showMessageDialog(message, this);
    }

    /**
     * Keypad text is trimmed before the new digits are appended.
     */
    public final void appendNumber(String number) {
        tvSet.setText(tvSet.getText().toString().trim() + number);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(tag, "onActivityResult requestCode== " + requestCode);
        Log.d(tag, "onActivityResult resultCode== " + resultCode);
        switch (requestCode) {
            case 1:
                if (data == null) {
                    return;
                }
                // A missing extra becomes the text "null" through the string concatenation, which
                // matches no member and leaves member null.
                memNum = data.getStringExtra("mem_num") + "";
                ArrayList<Member2> members = AppApplication.getScanService().getMemberByNumber(memNum);
                if (members.size() >= 1) {
                    // The picked member takes part in product pricing on the next pass and is
                    // copied into the order's customer fields; a number with no match clears
                    // member but leaves the previous name on screen.
                    member = members.get(0);
                    tvCustomId.setText(member.getUserName());
                } else {
                    member = null;
                }
                if (member != null) {
                    orderItem.setCust_name(member.getUserName());
                    orderItem.setCust_num(member.getMemberNumber());

                    tvCustomId.setText(member.getUserName());
                }
                calculateAndPrint(false);
                Log.d(tag, "mem_num== " + memNum);
                break;
            // Result code 2 closes this screen with RESULT_OK.
            case 2:
                Intent resultIntent = new Intent();
                setResult(RESULT_OK, resultIntent);
                finish();
                break;
        }
    }

    /**
     * Shows the current invoice number or a dialog when the period's range is missing, from
     * another period or used up. When the shown number already belongs to a saved order, the
     * stored counter is advanced and the method calls itself until it reaches an unused number.
     */
    public final void loadInvoiceNumber() {
        if (StayActivity.hasInvoice) {
            String yearMonth = InvoiceUtils.getCurrentYearMonth();
            ArrayList<InvoiceRange> invoiceNumberItems = AppApplication.getCardService().getInvoicesByMonth(yearMonth);
            if (invoiceNumberItems.size() >= 1) {

                if (!yearMonth.equals(invoiceNumberItems.get(0).getYearMonth())) {
                    showDialog("沒有當月發票，請在進階-設定點選更新發票");
                    return;
                }

                int starNumber = Integer.parseInt(invoiceNumberItems.get(0).getInvNumber());
                int endNumber = Integer.parseInt(invoiceNumberItems.get(0).getEndNumber());
                if (starNumber > endNumber) {
                    showDialog("發票已用完，請在進階-設定點選更新發票");
                    tvInvoiceSn.setText("");
                } else {
                    String invNumber = invoiceNumberItems.get(0).getInvTitle() + invoiceNumberItems.get(0).getInvNumber();
                    String parseIntNumber = invoiceNumberItems.get(0).getInvNumber();
                    tvInvoiceSn.setText(invNumber);
                    if (AppApplication.getMachineService().getInvNumbers(invNumber).size() >= 1) {
                        int nowNumber = Integer.parseInt(parseIntNumber);
                        nowNumber++;
                        String appendZero = InvoiceUtils.padToEightDigits(nowNumber + "");
                        invoiceNumberItems.get(0).setInvNumber(appendZero);
                        int updateUseInvoiceCount = AppApplication.getCardService().updateInvoiceNumber(InvoiceUtils.padToEightDigits(nowNumber + ""), invoiceNumberItems.get(0).getRecordId());
                        LogUtil.logInfoChunked(tag, "發票有用過 在跑一次 !!! showInvoice nowNumber== " + nowNumber + " updateUseInvoiceCount== " + updateUseInvoiceCount + " appendZero== " + appendZero);
                        loadInvoiceNumber();
                    } else {
                        LogUtil.logInfoChunked(tag, "發票 OK");
                    }
                }
            } else {
                showDialog("沒有當月發票，請在進階-設定點選更新發票");
            }
        } else {
            tvInvoiceSn.setText("");
        }
    }

    public final void showDialog(String title) {
        // dialogShownCount is static and nothing in this class resets it, so these dialogs appear at
        // most twice per process.
        if (dialogShownCount <= 1) {
            final Dialog dialog = new Dialog(this, R.style.AlertDialogCustomLeft);
            dialog.setContentView(R.layout.dialog_custom);
            Window dialogWindow = dialog.getWindow();
            dialog.setCanceledOnTouchOutside(false);
            dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
            TextView tvMessage = (TextView) dialog.findViewById(R.id.tvMessage);
            tvMessage.setText(title);
            dialog.findViewById(R.id.btnCancel).setVisibility(View.GONE);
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
                }
            });
            dialog.show();
            dialogShownCount++;
        }
    }

    @Override
    public void onPause() {
        // Both checkbox states are saved on every pause under isPrintInvoice and isPrintDetail.
        AppApplication.preferences.edit().putBoolean("isPrintInvoice", cbInvoice.isChecked()).apply();
        AppApplication.preferences.edit().putBoolean("isPrintDetail", cbDetail.isChecked()).apply();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Drops the order and clears the product list when the activity is destroyed.
        if (orderItem != null) {
            orderItem = null;
        }
        if (orderProducts != null) {
            orderProducts.clear();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
