/*
 * Runs the point-of-sale idle screen shown between sales. It shows the date, machine, cashier,
 * default customer and current invoice number, and routes buttons to order entry, held orders,
 * reports, shift change, settings and online-order lists. onCreate binds the views, runs setupUi
 * once and starts the upload service. onResume then registers an "UpdateView" receiver, checks
 * invoice numbers and schedules the periodic online-order count, and onPause cancels the schedule
 * and unregisters the receiver. Background results arrive as "UpdateView" broadcasts whose TYPE
 * extra selects an invoice refresh, an upload retry or a toast. Static fields such as display,
 * memNum, hasInvoice and dialogCount are shared by every instance of the activity.
 */
package tw.com.alrorel.Main;

import MiroRio.IndicatorView;

import app.util.LogUtil;
import app.util.ProgressDialogUtil;

import app.base.CrashHandler;
import app.base.PosBaseActivity;

import tw.com.alrorel.Dialog.ManagerPwDialog;

import display.LNDisplay;

import app.model.AppLog;
import app.model.InvoiceRange;
import app.model.OnlineOrderCount;
import app.model.SaleDetail;

import app.sync.DataImporter;

import member.Member2;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.stx.xhb.pagemenulibrary.PageMenuLayout;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.litepal.LitePal;

import tw.com.alrorel.AppApplication;
import tw.com.alrorel.Checkout.CheckOutActivity;
import tw.com.alrorel.InvoiceUtils;
import tw.com.alrorel.Login.LoginDeviceActivity;
import tw.com.alrorel.OnlineUploadServices;
import tw.com.alrorel.R;
import tw.com.alrorel.SaleList.OnlineSaleListActivity;
import tw.com.alrorel.SaleList.SaleListActivity;
import tw.com.alrorel.dataItems.OfflineCheckoutData;
import tw.com.alrorel.dataItems.OrderItem;
import tw.com.alrorel.dataItems.OrderProductItem;

/**
 * Relies on members it does not declare, which it inherits: handler, viewModel, noNetwork,
 * uploadCheckRunnable, onlineOrderRunnable, uploadOrders and refreshInvoiceNumbers.
 */
public class StayActivity extends PosBaseActivity {

