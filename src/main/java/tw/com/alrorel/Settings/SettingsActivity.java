/*
 * Drives the POS settings screen. Its buttons back up and restore the machine and card databases
 * along with their CSV copies, print a fixed sample label, receipt and detail ticket, upload the
 * app log, and upload sales for a chosen date range. It also keeps three switches (custom view,
 * online order, log level) in AppApplication.preferences. onCreate binds the views, and initViews
 * attaches the listeners and fills the invoice-range text. Log upload writes a CSV on a worker
 * thread and posts it. Order upload writes two CSV files to the cache directory and passes their
 * paths to viewModel.uploadOrder, whose callback ends in handleUploadResult, which clears
 * ErrorUploader.uploading.
 */
package tw.com.alrorel.Settings;

import app.util.CheckCodeUtil;
import app.util.DeviceNumberUtil;
import app.util.LogUtil;
import app.util.ProgressDialogUtil;
import app.util.ReportLogger;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zhouyou.http.body.UIProgressResponseCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import api.callback.SimpleCallback;
import app.network.RequestFactory;
import okhttp3.MediaType;
import com.opencsv.CSVWriter;

import app.base.CrashHandler;
import app.base.ErrorUploader;
import app.base.PosBaseActivity;
import app.backup.CsvBackup;
import app.model.AppLog;
import app.model.InvoiceRange;
import tw.com.alrorel.dataItems.OrderItem;
import app.model.PrinterAddress;
import app.model.SaleDetail;
import app.print.LabelPrintTask;
import app.print.PrintDetailTask;
import app.print.PrintInvoiceTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import tw.com.alrorel.AppApplication;
import tw.com.alrorel.BuildConfig;
import tw.com.alrorel.InvoiceUtils;
import tw.com.alrorel.R;
import tw.com.alrorel.dataItems.LogData;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

public class SettingsActivity extends PosBaseActivity {
    
    /**
     * Log tag taken from the runtime class name, so a subclass would log under its own name.
     */
    public String tag = getClass().getName();
    
    /**
     * Start of the order-upload range. It begins as the current moment, initViews moves it to day
     * 1 of the current month, and the start picker's listener replaces it. Only year, month and
     * day matter, because uploadOrders formats it as yyyy-MM-dd.
     */
    public Calendar startDate = Calendar.getInstance();
    /**
     * End of the order-upload range. It stays at today until the end picker changes it, and as
     * with startDate any time of day it carries is dropped when uploadOrders formats it.
     */
    public Calendar endDate = Calendar.getInstance();
    
    /**
     * These three buttons are looked up with findViewById in initViews rather than bound by
     * ButterKnife, so they stay null until initViews has run.
     */
    public Button btnBackup;
    public Button btnRestoreDb;
    public Button btnUploadLog;
    @BindView(R.id.btnPrintLabel)
    public Button btnPrintLabel;
    @BindView(R.id.btnPrintReceipt)
    public Button btnPrintReceipt;
    @BindView(R.id.btnUpload0713)
    public Button btnUpload0713;
    
    @BindView(R.id.checkBox)
    public CheckBox checkBox;
    @BindView(R.id.checkBoxOrder)
    public CheckBox checkBoxOrder;
    
    @BindView(R.id.dpPickerStar)
    public DatePicker dpPickerStar;
    @BindView(R.id.dpPickerEnd)
    public DatePicker dpPickerEnd;
    
    @BindView(R.id.imgStore)
    public ImageView imgStore;
    
