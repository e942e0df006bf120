/*
 * Shows one online order taken from the static OnlineSaleListActivity.selectedOrder, lets the user
 * mark it done, and prints it. initViews fills the text fields, loads printer settings from a
 * cached JSON file, wires the buttons, then calls buildPrintOrder. buildPrintOrder converts the
 * online order into the OrderItem and SaleDetail list that both print paths use. selectedOrder
 * must be set before this activity starts, and printOrder and productItems exist only after
 * initViews has run. printInvoice hands the data to PrintDataSetup with a new TSC USB printer
 * object; printAll starts network print tasks for matching configured printers.
 */
package tw.com.alrorel.SaleList;

import app.util.LogUtil;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dansdev.library_autofittextview.AutofitTextView;

import tw.com.alrorel.Main.PrintDataSetup;
import app.print.PrintInvoiceTask;
import app.print.PrintDetailTask;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import app.model.AppLog;
import app.model.SaleDetail;
import app.model.PrinterAddress;

import app.util.DeviceNumberUtil;
import app.util.ProgressDialogUtil;
import app.salelist.OnlineProductAdapter;
import app.sync.DataImporter;
import tw.com.alrorel.Dialog.ManagerPwDialog;
import app.base.PosBaseActivity;

import com.example.tscdll.TSCUSBActivity;

import tw.com.alrorel.AppApplication;
import tw.com.alrorel.R;
import app.model.OnlineOrder;
import tw.com.alrorel.dataItems.OnlineUpdateData;
import tw.com.alrorel.dataItems.OrderItem;
import tw.com.alrorel.dataItems.PrintIpData;

public class OnlineDetailActivity extends PosBaseActivity {

    public String tag = this.getClass().getSimpleName();
    /**
     * Built by buildPrintOrder, one SaleDetail per online order line, and shared by every print
     * call.
     */
    public ArrayList<SaleDetail> productItems;
    public OnlineProductAdapter productAdapter;
    public OrderItem printOrder;
    /**
     * First visible row, captured by the up and down buttons just before they scroll.
     */
    public int scrollPosition = 0;


    @BindView(R.id.mRecycleView)
    public RecyclerView mRecycleView;

    @BindView(R.id.imgStore)
    public ImageView imgStore;

    @BindView(R.id.btnOnlinePrint)
    public Button btnOnlinePrint;
    @BindView(R.id.btnRePrintLabel)
    public Button btnRePrintLabel;
    @BindView(R.id.btnRePrintInvoice)
    public Button btnRePrintInvoice;

    @BindView(R.id.tvStatus)
    public AutofitTextView tvStatus;
    @BindView(R.id.tvAllPrice)
    public AutofitTextView tvAllPrice;
    @BindView(R.id.tvDate)
    public AutofitTextView tvDate;
    @BindView(R.id.tvEditProduct)
    public AutofitTextView tvEditProduct;
    public AutofitTextView tvAddr;

    @BindView(R.id.tvDemo)
    public AutofitTextView tvDemo;
    @BindView(R.id.tvFreightPrice)
    public AutofitTextView tvFreightPrice;
    @BindView(R.id.tvProPrice)
    public AutofitTextView tvProPrice;

    @BindView(R.id.tvInvoice)
    public AutofitTextView tvInvoice;
    @BindView(R.id.tvObsolete)
    public AutofitTextView tvObsolete;

    @BindView(R.id.linear)
    public LinearLayout linear;
    @BindView(R.id.btnDown)
    public Button btnDown;
    @BindView(R.id.btnUp)
    public Button btnUp;