    /**
     * Static counter that limits showMessageDialog2. Each dialog shown raises it by one, and
     * dialogs appear only while it is 0 or 1, so at most two appear until something resets it. In
     * this class it is reset only just before the "update next month's invoices" message.
     */
    public static int dialogCount = 0;
    @BindView(R.id.btn0)
    public Button btn0;
    @BindView(R.id.btn1)
    public Button btn1;
    @BindView(R.id.btn2)
    public Button btn2;
    @BindView(R.id.btn3)
    public Button btn3;
    @BindView(R.id.btn4)
    public Button btn4;
    @BindView(R.id.btn5)
    public Button btn5;
    @BindView(R.id.btn6)
    public Button btn6;
    @BindView(R.id.btn7)
    public Button btn7;
    @BindView(R.id.btn8)
    public Button btn8;
    @BindView(R.id.btn9)
    public Button btn9;
    @BindView(R.id.btnDel)
    public Button btnDel;
    @BindView(R.id.btnFinish)
    public Button btnFinish;
    @BindView(R.id.btnGetTemp)
    public Button btnGetTemp;
    @BindView(R.id.btnRejectTemp)
    public Button btnRejectTemp;
    @BindView(R.id.tvDate)
    public TextView tvDate;
    @BindView(R.id.tvMachine)
    public TextView tvMachine;
    @BindView(R.id.tvClassName)
    public TextView tvClassName;
    @BindView(R.id.tvCustomId)
    public TextView tvCustomId;
    /**
     * Not bound by ButterKnife; setupUi looks it up by R.id.tvInvoiceSN. showInvoice writes the
     * current invoice number here, or clears it.
     */
    public TextView tvInvoiceSn;
    @BindView(R.id.tvBonus)
    public TextView tvBonus;
    @BindView(R.id.tvClass)
    public TextView tvClass;
    @BindView(R.id.tvOnlineCount)
    public TextView tvOnlineCount;
    @BindView(R.id.tvOnlineOrder)
    public TextView tvOnlineOrder;
    @BindView(R.id.btnOpenOrder)
    public Button btnOpenOrder;
    @BindView(R.id.btnOpenCash)
    public Button btnOpenCash;
    @BindView(R.id.linearButton)
    public LinearLayout linearButton;
    @BindView(R.id.linearItem)
    public RelativeLayout linearItem;
    @BindView(R.id.linearMenu)
    public RelativeLayout linearMenu;
    @BindView(R.id.linearOnlineOrder)
    public LinearLayout linearOnlineOrder;
    @BindView(R.id.btnSetup)
    public Button btnSetup;
    @BindView(R.id.main_home_entrance_indicator)
    public IndicatorView mainHomeEntranceIndicator;
    @BindView(R.id.tvAllPrice)
    public TextView tvAllPrice;
    @BindView(R.id.mRecycleViewTasteBuy)
    public RecyclerView mRecycleViewTasteBuy;
    @BindView(R.id.btnDelivery)
    public Button btnDelivery;
    @BindView(R.id.btnDiscount)
    public Button btnDiscount;
    @BindView(R.id.btnPrice)
    public Button btnPrice;
    @BindView(R.id.btnProduct)
    public Button btnProduct;
    @BindView(R.id.btnObsolete)
    public Button btnObsolete;
    @BindView(R.id.btnAdd)
    public Button btnAdd;
    @BindView(R.id.btnTaste)
    public Button btnTaste;
    @BindView(R.id.btnFree)
    public Button btnFree;
    @BindView(R.id.linearMenuUp)
    public LinearLayout linearMenuUp;
    @BindView(R.id.linearMenuDown)
    public LinearLayout linearMenuDown;
    @BindView(R.id.linearProductUp)
    public LinearLayout linearProductUp;
    @BindView(R.id.linearProductDown)
    public LinearLayout linearProductDown;
    @BindView(R.id.pageMenuKindLayout)
    public PageMenuLayout pageMenuLayout;
    @BindView(R.id.pageMenuLayoutIndicator)
    public IndicatorView pageMenuLayoutIndicator;
    @BindView(R.id.tvTotalUnit)
    public TextView tvTotalUnit;
    @BindView(R.id.btnCash)
    public Button btnCash;
    @BindView(R.id.btnPrint)
    public Button btnPrint;
    @BindView(R.id.mPageMenuLayout)
    public PageMenuLayout mPageMenuLayout;
    /**
     * Simple class name used as the tag for most log calls in this class.
     */
    public String className = this.getClass().getSimpleName();
    @BindView(R.id.btnDelUnit)
    public Button btnDelUnit;
    @BindView(R.id.btnSetUnit)
    public Button btnSetUnit;
    @BindView(R.id.btnPost)
    public Button btnPost;
    /**
     * Products of the sale in progress. The list is cleared when a request-code-0 result returns
     * OK, and replaced by the serialized list from a held-order result.
     */
    public ArrayList<SaleDetail> buyProducts;
    @BindView(R.id.tvAllStatus)
    public TextView tvAllStatus;
    @BindView(R.id.btnOutside)
    public Button btnOutside;
    @BindView(R.id.btnInsde)
    public Button btnInsde;
    @BindView(R.id.btnToTemp)
    public Button btnToTemp;
    @BindView(R.id.btnDelNumber)
    public Button btnDelNumber;
    /**
     * Member number used to look up the customer shown. It starts from AppApplication.lastMessage
     * and is overwritten by the "mem_num" extra of a held-order result.
     */
    public static String memNum = "";
    /**
     * Set to true when AppApplication.stringCache contains "invoice", and only ever set to true
     * here. While true, showInvoice checks invoice ranges and UPLOAD_NO / UPLOAD_ERROR1 broadcasts
     * trigger retries.
     */
    public static boolean hasInvoice = false;
    /**
     * Rebuilt and registered in each onResume and unregistered in onPause, so it receives
     * broadcasts only while the activity is in the foreground.
     */
    public BroadcastReceiver updateReceiver;

    /**
     * Self-rescheduling poll built in setupUi, first posted from onResume and cancelled in
     * onPause.
     */
    public Runnable onlineCheckRunnable;
    /**
     * Customer-facing display, shared by all instances and created lazily by initCustomDisplay or
     * showWelcomeScreen. It stays null unless the CUSTOM_VIEW preference is on and the device
     * model matches.
     */
    public static LNDisplay display;

    public static String logTag5 = "StayActivity";

    /**
     * Creates the shared display at most once. Both guards must pass: the CUSTOM_VIEW preference
     * must be true and Build.MODEL must equal the model string checked. Any constructor exception
     * is logged and leaves display unchanged.
     */
    public static void initCustomDisplay(Context context){
        if(!AppApplication.preferences.getBoolean("CUSTOM_VIEW", false)) return;
        if(!Build.MODEL.equals("ECON-Z83")) return;

        try {
            // A non-null check keeps repeated calls from opening the display again.
            if(display == null){
                display = new LNDisplay(context, LNDisplay.DisplayList.W_320_H_240_16Bits_R);
            }

        }catch (Exception e){
            AppLog.errorWithTrace("unamed", "unamed exception", e);
        }
    }