    @BindView(R.id.logLevel)
    public RadioGroup logLevel;
    @BindView(R.id.linearDate)
    public LinearLayout linearDate;
    @BindView(R.id.tvInvoice)
    public TextView tvInvoice;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_settings);
        
        // ButterKnife.bind must come after setContentView, since it resolves the @BindView ids in
        // the inflated layout. initViews comes last because it uses those bound fields at once.
        ButterKnife.bind(this);
        
        initViews();
    }
    
    /**
     * Runs once from onCreate. Besides wiring listeners, it restores the three switches from
     * preferences and fills tvInvoice, so the invoice text reflects the stored ranges as of when
     * the screen opened.
     */
    public final void initViews() {
        
        // Non-release builds stack the date row vertically; release builds keep the layout's own
        // orientation.
        if (!BuildConfig.BUILD_TYPE.equals("release"))
            linearDate.setOrientation(LinearLayout.VERTICAL);
        
        btnRestoreDb = findViewById(R.id.btnRestoreDB);
        // Restore asks for confirmation in the shared dialog_custom layout. Tapping outside does
        // not close it, so the user must pick cancel or submit.
        btnRestoreDb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(SettingsActivity.this, R.style.AlertDialogCustomLeft);
                dialog.setContentView(R.layout.dialog_custom);
                Window dialogWindow = dialog.getWindow();
                dialog.setCanceledOnTouchOutside(false);
                dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
                TextView t = dialog.findViewById(R.id.tvMessage);
                t.setText("確定還原備份?");
                dialog.findViewById(R.id.btnCancel).setVisibility(View.VISIBLE);
                dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                
                dialog.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog is dismissed first. Then, on the UI thread and in this order,
                        // the machine and card databases are restored and the online, offline and
                        // cancel CSV copies are read back. The success message appears once these
                        // calls return; an exception from any of them is not caught here.
                        dialog.dismiss();
                        AppApplication.getMachineService().restoreDatabase();
                        AppApplication.getCardService().restoreDatabase();
                        CsvBackup.readOnlineCsv();
                        CsvBackup.readOfflineCsv();
                        CsvBackup.readCancelCsv();
                        
                        showMessageDialog("還原成功");
                    }
                });
                
                dialog.show();
                
            }
        });
        // Captured so the lambdas below can call this activity's private handlers.
        SettingsActivity activity = this;
        btnUploadLog = findViewById(R.id.btnUploadLog);
        btnUploadLog.setOnClickListener(view -> activity.showLogUploadDialog());
        
        btnBackup = findViewById(R.id.btnBackDB);
        // Backup uses the same confirmation dialog as restore, with only the message changed.
        btnBackup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(SettingsActivity.this, R.style.AlertDialogCustomLeft);
                dialog.setContentView(R.layout.dialog_custom);
                Window dialogWindow = dialog.getWindow();
                dialog.setCanceledOnTouchOutside(false);
                dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
                TextView t = dialog.findViewById(R.id.tvMessage);
                t.setText("確定備份?");
                dialog.findViewById(R.id.btnCancel).setVisibility(View.VISIBLE);
                dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                
                dialog.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Backup mirrors restore in the other direction: both databases first,
                        // then the offline, online and cancel CSV files, written synchronously on
                        // the UI thread. The CSV write order differs from the read order that
                        // restore uses.
                        dialog.dismiss();
                        AppApplication.getMachineService().backupDatabase();
                        AppApplication.getCardService().backupDatabase();
                        CsvBackup.writeOfflineCsv();
                        CsvBackup.writeOnlineCsv();
                        CsvBackup.writeCancelCsv();
                        
                        showMessageDialog("備份成功");
                    }
                });
                dialog.show();
                
            }
        });
        
        // This listener is attached before the stored value is applied. If the box was unchecked,
        // setChecked(true) below fires the listener, which logs and writes the same true back to
        // CUSTOM_VIEW.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogUtil.logInfoChunked(tag, "checkBox onCheckedChanged == " + isChecked);
                AppApplication.preferences.edit().putBoolean("CUSTOM_VIEW", isChecked).apply();
            }
        });
        if (AppApplication.preferences.getBoolean("CUSTOM_VIEW", false)) {
            checkBox.setChecked(true);
        }
        // The same pattern applies to ONLINE_ORDER: the listener first, then the stored value, so
        // restoring true also passes through onOnlineOrderChanged.
        checkBoxOrder.setOnCheckedChangeListener((button, isChecked) -> {
            activity.onOnlineOrderChanged(isChecked);
        });
        if (AppApplication.preferences.getBoolean("ONLINE_ORDER", false)) {
            checkBoxOrder.setChecked(true);
        }
        // The stored log_level is a position among the RadioGroup's children, not a view id.
        // Stored values 0, 1 and 2 check the matching button, and each check call also fires
        // onLogLevelChanged, which writes the index back. Any other stored value checks nothing
        // and stays stored until the user picks a button.
        logLevel.setOnCheckedChangeListener((group, checkedId) -> {
            activity.onLogLevelChanged(checkedId);
        });
        int cur_log_level = AppApplication.preferences.getInt("log_level", 0);
        switch (cur_log_level) {
            case 0:
                logLevel.check(R.id.logLevel_0);
                break;
            case 1:
                logLevel.check(R.id.logLevel_1);
                break;
            case 2:
                logLevel.check(R.id.logLevel_2);
                break;
            default:
                break;
        }
        // The store image acts as the back control: it finishes this activity.
        imgStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
        btnPrintLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                
                // The USB check only logs. The label tasks below start whether or not a device is
                // attached, and they receive the device field as it is, possibly null.
                if (PosBaseActivity.attachedUsbDevice == null) {
                    LogUtil.logInfoChunked(tag, "mUsbManager device == null");
                } else {
                    LogUtil.logInfoChunked(tag, "mUsbManager device != null");
                }
                // A fixed sample order of placeholder values, plus the signed-in user's id and
                // name and the device number. Arguments match the OrderItem constructor by
                // position only, so their count and order must follow that constructor. It is
                // built in memory just to feed the test print.
                OrderItem o_item = new OrderItem("", "S", "1", "1234567890", "20202020202020", "20202020202020", "AA", "BB", "" + DeviceNumberUtil.getStoredDeviceNumber(SettingsActivity.this),
                        AppApplication.preferences.getString("user_id", ""), AppApplication.preferences.getString("user_name", ""), "100", "200", "300", "0.0", "400",
                        "0", "0", "0", "", "", "", "", "2", "", "", "", "20202020202020", "",
                        "", "", "", "", "", AppApplication.preferences.getString("user_name", ""), "20202020202020", AppApplication.preferences.getString("user_name", ""),
                        "20202020202020", "1", "", "", "" + AppApplication.preferences.getString("getAttendanceno", ""), "" + AppApplication.preferences.getString("getAttendancename", ""), "", "", "", "", "", "0.0",
                        "N", "", "" + AppApplication.preferences.getInt("changeCount", 1), "", "", "", "", 0, "",
                        "", 0, 0, 0, "", "", "", "", "",
                        "", "", "", "", "", "", "8888", "", "",
                        "202020202020201", "", "", "", "", "", "", "", "", "", "",
                        "", "", "", "");
                
                List<SaleDetail> orderProductItems = new ArrayList<>();
                // One placeholder product line with an empty nested list. Like the order above, it
                // only feeds the print tasks.
                SaleDetail orderProduct = new SaleDetail("1234", "12341234", "0", "1234", "1234", "1234", "1234", "1234",
                        "1234", "1", "", "1234", "1234", "1234", "1234", "1234",
                        "1234", "1234", "", "1234", "", "1234", "1234", "",
                        "1234", "1234", "1234", "1234", "1234", "1234", "1234",
                        "1234", "1234", new ArrayList<>(), "1234", "1234", true, "1234", "1234",
                        "", "Y", "1234", "1234", "1234", "1234",
                        "1234", "1234", "");
                
                orderProductItems.add(orderProduct);
                
                // A single TSC USB helper instance is shared by every label task started in the
                // loop below.
                com.example.tscdll.TSCUSBActivity tscusbActivity = new com.example.tscdll.TSCUSBActivity();
                // The label printers come from entry 5 of AppApplication.cartItems. Each printer
                // gets its own LabelPrintTask on the thread-pool executor, so with several
                // printers the tasks may run at the same time.
                List<PrinterAddress> printIpData = AppApplication.cartItems.get(5).getPrinters();
                LogUtil.logInfoChunked(tag, "printIpData1 j== " + printIpData.size());
                
                for (int j = 0; j < printIpData.size(); j++) {
                    LogUtil.logInfoChunked(tag, "printIpData1 j== " + j);
                    LabelPrintTask labelPrintTask = new LabelPrintTask((ArrayList) orderProductItems, o_item, SettingsActivity.this, false, false,
                            printIpData.get(j).getLabelIp(), printIpData.get(j).getLabelPort(), PosBaseActivity.usbManager,
                            PosBaseActivity.attachedUsbDevice, tscusbActivity, false);
                    labelPrintTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                
            }
        });
        
        btnPrintReceipt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Direct USB printing is tried only when the model name contains ECO and
                // AppApplication.usbDevice is set. Other devices go straight to the network prints
                // further down.
                if (Build.MODEL.contains("ECO") && AppApplication.usbDevice != null) {
                    
                    byte[] status = new byte[1];
                    // isOK feeds only the log line that follows; the if below runs the same
                    // real-time query again and decides on that second result.
                    boolean isOK = AppApplication.usbHelper.queryRealtimeStatus(status, 1, 3000, 2) && ((status[0] & 0x12) == 0x12);
                    LogUtil.logInfoChunked(tag, "AppApplication.mPos.POS_RTQueryStatus(status, 1, 3000, 2) && ((status[0] & 0x12) == 0x12)== isOK" + isOK);
                    // The direct print goes ahead only if all of these hold: the real-time query
                    // succeeds with both bits of 0x12 set in the returned byte, the 0x8 bit is
                    // clear, and the follow-up status query succeeds. Any other result skips the
                    // direct print without a message.
                    if (AppApplication.usbHelper.queryRealtimeStatus(status, 1, 3000, 2) && ((status[0] & 0x12) == 0x12)) {
                        if ((status[0] & 0x8) == 0) {
                            if (AppApplication.usbHelper.queryStatus(status, 3000, 2)) {
                                
                                // This return leaves the whole click handler. When the USB IO is
                                // not open, the network invoice and detail prints below are
                                // skipped as well.
                                if (!AppApplication.usbHelper.getIO().isOpened()) {
                                    return;
                                }
                                AppApplication.usbHelper.printText("測試!!!\r\n", 3, 0, 1, 1, 0, 0);
                                AppApplication.usbHelper.printText("測試!!!\r\n", 3, 0, 1, 1, 0, 0);
                                
                                // Three line feeds follow the two text lines. The paper is cut
                                // only on models whose name contains ECO60-Z83 or ECON-Z83.
                                AppApplication.usbHelper.feedLine();
                                AppApplication.usbHelper.feedLine();
                                AppApplication.usbHelper.feedLine();
                                if (Build.MODEL.contains("ECO60-Z83") || Build.MODEL.contains("ECON-Z83")) {
                                    AppApplication.usbHelper.cutPaper();
                                }
                            }
                        }
                    }
                    
                }
                // A second placeholder order for the receipt test, which differs from the label
                // sample in several positions. Its argument order again follows the OrderItem
                // constructor.
                OrderItem o_item = new OrderItem("", "S", "1", "1234567890", "20202020202020", "20202020202020", "AA", "BB", "" + DeviceNumberUtil.getStoredDeviceNumber(SettingsActivity.this),
                        AppApplication.preferences.getString("user_id", ""), AppApplication.preferences.getString("user_name", ""), "100", "200", "300", "0.0", "400",
                        "0", "0", "0", "", "", "", "",
                        "2", "", "111", "DF12345678", "2020-10-10 20:20:20", "", "", "1234", "", "",
                        "", AppApplication.preferences.getString("user_name", ""), "20202020202020", AppApplication.preferences.getString("user_name", ""),
                        "20202020202020", "1", "", "", "" + AppApplication.preferences.getString("getAttendanceno", ""), "" + AppApplication.preferences.getString("getAttendancename", ""), "", "", "", "", "", "0.0",
                        "N", "", "" + AppApplication.preferences.getInt("changeCount", 1), "", "", "", "", 0, "",
                        "", 0, 0, 0, "", "", "",
                        "", "", "", "", "", "", "", "", "8888", "", "", "202020202020201", "", "", "", "", "", "", "",
                        "", "", "", "", "", "", "");
                
                List<SaleDetail> orderProductItems = new ArrayList<>();
                SaleDetail orderProduct = new SaleDetail("1234", "12341234", "0", "1234", "1234", "1234", "1234", "1234",
                        "1234", "1", "", "1234", "1234", "1234", "1234", "1234",
                        "1234", "1234", "", "1234", "", "1234", "1234", "",
                        "1234", "1234", "1234", "1234", "1234", "1234", "1234",
                        "1234", "1234", new ArrayList<>(), "1234", "1234", true, "1234", "1234",
                        "", "Y", "1234", "1234", "1234", "1234",
                        "1234", "1234", "");
                
                orderProductItems.add(orderProduct);
                
                // The print tasks take lists, so the single sample order is wrapped in a one-item
                // list. The raw ArrayList casts below rely on both lists being ArrayList
                // instances.
                List<OrderItem> orderItems = new ArrayList<>();
                orderItems.add(o_item);
                
                // Invoice test: among the printers of cartItems entry 6, only those whose connect
                // item equals "7" get a PrintInvoiceTask. equals is called on getConnectItem(), so
                // a printer whose connect item is null throws here.
                List<PrinterAddress> printIpData = AppApplication.cartItems.get(6).getPrinters();
                for (int i = 0; i < printIpData.size(); i++) {
                    if (printIpData.get(i).getConnectItem().equals("7")) {
                        
                        PrintInvoiceTask printAsyncTask = new PrintInvoiceTask(printIpData.get(i).getIp(), printIpData.get(i).getPort(), SettingsActivity.this, true, false, (ArrayList) orderProductItems, (ArrayList) orderItems);
                        printAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
                
                // Detail test: printers of cartItems entry 0 whose connect item is "1" get a
                // PrintDetailTask, which also receives that printer's isInvoice flag. The invoice
                // and detail tasks share the same sample lists and run on the thread pool.
                printIpData = AppApplication.cartItems.get(0).getPrinters();
                AppLog.debug(tag, "明細 printIpData2.size()== " + printIpData.size());
                for (int i = 0; i < printIpData.size(); i++) {
                    if (printIpData.get(i).getConnectItem().equals("1")) {
                        AppLog.debug(tag, "明細 printIpData2.get(i).getConect_item().equals== 1");
                        PrintDetailTask printDetailAsyncTask = new PrintDetailTask(printIpData.get(i).getIp(), printIpData.get(i).getPort(), SettingsActivity.this, false, true, (ArrayList) orderProductItems, (ArrayList) orderItems, printIpData.get(i).isInvoice());
                        printDetailAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
                
            }
        });
        
        // Uploads the sales between the two picked dates; see uploadOrders.
        btnUpload0713.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadOrders();
            }
        });
        
        // The start picker opens on day 1 of the current month and the end picker on today.
        // DatePicker months are zero-based like Calendar.MONTH, so they pass through unchanged.
        // Each listener builds a fresh Calendar from now and sets only year, month and day.
        startDate.set(Calendar.DATE, 1);
        dpPickerStar.init(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        startDate = Calendar.getInstance();
                        startDate.set(year, monthOfYear, dayOfMonth);
                    }
                });
        
        dpPickerEnd.init(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        endDate = Calendar.getInstance();
                        endDate.set(year, monthOfYear, dayOfMonth);
                    }
                });
        // Invoice info is shown only when AppApplication.stringCache holds the exact entry
        // "invoice". The flag is set and the loop left in the same step, so any exception caught
        // below, for instance from a null array or entry, leaves useInvoice false.
        boolean useInvoice = false;
        try {
            for (int i = 0; i < AppApplication.stringCache.length; i++) {
                if (AppApplication.stringCache[i].equals("invoice")) {
                    useInvoice = true;
                    break;
                }
            }
        } catch (Exception e) {
            AppLog.errorWithTrace("unamed", "unamed exception", e);
        }
        String Year_month;
        if (useInvoice) {//顯示電子發票號碼
            String invoiceStar = "";
            Year_month = InvoiceUtils.getCurrentYearMonth();
            // Ranges are looked up by the year-month string from InvoiceUtils. An empty list keeps
            // the no-invoice message, which tells the user to update invoices under Advanced -
            // Settings. Only the first range of a non-empty list is read, and only if its
            // year-month matches.
            List<InvoiceRange> invoiceNumberItems = AppApplication.getCardService().getInvoicesByMonth(Year_month);
            LogUtil.logInfoChunked(tag, "showInvoice invoiceNumberItems== " + invoiceNumberItems.size());
            if (invoiceNumberItems.size() >= 1) {
                LogUtil.logInfoChunked(tag, "showInvoice Year_month== " + Year_month + " getYear_month== " + invoiceNumberItems.get(0).getYearMonth());
                if (Year_month.equals(invoiceNumberItems.get(0).getYearMonth())) {
                    invoiceStar = "沒有當月發票，請在進階-設定點選更新發票";
                    try {
                        // Start and end numbers are compared as ints, without the title prefix.
                        // Start 50 and end 100 shows title+50 as in use and title+100 as the end
                        // number. Start 100 and end 50 means the range is used up and keeps the
                        // no-invoice message. A parse failure is swallowed and also leaves that
                        // message.
                        int starNumber = Integer.parseInt(invoiceNumberItems.get(0).getInvNumber());
                        int endNumber = Integer.parseInt(invoiceNumberItems.get(0).getEndNumber());
                        LogUtil.logInfoChunked(tag, "showInvoice starNumber== " + starNumber + " endNumber== " + endNumber);
                        if (starNumber > endNumber) {
                            invoiceStar = "沒有當月發票，請在進階-設定點選更新發票";
                        } else {
                            invoiceStar = "目前使用: " + invoiceNumberItems.get(0).getInvTitle() + invoiceNumberItems.get(0).getInvNumber()
                                    + " 結束號碼: " + invoiceNumberItems.get(0).getInvTitle() + invoiceNumberItems.get(0).getEndNumber();
                        }
                    } catch (Exception e) {
                    
                    }
                    
                } else {
                    invoiceStar = "沒有當月發票，請在進階-設定點選更新發票";
                }
            } else {
                invoiceStar = "沒有當月發票，請在進階-設定點選更新發票";
            }
            
            // The second line describes ranges for the year-month that getYearMonthFromCalendar
            // returns for now. An empty result asks the user to update next month's invoices;
            // otherwise the first range's start and end numbers appear under a next-period
            // heading.
            String next_Year_month = InvoiceUtils.getYearMonthFromCalendar(Calendar.getInstance());
            String invoiceNext = "";
            List<InvoiceRange> nextInvoiceNumberItems = AppApplication.getCardService().getInvoicesByMonth(next_Year_month);
            LogUtil.logInfoChunked(tag, "next_Year_month=== " + next_Year_month + " nextInvoiceNumberItems== " + nextInvoiceNumberItems.size());
            if (nextInvoiceNumberItems.size() <= 0) {
                invoiceNext = "請更新下個月新發票";
            } else {
                invoiceNext = "下一期發票\n" +
                        "開始號碼: " + nextInvoiceNumberItems.get(0).getInvTitle() + nextInvoiceNumberItems.get(0).getInvNumber() +
                        " 結束號碼: " + nextInvoiceNumberItems.get(0).getInvTitle() + nextInvoiceNumberItems.get(0).getEndNumber();
            }
            // Both lines go into one TextView, the current range first.
            tvInvoice.setText(invoiceStar + "\n" + invoiceNext);
            
        } else {
            tvInvoice.setText("沒有使用發票");
        }
    }
    
    /**
     * Confirmation for the log upload: submit hands over to startLogUpload, and cancel only closes
     * the dialog.
     */
    private void showLogUploadDialog() {
        Dialog dialog = new Dialog(SettingsActivity.this, R.style.AlertDialogCustomLeft);
        dialog.setContentView(R.layout.dialog_custom);
        Window dialogWindow = dialog.getWindow();
        dialog.setCanceledOnTouchOutside(false);
        int gravity = Gravity.CENTER_VERTICAL;
        dialogWindow.setGravity(gravity);
        TextView t = dialog.findViewById(R.id.tvMessage);
        t.setText("確定上傳Log?");
        dialog.findViewById(R.id.btnCancel).setVisibility(View.VISIBLE);
        dialog.findViewById(R.id.btnCancel).setOnClickListener(view -> dismissDialog(dialog));
        SettingsActivity activity = this;
        dialog.findViewById(R.id.btnSubmit).setOnClickListener(view -> activity.startLogUpload(dialog));
        dialog.show();
    }
    
    public static void dismissDialog(Dialog dialog) {
        dialog.dismiss();
    }
    
    /**
     * The dialog is closed and a progress dialog shown on the UI thread before the work moves to a
     * plain Thread, because uploadLogFile reads the database and writes a file. The progress
     * dialog is closed only by the upload callback or by the failure path in uploadLogFile.
     */
    private void startLogUpload(Dialog dialog) {
        dialog.dismiss();
        ProgressDialogUtil.showProcessStringDialog(SettingsActivity.this);
        SettingsActivity activity = this;
        new Thread(() -> {
            activity.uploadLogFile();
        }).start();
    }
    
    /**
     * Runs on the worker thread started by startLogUpload. It exports every LogData row to
     * LOG/LOG.csv under external storage, one row per entry with id, tag, msg, level and date,
     * then posts the file. An exception here ends the upload as failed, as an error reply does.
     */
    private void uploadLogFile() {
        try {
            List<LogData> logDataList = LitePal.findAll(LogData.class);
            
            // mkdir creates only the last folder level, and its result is not checked. If the
            // folder is still missing, opening the stream below throws and the catch reports
            // failure.
            File folder = new File(Environment.getExternalStorageDirectory()
                    + File.separator + "LOG");
            
            if (!folder.exists()) {
                folder.mkdir();
            }
            String LOG_FILE_NAME = "LOG.csv";
            File logFile = new File(Environment.getExternalStorageDirectory() + File.separator + "LOG" + File.separator + LOG_FILE_NAME);
            // An earlier LOG.csv is deleted so each upload carries only the rows read now. A
            // directory with that name is left alone, and opening the stream over it then fails
            // into the catch.
            if (logFile.exists()) {
                if (!logFile.isDirectory()) {
                    logFile.delete();
                }
            }
            Writer fstream = new OutputStreamWriter(new FileOutputStream(logFile), StandardCharsets.UTF_8);
            // No header line is written. writer.close also closes the underlying UTF-8 stream, and
            // it must run before the file is posted, or buffered rows would be missing from the
            // upload.
            CSVWriter writer = new CSVWriter(fstream);
            {
                for (int i = 0; i < logDataList.size(); i++) {
                    
                    String data[] = {
                            String.valueOf(logDataList.get(i).getId()),
                            logDataList.get(i).getTag(),
                            logDataList.get(i).getMsg(),
                            logDataList.get(i).getLevel(),
                            String.valueOf(logDataList.get(i).getDate())
                    };
                    writer.writeNext(data);
                    
                }
                
            }
            
            writer.close();
            
            
            // Success is judged from the reply body, not just the transport: response must equal
            // success. Both fields are read in order, so if parsing fails before response is set,
            // it stays empty and the else branch shows whatever msg holds, possibly an empty
            // string.
            SimpleCallback<String> simpleCallBack = new SimpleCallback<String>() {
                @Override
                public void onError(ApiException e) {
                    ProgressDialogUtil.dismissDialog();
                    showMessageDialog("上傳失敗!");
                    LogUtil.logDebugChunked(tag, "postErrorList e== " + e.toString());
                }
                
                @Override
                public void onSuccess(String result) {
                    ProgressDialogUtil.dismissDialog();
                    String response = "";
                    String msg = "";
                    try {
                        JSONObject jObj = new JSONObject(result);
                        
                        response = jObj.getString("response");//Json寫法
                        msg = jObj.getString("msg");//Json寫法
                        
                    } catch (JSONException e) {
                        AppLog.errorWithTrace("unamed", "unamed exception", e);
                    }
                    
                    if (response.equals("success")) {
                        showMessageDialog("上傳成功!");
                    } else
                        showMessageDialog(msg);
                    
                    LogUtil.logErrorChunked(tag, "postErrorList onSuccess== " + result);
                    
                }
                
            };
            
            // The path is appended to AppApplication.mainUrl, which is read only after
            // updateMainUrl has been called.
            String url_string;
            url_string = "/log/upload.php";
            AppApplication.updateMainUrl();
            String urlString = AppApplication.mainUrl + url_string;
            String user_id = AppApplication.preferences.getString("user_id", "");
            String user_token = AppApplication.preferences.getString("user_token", "");
            String selectStoreID = AppApplication.preferences.getString("APIKEY", "");
            // check_code is CheckCodeUtil.generate over APIKEY, user_id and user_token joined with
            // $. For APIKEY K, id u and token t, the input is K$u$t. APIKEY goes into the code but
            // is not sent as its own parameter.
            String postCode = "" + selectStoreID + "$" + user_id + "$" + user_token + "";
            String postCheckCode = CheckCodeUtil.generate(postCode);
            
            AppLog.debug(tag, "uploadLog param== check_code=$check_code");
            
            //view用
            UIProgressResponseCallBack mUIProgressResponseCallBack = new UIProgressResponseCallBack() {
                @Override
                public void onUIResponseProgress(long progress, long total, boolean done) {
                
                }
            };
            
            
            // The log file goes up as a multipart part named upload_file[] next to the user_id,
            // user_token and check_code fields.
            MediaType mediaType = MediaType.parse("multipart/form-data");
            PostRequest c_ = RequestFactory.post(urlString);
            c_.params("user_id", user_id);
            c_.params("user_token", user_token);
            c_.params("check_code", postCheckCode);
            c_.addFileParams("upload_file[]", logFile, logFile.getName(), mediaType, mUIProgressResponseCallBack);
            c_.execute(simpleCallBack);
        } catch (Exception e) {
            AppLog.errorWithTrace("unamed", "unamed exception", e);
            runOnUiThread(() -> {
                ProgressDialogUtil.dismissDialog();
                showMessageDialog("上傳失敗!");
            });
        }
    }
    
    /**
     * Stores the online-order switch, which initViews reads back. handleUploadResult calls
     * setOnlineOrder(false) when this preference is on and a duplicate-invoice reply arrives.
     */
    private void onOnlineOrderChanged(boolean isChecked) {
        LogUtil.logInfoChunked(tag, "checkBoxOrder onCheckedChanged == " + isChecked);
        AppApplication.preferences.edit().putBoolean("ONLINE_ORDER", isChecked).apply();
    }
    
    /**
     * The RadioGroup passes a view id, but the stored value is that button's position among the
     * group's children. If the id is not found, findViewById returns null and indexOfChild gives
     * -1, which is stored and later matches no case in initViews.
     */
    private void onLogLevelChanged(int checkedId) {
        
        View radioButton = logLevel.findViewById(checkedId);
        int index = logLevel.indexOfChild(radioButton);
        LogUtil.logInfoChunked(tag, "logLevel onCheckedChanged == " + index);
        AppApplication.preferences.edit().putInt("log_level", index).apply();
    }
    
    
    /**
     * Reads the orders between startDate and endDate by passing "S", true and both formatted dates
     * to getOrdersByDateRange. It writes them to Upload.csv and their product lines to
     * UploadItem.csv in the cache directory, then passes both paths to viewModel.uploadOrder. The
     * reply sets is_upload on the orders and is reported through handleUploadResult.
     */
    public void uploadOrders() {
        
        // ErrorUploader.uploading is a process-wide guard against overlapping uploads. It is set
        // just below and cleared only in handleUploadResult or in the catch at the end. Every path
        // after it is set must reach one of those, or later uploads are refused with this toast.
        if (ErrorUploader.uploading) {//判斷是否正在上傳
            AppLog.debug(tag, "正在上傳 離開");
            Toast.makeText(SettingsActivity.this, "訂單正在上傳，請等待讀取完成", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            
            ErrorUploader.uploading = true;
            // Locale.TAIWAN keeps the date digits and separators fixed whatever the device
            // language is, and the time part of both Calendars is dropped.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.TAIWAN);
            String dateStar = df.format(startDate.getTime());
            String dateEnd = df.format(endDate.getTime());
            
            List<OrderItem> orderItems = AppApplication.getMachineService().getOrdersByDateRange("S", true, dateStar, dateEnd);
            int uploadOrderSize = orderItems.size();
            
            // With no matching orders, nothing is written or sent, and the else branch reports OK,
            // which still shows the success dialog.
            if (uploadOrderSize >= 1) {
                
                LogUtil.logErrorChunked(tag, "UploadOrderTask size== " + uploadOrderSize + "   " + orderItems.get(0).getIs_upload());
                // Both files use fixed names in the app cache directory, so each run overwrites
                // the previous export.
                String fileLocation = getCacheDir().toString();
                String filename = "Upload.csv";
                String fullFileName = fileLocation + File.separator + filename;
                File f = new File(fullFileName);
                if (f.exists()) {
                    if (!f.isDirectory()) {
                        f.delete();
                    }
                }
                Writer fstream = new OutputStreamWriter(new FileOutputStream(f), StandardCharsets.UTF_8);
                CSVWriter writer = new CSVWriter(fstream);
                // The header and each data row are positional: the 60 header names line up one by
                // one with the 60 values per order, so a new column must go at the same position
                // in both. The finally closes the writer even if a getter throws, before the
                // exception reaches the outer catch.
                try {
                {
                    String data[] = {"sale_type", "sale_no", "sale_date", "sale_state", "attendance", "pay_date",
                            "cust_num", "cust_name", "machine_number", "employeid", "employename", "pro_price",
                            "total_price", "nopay_price", "pre-tax_price", "tax_price",
                            "service_price", "discount_price", "discount", "pay_cash_price",
                            "pay_credit_price", "pay_gift_price", "pay_free_price", "pay_over_price", "tax",
                            "note", "inv_price", "inv_random", "inv_num", "inv_date", "inv_msg",
                            "inv_type", "inv_code", "inv_cancel", "inv_cancel_date", "inv_print", "inv_Identifier",
                            "inv_upload", "adder", "adddate", "editer", "editdate", "open_date",
                            "table_num", "table_name", "pay_foodpanda_price", "branch_id", "return_price",
                            "pay_price", "change_count", "pay_linepay_price", "pay_jkopay_price", "linepay_no",
                            "jkopay_no", "pay_icash_price", "pay_ipass_price", "pay_easycard_price",
                            "pay_happycash_price", "pay_ncccpay_price", "GatewayTradeNo"};
                    writer.writeNext(data);
                }
                
                
                for (int i = 0; i < uploadOrderSize; i++) {
                    // The pay order number goes into linepay_no only when getLinePay is non-null
                    // and not "0", and into jkopay_no likewise for getJkosPay. With LinePay "120"
                    // and JkosPay "0", linepay_no holds getPayOrder and jkopay_no is empty. If
                    // both are non-zero, both columns get the same value.
                    String LineOrderNumber = "";
                    if (orderItems.get(i).getLinePay() != null) {
                        if (!orderItems.get(i).getLinePay().equals("0")) {
                            LineOrderNumber = orderItems.get(i).getPayOrder();
                        }
                        
                    }
                    String JokePayOrderNumber = "";
                    if (orderItems.get(i).getJkosPay() != null) {
                        if (!orderItems.get(i).getJkosPay().equals("0")) {
                            JokePayOrderNumber = orderItems.get(i).getPayOrder();
                        }
                        
                    }
                    
                    LogUtil.logInfoChunked("BaseActivity", "要上傳的 Sale_date()== " + orderItems.get(i).getSale_date() + "   getCust_name== " + orderItems.get(i).getCust_name() + "  getCust_num== " +
                            orderItems.get(i).getCust_num() + " getSale_no== " + orderItems.get(i).getSale_no() +
                            "  getInv_code== " + orderItems.get(i).getInv_code() + "  getInv_num== " + orderItems.get(i).getInv_num() + " size== " + uploadOrderSize +
                            " orderItems.get(i).getReturnPrice()== " + orderItems.get(i).getReturnPrice() + " orderItems.get(i).getLinePay()== " + orderItems.get(i).getLinePay() +
                            " orderItems.get(i).getJkosPay()== " + orderItems.get(i).getJkosPay() + " orderItems.get(i).getPayKey()== " + orderItems.get(i).getPayKey());
                    
                    // inv_cancel is sent as "1" for "Y" and "0" for anything else, a null value
                    // included.
                    boolean InvCancel = "Y".equals(orderItems.get(i).getInv_cancel());
                    String inv_cancel = InvCancel ? "1" : "0";
                    {
                        // machine_number comes from the stored device number and branch_id from
                        // the user_machine_branch_id preference, not from the order. inv_random
                        // takes getRandomSN, and open_date takes getStartTime.
                        String data[] = {orderItems.get(i).getSale_type(), orderItems.get(i).getSale_no(), orderItems.get(i).getSale_date(), orderItems.get(i).getState(),
                                orderItems.get(i).getAttendanceno(), orderItems.get(i).getPay_date(), orderItems.get(i).getCust_num(), orderItems.get(i).getCust_name(), DeviceNumberUtil.getStoredDeviceNumber(SettingsActivity.this),
                                orderItems.get(i).getEmployeid(), orderItems.get(i).getEmployename(), orderItems.get(i).getPro_price(), orderItems.get(i).getTotal_price(), orderItems.get(i).getNopay_price(),
                                orderItems.get(i).getPretax_price(), orderItems.get(i).getTax_price(), orderItems.get(i).getService_price(), orderItems.get(i).getDiscount_price(), orderItems.get(i).getDiscount(),
                                orderItems.get(i).getPay_cash_price(), orderItems.get(i).getPay_credit_price(), orderItems.get(i).getPay_gift_price(), orderItems.get(i).getPay_free_price(), orderItems.get(i).getPay_over_price(), orderItems.get(i).getTax(),
                                orderItems.get(i).getNote(), orderItems.get(i).getInv_price(), orderItems.get(i).getRandomSN(), orderItems.get(i).getInv_num(),
                                orderItems.get(i).getInv_date(), orderItems.get(i).getInv_msg(), orderItems.get(i).getInv_type(), orderItems.get(i).getInv_code(), inv_cancel, orderItems.get(i).getInv_cancel_date(),
                                orderItems.get(i).getInv_print(), orderItems.get(i).getInv_Identifier(), orderItems.get(i).getInv_upload(), orderItems.get(i).getAdder(), orderItems.get(i).getAdddate(),
                                orderItems.get(i).getEditer(), orderItems.get(i).getEditdate(), orderItems.get(i).getStartTime(), orderItems.get(i).getTable_num(), orderItems.get(i).getTable_name(), orderItems.get(i).getPay_foodpanda_price(),
                                AppApplication.preferences.getString("user_machine_branch_id", ""), orderItems.get(i).getReturnPrice(), orderItems.get(i).getPay_price(),
                                orderItems.get(i).getChangeCount(), orderItems.get(i).getLinePay(), orderItems.get(i).getJkosPay(), LineOrderNumber,
                                JokePayOrderNumber, orderItems.get(i).getNccPayicash(), orderItems.get(i).getNccPayipass(),
                                orderItems.get(i).getNccPayeasycard(), orderItems.get(i).getNccPayhappycashcard(), orderItems.get(i).getNccPayCreadCard(), orderItems.get(i).getGatewayTradeNo(),};
                        writer.writeNext(data);
                    }
                }
                
                
                } finally {
                    writer.close();
                }
                //寫商品
                String itemFilename = "UploadItem.csv";
                String itemFullFileName = fileLocation + File.separator + itemFilename;
                
                File item_f = new File(itemFullFileName);
                if (item_f.exists()) {
                    if (!item_f.isDirectory()) {
                        item_f.delete();
                    }
                }
                fstream = new OutputStreamWriter(new FileOutputStream(item_f), StandardCharsets.UTF_8);
                
                CSVWriter item_writer = new CSVWriter(fstream);
                try {
                {
                    // 17 header names are matched by position with 17 values per product line.
                    // pro_taste takes getProTasteCht and pro_taste_num takes getProTaste.
                    String data[] = {"sale_no", "free", "number", "pro_id", "pro_num", "pro_name",
                            "pro_taste", "pro_taste_num", "unit_price", "qty", "discount", "price",
                            "adder", "adddate", "editer", "editdate", "branch_id"};
                    item_writer.writeNext(data);
                }
                
                for (int i = 0; i < uploadOrderSize; i++) {
                    
                    List<SaleDetail> orderProductItems = AppApplication.getMachineService().getProductsByOrderNo(orderItems.get(i).getSale_no());
                    int orderProductSize = orderProductItems.size();
                    // An order without product lines adds no item rows, but its order row stays in
                    // Upload.csv.
                    if (orderProductSize >= 1) {
                        
                        for (int i2 = 0; i2 < orderProductSize; i2++) {
                            // discount is sent as a factor: a stored "0" becomes "1", "1" stays
                            // "1", and any other value is multiplied by 0.01, so "90" becomes
                            // roughly 0.9 in double formatting. A null or non-numeric discount1
                            // throws; the finally closes the item writer, and the outer catch
                            // releases the upload flag.
                            String disunt = "1";
                            if (orderProductItems.get(i2).getDiscount1().equals("0")) {
                                disunt = "1";
                            } else {
                                disunt = orderProductItems.get(i2).getDiscount1();
                            }
                            if (!disunt.equals("1")) {
                                double intDisCount = Double.parseDouble(disunt) * 0.01;
                                disunt = "" + intDisCount;
                            }
                            
                            String data[] = {
                                    orderProductItems.get(i2).getSaleNo(),
                                    orderProductItems.get(i2).getFree(),
                                    orderProductItems.get(i2).getNumber(),
                                    orderProductItems.get(i2).getProId(),
                                    orderProductItems.get(i2).getProNum(),
                                    orderProductItems.get(i2).getProName(),
                                    orderProductItems.get(i2).getProTasteCht(),
                                    orderProductItems.get(i2).getProTaste(),
                                    orderProductItems.get(i2).getUnitPrice(),
                                    orderProductItems.get(i2).getQty(),
                                    "" + disunt,
                                    orderProductItems.get(i2).getPrice(),
                                    orderProductItems.get(i2).getAdder(),
                                    orderProductItems.get(i2).getAddDate(),
                                    orderProductItems.get(i2).getEditor(),
                                    orderProductItems.get(i2).getEditDate(),
                                    AppApplication.preferences.getString("user_machine_branch_id", ""),
                            };
                            
                            item_writer.writeNext(data);
                        }
                    }
                }
                } finally {
                    item_writer.close();
                }
                
                
                // Every path through both callback methods ends in handleUploadResult, which
                // releases ErrorUploader.uploading and the progress dialog.
                SimpleCallback<String> callBack = new SimpleCallback<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Transport errors pass the fixed result ERROR with the API code as the
                        // message, so handleUploadResult chooses between its two ERROR branches
                        // depending on noNetwork.
                        String err_msg = "Code:" + e.getCode();
                        handleUploadResult("ERROR", err_msg);
                        e.getDisplayMessage();
                        LogUtil.logInfoChunked(tag, "onError== " + e.toString() + " getCode== " + e.getCode() + " getMessage== " + e.getMessage() +
                                " getDisplayMessage== " + null);
                        
                        
                    }
                    
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject jObj = new JSONObject(result);
                            // msg and response must be present, because getString throws when
                            // either key is missing. The catch below then reports ERROR with a
                            // message starting with "QQ ", and handleUploadResult strips that
                            // marker before showing the text.
                            String msg = jObj.getString("msg");//Json寫法
                            String response = jObj.getString("response");//Json寫法
                            String error_msg = "";
                            if (!jObj.isNull("error_msg"))
                                error_msg = jObj.getString("error_msg");
                            AppLog.debug(getClass().toString(), "UploadOrderTask msg== " + msg + " error_msg== " + error_msg + " result== " + result);
                            
                            // On success, every order in this batch is marked is_upload Y and
                            // saved through updateOrder before OK is reported.
                            if (response.equals("success")) {
                                
                                for (int i = 0; i < orderItems.size(); i++) {
                                    orderItems.get(i).setIs_upload("Y");
                                    AppApplication.getMachineService().updateOrder(orderItems.get(i));
                                }
                                handleUploadResult("OK", "");
                                
                            } else {
                                // On failure, only an order whose sale_no equals error_order is
                                // marked uploaded, and change goes from NO to empty when one
                                // matches. The raw reply goes to ReportLogger, and the server's
                                // error_msg becomes the result that handleUploadResult compares
                                // with its known texts. An empty error_msg makes
                                // handleUploadResult close the dialog without any message.
                                String change = "NO";
                                if (!jObj.isNull("error_msg")) {
                                    String error_order = "";
                                    if (!jObj.isNull("error_order")) {
                                        error_order = jObj.getString("error_order");
                                        LogUtil.logInfoChunked(getClass().toString(), "error_order== " + error_order);
                                        for (int i = 0; i < orderItems.size(); i++) {
                                            if (error_order.equals(orderItems.get(i).getSale_no())) {
                                                change = "";
                                                orderItems.get(i).setIs_upload("Y");
                                                AppApplication.getMachineService().updateOrder(orderItems.get(i));
                                                LogUtil.logInfoChunked(getClass().toString(), "error_order== " + error_order + " " + orderItems.get(i).getSale_no() + " change== " + change);
                                            }
                                        }
                                    }
                                    LogUtil.logInfoChunked(getClass().toString(), "UploadOrderTask error_msg== " + error_msg);
                                    //更新完資料馬上寫LOG
                                    ReportLogger.writeReport(result, SettingsActivity.this);
                                    
                                    handleUploadResult("" + error_msg, jObj.toString() + " " + error_order + " change== " + change);
                                } else if (!jObj.isNull("msg")) {
                                    LogUtil.logInfoChunked(getClass().toString(), "UploadOrderTask msg== " + msg);
                                    handleUploadResult(msg, "" + jObj.toString());
                                } else {
                                    handleUploadResult("ERROR", "" + jObj.toString());
                                }
                                
                            }
                        } catch (Exception e) {
                            LogUtil.logInfoChunked(tag, "1 e " + e.toString());
                            handleUploadResult("ERROR", "QQ " + e.toString() + " " + result);
                            
                        }
                        
                    }
                };
                // The progress dialog appears only after both files are closed. It is dismissed in
                // handleUploadResult or in the catch below.
                ProgressDialogUtil.showProcessDialog(SettingsActivity.this);
                // The token, user id, both CSV paths, the callback and the order count are passed
                // to viewModel.uploadOrder.
                viewModel.uploadOrder(AppApplication.preferences.getString("user_token", ""), AppApplication.preferences.getString("user_id", ""), fullFileName, itemFullFileName, callBack, uploadOrderSize);
                
            } else {
                LogUtil.logErrorChunked(tag, "UploadOrderTask \u774f 要上傳的 UploadOrderTask size== " + orderItems.size());
                handleUploadResult("OK", "");
            }
        } catch (Exception e) {
            AppLog.errorWithTrace("unamed", "unamed exception", e);
            ErrorUploader.uploading = false;
            LogUtil.logErrorChunked(tag, "2 e " + e.toString());
            ProgressDialogUtil.dismissDialog();
            Toast.makeText(SettingsActivity.this,
                    "出錯了 " + e.toString(),
                    Toast.LENGTH_LONG).show();
            CrashHandler.sendCrashReport(e.toString());
            
        }
    }
    
    /**
     * Outcome handler for uploadOrders. result is OK, ERROR or a server message; msg is used only
     * when result is ERROR and noNetwork is false. The progress dialog is closed and
     * ErrorUploader.uploading released before any UI is shown, so a failing dialog cannot leave
     * later uploads blocked.
     */
    private void handleUploadResult(String result, String msg) {
        ProgressDialogUtil.dismissDialog();
        ErrorUploader.uploading = false;
        
        if (result.equals("OK")) {
            try {
                
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(SettingsActivity.this);
                builder.setMessage("上傳成功");
                builder.setPositiveButton("確定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                Dialog dialog = builder.create();
                Window dialogWindow = dialog.getWindow();
                dialog.setCanceledOnTouchOutside(false);
                dialogWindow.setGravity(Gravity.CENTER);
                dialog.show();
            } catch (Exception e) {
                AppLog.errorWithTrace("unamed", "unamed exception", e);
            }
            
        } else {
            // Server texts are matched exactly. The invalid-token text shows a re-login notice.
            // The duplicate-invoice text turns online ordering off and broadcasts UpdateView with
            // TYPE UPLOAD_ERROR1. ERROR splits on noNetwork, and any other non-empty text is shown
            // as a toast. Each branch except the duplicate-invoice one calls onUploadFailed.
            if (!result.equals("OK") && result.length() >= 1) {//表示上傳失敗,看看是什麼失敗
                
                if (result.equals("帳號有誤或您使用的token無效")) {
                    try {
                        onUploadFailed();
                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(SettingsActivity.this);
                        builder.setMessage("您使用的token無效, 需重新登入");
                        builder.setPositiveButton("確定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                
                                dialog.cancel();
                            }
                        });
                        Dialog dialog = builder.create();
                        Window dialogWindow = dialog.getWindow();
                        dialog.setCanceledOnTouchOutside(false);
                        dialogWindow.setGravity(Gravity.CENTER);
                        dialog.show();
                    } catch (Exception e) {
                        AppLog.errorWithTrace("unamed", "unamed exception", e);
                    }
                } else if (result.equals("此訂單編號，已有重複的發票號碼")) {
                    
                    if (AppApplication.preferences.getBoolean("ONLINE_ORDER", false)) {
                        setOnlineOrder(false);
                    }
                    LogUtil.logErrorChunked(tag, "此訂單編號，已有重複的發票號碼 1");
                    Intent intentMainBroadcast = new Intent("UpdateView");
                    intentMainBroadcast.putExtra("TYPE", "UPLOAD_ERROR1");
                    sendBroadcast(intentMainBroadcast);
                } else if (result.equals("ERROR") && ((noNetwork == false))) {
                    onUploadFailed();
                    LogUtil.logErrorChunked(tag, "訂單上傳失敗，網路不好 1");
                    // Messages from the parse-failure path start with QQ. That marker is removed
                    // and the rest shown on its own; otherwise the network-failure text is put in
                    // front of msg.
                    if (msg.startsWith("QQ"))
                        Toast.makeText(SettingsActivity.this, "" + msg.replace("QQ", ""), Toast.LENGTH_LONG).show();
                    else Toast.makeText(SettingsActivity.this, "訂單上傳失敗，網路不好 1 "
                            + msg, Toast.LENGTH_LONG).show();
                    
                    Intent intentMainBroadcast = new Intent("UpdateView");
                    intentMainBroadcast.putExtra("TYPE", "UPLOAD_ERROR");
                    sendBroadcast(intentMainBroadcast);
                } else if (result.equals("ERROR") && ((noNetwork == true))) {
                    onUploadFailed();
                    LogUtil.logErrorChunked(tag, "沒有網路, 訂單無法上傳 2");
                    Toast.makeText(SettingsActivity.this, "沒有網路, 訂單無法上傳", Toast.LENGTH_SHORT).show();
                } else {
                    onUploadFailed();
                    Toast.makeText(SettingsActivity.this, result, Toast.LENGTH_SHORT).show();
                }
            } else if (result.equals("此訂單編號，已有重複的發票號碼")) {
                onUploadFailed();
                LogUtil.logErrorChunked("BaseActivity", "此訂單編號，已有重複的發票號碼... else success== " + result);
            }
        }
        ErrorUploader.uploading = false;
    }
    
    /**
     * One-button notice that reuses dialog_custom but hides cancel. Submit is the only way to
     * close it, since tapping outside does nothing.
     */
    public final void showMessageDialog(String m) {
        final Dialog dialog = new Dialog(SettingsActivity.this, R.style.AlertDialogCustomLeft);
        dialog.setContentView(R.layout.dialog_custom);
        Window dialogWindow = dialog.getWindow();
        dialog.setCanceledOnTouchOutside(false);
        
        dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
        
        TextView t = dialog.findViewById(R.id.tvMessage);
        t.setText(m);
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
        
        
    }
    
    /**
     * Only delegates to the base class. The picked dates live in the fields alone and are not
     * saved across pause and resume.
     */
    @Override
    public void onPause() {
        super.onPause();
    }
    
    @Override
    public void onResume() {
        super.onResume();
    }
    
}