    @BindView(R.id.tvTitle)
    public TextView tvTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_detail_online);
        //保持螢幕開啟
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);

        initViews();
    }

    public final void initViews() {
        tvAddr = findViewById(R.id.tvAddr);

        SimpleDateFormat sdFormat = OnlineSaleListActivity.yearFormat;

        btnOnlinePrint.setVisibility(View.VISIBLE);
        tvTitle.setText("網路訂單明細");

        // Header fields take the selectedOrder values as given, with no formatting or parsing.
        tvAllPrice.setText(OnlineSaleListActivity.selectedOrder.getTotalPrice());
        tvDate.setText(OnlineSaleListActivity.selectedOrder.getBuildtime());
        tvEditProduct.setText(OnlineSaleListActivity.selectedOrder.getOrderNo());
        tvDemo.setText(OnlineSaleListActivity.selectedOrder.getDemo());
        tvFreightPrice.setText(OnlineSaleListActivity.selectedOrder.getFreightPrice());
        tvProPrice.setText(OnlineSaleListActivity.selectedOrder.getProPrice());

        tvInvoice.setText(OnlineSaleListActivity.selectedOrder.getInvNum());
        // Shows 是 only when the cancel flag is exactly "1"; a null flag or any other value shows
        // 否.
        if (OnlineSaleListActivity.selectedOrder.getInvCancel() == null) {
            tvObsolete.setText("否");
        } else if (OnlineSaleListActivity.selectedOrder.getInvCancel().equals("1")) {
            tvObsolete.setText("是");
        } else {
            tvObsolete.setText("否");
        }
        try {
            // Concatenating with "" turns a null address into the text "null", which this check
            // skips, so the field keeps its layout text.
            String add = OnlineSaleListActivity.selectedOrder.getAddress() + "";
            LogUtil.logErrorChunked(tag, "add== " + add);
            if (!add.equals("null")) {
                tvAddr.setText(OnlineSaleListActivity.selectedOrder.getAddress() + "");
            }
        } catch (Exception e) {
            AppLog.errorWithTrace("unamed", "unamed exception", e);
        }
        //印表機設定
        try {
            // Printer settings come from connect.json in the cache directory's json_data folder. A
            // missing or unreadable file is only logged, and the screen still opens.
            String myJSON = getCacheDir() + File.separator + "json_data" + File.separator + "connect.json";
            DataImporter.loadPrinterConfigs(myJSON);
        } catch (Exception e) {
            AppLog.errorWithTrace("unamed", "unamed exception", e);
        }
        // Two-column grid over the raw online order lines. The adapter gets selectedOrder's list
        // directly, while printing uses the converted productItems.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        mRecycleView.setLayoutManager(layoutManager);

        productAdapter = new OnlineProductAdapter(OnlineSaleListActivity.selectedOrder.getOrderList(), this);
        mRecycleView.setAdapter(productAdapter);

        imgStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //重印標籤
        btnRePrintLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When merchantKey is "1", the label reprint goes through the manager password
                // dialog with "11_9" instead of printing here; otherwise printInvoice(true) runs
                // directly.
                if (AppApplication.merchantKey.equals("1")) {
                    Toast.makeText(OnlineDetailActivity.this, "需要密碼", Toast.LENGTH_SHORT).show();
                    ManagerPwDialog managerPwDialog = new ManagerPwDialog();
                    managerPwDialog.openOptionsDialog(OnlineDetailActivity.this, "11_9");
                } else {
                    printInvoice(true);
                }
            }
        });
        btnRePrintInvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                printAll();
            }
        });

        btnDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // GridLayoutManager is a LinearLayoutManager subclass, so the cast holds. If the
                // first visible row is 10, this scrolls to row 14.
                scrollPosition = ((LinearLayoutManager) mRecycleView.getLayoutManager()).findFirstVisibleItemPosition();
                mRecycleView.getLayoutManager().scrollToPosition(scrollPosition + 4);
            }
        });

        btnUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back three rows from the first visible one: from row 10 it scrolls to row
                // 7.
                scrollPosition = ((LinearLayoutManager) mRecycleView.getLayoutManager()).findFirstVisibleItemPosition();
                mRecycleView.getLayoutManager().scrollToPosition(scrollPosition - 3);
            }
        });

        btnOnlinePrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order is marked done first, so updateStatusButtons hides this button and
                // shows the reprint buttons. Then printInvoice(false) and printAll both run.
                updateOrderStatus();
                printInvoice(false);
                printAll();
            }
        });

        // buildPrintOrder comes last, so printOrder and productItems exist by the time onCreate
        // returns and the buttons can be used.
        updateStatusButtons();

        buildPrintOrder();
    }

    public final void updateStatusButtons() {
        // Status "0" shows only the print button, "1" shows only the two reprint buttons, and any
        // other status hides all three.
        if (OnlineSaleListActivity.selectedOrder.getStatus().equals("0")) {
            tvStatus.setText("待處理");
            btnOnlinePrint.setVisibility(View.VISIBLE);
            btnRePrintLabel.setVisibility(View.GONE);
            btnRePrintInvoice.setVisibility(View.GONE);
        } else if (OnlineSaleListActivity.selectedOrder.getStatus().equals("1")) {
            tvStatus.setText("已完成");
            btnOnlinePrint.setVisibility(View.GONE);

            btnRePrintInvoice.setVisibility(View.VISIBLE);
            btnRePrintLabel.setVisibility(View.VISIBLE);
        } else {
            tvStatus.setText("已取消");
            btnOnlinePrint.setVisibility(View.GONE);
            btnRePrintLabel.setVisibility(View.GONE);
            btnRePrintInvoice.setVisibility(View.GONE);
        }
    }

    /**
     * 建立列印資料
     */
    public final void buildPrintOrder() {
        // Freight "1" maps to "00", "3" to "03", and any other value keeps "01"; the result
        // becomes the third OrderItem argument.
        String piece = "01";
        if (OnlineSaleListActivity.selectedOrder.getFreight().equals("1")) {
            piece = "00";
        } else if (OnlineSaleListActivity.selectedOrder.getFreight().equals("3")) {
            piece = "03";
        }

        String sale_no = OnlineSaleListActivity.selectedOrder.getOrderNo();
        // The text "null" counts as no order number. Numbers of four or more characters are cut to
        // their last four, so "ON123456" becomes "3456"; shorter ones are kept whole.
        if (sale_no.equals("null")) sale_no = "";
        if (sale_no.length() >= 4) {
            sale_no = sale_no.substring(OnlineSaleListActivity.selectedOrder.getOrderNo().length() - 4);
        }
        // Arguments are positional and must follow OrderItem's constructor order. The first total
        // price gets ".0" appended; the later one does not.
        printOrder = new OrderItem(
                "",
                "S",
                piece + "",
                OnlineSaleListActivity.selectedOrder.getOrderNo() + "",
                OnlineSaleListActivity.selectedOrder.getBuildtime() + "",
                OnlineSaleListActivity.selectedOrder.getBuildtime() + "",
                "",
                "",
                DeviceNumberUtil.getStoredDeviceNumber(this) + "",
                AppApplication.preferences.getString("user_id", ""),
                AppApplication.preferences.getString("user_name", "") + "",
                OnlineSaleListActivity.selectedOrder.getTotalPrice() + ".0",
                OnlineSaleListActivity.selectedOrder.getProPrice() + "",
                "0",
                "0",
                "0",
                "0",
                OnlineSaleListActivity.selectedOrder.getSalePrice() + "",
                "0",
                "0",
                "0",
                "0",
                "0",
                "2",
                OnlineSaleListActivity.selectedOrder.getDemo() + "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                AppApplication.preferences.getString("user_name", ""),
                OnlineSaleListActivity.selectedOrder.getBuildtime() + "",
                AppApplication.preferences.getString("user_name", ""),
                OnlineSaleListActivity.selectedOrder.getBuildtime() + "",
                "1",
                "",
                "",
                AppApplication.preferences.getString("getAttendanceno", ""),
                AppApplication.preferences.getString("getAttendancename", ""),
                "",
                "",
                "",
                "",
                "",
                "0",
                "",
                "0",
                "",
                "0",
                "",
                "",
                "",
                0,
                "",
                "",
                0,
                0,
                0,
                "",
                "",
                "",
                "",
                OnlineSaleListActivity.selectedOrder.getAddress() + "",
                OnlineSaleListActivity.selectedOrder.getPurchaserPhone1() + "",
                OnlineSaleListActivity.selectedOrder.getPurchaserName() + "",
                "",
                OnlineSaleListActivity.selectedOrder.getFreightPrice() + "",
                "",
                "",
                sale_no + "",
                "",
                OnlineSaleListActivity.selectedOrder.getTotalPrice() + "",
                OnlineSaleListActivity.selectedOrder.getBuildtime() + "",
                "","","","","","","","","","","","","","");

        //productItems
        productItems = new ArrayList<>();
        // The order list is cast through a raw List to the online order line type. Each line then
        // becomes one SaleDetail carrying the full order number.
        List<OnlineOrder.Data.Order> list = (List<OnlineOrder.Data.Order>) (List) OnlineSaleListActivity.selectedOrder.getOrderList();
        for(int i = 0; i < list.size(); i++) {
            // Line total is quantity times unit price as whole numbers, so "2" and "45" give 90. A
            // non-integer or null value in either leaves the total at 0 and logs the exception.
            int total = 0;
            try {
                total = Integer.parseInt(list.get(i).getQty()) *
                        Integer.parseInt(list.get(i).getPrice());
            } catch (Exception e) {
                AppLog.errorWithTrace("unamed", "unamed exception", e);
            }
            // A null taste becomes "null" by concatenation and is then blanked by replace. replace
            // also strips the text "null" from anywhere inside a real taste. The earlier taste
            // argument keeps the unreplaced form.
            String taste = "" + list.get(i).getTaste();
            SaleDetail orderProductItem = new SaleDetail(
                    "",
                    OnlineSaleListActivity.selectedOrder.getOrderNo(),
                    "",
                    "",
                    "",
                    "",
                    list.get(i).getProName(),
                    list.get(i).getTaste() + "",
                    total + "",
                    list.get(i).getQty() + "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    taste.replace("null", ""),
                    total + "",
                    "",
                    "",
                    "",
                    list.get(i).getProName() + "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    new ArrayList<>(),
                    "",
                    "",
                    true,
                    list.get(i).getOutPlace() + "",
                    list.get(i).getOutPlace() + "",
                    "",
                    "Y",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    ""
            );
            productItems.add(orderProductItem);
            LogUtil.logInfoChunked(tag, "orderProductItems size== " + productItems.size() + " list.get(i).getOutPlace()== " + list.get(i).getOutPlace());
        }
    }

    /**
     * Each call assigns a new TSCUSBActivity to posPrinter. isLabel is passed through as given,
     * together with the base activity's USB manager and attached device.
     */
    public void printInvoice(boolean isLabel) {
        posPrinter = new TSCUSBActivity();
        PrintDataSetup printDataSetup = new PrintDataSetup();
        printDataSetup.setData(
                productItems,
                printOrder,
                OnlineDetailActivity.this,
                isLabel,
                usbManager,
                attachedUsbDevice,
                posPrinter,
                true
        );
    }

    public void printAll() {
        // Takes the printers at index 6 of AppApplication.cartItems. Each printer whose connect
        // item is "7" gets its own PrintInvoiceTask with a one-element list holding printOrder.
        ArrayList<PrinterAddress> printIpData = AppApplication.cartItems.get(6).getPrinters();
        for(int i = 0; i < printIpData.size(); i++) {
            if(printIpData.get(i).getConnectItem().equals("7")) {
                ArrayList<OrderItem> sinItems = new ArrayList<>();
                ((ArrayList) sinItems).add(printOrder);
                PrintInvoiceTask exampleAsyncTask = new PrintInvoiceTask(
                        printIpData.get(i).getIp(),
                        printIpData.get(i).getPort(),
                        OnlineDetailActivity.this,
                        false,
                        true,
                        productItems,
                        (ArrayList) sinItems);
                // The thread pool executor lets tasks for several printers run in parallel instead
                // of queuing on AsyncTask's serial executor.
                exampleAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }

        //印出明細
        final ArrayList<PrinterAddress> printIpData1 = AppApplication.cartItems.get(0).getPrinters();
        // Detail printers come from index 0, and only those with connect item "1" get a
        // PrintDetailTask. Each task is also given that printer's isInvoice() flag.
        AppLog.info(tag, "明細 printIpData1.size()== " + printIpData1.size());
        for(int i = 0; i < printIpData1.size(); i++) {
            if(printIpData1.get(i).getConnectItem().equals("1")) {
                ArrayList<OrderItem> t_orderItems = new ArrayList<>();
                ((ArrayList) t_orderItems).add(printOrder);
                AppLog.debug(tag, "明細 printIpData1.get(i).getConect_item().equals== 1");
                PrintDetailTask printAsyncTask =
                        new PrintDetailTask(printIpData1.get(i).getIp(),
                                printIpData1.get(i).getPort(),
                                OnlineDetailActivity.this,
                                false,
                                true,
                                productItems,
                                (ArrayList) t_orderItems,
                                printIpData1.get(i).isInvoice()
                        );
                printAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
        // The progress dialog closes after a fixed 1500 ms; it does not wait for the started print
        // tasks to finish.
        ProgressDialogUtil.showProcessDialog(OnlineDetailActivity.this);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ProgressDialogUtil.dismissDialog();
            }
        }, 1500);
    }

    /**
     * Saves an OnlineUpdateData record with isUpdate "N", the order number, and the user id and
     * attendance number from preferences. It then sets the shared selectedOrder object's status to
     * "1" and refreshes the buttons.
     */
    public final void updateOrderStatus() {
        OnlineUpdateData onlineUpdateData = new OnlineUpdateData();
        onlineUpdateData.setAttendance(AppApplication.preferences.getString("getAttendanceno", ""));
        onlineUpdateData.setIsUpdate("N");
        onlineUpdateData.setOrder_no(OnlineSaleListActivity.selectedOrder.getOrderNo());
        onlineUpdateData.setUser_id(AppApplication.preferences.getString("user_id", ""));
        onlineUpdateData.save();
        OnlineSaleListActivity.selectedOrder.setStatus("1");
        updateStatusButtons();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
        //如果沒網路直接跳離開Activity
        if (noNetwork) {
            final Dialog dialog = new Dialog(OnlineDetailActivity.this, R.style.AlertDialogCustomLeft);
            dialog.setContentView(R.layout.dialog_custom);
            Window window = dialog.getWindow();
            dialog.setCanceledOnTouchOutside(false);
            window.setGravity(Gravity.CENTER_VERTICAL);
            TextView textView = dialog.findViewById(R.id.tvMessage);
            textView.setText("沒有網路");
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
                    finish();
                }
            });
            dialog.show();
        }
    }
}