    /**
     * Draws a fixed greeting onto the customer display, creating the display on first use under
     * the same two guards as initCustomDisplay. It is called on every onResume, so the greeting is
     * redrawn each time the screen returns.
     */
    public static void showWelcomeScreen(Context context){
        LogUtil.logInfoChunked("StayActivity","CUSTOM_VIEW== " + AppApplication.preferences.getBoolean("CUSTOM_VIEW", false));

        if(!AppApplication.preferences.getBoolean("CUSTOM_VIEW", false)) return;
        if(!Build.MODEL.equals("ECON-Z83")) return;

        try {
            if(display == null){
                display = new LNDisplay(context, LNDisplay.DisplayList.W_320_H_240_16Bits_R);
            }

            // The 320x240 size and RGB_565 format match the W_320_H_240_16Bits_R mode the display
            // was opened with.
            int width = 320, height = 240;
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.BLACK);
            Paint paint = new Paint();
            Typeface tp = Typeface.create("serif", Typeface.NORMAL);
            paint.setTypeface(tp);
            paint.setColor(Color.YELLOW);
            paint.setTextSize(36);
            // Text is drawn at x 0 with baselines at y 60 and y 100, so at 36px the two lines do
            // not overlap.
            canvas.drawText("WELCOME", 0, 60, paint);
            paint.setColor(Color.WHITE);
            paint.setTextSize(36);
            canvas.drawText("歡迎光臨", 0, 100, paint);
            canvas.save();
            display.showBitmap(bitmap);

        }catch (Exception e){
            AppLog.errorWithTrace("unamed", "unamed exception", e);
        }
    }

    /**
     * Starts the idle screen once per activity instance.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_stay_pos);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //保持常亮螢幕，避免睡眠狀態
        ButterKnife.bind(this);
        setupUi();
        // Logged in: the modules it reads are loaded, so the automatic order upload can start.
        startService(new Intent(this, OnlineUploadServices.class));
    }

    /**
     * Sets up the screen once. It builds the polling runnable, fills the header texts, loads
     * printer and company settings from cached JSON, resolves the default customer, wires every
     * button and detects whether invoicing is enabled. It can finish the activity early: when no
     * default customer is found, and when stringCache cannot be scanned, which also sends the user
     * back to LoginDeviceActivity.
     */
    public final void setupUi() {
        onlineCheckRunnable = new Runnable() {
            @Override
            public void run() {
                // Removing pending callbacks first keeps only one poll queued even if the runnable
                // was posted twice.
                handler.removeCallbacks(onlineCheckRunnable);
                loadOnlineCount();
                // The interval comes from the "online_check_time" preference in minutes. The
                // default 3 gives 3 × 60 × 1000 = 180000 ms, and a setting of 5 gives 300000 ms.
                handler.postDelayed(onlineCheckRunnable, AppApplication.preferences.getInt("online_check_time", 3) * 60 * 1000); // 3 min checking
            }
        };
        CrashHandler crashHandler = new CrashHandler(this);

        long msTime = System.currentTimeMillis();
        // The date is formatted once here and not refreshed afterwards; the extra spaces in the
        // pattern separate date and time on screen.
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd     HH:mm:ss", Locale.TAIWAN);
        String curDate = sdf2.format(msTime);
        tvDate.setText(curDate);
        // Cash and print stay disabled on this screen; checkout happens in the order-entry
        // activity.
        btnCash.setEnabled(false);
        btnPrint.setEnabled(false);

        tvInvoiceSn = (TextView) findViewById(R.id.tvInvoiceSN);

        buyProducts = new ArrayList<SaleDetail>();

        tvClass.setText(AppApplication.preferences.getString("getAttendancename",""));
        // Loading is best effort: if either JSON file fails, the error is logged and the machine
        // and cashier labels after the failing call are not set.
        try {
            // Both config files are read from json_data under the app cache directory.
            String connect_path = getCacheDir()+ File.separator+"json_data"+File.separator+"connect.json";
            DataImporter.loadPrinterConfigs(connect_path);
            String company_path =  getCacheDir()+File.separator+"json_data"+File.separator+"company.json";
            DataImporter.loadSettings(company_path);
            AppLog.debug(className, "manager_pwd== " + AppApplication.storeName + " pwd_control== " + AppApplication.merchantKey + " price_type== " +
                    AppApplication.deviceCode + " business_number== " + AppApplication.storeId);

            tvClassName.setText(AppApplication.preferences.getString("user_name",""));
            AppLog.debug(className, "attendance== " + AppApplication.preferences.getString("getAttendancename", ""));
            AppLog.info(className, "attendance== " + AppApplication.preferences.getString("getAttendanceno", ""));
            tvMachine.setText(AppApplication.merchantId);

        } catch (Exception e) {
            AppLog.errorWithTrace("unamed", "unamed exception", e);

        }

        // A shortcut is created only when "com_name" differs from its default value, and only
        // once: the ICON_ADD flag stops later launches from adding it again.
        if(!AppApplication.preferences.getString("com_name", "111111").equals("111111")){
            //新增捷徑
            if(!AppApplication.preferences.getBoolean("ICON_ADD", false)) {
                PosBaseActivity.createShortcut(this);
                AppApplication.preferences.edit().putBoolean("ICON_ADD", true).apply();
            }
        }

        memNum = AppApplication.lastMessage;

        // Shows the name of the first member matching memNum.
        List<Member2> membersFilter = AppApplication.getScanService().getMemberByNumber(memNum);
        if (membersFilter.size() >= 1) {
            tvCustomId.setText(membersFilter.get(0).getUserName());
        } else {//找不到載入預設
            // Fallback lookup. If it also returns nothing, get(0) throws and the catch shows a "no
            // default customer configured" toast and finishes the activity.
            membersFilter = AppApplication.getScanService().getMemberByNumber(AppApplication.lastMessage);
            try {
                tvCustomId.setText(membersFilter.get(0).getUserName());
            } catch (Exception e) {
                Toast.makeText(this, "後台沒有設定預設客戶，程式關閉", Toast.LENGTH_LONG).show();
                finish();
                AppLog.errorWithTrace("unamed", "unamed exception", e);
            }
        }


        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //離開確認視窗
                Dialog dialog = new Dialog(StayActivity.this, R.style.AlertDialogCustomLeft);
                dialog.setContentView(R.layout.dialog_custom);
                final Window dialogWindow = dialog.getWindow();

                dialog.setCanceledOnTouchOutside(false);
                dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
                final TextView tvMessage = (TextView) dialog.findViewById(R.id.tvMessage);
                tvMessage.setText("是否離開?");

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
        });


        btnOpenOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ArrayList<OrderProductItem> orderProductItems = new ArrayList<>();
                // Passing null opens order entry with an empty order and no sale-type extra.
                openPosMain(null);
            }
        });

        btnGetTemp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The held-order list returns its choice through onActivityResult with request
                // code 2.
                openTempOrderList();
            }
        });

        btnOpenCash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ManagerPwDialog managerPwDialog = new ManagerPwDialog();
                // Opening the cash drawer goes through ManagerPwDialog.
                managerPwDialog.openOptionsDialog(StayActivity.this, "1");
            }
        });


        btnSetup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Advanced menu. The handler below acts on the adapter position, so the order of
                // the add calls fixes the meaning of each position.
                final AlertDialog.Builder builderSingle = new AlertDialog.Builder(StayActivity.this, R.style.MyDialog);
                builderSingle.setTitle("進階:");
                final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(StayActivity.this,R.layout.dialog_list_custom);
                arrayAdapter.add("  報表");
                arrayAdapter.add("  交班");
                // Position 2 is a divider and has no branch, so tapping it only closes the menu.
                arrayAdapter.add("--------------------------------");
                arrayAdapter.add("  更新發票");
                arrayAdapter.add("  設定");
                arrayAdapter.add("  新增桌面捷徑");


                builderSingle.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                });


                builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int position) {


                        //報表
                        if (position == 0) {

                            Intent intent = new Intent(StayActivity.this, SaleListActivity.class);
                            startActivity(intent);

                        }
                        //交班
                        else if (position == 1) {

                            Intent intent = new Intent(StayActivity.this, CheckOutActivity.class);
                            startActivity(intent);
                        }
                        //更新發票
                        else if (position == 3) {

                            // Updating invoices needs an online login: if the "offline" preference
                            // is true, the action stops with a toast.
                            if (AppApplication.preferences.getBoolean("offline", false)) {

                                Toast.makeText(StayActivity.this, "請重新登入需要線上作業，才更能新發票", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            // Any OfflineCheckoutData row still marked upload = "N" blocks the
                            // update until the shift change uploads it.
                            List<OfflineCheckoutData> offLineData = LitePal.where("upload = ?", "N").find(OfflineCheckoutData.class);
                            if (offLineData.size() >= 1) {
                                Toast.makeText(StayActivity.this, "請先去交班上傳訂單才能更新發票", Toast.LENGTH_SHORT).show();
                                offLineData.clear();
                                return;
                            }
                            Toast.makeText(StayActivity.this, "請輸入統編", Toast.LENGTH_SHORT).show();
                            ManagerPwDialog managerPwDialog = new ManagerPwDialog();
                            managerPwDialog.openOptionsDialog(StayActivity.this, "14");

                        } //設定
                        else if (position == 4) {

                            Toast.makeText(StayActivity.this, "請輸入統編", Toast.LENGTH_SHORT).show();
                            ManagerPwDialog managerPwDialog = new ManagerPwDialog();
                            managerPwDialog.openOptionsDialog(StayActivity.this, "15");
                        } else if(position == 5){
                            if(!AppApplication.preferences.getString("com_name", "111111").equals("111111")) {
                                PosBaseActivity.createShortcut(StayActivity.this);
                                AppApplication.preferences.edit().putBoolean("ICON_ADD", true).apply();
                            }
                        }

                    }
                });
                builderSingle.show();
            }
        });

        btnObsolete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(StayActivity.this, SaleListActivity.class);
                startActivity(intent);
            }
        });

        btnPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The post list is refused when the inherited noNetwork flag is set.
                if(noNetwork) {
                    Toast.makeText(StayActivity.this, "沒有網路", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(StayActivity.this, PostListActivity.class);
                startActivity(intent);
            }
        });

        tvOnlineOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StayActivity.this, OnlineSaleListActivity.class));
            }
        });

        linearOnlineOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This check defaults to true, so the list opens only when the "offline"
                // preference has been set to false. The two text views open the same list without
                // checking.
                if(AppApplication.preferences.getBoolean("offline", true)){
                    Toast.makeText(StayActivity.this, "離線登入中，無法使用", Toast.LENGTH_SHORT).show();
                }else {
                    startActivity(new Intent(StayActivity.this, OnlineSaleListActivity.class));
                }
            }
        });

        tvOnlineCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StayActivity.this, OnlineSaleListActivity.class));
            }
        });

        // A null or missing stringCache throws here. The catch asks the user to update data and
        // restarts from LoginDeviceActivity, clearing the activities above it.
        try{
            for(int i=0; i < AppApplication.stringCache.length; i++){
                if(AppApplication.stringCache[i].equals("invoice")) {
                    hasInvoice = true;
                    break;
                }
            }
        }catch (Exception e1) {
            Toast.makeText(this, "請更新資料", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(StayActivity.this, LoginDeviceActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            AppLog.errorWithTrace("unamed", "unamed exception", e1);

        }
        LogUtil.logInfoChunked(className,"AppApplication.lastResult== " + AppApplication.lastResult);
    }

    /**
     * Validates and shows the next invoice number when invoicing is enabled, and otherwise clears
     * the field. It reads the first range for the current year-month. If the stored number has
     * already been used, it advances the number by one, saves it and calls itself again until an
     * unused number is found or the range runs out. Afterwards, on even months from day 27 on, it
     * warns when no range exists for the year-month checked.
     */
    public final void showInvoice(){

        if(hasInvoice) {
            String Year_month = InvoiceUtils.getCurrentYearMonth();
            List<InvoiceRange> invoiceNumberItems =  AppApplication.getCardService().getInvoicesByMonth(Year_month);

            LogUtil.logInfoChunked(className, "showInvoice invoiceNumberItems== " + invoiceNumberItems.size());
            if (invoiceNumberItems.size() >= 1) {

                LogUtil.logInfoChunked(className, "showInvoice Year_month== " + Year_month + " getYear_month== " + invoiceNumberItems.get(0).getYearMonth());

                //防呆機制，發票年月須為當期
                if (!Year_month.equals(invoiceNumberItems.get(0).getYearMonth())) {

                    showMessageDialog2("沒有當月發票，請在進階-設定點選更新發票");
                    return;
                }

                try {

                    // Both numbers must parse as ints. A parse failure lands in the catch and
                    // shows the same "no invoice for this month" message.
                    int starNumber = Integer.parseInt(invoiceNumberItems.get(0).getInvNumber());
                    int endNumber = Integer.parseInt(invoiceNumberItems.get(0).getEndNumber());


                    LogUtil.logErrorChunked(className, "showInvoice starNumber== " + starNumber + " endNumber== " + endNumber);
                    // For example, a start of 12400 and an end of 12399 means the range is used
                    // up, so the field is cleared and a message asks for an update.
                    if (starNumber > endNumber) {
                        //發票用完了，叫更新發票
                        showMessageDialog2("發票已用完，請在進階-設定點選更新發票");
                        tvInvoiceSn.setText("");
                    } else {
                        //發票號碼顯示，計算發票
                        String invNumber = (invoiceNumberItems.get(0).getInvTitle() + invoiceNumberItems.get(0).getInvNumber());
                        String parseIntNumber = invoiceNumberItems.get(0).getInvNumber();
                        tvInvoiceSn.setText(invNumber);

                        List<?> bill_no_chk = AppApplication.getMachineService().getInvNumbers(invNumber);
                        //檢查此發票號碼是否已使用過
                        if (bill_no_chk.size() >= 1) {
                            int nowNumber = Integer.parseInt(parseIntNumber);
                            nowNumber++;
                            String appendZero = InvoiceUtils.padToEightDigits(nowNumber + "");
                            invoiceNumberItems.get(0).setInvNumber(appendZero);//每用一次+1，下次開啟才是下一個號碼

                            int updateUseInvoiceCount = AppApplication.getCardService().updateInvoiceNumber(InvoiceUtils.
                                            padToEightDigits(nowNumber + ""),
                                    invoiceNumberItems.get(0).getRecordId());

                            LogUtil.logErrorChunked(className, "發票有用過 在跑一次 !!! showInvoice nowNumber== " + nowNumber + " updateUseInvoiceCount== " + updateUseInvoiceCount + " appendZero== " + appendZero);
                            // Each recursive call redoes the whole check, including the even-month
                            // warning below, so the dialogCount limit decides how many messages
                            // actually appear.
                            showInvoice();
                            return;//這次號碼有用過，再檢查一次
                        } else {//這次的號碼沒有被用過，可用這個號碼
                            LogUtil.logErrorChunked(className, "發票 OK");
                        }
                    }
                } catch (Exception e) {
                    showMessageDialog2("沒有當月發票，請在進階-設定點選更新發票");
                }

            } else {

                showMessageDialog2("沒有當月發票，請在進階-設定點選更新發票");
            }

            //檢查是否要載入下月發票
            Calendar calendar = Calendar.getInstance();
            // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12; in April, for example,
            // Month is 4.
            int Month = calendar.get(Calendar.MONTH) + 1;// 月
            LogUtil.logInfoChunked(className,"Month=== " + Month +" DAY_OF_MONTH== " + calendar.get(Calendar.DAY_OF_MONTH));

            int Day = calendar.get(Calendar.DAY_OF_MONTH);

            // Example: on April 28, Month is 4 and Day is 28, so the year-month from
            // InvoiceUtils.getYearMonthFromCalendar is looked up. An empty result resets
            // dialogCount and shows the update message.
            if(Month % 2 == 0){//雙數月 27 日後，檢查下期電子發票

                if (Day >= 27) {

                    String next_Year_month = InvoiceUtils.getYearMonthFromCalendar(Calendar.getInstance());
                    List<InvoiceRange> nextInvoiceNumberItems =  AppApplication.getCardService().getInvoicesByMonth(next_Year_month);

                    LogUtil.logInfoChunked(className, "next_Year_month=== " + next_Year_month +" nextInvoiceNumberItems== " + nextInvoiceNumberItems.size());
                    if (nextInvoiceNumberItems.size() <= 0) {
                        dialogCount = 0;
                        showMessageDialog2("請更新下個月新發票");

                    }
                    else{

                        LogUtil.logInfoChunked(className, "next_Year_month=== " + next_Year_month + " nextInvoiceNumberItems== " + nextInvoiceNumberItems.get(0).getYearMonth());

                    }
                }

            }


        }
        else{
            tvInvoiceSn.setText("");
        }
    }

    /**
     * Shows a one-button message dialog unless dialogCount has passed 1. Each dialog shown raises
     * the static count by one, so calls beyond the second are dropped until the count is reset.
     */
    public final void showMessageDialog2(String title) {
        if(dialogCount <= 1){
            final Dialog dialog = new Dialog(StayActivity.this, R.style.AlertDialogCustomLeft);
            dialog.setContentView(R.layout.dialog_custom);
            final Window dialogWindow = dialog.getWindow();

            dialog.setCanceledOnTouchOutside(false);
            dialogWindow.setGravity(Gravity.CENTER_VERTICAL);

            final TextView tvMessage = (TextView) dialog.findViewById(R.id.tvMessage);
            tvMessage.setText(title);


            // The cancel button is hidden, so the submit button is the only way to close the
            // dialog, since touching outside is also disabled.
            dialog.findViewById(R.id.btnCancel).setVisibility(View.GONE);
            dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {

                    dialog.dismiss();

                }

            });

            dialog.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dialog.dismiss();
                }
            });

            dialog.show();
            dialogCount++;
        }
    }


    /**
     * Handles results only when resultCode is RESULT_OK. Request code 0 clears the current
     * products; request code 2 restores a held order and reopens order entry with it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        AppLog.info(className,"onActivityResult requestCode== " + requestCode);
        AppLog.debug(className, "onActivityResult resultCode== " + resultCode);
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 0://結帳後，清空購買品項
                    AppLog.debug(className,"onActivityResult update");
                    buyProducts.clear();
                    AppLog.debug(className, "onActivityResult ubtnFinishpdate end");

                    break;
                case 2:
                    if (data == null) {
                        AppLog.debug(className, "getOrder 2 data == null");
                        break;
                    }
                    // Replaces the list with the held order's products and member number before
                    // order entry opens.
                    buyProducts = (ArrayList<SaleDetail>) data.getExtras().getSerializable("buyProducts");
                    memNum = "" + data.getExtras().getString("mem_num", "");
                    AppLog.debug(className, "取單 getOrder mem_num== " + memNum);
                    AppLog.debug(className, "取單 getOrder buyProducts size== " + buyProducts.size());
                    // A missing "orderItem" extra gives null, which opens order entry empty.
                    openPosMain((OrderItem) data.getExtras().getSerializable("orderItem"));

                    break;
            }
        }
    }

    /**
     * Starts the held-order list in "get" mode; its result comes back as request code 2.
     */
    public void openTempOrderList() {
        AppLog.info(this.getClass().toString(), "getTempOrder 取單");
        Intent intent = new Intent(this, TempOrderListActivity.class);
        intent.putExtra("state", "get");
        intent.putExtra("title", "取單");
        startActivityForResult(intent, 2);
    }

    /**
     * Opens the order-entry screen. With an order, it passes the order and its sale type as an
     * int; a non-numeric sale type throws NumberFormatException to the caller.
     */
    public final void openPosMain(OrderItem orderItem){
        Intent intent = new Intent(StayActivity.this, PosMainNewActivity.class);
        if (orderItem != null) {
            intent.putExtra("orderItem", orderItem);
            intent.putExtra("buyStateInt", Integer.parseInt(orderItem.getSale_type()));
        }
        startActivity(intent);
    }

    /**
     * Fetches the online order count, only when the network is up and
     * "user_machine_branch_online_use" is "Y". The observer sets the count label: "0" on an
     * "Error" message or when there is no data. It also sends a "you have new orders" broadcast
     * when the new-order count is 1 or more.
     */
    public final void loadOnlineCount(){

        if(noNetwork) return;
        if(!AppApplication.preferences.getString("user_machine_branch_online_use","").equals("Y")) return;
        viewModel.getOnlineOrderCount().observe(this, new Observer<OnlineOrderCount>() {
            @Override
            public void onChanged(OnlineOrderCount onlineOrderCount) {
                if(onlineOrderCount.getMsg().equals("Error")){
                    tvOnlineCount.setText("0");
                }else{

                    try {

                        if(onlineOrderCount.getData() != null && onlineOrderCount.getData().getOrderCnt() != null){
                            LogUtil.logInfoChunked(className,"收到的 getNew_cnt == " + onlineOrderCount.getData().getOrderCnt());
                            String new_cnt = onlineOrderCount.getData().getNew_cnt();
                            // A null new-order count is treated as 0, so no notice is sent.
                            // Example: "2" parses to 2, which triggers the broadcast.
                            int NewCount = new_cnt != null ? Integer.parseInt(new_cnt) : 0;
                            if(NewCount >= 1) {
                                //有新訂單時發出更新通知
                                String update = PosBaseActivity.updateViewAction;
                                // Sent only to this package; this activity's own receiver shows it.
                                Intent intent = new Intent("UpdateView");
                                // Limiting the broadcast to this package lets the receiver, which
                                // is registered as not exported, accept it.
                                intent.setPackage(getPackageName());
                                intent.putExtra("TYPE", "RemoteMessage");
                                intent.putExtra("body", "通知");
                                intent.putExtra("title", "您有新訂單");
                                sendBroadcast(intent);
                            }
                        }
                        else LogUtil.logInfoChunked(className,"收到的 getNew_cnt == null");
                    } catch (Exception e) {
                        AppLog.errorWithTrace("unamed", "unamed exception", e);
                    }
                    // Runs outside the try, so the label is still updated when parsing the
                    // new-order count fails.
                    if(onlineOrderCount.getData() != null && onlineOrderCount.getData().getOrderCnt() != null){
                        tvOnlineCount.setText(onlineOrderCount.getData().getOrderCnt());
                        LogUtil.logInfoChunked(className,"收到的 getOrderCnt == " + onlineOrderCount.getData().getOrderCnt());

                    }
                    else tvOnlineCount.setText("0");
                }
            }
        });
    }

    /**
     * Undoes what onResume set up: it stops the polling runnable and unregisters the receiver.
     */
    @Override
    public void onPause() {
        handler.removeCallbacks(onlineCheckRunnable);
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; the catch logs this instead of crashing.
        try {
            unregisterReceiver(updateReceiver);
        } catch (Exception e) {
            AppLog.errorWithTrace("unamed", "unamed exception", e);
        }
        super.onPause();
    }

    /**
     * Shows a progress dialog, posts the inherited upload check after 10 ms and starts
     * uploadOrders(true). The UPLOAD_NO branch in onResume repeats this with false.
     */
    public void startRetryCycle() {
        ProgressDialogUtil.showProcessDialog(this);
        handler.postDelayed(uploadCheckRunnable, 10);
        uploadOrders(true);
    }

    /**
     * Runs every time the screen returns. It redraws the customer display greeting, registers a
     * fresh receiver, re-checks the invoice number and, when online use is enabled, starts the
     * count poll after one second.
     */
    @Override
    public void onResume() {
        super.onResume();

        showWelcomeScreen(this);

        updateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {


                try {
                    // A broadcast without extras makes bundle null; the resulting exception is
                    // caught and logged below.
                    Bundle bundle = intent.getExtras();
                    if (bundle.getString("TYPE", "").equals("UPLOAD_OK")) {

                        AppLog.debug(className, "StayActivity UPLOAD_OK");
                        // UPLOAD_OK refreshes invoice numbers through the inherited method.
                        refreshInvoiceNumbers();

                    }
                    else if (bundle.getString("TYPE", "").equals("INVOICE_OK")) {
                        ///發票
                        AppLog.debug(className,"INVOICE_OK");
                        LNDisplay lnDisplay = display;
                        showInvoice();

                    }
                    else if(bundle.getString("TYPE", "").equals("UPLOAD_NO")){
                        AppLog.debug(className,"UPLOAD_NO");
                        if(hasInvoice){

                            // A new progress dialog is shown only when none is already showing, so
                            // repeated UPLOAD_NO broadcasts do not stack dialogs.
                            if(ProgressDialogUtil.dialog == null) ProgressDialogUtil.showProcessDialog(StayActivity.this);
                            handler.postDelayed(uploadCheckRunnable, 10);
                            uploadOrders(false);
                        }

                    }
                    else if(bundle.getString("TYPE", "").equals("UPLOAD_ERROR1")){
                        AppLog.debug(className,"UPLOAD_ERROR1");

                        if(hasInvoice){
                            // After UPLOAD_ERROR1 with invoicing on, the inherited online-order
                            // runnable is retried 10 seconds later.
                            handler.postDelayed(onlineOrderRunnable, 10000);
                        }

                    }
                    else if(bundle.getString("TYPE", "").equals("UPLOAD_ERROR")){
                        AppLog.debug(className,"UPLOAD_ERROR");

                        // UPLOAD_ERROR retries only when the ONLINE_ORDER preference is true.
                        if(AppApplication.preferences.getBoolean("ONLINE_ORDER",false)) {
                            handler.postDelayed(onlineOrderRunnable, 10000);
                        }

                    }

                    else if(bundle.getString("TYPE", "").equals("ONLINE_COUNT")){
                    }
                    else if(bundle.getString("TYPE", "").equals("RemoteMessage")){
                        // Shows the toast for the new-order broadcast sent by loadOnlineCount.
                        Toast.makeText(StayActivity.this, bundle.getString("title") + " " + bundle.getString("body"), Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    AppLog.errorWithTrace("unamed", "unamed exception", e);
                }

            }

        };

        //監聽更新廣播
        IntentFilter intentFilter = new IntentFilter("UpdateView");
        // Registered as not exported, so only broadcasts from this app, such as the
        // package-limited one in loadOnlineCount, reach it.
        ContextCompat.registerReceiver(this, updateReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);


        showInvoice();

        //載入線上訂單數量
        if(AppApplication.preferences.getString("user_machine_branch_online_use","N").equals("Y")){
            handler.postDelayed(onlineCheckRunnable, 1000);
        }

        System.gc();
    }
}
