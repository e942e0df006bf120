/*
 * Runs a point-of-sale order screen. A paged category menu fills a paged product menu, and chosen
 * products become SaleDetail rows in orderItems. Buttons then change the selected row's quantity,
 * price, discount, free flag or tastes before the sale is stored, parked, printed or sent to
 * checkout. orderItems is the list OrderProductAdapter shows, and the adapter's selected position
 * tells each edit which row to change. A digit keypad builds a number in tvAllStatus that the
 * quantity, price and discount buttons read. saveOrder must run before checkout or label printing,
 * and the static buyState and memberNumber feed every save.
 */
package tw.com.alrorel.Main;

import MiroRio.IndicatorView;

import app.base.CrashHandler;
import app.base.PosBaseActivity;
import tw.com.alrorel.Dialog.ManagerPwDialog;
import app.model.AppLog;
import app.model.Category;
import app.model.InvoiceRange;
import app.model.OnlineOrderCount;
import tw.com.alrorel.dataItems.OrderItem;
import app.model.ProTasteGroup;
import app.model.Product2;
import app.model.SaleDetail;
import app.order.OrderProductAdapter;
import app.order.TasteAdapter;
import app.pay.PriceCalculator;
import app.sync.DataImporter;
import app.util.ClickGuard;
import app.util.LogUtil;
import app.util.ProgressDialogUtil;
import app.util.RecyclerItemClickListener;
import app.util.SerialNumberEncoder;
import app.util.ZeroPad;
import member.Member2;
import com.example.tscdll.TSCUSBActivity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.stx.xhb.pagemenulibrary.PageMenuLayout;
import com.zhouyou.recyclerview.XRecyclerView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import tw.com.alrorel.AppApplication;
import tw.com.alrorel.InvoiceUtils;
import tw.com.alrorel.R;
import tw.com.alrorel.Calculate.CalculateActivity;
import tw.com.alrorel.Member.MemberActivity;
import tw.com.alrorel.SaleList.OnlineSaleListActivity;
import tw.com.alrorel.SaleList.SaleListActivity;
import tw.com.alrorel.dataItems.OrderProductItem;
import tw.com.alrorel.dataItems.ProTaste;

public class PosMainNewActivity extends PosBaseActivity {

    /**
     * The category and product grids are paged. menuPageIndex and productPageIndex remember the
     * page shown in each, and the up and down arrows move those indexes with wrap-around.
     */
    @BindView(R.id.pageMenuKindLayout) public PageMenuLayout pageMenuKindLayout;
    @BindView(R.id.pageMenuLayoutIndicator) public IndicatorView pageMenuLayoutIndicator;
    @BindView(R.id.pageMenuProduct) public PageMenuLayout pageMenuProduct;

    public int defaultIndex = 0;
    @BindView(R.id.relativeRight) public RelativeLayout relativeRight;
    /**
     * Request code for MemberActivity, matched by case 1 in onActivityResult. checkout uses
     * request code 0 and openTempOrderList uses 2.
     */
    public int memberRequestCode = 1;
    @BindView(R.id.btn1) public Button btn1;
    @BindView(R.id.btn2) public Button btn2;
    @BindView(R.id.btn3) public Button btn3;
    @BindView(R.id.btn4) public Button btn4;
    @BindView(R.id.btn5) public Button btn5;
    @BindView(R.id.btn6) public Button btn6;
    @BindView(R.id.btn7) public Button btn7;
    @BindView(R.id.btn8) public Button btn8;
    @BindView(R.id.btn9) public Button btn9;
    @BindView(R.id.btn0) public Button btn0;
    @BindView(R.id.btnAdd) public Button btnAdd;
    @BindView(R.id.btnDel) public Button btnDel;
    @BindView(R.id.btnSetUnit) public Button btnSetUnit;
    @BindView(R.id.btnDelUnit) public Button btnDelUnit;
    @BindView(R.id.btnPrice) public Button btnPrice;
    @BindView(R.id.btnDelNumber) public Button btnDelNumber;
    @BindView(R.id.btnDiscount) public Button btnDiscount;
    @BindView(R.id.btnFree) public Button btnFree;
    @BindView(R.id.btnTaste) public Button btnTaste;
    @BindView(R.id.btnObsolete) public Button btnObsolete;
    @BindView(R.id.btnPrint) public Button btnPrint;
    @BindView(R.id.btnCash) public Button btnCash;
    @BindView(R.id.linearMenu) public RelativeLayout linearMenu;
    @BindView(R.id.linearProductDown) public LinearLayout linearProductDown;
    @BindView(R.id.linearProductUp) public LinearLayout linearProductUp;
    @BindView(R.id.linearItem) public RelativeLayout linearItem;

    @BindView(R.id.tvClassName) public TextView tvClassName;
    @BindView(R.id.tvMachine) public TextView tvMachine;
    @BindView(R.id.tvCustomId) public TextView tvCustomId;

    @BindView(R.id.tvClass) public TextView tvClass;
    @BindView(R.id.tvTotalUnit) public TextView tvTotalUnit;
    /**
     * Keypad input buffer. appendNumber adds digits here, and the quantity, price and discount
     * buttons read it. A successful getKeyNumber and every refreshTotals call empty it.
     */
    @BindView(R.id.tvAllStatus) public TextView tvAllStatus;
    @BindView(R.id.tvAllPrice) public TextView tvAllPrice;
    @BindView(R.id.tvBonus) public TextView tvBonus;

    /**
     * Customer number of the current sale. It is static, so it keeps its value across instances.
     * An empty string means no customer, and refreshTotals then prices every row with a null
     * member.
     */
    public static String memberNumber = "";
    @BindView(R.id.tvDate) public TextView tvDate;
    public int menuPageIndex = 0;
    public int productPageIndex = 0;
    @BindView(R.id.linearMenuUp) public LinearLayout linearMenuUp;
    @BindView(R.id.linearMenuDown) public LinearLayout linearMenuDown;
    @BindView(R.id.btnOpenCash) public Button btnOpenCash;
    @BindView(R.id.btnPost) public Button btnPost;
    @BindView(R.id.btnInsde) public Button btnInsde;
    @BindView(R.id.btnFinish) public Button btnFinish;
    @BindView(R.id.btnDelivery) public Button btnDelivery;
    @BindView(R.id.btnPlatform) public Button btnPlatform;
    @BindView(R.id.btnOutside) public Button btnOutside;
    @BindView(R.id.btnCacel) public Button btnCacel;
    /**
     * Found with findViewById in initViews instead of an annotation. showInvoice writes the next
     * invoice track and number here, or blanks it.
     */
    public TextView invoiceSnView;

    @BindView(R.id.linearTastNew) public LinearLayout linearTastNew;
    @BindView(R.id.btnTasteSubmit) public Button btnTasteSubmit;
    @BindView(R.id.btnTasteHide) public Button btnTasteHide;
    @BindView(R.id.btnGetTemp) public Button btnGetTemp;
    @BindView(R.id.btnToTemp) public Button btnToTemp;
    @BindView(R.id.mainHomeEntranceIndicator) public IndicatorView mainHomeEntranceIndicator;
    @BindView(R.id.tvOnlineOrder) public TextView tvOnlineOrder;
    @BindView(R.id.tvOnlineCount) public TextView tvOnlineCount;
    @BindView(R.id.linearOnlineOrder) public LinearLayout linearOnlineOrder;
    public LinearLayout linearHide1;
    public LinearLayout linearHide2;
    @BindView(R.id.linearButton) public LinearLayout linearButton;
    @BindView(R.id.btnSetup) public Button btnSetup;
    @BindView(R.id.recyclerViewTaste)
    public XRecyclerView recyclerViewTaste;
    @BindView(R.id.btnRejectTemp)
    public Button btnRejectTemp;

    /**
     * Order type: 1 is btnDelivery, 2 is btnOutside, 3 is btnInsde and 4 is btnPlatform. saveOrder
     * stores it as the sale type, and case 2 of onActivityResult maps a stored sale type back to
     * the same buttons.
     */
    public static int buyState = 0;
    public static String colorWhite = "#FFFFFF";
    public static String colorGreyAlpha = "#80E4E4E4";
    public static String colorBlack = "#000000";
    public static String colorBlackAlt = "#000000";
    /**
     * Caps showInvoiceMessage at two dialogs. Only the low-stock warning in showInvoice resets it
     * to 0.
     */
    public static int dialogCount = 0;
    /**
     * Categories shown in the menu. Index 0 is the one loaded at startup and after a checkout or a
     * parked sale.
     */
    public ArrayList<Category> proKinds;
    public ArrayList<Product2> products;
    /**
     * Every taste option of the selected product's taste group. showTastes refills this same list
     * object in place.
     */
    public ArrayList<ProTaste> tasteList;
    /**
     * One group per entry of tasteTitles, each holding the options with that main title.
     * TasteAdapter renders these, and btnTaste does nothing while this list is empty.
     */
    public ArrayList<ProTasteGroup> tasteGroups;
    /**
     * The first option of each run of equal main titles in tasteList. These become the section
     * headers of the taste panel.
     */
    public ArrayList<ProTaste> tasteTitles;
    public ArrayList<ProTaste> proTastesSelectBuy;

    /**
     * Rows of the sale being built. Several paths replace this list: the intent restore in
     * initViews, case 2 of onActivityResult and saveToTemp. Each one either runs before the
     * adapter is created or is followed by setDatas, so the adapter shows the new list.
     */
    public ArrayList<SaleDetail> orderItems;


    public OrderProductAdapter orderAdapter;
    /**
     * Header of the stored sale. While it is null, the next saveOrder creates a new sale number.
     * Once it is set, saveOrder updates that sale and its rows.
     */
    public OrderItem orderItem;

    public TasteAdapter tasteAdapter;

    /**
     * Header view of recyclerViewTaste. Its tvProductName shows the product whose tastes are open.
     */
    public View tasteTitleView;

    @BindView(R.id.mRecycleViewTasteBuy) public RecyclerView mRecycleViewTasteBuy;

    /**
     * Log tag used by every log call in this class.
     */
    public String className = getClass().getName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, because bind looks the annotated views
        // up in the content. initViews then relies on those bound fields.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_pos);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);

        initViews();

    }
    /**
     * Loads printer and store settings from cached JSON files and restores a sale passed in the
     * starting intent. It then wires the taste panel and the order list. Only when at least one
     * category is shown does it build the menus and bind the action buttons. With no categories, a
     * dialog offers only closing the screen, and none of the buttons in the else branch get
     * listeners.
     */
    public final void initViews() {
        if (!"release".equals("release")) {
            linearHide2 = (LinearLayout) findViewById(R.id.linearHide2);
            linearHide1 = (LinearLayout) findViewById(R.id.linearHide1);
            linearHide1.setVisibility(View.GONE);
            linearHide2.setVisibility(View.GONE);
        }
        invoiceSnView = (TextView) findViewById(R.id.tvInvoiceSN);
        try {
            // A failure while loading either JSON file or reading the store id is logged, and
            // setup continues with whatever was loaded.
            LogUtil.logErrorChunked(className, "findViews " + Build.MODEL);
            String fileDir2 = getCacheDir() + File.separator + "json_data" + File.separator + "connect.json";
            DataImporter.loadPrinterConfigs(fileDir2);
            String fileDir = getCacheDir() + File.separator + "json_data" + File.separator + "company.json";
            DataImporter.loadSettings(fileDir);
            // An empty store id only raises a toast; the screen still opens.
            if (AppApplication.storeId.length() <= 0) {
                Toast.makeText(this, "商家沒有統編", Toast.LENGTH_SHORT).show();
            }

            tvClassName.setText(AppApplication.preferences.getString("user_name", ""));

        } catch (Exception e) {
            AppLog.errorWithTrace(className, "unamed exception", e);
        }

        findViewById(R.id.linnearClick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//給他空實作 不然直接下面穿透上去
            }
        });
        tvClass.setText(AppApplication.preferences.getString("getAttendancename", ""));
        // Default order type. It stays in place unless the intent restore below replaces it.
        buyState = 1;
        // The header is inflated with the recycler's parent for layout parameters but is not
        // attached (false), because addHeaderView inserts it.
        tasteTitleView = getLayoutInflater().inflate(R.layout.list_taste_title_name_item, (ViewGroup) recyclerViewTaste.getParent(), false);
        linearTastNew.setVisibility(View.INVISIBLE);

        // These steps share one try. The first step that throws ends the block, so a member number
        // with no match or an intent without extras skips the restore. In that case orderItems
        // stays the empty list created first.
        try {
            orderItems = new ArrayList<>();
            memberNumber = AppApplication.lastMessage;
            ArrayList<Member2> members = AppApplication.getScanService().getMemberByNumber(memberNumber);
            tvCustomId.setText(members.get(0).getUserName());
            tvClassName.setText(AppApplication.preferences.getString("user_name", ""));
            orderItem = (OrderItem) getIntent().getExtras().getSerializable("orderItem");
            buyState = getIntent().getExtras().getInt("buyStateInt");
            // The rows are reloaded from storage by the sale number of the passed header.
            orderItems = AppApplication.getMachineService().getProductsByOrderNo(orderItem.getSale_no());
            memberNumber = orderItem.getCust_num();
            tvCustomId.setText(orderItem.getCust_name());
            // For each restored row, the sale number is blanked and the comma-separated taste
            // codes are turned back into ProTaste objects. Pieces one character long or empty are
            // skipped, so three pieces with one empty give two lookups.
            for (int i = 0; i < orderItems.size(); i++) {
                orderItems.get(i).setSaleNo("");
                String[] aa = (orderItems.get(i).getProTaste()).split(",");
                ArrayList<ProTaste> proTastes = new ArrayList<>();
                for (int i1 = 0; i1 < aa.length; i1++) {
                    if (aa[i1].length() > 1) {
                        ProTaste proTaste = AppApplication.getDeviceService().queryTasteByNumber(aa[i1]);
                        ((ArrayList) proTastes).add(proTaste);
                        AppLog.debug(className, "QQ 這啦== " + aa[i1]);
                    }
                }
                AppLog.debug(className, "QQ 這啦 proTastes.size()== " + proTastes.size());
                orderItems.get(i).setProTastes((ArrayList) proTastes);
            }
        } catch (Exception e) {
            AppLog.debug(className, "intent 來的 有錯 " + e.toString());
        }

        AppLog.debug(className, "buyStateInt== " + buyState);

        tasteGroups = new ArrayList<>();
        tasteList = new ArrayList<>();
        products = new ArrayList<>();
        tasteTitles = new ArrayList<>();
        proTastesSelectBuy = new ArrayList<>();

        // The adapter gets the same tasteTitles and tasteGroups objects that showTastes clears and
        // refills. That is why those lists are never reassigned.
        tasteAdapter = new TasteAdapter(PosMainNewActivity.this, tasteTitles, tasteGroups, null);
        recyclerViewTaste.setPullRefreshEnabled(false);
        recyclerViewTaste.setLoadingMoreEnabled(false);
        // Six columns. GridLayoutManager extends LinearLayoutManager, which lets showTastes cast
        // it when it scrolls back to the top.
        GridLayoutManager recyclerViewLayoutManager = new GridLayoutManager(PosMainNewActivity.this, 6);
        recyclerViewTaste.setLayoutManager(recyclerViewLayoutManager);
        recyclerViewTaste.addHeaderView(tasteTitleView);//header
        recyclerViewTaste.setAdapter(tasteAdapter);

        // The count under the label comes from an int preference, default 1. updateBuyStateButtons
        // rewrites this text from the preference of the selected type.
        btnInsde.setText("自取" + "\n" + AppApplication.preferences.getInt("內用", 1));
        // 以下是 購買recycler view  已選購清單
        proTastesSelectBuy = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(PosMainNewActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleViewTasteBuy.setLayoutManager(layoutManager);

        // Tapping a row of the order list puts its product name in the taste header, loads its
        // tastes and moves the adapter selection. Both the old and the new position are redrawn,
        // so only one row shows as selected.
        mRecycleViewTasteBuy.addOnItemTouchListener(new RecyclerItemClickListener(PosMainNewActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
               try {
                   final TextView tvPdouctName = (TextView) tasteTitleView.findViewById(R.id.tvProductName);
                   tvPdouctName.setText(orderItems.get(position).getProName());

                   showTastes(orderItems.get(position).getProTasteId(), position);

                   AppLog.debug(className, "mRecycleViewTasteBuy position== " + position);
                   int orgIndex = orderAdapter.getSelectedPosition();
                   orderAdapter.setSelectedPosition(position);

                   orderAdapter.notifyItemChanged(orgIndex);
                   orderAdapter.notifyItemChanged(position);
               }catch (Exception ex) {
                   AppLog.errorWithTrace("unamed", "unamed exception", ex);
               }
            }
        }));

        // Created after the restore, so the adapter starts with any restored rows and the restored
        // member number.
        orderAdapter = new OrderProductAdapter(orderItems, PosMainNewActivity.this, memberNumber);
        mRecycleViewTasteBuy.setAdapter(orderAdapter);
        proKinds = AppApplication.getDeviceService().queryShownKinds();
        AppLog.debug(className, "proKinds size== " + proKinds.size());
        // With no shown categories, the only action is closing the screen, because the menu code
        // below needs proKinds.get(0).
        if (proKinds.size() <= 0) {
            final Dialog dialog = new Dialog(PosMainNewActivity.this, R.style.AlertDialogCustomLeft);
            dialog.setContentView(R.layout.dialog_custom);
            Window dialogWindow = dialog.getWindow();
            dialog.setCanceledOnTouchOutside(false);
            dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
            final TextView tvMessage = (TextView) dialog.findViewById(R.id.tvMessage);
            tvMessage.setText("沒有分類");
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
        } else {
            // loadProductsByKind(0) reads proKinds.get(0), which this branch guarantees exists.
            setupMenuPaging();
            loadProductsByKind(0);

            // The first three type buttons only change buyState and restyle. btnPlatform also goes
            // straight to checkout with the platform flag true.
            btnDelivery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    buyState = 1;
                    PosMainNewActivity.this.updateBuyStateButtons();
                }
            });

            btnOutside.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    buyState = 2;
                    PosMainNewActivity.this.updateBuyStateButtons();
                }
            });
            btnInsde.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    buyState = 3;
                    PosMainNewActivity.this.updateBuyStateButtons();
                }
            });
            btnPlatform.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    buyState = 4;
                    PosMainNewActivity.this.updateBuyStateButtons();
                    PosMainNewActivity.this.checkout(true);
                }

            });
            btnDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PosMainNewActivity.this.changeQty(false);
                }
            });
            btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PosMainNewActivity.this.changeQty(true);
                }
            });
            // Backspace for the keypad buffer. For example, 125 becomes 12, and an empty buffer
            // stays as it is.
            btnDelNumber.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String nn = "" + tvAllStatus.getText().toString().trim();
                    AppLog.debug(className, "btnDelNumber onClick== " + nn);
                    if (nn.length() == 0) {
                        return;
                    }
                    nn = nn.substring(0, nn.length() - 1);
                    tvAllStatus.setText(nn);
                }
            });
            btnDelUnit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With an empty sale it only calls StayActivity.showWelcomeScreen. A printed
                    // row under merchantKey "1" opens the manager password dialog with code "3".
                    // Any other case deletes the selected row at once.
                    if (orderItems.size() <= 0) {
                        StayActivity.showWelcomeScreen(PosMainNewActivity.this);
                    }else if (orderItems.get(orderAdapter.getSelectedPosition()).getIsPrint().equals("Y")
                    && AppApplication.merchantKey.equals("1")) {
                        Toast.makeText(PosMainNewActivity.this, "已印標籤需輸入密碼刪除", Toast.LENGTH_SHORT).show();
                        ManagerPwDialog managerPwDialog = new ManagerPwDialog();
                        managerPwDialog.openOptionsDialog(PosMainNewActivity.this, "3");
                    } else {
                        deleteProduct();
                    }
                }
            });
            btnFree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (orderItems.size() <= 0) {
                        return;
                    }
                    // toggleFree reads the selected row, so the empty check above keeps it from
                    // indexing an empty list.
                    toggleFree();

                }
            });
            // The typed number becomes the selected row's quantity, and the row is marked not
            // free. Empty input or 0 does nothing because getKeyNumber returns -1. A valid number
            // is still taken out of the buffer when the sale is empty.
            btnSetUnit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int result = getKeyNumber();
                    if (result == -1)
                        return;
                    if (orderItems.size() <= 0) {
                        return;
                    }
                    setItemCount("" + result, false);
                    updateCustomDisplay();
                }
            });
            btnPrice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int result = getKeyNumber();
                    if (result == -1)
                        return;
                    // getKeyNumber has just emptied the buffer. Writing the number back lets
                    // applyPriceOverride, which calls getKeyNumber again, read the same value.
                    tvAllStatus.setText(String.format("%d", result));
                    if (orderItems.size() <= 0) {
                        return;
                    }
                    // Under merchantKey "1", the override waits for the manager password dialog
                    // with code "6" instead of running now.
                    if (AppApplication.merchantKey.equals("1")) {
                        Toast.makeText(PosMainNewActivity.this, "需要密碼", Toast.LENGTH_SHORT).show();
                        ManagerPwDialog managerPwDialog = new ManagerPwDialog();
                        managerPwDialog.openOptionsDialog(PosMainNewActivity.this, "6");
                    } else {
                        PosMainNewActivity.this.applyPriceOverride();
                    }
                }
            });
            btnDiscount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same password gate as the price button, with dialog code "7". Otherwise the
                    // buffer is applied as a discount to the selected row.
                    if (AppApplication.merchantKey.equals("1")) {
                        Toast.makeText(PosMainNewActivity.this, "需要密碼", Toast.LENGTH_SHORT).show();
                        ManagerPwDialog managerPwDialog = new ManagerPwDialog();
                        managerPwDialog.openOptionsDialog(PosMainNewActivity.this, "7");
                    } else {
                        PosMainNewActivity.this.applyDiscount();
                    }
                }
            });
            tvMachine.setText("" + AppApplication.merchantId);
            btnOpenCash.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The cash drawer action always opens the manager password dialog, with code
                    // "1".
                    ManagerPwDialog managerPwDialog = new ManagerPwDialog();
                    managerPwDialog.openOptionsDialog(PosMainNewActivity.this, "1");
                }
            });
            btnPrint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!ClickGuard.isClickAllowed())//防連點
                        return;
                    // Saving first means orderItem is set and every row has its stored id before
                    // anything is sent to the printer.
                    PosMainNewActivity.this.saveOrder();
                    // Only rows whose print flag is not "Y" are collected. If every row is already
                    // printed, a toast is shown and nothing prints.
                    final ArrayList<OrderProductItem> printProductItem = new ArrayList<>();
                    for (int i = 0; i < orderItems.size(); i++) {
                        if (!orderItems.get(i).getIsPrint().equals("Y")) {
                            ((ArrayList) printProductItem).add(orderItems.get(i));
                        }
                    }

                    if (printProductItem.size() <= 0) {
                        Toast.makeText(PosMainNewActivity.this, "沒有要印的", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    final PrintDataSetup printDataSetup = new PrintDataSetup();
                    // A new USB printer object is made on each press and passed into
                    // PrintDataSetup with the base class's USB manager and device fields.
                    posPrinter = new TSCUSBActivity();

                    printDataSetup.setData((ArrayList) printProductItem, orderItem, PosMainNewActivity.this, false,
                            usbManager, attachedUsbDevice, posPrinter, false);
                }
            });
            btnCash.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PosMainNewActivity.this.checkout(false);
                }
            });
            btnObsolete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the sale list screen without saving or clearing the current sale.
                    Intent intent = new Intent(PosMainNewActivity.this, SaleListActivity.class);
                    PosMainNewActivity.this.startActivity(intent);
                }

            });
            btnToTemp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The taste panel is hidden before the sale is parked or a parked one is
                    // fetched, so it never shows tastes for a row that is gone.
                    linearTastNew.setVisibility(View.INVISIBLE);
                    PosMainNewActivity.this.saveToTemp();
                }
            });
            btnGetTemp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    linearTastNew.setVisibility(View.INVISIBLE);
                    PosMainNewActivity.this.openTempOrderList();
                }
            });
            tvCustomId.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens member selection; case 1 of onActivityResult receives the chosen
                    // number.
                    PosMainNewActivity.this.openMemberActivity();
                }
            });
            btnFinish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View ww) {
                    // Leaving through this dialog only calls finish(). Unlike btnCacel, it leaves
                    // a stored sale in the database.
                    final Dialog dialog = new Dialog(PosMainNewActivity.this, R.style.AlertDialogCustomLeft);
                    dialog.setContentView(R.layout.dialog_custom);
                    Window dialogWindow = dialog.getWindow();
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
            btnCacel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty sale just closes. A printed row, or merchantKey "1", sends the
                    // request through the password dialog with code "4". In every other case
                    // clearAndFinish deletes the stored sale and its rows, then closes.
                    if (orderItems.size() <= 0) {
                        finish();
                        return;
                    }
                    boolean printState = false;
                    for (int i = 0; i < orderItems.size(); i++) {
                        if (orderItems.get(i).getIsPrint().equals("Y")) {
                            printState = true;
                            break;
                        }
                    }
                    if (printState || AppApplication.merchantKey.equals("1")) {
                        Toast.makeText(PosMainNewActivity.this, "已印標籤需輸入密碼刪除", Toast.LENGTH_SHORT).show();
                        ManagerPwDialog managerPwDialog = new ManagerPwDialog();
                        managerPwDialog.openOptionsDialog(PosMainNewActivity.this, "4");
                    } else
                        clearAndFinish();

                }
            });
            btnSetup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    final AlertDialog.Builder builderSingle = new AlertDialog.Builder(
                            PosMainNewActivity.this, R.style.MyDialog);
                    builderSingle.setTitle("進階:");
                    final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(
                            PosMainNewActivity.this, R.layout.dialog_list_custom);
                    // The list index decides the action: 0 opens reports, 1 is a separator with no
                    // action, and 2 opens the password dialog with code "14".
                    arrayAdapter.add("  報表");
                    arrayAdapter.add("--------------------------------");
                    arrayAdapter.add("  更新發票");
                    builderSingle.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    builderSingle.setAdapter(arrayAdapter,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == 0) {
                                        Intent intent = new Intent(PosMainNewActivity.this, SaleListActivity.class);
                                        PosMainNewActivity.this.startActivity(intent);
                                    } else if (which == 2) {
                                        ManagerPwDialog managerPwDialog = new ManagerPwDialog();
                                        managerPwDialog.openOptionsDialog(PosMainNewActivity.this, "14");
                                    }
                                }
                            });
                    builderSingle.show();
                }

            });

            // The date text is set once, when the screen is built.
            long msTime = System.currentTimeMillis();
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd     HH:mm:ss", Locale.TAIWAN);
            String curDate = sdf2.format(msTime);
            tvDate.setText(curDate);


            btnTasteHide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    linearTastNew.setVisibility(View.INVISIBLE);
                }
            });

            btnTasteSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Copies the taste list edited in the adapter into the selected row. The
                        // panel closes only when that list is non-null.
                        int slectIndex = orderAdapter.getSelectedPosition();
                        ArrayList<ProTaste> proTastes = tasteAdapter.getOrderProductItem().getProTastes();
                        orderItems.get(slectIndex).setProTastes((ArrayList) proTastes);
                        if (orderItems.get(slectIndex).getProTastes() != null) {
                            orderAdapter.notifyItemChanged(slectIndex);
                            linearTastNew.setVisibility(View.INVISIBLE);
                        }
                        // The customer display refresh waits 1.5 seconds, while the totals below
                        // are refreshed at once. Each has its own try, so a failure in one still
                        // lets the other run.
                        mRecycleViewTasteBuy.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    updateCustomDisplay();
                                }catch (Exception ex) {
                                    AppLog.errorWithTrace("unamed", "unamed exception", ex);
                                }
                            }
                        }, 1500);
                        try {
                            refreshTotals();
                        }catch (Exception ex) {
                            AppLog.errorWithTrace("unamed", "unamed exception", ex);
                        }
                    } catch (Exception e) {
                        // Any failure while copying is reported to Crashlytics and the panel is
                        // closed.
                        FirebaseCrashlytics.getInstance().recordException(e);
                        linearTastNew.setVisibility(View.INVISIBLE);
                        AppLog.errorWithTrace("unamed", "unamed exception", e);
                    }

                }
            });


            btnTaste.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The panel opens only when there are rows and the last showTastes left at
                    // least one taste group.
                    if (orderItems == null || orderItems.size() < 1 || tasteGroups.size() < 1)
                        return;
                    linearTastNew.setVisibility(View.VISIBLE);
                    final TextView tvPdouctName = (TextView) tasteTitleView.findViewById(R.id.tvProductName);
                    tvPdouctName.setText(orderItems.get(orderAdapter.getSelectedPosition()).getProName());
                    showTastes(orderItems.get(orderAdapter.getSelectedPosition()).getProTasteId(), orderAdapter.getSelectedPosition());


                }
            });

            tvOnlineOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(PosMainNewActivity.this, OnlineSaleListActivity.class));
                }
            });
            linearOnlineOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A missing offline preference counts as offline (default true), which blocks
                    // the list. The two text views above and below open it without this check.
                    if (AppApplication.preferences.getBoolean("offline", true)) {
                        Toast.makeText(PosMainNewActivity.this, "離線登入中，無法使用", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    startActivity(new Intent(PosMainNewActivity.this, OnlineSaleListActivity.class));
                }
            });
            tvOnlineCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(PosMainNewActivity.this, OnlineSaleListActivity.class));
                }
            });


            try {
                // First total for any restored rows; this call also empties the keypad buffer.
                refreshTotals();
            } catch (Exception e) {
                Toast.makeText(this, "設價錢程式有問題", Toast.LENGTH_SHORT).show();
            }

            try {
                updateBuyStateButtons();
            } catch (Exception e) {
                Toast.makeText(this, "設取餐程式有問題", Toast.LENGTH_SHORT).show();
            }


            // Polls the online order count, then posts itself again after online_check_time
            // minutes (default 3, so 180000 ms). Removing pending copies first keeps one chain
            // running even when onResume posts it again.
            onlineCheckRunnable = new Runnable() {
                @Override
                public void run() {
                    handler.removeCallbacks(onlineCheckRunnable);
                    loadOnlineCount();
                    handler.postDelayed(onlineCheckRunnable, AppApplication.preferences.getInt("online_check_time", 3) * 60 * 1000);
                }
            };
        }
    }

    /**
     * Assigned only in the branch where categories exist, so it stays null when none are shown.
     */
    public Runnable onlineCheckRunnable;

    /**
     * Switches the selected row between free and charged. Free values "1" and "2" both reset to
     * "0". A charged row becomes "1" when it has no tastes and "2" when it has any. The row is
     * then redrawn and totals recomputed.
     */
    public void toggleFree() {
        LogUtil.logInfoChunked(className, "setBtnFree getFree== " + orderItems.get(orderAdapter.getSelectedPosition()).getFree());
        if (orderItems.get(orderAdapter.getSelectedPosition()).getFree().equals("1") ||
                orderItems.get(orderAdapter.getSelectedPosition()).getFree().equals("2")) {
            orderItems.get(orderAdapter.getSelectedPosition()).setFree("0");
        } else {
            if (orderItems.get(orderAdapter.getSelectedPosition()).getProTastes().size() == 0) {
                orderItems.get(orderAdapter.getSelectedPosition()).setFree("1");
            } else {
                orderItems.get(orderAdapter.getSelectedPosition()).setFree("2");
            }
        }
        orderAdapter.setDatas(orderItems);
        orderAdapter.notifyItemChanged(orderAdapter.getSelectedPosition());
        refreshTotals();
    }

    public void applyDiscount() {
        // Reads the keypad buffer as a discount number. Values over 100 are refused with the
        // buffer kept. 100 removes the discount, and a value such as 85 is stored as the row's
        // discount1. Input that does not parse is logged and the row stays unchanged.
        final String nn = "" + tvAllStatus.getText().toString().trim();
        try {
            final double discountCount = Double.parseDouble(nn);
            if (discountCount > 100) {
                Toast.makeText(PosMainNewActivity.this, "請輸入正確折數 1~100", Toast.LENGTH_SHORT).show();
                return;
            }
            applyDiscountValue(nn, false, true);
            updateCustomDisplay();
        } catch (Exception ex) {
            AppLog.errorWithTrace("unamed", "unamed exception", ex);
        }
    }

    public void applyPriceOverride() {
        // The same number goes into the sale price and all four price tiers of the selected row,
        // so any tier PriceCalculator picks gives the overridden price.
        final int result = getKeyNumber();
        int slectIndex = orderAdapter.getSelectedPosition();

        orderItems.get(slectIndex).setSalePrice("" + result);

        orderItems.get(slectIndex).setPrice1("" + result);
        orderItems.get(slectIndex).setPrice2("" + result);
        orderItems.get(slectIndex).setPrice3("" + result);
        orderItems.get(slectIndex).setPrice4("" + result);
        orderAdapter.setDatas(orderItems);
        orderAdapter.notifyItemChanged(orderAdapter.getSelectedPosition());
        refreshTotals();
        updateCustomDisplay();
    }

    public void deleteProduct() {
        try {
            // The stored row is deleted by its column id first, then removed from the list. This
            // keeps the database and the screen together when the delete call throws before the
            // removal.
            final int slectIndex = orderAdapter.getSelectedPosition();
            final int count = AppApplication.getMachineService().deleteProductById(orderItems.get(slectIndex).getColId());
            AppLog.info(className, "deleteProduct count== " + count);
            orderItems.remove(slectIndex);
            orderAdapter.setDatas(orderItems);
            tasteTitles.clear();
            proTastesSelectBuy.clear();
            tasteList.clear();
            // The selection moves to the row above the deleted one, but never below 0. Deleting
            // index 3 of 5 selects 2, deleting index 0 selects 0, and a single remaining row is
            // always index 0.
            if (orderItems.size() >= 1) {
                if(orderItems.size() <= 1) {
                    orderAdapter.setSelectedPosition(0);
                }else {
                    int r = slectIndex - 1;
                    if (r <= -1) {
                        r = 0;
                    }
                    orderAdapter.setSelectedPosition(r);
                }
            }
            // The taste panel data is rebuilt for the new selection so it no longer points at the
            // removed row.
            if (orderItems.size() >= 1) {
                showTastes(orderItems.get(orderAdapter.getSelectedPosition()).getProTasteId(), orderAdapter.getSelectedPosition());
            }
            orderAdapter.notifyDataSetChanged();
            refreshTotals();
            linearTastNew.setVisibility(View.INVISIBLE);
            AppLog.debug(className, "proTastesSelectBuy size== " + proTastesSelectBuy.size());
            updateCustomDisplay();
        } catch (Exception e1) {
            // Any failure in these steps, such as deleting from an empty list, ends in this retry
            // toast.
            Toast.makeText(PosMainNewActivity.this, "無法刪除，請在試一次", Toast.LENGTH_SHORT).show();
        }
    }

    //發票
    public final void showInvoice() {
        // Shows the next free invoice number of the current month's first range, or a message when
        // there is none. A number already used by a stored sale is advanced and saved, and the
        // method calls itself again. At the end, btnPost gets its listener.
        LogUtil.logErrorChunked(className, "showInvoice");

        if (!StayActivity.hasInvoice) {
            // With invoices turned off, the number view is blanked and the method goes straight to
            // binding btnPost.
            invoiceSnView.setText("");
        }else {
            String currentYearMonth = InvoiceUtils.getCurrentYearMonth();
            ArrayList<InvoiceRange> invoiceRanges = AppApplication.getCardService().getInvoicesByMonth(currentYearMonth);

            if (invoiceRanges.size() >= 1) {
                // Only the first range is used. A range from another month counts as having no
                // invoices for this month.
                if (!currentYearMonth.equals(invoiceRanges.get(0).getYearMonth())) {
                    showInvoiceMessage("沒有當月發票，請在進階-設定點選更新發票");
                    return;
                }else {
                    int starNumber = Integer.parseInt(invoiceRanges.get(0).getInvNumber());
                    int endNumber = Integer.parseInt(invoiceRanges.get(0).getEndNumber());

                    // The shown number is the track title followed by the next unused number.
                    final String invStr = invoiceRanges.get(0).getInvTitle() + invoiceRanges.get(0).getInvNumber();
                    String parseIntNumber = invoiceRanges.get(0).getInvNumber();
                    invoiceSnView.setText(invStr);

                    // If a stored sale already uses this track and number, the number is raised by
                    // one, padded and saved to the range record, and showInvoice runs again. For
                    // example, a used 41 becomes 42, and this repeats until a free number is found
                    // or the range runs out.
                    if (AppApplication.getMachineService().getInvNumbers(invStr).size() >= 1) {
                        int nowNumber = Integer.parseInt(parseIntNumber);
                        nowNumber += 1;

                        String appendZero = InvoiceUtils.padToEightDigits(""+nowNumber);
                        invoiceRanges.get(0).setInvNumber(appendZero);
                        int updateUseInvoiceCount = AppApplication.getCardService().updateInvoiceNumber(InvoiceUtils.padToEightDigits(""+nowNumber), invoiceRanges.get(0).getRecordId());

                        LogUtil.logErrorChunked(className, "發票有用過 在跑一次 !!! showInvoice nowNumber== " + nowNumber + " updateUseInvoiceCount== " + updateUseInvoiceCount + " appendZero== " + appendZero);
                        showInvoice();
                        return;

                    } else if (starNumber > endNumber) {
                        showInvoiceMessage("發票已用完，請在進階-設定點選更新發票");
                        invoiceSnView.setText("");
                        return;
                    } else if (starNumber + 20 > endNumber) {
                        dialogCount = 0;
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage("發票即將用完剩下" + (endNumber - starNumber + 1) + "張");
                        builder.setPositiveButton("確定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    }

                    LogUtil.logErrorChunked(className, "發票 OK");
                }
            } else {
                showInvoiceMessage("沒有當月發票，請在進階-設定點選更新發票");
            }
        }

        // Reached only on paths that did not return above, so btnPost gets its listener only on
        // those paths. The network check runs at click time.
        btnPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noNetwork) {
                    Toast.makeText(PosMainNewActivity.this, "沒有網路", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(PosMainNewActivity.this, PostListActivity.class);
                startActivity(intent);
            }
        });
    }

    public final void showInvoiceMessage(String title) {
        // Shows a one-button message only while dialogCount is at most 1, so at most two show
        // between resets. Later calls do nothing.
        if (dialogCount <= 1) {
            final Dialog dialog = new Dialog(this, R.style.AlertDialogCustomLeft);
            dialog.setContentView(R.layout.dialog_custom);
            final Window dialogWindow = dialog.getWindow();
            dialog.setCanceledOnTouchOutside(false);
            dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
            final TextView tvMessage = (TextView) dialog.findViewById(R.id.tvMessage);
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
            dialogCount += 1;
        }
    }

    public final void updateBuyStateButtons() {
        // Highlights the button for buyState and puts that type's preference count (default 1)
        // under its label. The other type buttons lose their count and get the neutral background.
        // btnPlatform only switches between two red backgrounds, and a buyState outside 1 to 4
        // changes nothing.
        if (buyState == 1) {
            btnDelivery.setText("外帶" + "\n" + AppApplication.preferences.getInt("外帶", 1));
            btnDelivery.setBackground(getResources().getDrawable(R.drawable.button_rectangle_green_bg_select));
            btnOutside.setText("外送" + "\n");
            btnOutside.setBackground(getResources().getDrawable(R.drawable.button_rectangle_brown2_bg));
            btnInsde.setText("自取" + "\n");
            btnInsde.setBackground(getResources().getDrawable(R.drawable.button_rectangle_brown2_bg));
            btnPlatform.setBackground(getResources().getDrawable(R.drawable.button_rectangle_red_selet_bg));
        } else if (buyState == 2) {
            btnOutside.setText("外送" + "\n" + AppApplication.preferences.getInt("外送", 1));
            btnOutside.setBackground(getResources().getDrawable(R.drawable.button_rectangle_green_bg_select));
            btnDelivery.setText("外帶" + "\n");
            btnDelivery.setBackground(getResources().getDrawable(R.drawable.button_rectangle_brown2_bg));
            btnInsde.setText("自取" + "\n");
            btnInsde.setBackground(getResources().getDrawable(R.drawable.button_rectangle_brown2_bg));
            btnPlatform.setBackground(getResources().getDrawable(R.drawable.button_rectangle_red_selet_bg));
        } else if (buyState == 3) {
            btnInsde.setText("自取" + "\n" + AppApplication.preferences.getInt("自取", 1));
            btnInsde.setBackground(getResources().getDrawable(R.drawable.button_rectangle_green_bg_select));
            btnDelivery.setText("外帶" + "\n");
            btnDelivery.setBackground(getResources().getDrawable(R.drawable.button_rectangle_brown2_bg));
            btnOutside.setText("外送" + "\n");
            btnOutside.setBackground(getResources().getDrawable(R.drawable.button_rectangle_brown2_bg));
            btnPlatform.setBackground(getResources().getDrawable(R.drawable.button_rectangle_red_selet_bg));
        } else if (buyState == 4) {
            btnInsde.setText("自取" + "\n");
            btnInsde.setBackground(getResources().getDrawable(R.drawable.button_rectangle_brown2_bg));
            btnDelivery.setText("外帶" + "\n");
            btnDelivery.setBackground(getResources().getDrawable(R.drawable.button_rectangle_brown2_bg));
            btnOutside.setText("外送" + "\n");
            btnOutside.setBackground(getResources().getDrawable(R.drawable.button_rectangle_brown2_bg));
            btnPlatform.setBackground(getResources().getDrawable(R.drawable.button_rectangle_red_bg));
        }
    }

    public final int getKeyNumber() {
        // Returns the keypad number and empties the buffer only on success. Empty input, 0 and
        // anything Integer.parseInt rejects return -1 and leave the buffer as it is. That includes
        // an overflow such as eleven nines. Leading zeros parse, so 007 gives 7.
        String result = "";
        try {
            result = tvAllStatus.getText().toString().trim();
            if (result.length() <= 0)
                return -1;
            if (result.equals("0"))
                return -1;
            final int resultNumber = Integer.parseInt(result);
            tvAllStatus.setText("");
            return resultNumber;
        } catch (Exception e) {
            return -1;
        }
    }

    public final void setupMenuPaging() {

        // The category pages are built by a task posted to linearMenu, so it runs after the
        // current setup call returns on the UI thread.
        linearMenu.post(new PosMainNewActivity$KindMenuTask(this));
        // With 3 pages, down from index 2 goes to 0 and up from 0 goes to 2. With no pages, both
        // arrows do nothing.
        linearMenuDown.setOnClickListener(view -> {
                int PageCount = pageMenuKindLayout.getPageCount();
                AppLog.debug(className, "linearMenuDown PageCount== " + PageCount + " indexMenu== " + menuPageIndex);
                if (PageCount <= 0) {
                    return;
                } else {
                    if (menuPageIndex + 1 == PageCount) {//當要跳到最後一頁時，跳回第一頁
                        menuPageIndex = 0;
                    } else {
                        menuPageIndex = menuPageIndex + 1;
                    }
                    pageMenuKindLayout.setIndex(menuPageIndex);
                }
            });
        linearMenuUp.setOnClickListener(view -> {
                int PageCount = pageMenuKindLayout.getPageCount();
                AppLog.debug(className, "linearMenuUp PageCount== " + PageCount + " indexMenu== " + menuPageIndex);
                if (PageCount <= 0) {
                    return;
                } else {
                    AppLog.debug(className, "PageCount== " + PageCount + " indexMenu== " + menuPageIndex);
                    if (menuPageIndex - 1 < 0) {
                        menuPageIndex = PageCount - 1;
                    } else {
                        menuPageIndex = menuPageIndex - 1;
                    }
                    pageMenuKindLayout.setIndex(menuPageIndex);
                }
            });

    }

    public final void loadProductsByKind(final int index) {
        // Clears the taste state of the previous product list, loads the products of the category
        // at index, and posts the product page build. index must be a valid position in proKinds.
        tasteTitles.clear();
        proTastesSelectBuy.clear();
        tasteList.clear();
        products.clear();
        products = AppApplication.getDeviceService().queryProductsByKind(proKinds.get(index).getNum());
        AppLog.debug("pageMenuProduct","proKinds.get(index).getNum() == " +proKinds.get(index).getNum());
        for (int i = 0; i < products.size(); i++) {
            AppLog.debug("pageMenuProduct","products.get(i).getPro_name() == " +products.get(i).getProName());
        }

        // Each call replaces the arrow listeners. productPageIndex is not reset here, so the
        // arrows continue from the index last stored through setProductPageIndex or the arrows.
        pageMenuProduct.post(new PosMainNewActivity$ProductMenuTask(this, index));
        linearProductDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int PageCount = pageMenuProduct.getPageCount();
                if (PageCount <= 0) {
                    return;
                } else {
                    if (productPageIndex + 1 == PageCount) {//當要跳到最後一頁時，跳回第一頁
                        productPageIndex = 0;
                    } else {
                        productPageIndex = productPageIndex + 1;
                    }
                    pageMenuProduct.setIndex(productPageIndex);
                }
            }
        });
        linearProductUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int PageCount = pageMenuProduct.getPageCount();
                if (PageCount <= 0) {
                    return;
                } else {
                    // Same wrap-around as the category arrows. With 4 pages, up from 0 goes to 3.
                    if (productPageIndex - 1 < 0) {
                        productPageIndex = PageCount - 1;
                    } else {
                        productPageIndex = productPageIndex - 1;
                    }
                    pageMenuProduct.setIndex(productPageIndex);
                }
            }
        });

    }
    public void selectOrderItem(int position) {
        // Selects a row and redraws it. A printed row clears the taste titles instead of loading
        // its tastes, so its tastes are not offered for editing. Errors such as a bad position are
        // logged.
        try {

                AppLog.debug(className, "m買的產品點了 RecycleViewBuy position== " + position + "  getCOL_id== " + orderItems.get(position).getColId() + " getPrintId== " + orderItems.get(position).getPrintId() + "  getPrintLabelId== " + orderItems.get(position).getPrintLabelId());
                orderAdapter.setSelectedPosition(position);
                orderAdapter.notifyItemChanged(position);
                if (orderItems.get(position).getIsPrint().equals("Y")) {
                    tasteTitles.clear();
                    proTastesSelectBuy.clear();
                } else {
                    showTastes(orderItems.get(position).getProTasteId(), position);
                }
        }catch (Exception ex) {
            AppLog.errorWithTrace("unamed", "unamed exception", ex);
        }
    }

    public final void showTastes(String num, final int position) {
        // Builds the taste panel for taste group num. The options are loaded into tasteList, split
        // into sections by main title, and handed to the adapter with the row at position.
        try {
            tasteList.clear();
            tasteTitles.clear();
            AppLog.debug(className, "設定口味列表 setTastes== " + num);
            // queryTastesByTasteId fills tasteList in place rather than returning a list.
            AppApplication.getDeviceService().queryTastesByTasteId(num, tasteList);//用口味的組號  就撈出來好幾個口味因為他組號一樣
            //用 title 區分 口味的 名字
            String tempTitle = "";
            // A new title is recorded only when the main title changes from the previous option.
            // Main titles A, A, B give two titles. A, B, A give three, and the first and third
            // sections then both hold every A option.
            for (int i = 0; i < tasteList.size(); i++) {
                if (i == 0) {
                    tasteTitles.add(tasteList.get(i));
                    tempTitle = tasteList.get(i).getTaste_title_main();

                } else if (!tempTitle.equals(tasteList.get(i).getTaste_title_main())) {
                    tasteTitles.add(tasteList.get(i));
                    tempTitle = tasteList.get(i).getTaste_title_main();
                }
            }

            tasteGroups.clear();
            for (int i = 0; i < tasteTitles.size(); i++) {
                //下區口味的 詳細選項
                ArrayList<ProTaste> proTastesA = new ArrayList<>();
                for (int j = 0; j < tasteList.size(); j++) {
                    if (tasteTitles.get(i).getTaste_title_main().equals(tasteList.get(j).getTaste_title_main())) {
                        ((ArrayList) proTastesA).add(tasteList.get(j));
                    }
                }
                tasteGroups.add(new ProTasteGroup("" + i, (ArrayList) proTastesA));
            }

            // The selected row is passed along so the adapter can show and edit that row's tastes;
            // btnTasteSubmit later reads them back.
            tasteAdapter.updateTasteData(tasteGroups, orderItems.get(position));
            tasteAdapter.notifyDataSetChanged();
            // Only scrolls when there is at least one section, back to the top of the list.
            if (tasteTitles.size() >= 1) {
                ((LinearLayoutManager) recyclerViewTaste.getLayoutManager()).scrollToPositionWithOffset(0, 0);
            }
            updateCustomDisplay();
        }catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
            AppLog.errorWithTrace("unamed", "unamed exception", ex);
        }

    }
//客顯

    public final void updateCustomDisplay() {
        // An AsyncTask instance can run only once, so each refresh builds a new one.
        CustomDisplayTask updateCustomDisplayTask = new CustomDisplayTask();
        updateCustomDisplayTask.execute();
    }

    /**
     * Moves showCustomDisplay off the UI thread. doInBackground calls it, and the pre-execute,
     * post-execute and cancel hooks are empty.
     */
    public class CustomDisplayTask extends AsyncTask<Object, Integer, Object> {

        @Override
        public void onPreExecute() {
        }

        @Override
        public Object doInBackground(Object... objects) {
            runCustomDisplay();
            return "";
        }

        @Override
        public void onPostExecute(Object o) {
            onDisplayTaskDone();
        }

        public String runCustomDisplay() {
            showCustomDisplay();
            return "";
        }

        public void onDisplayTaskDone() {
        }

        @Override
        public void onCancelled() {

        }

    }

    public final void showCustomDisplay() {
        // Writes the selected row to a customer-facing display. It runs only when the CUSTOM_VIEW
        // preference is true and Build.MODEL equals one specific device model, and it stops when
        // StayActivity.display is still null after initCustomDisplay.
        final boolean useCustomDisplay = AppApplication.preferences.getBoolean("CUSTOM_VIEW", false);
        if (!useCustomDisplay)
            return;

        final String nowModel = Build.MODEL;

        if (!nowModel.equals("ECON-Z83")) {
            return;
        }
        try {
            StayActivity.initCustomDisplay(this);
            if (StayActivity.display == null)
                return;

            // The row's taste text is split on commas and regrouped into lines. Entries 0 to 2
            // make the first line, and after that each pair of entries makes a line. Any remainder
            // becomes the last line.
            final String tempTaste = orderAdapter.getTaste(orderAdapter.getSelectedPosition());
            final String[] aa = tempTaste.split(",");
            final ArrayList<String> showTasteTemp = new ArrayList<>();
            String templine = "";
            for (int i = 0; i < aa.length; i++) {
                AppLog.debug(className, "aa.== " + aa[i]);
                if (i == 0) {
                    templine = aa[i];
                } else {
                    templine += "," + aa[i];
                }

                // Trace for five entries: i=2 closes the first line with three entries, i=4 closes
                // the second with two. With four entries, the fourth is left over and added at
                // 1178.
                if (i % 2 == 0 && i >= 1) {
                    showTasteTemp.add(templine);
                    templine = "";
                    AppLog.debug(className, "i % 3 == 0");
                }
            }
            if (templine.length() >= 1) {
                showTasteTemp.add(templine);
            }
            // Five display lines: product, price, the first taste line, any further taste text,
            // and quantity.
            final String lines[] = {"", "", "", "", ""};
            int commitIndex = 0;
            orderAdapter.getSelectedPosition();
            lines[commitIndex] = "產品: " + orderAdapter.getSelectedName();

            commitIndex++;
            orderAdapter.getSelectedPosition();
            lines[commitIndex] = "售價: " + orderAdapter.getTotalPrice();
            commitIndex++;

            AppLog.debug(className, "showTaste.size() == " + showTasteTemp.size());
            for (int i = 0; i < showTasteTemp.size(); i++) {
                if (i == 0) {
                    lines[commitIndex] = "口味: " + showTasteTemp.get(i);
                    commitIndex++;
                } else {
                    lines[commitIndex] += showTasteTemp.get(i);
                    if (showTasteTemp.size() - 1 == i) {
                        commitIndex++;
                    }
                }
            }

            try {
                orderAdapter.getSelectedPosition();
                lines[commitIndex] = "數量: " + orderAdapter.getSelectedLabel();
            } catch (Exception ex) {
                AppLog.errorWithTrace("unamed", "unamed exception", ex);
            }

            StayActivity.display.showText(lines);
        } catch (Exception ex) {
            AppLog.errorWithTrace("unamed", "unamed exception", ex);
        }
    }

    public final void reloadProductList(final int index) {
        // Like loadProductsByKind, it reloads the product list for a category, but it does not
        // post a product page build or rebind the arrows. The notify goes to the order list
        // adapter.
        tasteTitles.clear();
        proTastesSelectBuy.clear();
        tasteList.clear();
        products.clear();
        products = AppApplication.getDeviceService().queryProductsByKind(proKinds.get(index).getNum());
        AppLog.debug(className, "proKinds.get(index).getNum() == " + proKinds.get(index).getNum());
        AppLog.debug(className, "setProductList == " + products.size());
        orderAdapter.notifyDataSetChanged();

    }

    public final void refreshTotals() {
        // Recomputes the sale total and the unit count. Each row is priced by
        // PriceCalculator.calculateTotal with its free flag and the member when one matches, and
        // the sum is rounded with roundAmount before display. A null orderItems shows a zero
        // total.
        try {
            double total = 0;
            if (orderItems == null) {

                tvAllPrice.setText("$" + PriceCalculator.formatNumber(total));
                return;
            }
            // The member is looked up once for all rows. A non-empty memberNumber with no match
            // prices rows as if there were no member.
            ArrayList<Member2> members = AppApplication.getScanService().getMemberByNumber(memberNumber);
            AppLog.debug(className, "setPrice members.size()== " + members.size());
            for (int i = 0; i < orderItems.size(); i++) {
                if (!memberNumber.isEmpty() && memberNumber.length() > 0) {
                    if (members.size() >= 1) {
                        total += PriceCalculator.calculateTotal(orderItems.get(i), members.get(0), false, orderItems.get(i).getFree());
                    } else {
                        total += PriceCalculator.calculateTotal(orderItems.get(i), null, false, orderItems.get(i).getFree());
                    }
                } else {
                    total += PriceCalculator.calculateTotal(orderItems.get(i), null, false, orderItems.get(i).getFree());
                }

                AppLog.debug(className, "setPrice totalPrice== " + total);

            }
            total = PriceCalculator.roundAmount(total);
            tvAllPrice.setText("$" + PriceCalculator.formatNumber(total));

            // Each row's quantity string is parsed on its own, and one that fails is logged and
            // skipped. Quantities 2, 3 and one that does not parse give a total of 5.
            int unitTotal = 0;
            for (int i = 0; i < orderItems.size(); i++) {
                try {
                    int count = Integer.parseInt((orderItems.get(i)).getQty());
                    unitTotal += count;
                } catch (Exception ex) {
                    AppLog.errorWithTrace("unamed", "unamed exception", ex);
                }
            }
            tvTotalUnit.setText("" + unitTotal);
        }catch (Exception ex) {
            AppLog.errorWithTrace("unamed", "unamed exception", ex);

        }
        // Outside the try, so the keypad buffer is emptied even when the total could not be
        // computed.
        tvAllStatus.setText("");

    }

    public void applyDiscountValue(String value, boolean free, final boolean showDiscount) {
        // Sets the selected row's discount and free flag. Value 100 clears the discount. With
        // showDiscount true, any other value is stored as discount1. free true marks the row free
        // with no discount, and otherwise the row is charged. discount1Price is blanked on every
        // path.
        try {
            if (value.equals("100")) {//沒有折扣 無操作
                orderItems.get(orderAdapter.getSelectedPosition()).setDiscount1("0");
                orderItems.get(orderAdapter.getSelectedPosition()).setDiscount1Price("");
            } else if (showDiscount) {
                orderItems.get(orderAdapter.getSelectedPosition()).setDiscount1("" + value);
                orderItems.get(orderAdapter.getSelectedPosition()).setDiscount1Price("");
            } else {
                //使用無折扣
                orderItems.get(orderAdapter.getSelectedPosition()).setDiscount1("0");
                orderItems.get(orderAdapter.getSelectedPosition()).setDiscount1Price("");
            }


            if (free) {
                orderItems.get(orderAdapter.getSelectedPosition()).setFree("1");
                orderItems.get(orderAdapter.getSelectedPosition()).setDiscount1Price("");
                orderItems.get(orderAdapter.getSelectedPosition()).setDiscount1("0");
            } else {
                orderItems.get(orderAdapter.getSelectedPosition()).setFree("0");
                if (!showDiscount) {//沒有折扣 無操作
                    orderItems.get(orderAdapter.getSelectedPosition()).setDiscount1("0");
                    orderItems.get(orderAdapter.getSelectedPosition()).setDiscount1Price("");
                }
            }
        } catch (Exception e) {
            AppLog.errorWithTrace("unamed", "unamed exception", e);
        }
        // These run even after a failure above, so the row is redrawn and totals refreshed either
        // way.
        orderAdapter.setDatas(orderItems);
        orderAdapter.notifyItemChanged(orderAdapter.getSelectedPosition());
        refreshTotals();
    }

    public void setItemCount(String qty, boolean isFree)
    {
        try {
            AppLog.debug(className, "setBuy isFree== " + isFree);
            orderItems.get(orderAdapter.getSelectedPosition()).setQty(qty);
            if (isFree) {
                orderItems.get(orderAdapter.getSelectedPosition()).setFree("1");
            } else {
                orderItems.get(orderAdapter.getSelectedPosition()).setFree("0");
            }
        } catch (Exception e) {
            AppLog.errorWithTrace("unamed", "unamed exception", e);
        }
        orderAdapter.setDatas(orderItems);
        orderAdapter.notifyItemChanged(orderAdapter.getSelectedPosition());
        refreshTotals();
    }

    public void openMemberActivity() {

        Intent intent = new Intent(this, MemberActivity.class);
        startActivityForResult(intent, memberRequestCode);

    }

    /**
     * If memberNumber matches no member, the name comes from the member for
     * AppApplication.lastMessage. If that lookup finds none either, the name is left empty.
     */
    public final void applyMember() {
        // The adapter gets the member number before the redraw, so row prices can reflect member
        // pricing.
        orderAdapter.setMemberNumber(memberNumber);
        orderAdapter.notifyDataSetChanged();
        ArrayList<Member2> members;

        members = AppApplication.getScanService().getMemberByNumber(memberNumber);
        if(members.size() >= 1) {
            members.get(0).getMemberNumber();
            tvCustomId.setText(members.get(0).getUserName());


        }else {
            members = AppApplication.getScanService().getMemberByNumber(AppApplication.lastMessage);
        }
        tvCustomId.setText(members.size() >= 1 ? members.get(0).getUserName() : "");

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored for every request code.
        super.onActivityResult(requestCode, resultCode, data);
        AppLog.info(className, "onActivityResult requestCode== " + requestCode);
        AppLog.debug(className, "onActivityResult resultCode== " + resultCode);
        if (resultCode != RESULT_OK)
            return;

        switch (requestCode) {
            // Request code 0 comes back from checkout. The sale is cleared and orderItem nulled,
            // so the next save starts a new sale number, and the first category's products are
            // reloaded.
            case 0:
                //重新讀取產品資料
                AppLog.debug(className, "onActivityResult update");
                orderItem = null;
                orderItems.clear();
                orderAdapter.setDatas(orderItems);

                reloadProductList(0);
                refreshTotals();
                AppLog.debug(className, "onActivityResult update end");
                break;
            case 1:
                // Case 1 comes from member selection. A null result yields the text "null" only if
                // the extra is missing while data exists. The name and totals are refreshed.
                if (data == null)
                    return;

                memberNumber = "" + data.getStringExtra("mem_num");

                applyMember();
                refreshTotals();
                LogUtil.logInfoChunked(className, "mem_num== " + memberNumber);
                break;
            // Case 2 restores a parked sale: its header, its rows, and its member.
            case 2:
                if (data == null) {
                    LogUtil.logInfoChunked(className, "getOrder 2 data == null");
                    return;
                }
                orderItem = (OrderItem) data.getExtras().getSerializable("orderItem");
                orderItems = (ArrayList<SaleDetail>) data.getExtras().getSerializable("buyProducts");

                memberNumber = ""+ data.getExtras().getString("mem_num", "");
                orderAdapter.setMemberNumber(memberNumber);
                orderAdapter.setDatas(orderItems);
                orderAdapter.notifyDataSetChanged();

                // The header's customer number replaces the value from the extra, and applyMember
                // then pushes it to the adapter as well.
                memberNumber = orderItem.getCust_num();
                applyMember();

                LogUtil.logInfoChunked(className, "取單 getOrder buyProducts size== " + orderItems.size() + " mem_num== " + memberNumber);

                // The first row is selected so the taste panel and customer display have a row to
                // work with.
                if (orderItems.size() >= 1) {
                    selectOrderItem(0);
                }
                refreshTotals();

                // The stored sale type is replayed by clicking the matching type button, which
                // sets buyState and restyles. Type 4 skips the button and calls checkout with the
                // platform flag false.
                if (orderItem.getSale_type().equals("1")) {
                    btnDelivery.performClick();
                }else if (orderItem.getSale_type().equals("2")) {
                    btnOutside.performClick();
                }else if (orderItem.getSale_type().equals("3")) {
                    btnInsde.performClick();
                }else if (orderItem.getSale_type().equals("4")) {
                    buyState = 4;
                    PosMainNewActivity.this.updateBuyStateButtons();
                    PosMainNewActivity.this.checkout(false);
                }
                break;
            default:
                break;
        }
    }
    public void saveToTemp() {

        // Parks the current sale. An empty sale is refused. Otherwise it is saved, then orderItem
        // and the rows are cleared locally, so the next product starts a new sale.
        if (orderItems.size() <= 0) {
            Toast.makeText(this, "請先選擇商品", Toast.LENGTH_SHORT).show();
            return;
        }
        // Takes the adapter's list as orderItems, so the save stores exactly the rows on screen.
        orderItems = orderAdapter.getDatas();
        AppLog.info(className, "onPause saveData orderProductItems.size()== " + orderItems.size());
        // A fast second tap only shows a toast and saves nothing.
        if (!ClickGuard.isClickAllowed()) {
            Toast.makeText(this, "點太快了", Toast.LENGTH_SHORT).show();
        } else {
            saveOrder();
            orderItem = null;
            orderItems.clear();
            // The product list is reloaded only when a category exists at index 0.
            if (proKinds.size() >= 1) {
                reloadProductList(0);
            }
            refreshTotals();
        }

    }

    public static String generateReceiptNumber() {
        // Returns a receipt number that counts up within a day. The first call on a new date
        // stores the date and restarts the counter at AppApplication.printCount, returning that
        // value. Later calls that day return the stored counter plus one. With printCount 1, the
        // first call returns 1 and the next returns 2, each padded with ZeroPad.padFourDigits.
        SimpleDateFormat sdfYMD = new SimpleDateFormat("yyyy-MM-dd", Locale.TAIWAN);
        final long msTime = System.currentTimeMillis();
        String print_sn = sdfYMD.format(msTime);
        String receipt_number = "";
        if (print_sn.equals(AppApplication.preferences.getString("print_sn", ""))) {
            final int number_new = (AppApplication.preferences.getInt("receipt_number_new", AppApplication.printCount)) + 1;
            receipt_number = "" + number_new;
            AppApplication.preferences.edit().putInt("receipt_number_new", number_new).apply();
        } else {
            AppApplication.preferences.edit().putString("print_sn", print_sn).apply();
            AppApplication.preferences.edit().putInt("receipt_number_new", AppApplication.printCount).apply();
            receipt_number = "" + AppApplication.printCount;
        }
        LogUtil.logInfoChunked("getreceipt_number", "receipt_number== " + receipt_number + " AppApplication.printCount== " + AppApplication.printCount);
        receipt_number = ZeroPad.padFourDigits(receipt_number);
        return receipt_number;
    }

    public final void saveOrder() {
        // Stores the sale. With no orderItem, it inserts a new header and every row. With one, it
        // updates the header and each row, inserting rows that were not stored yet.
        long msTime = System.currentTimeMillis();
        Date curDateTime = new Date(msTime);
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN);
        String curDate2 = sdf2.format(curDateTime);

        if (orderItem == null) {
            AppLog.debug(className, "saveOrder orderItem == null == " + buyState);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.TAIWAN);
            String curDate = sdf.format(curDateTime);
            AppLog.debug(className, "curDate== " + curDate + "  msTime== " + msTime);

            SimpleDateFormat sdfYMD = new SimpleDateFormat("yyyyMMddHHmmss", Locale.TAIWAN);
            // The sale number is the encoded serial followed by a timestamp to the second.
            String sale_no = SerialNumberEncoder.encodeSerialNumber(AppApplication.lastResult) + sdfYMD.format(msTime);
            AppLog.info(className, "saveOrder orderItem  order_no == " + sale_no);

            // While an order with that number exists, the number is rebuilt from the current time
            // with the millisecond pattern. The loop ends once a number has no stored match.
            while (AppApplication.getMachineService().getOrdersByOrderNo(sale_no).size() >= 1) {
                msTime = System.currentTimeMillis();
                sale_no = SerialNumberEncoder.encodeSerialNumber(AppApplication.lastResult) + sdf.format(msTime);
            }
            ArrayList<Member2> members = AppApplication.getScanService().getMemberByNumber(memberNumber);

            String mem_num = "";
            String mem_name = "";
            if(members.size() >= 1) {
                mem_num = members.get(0).getMemberNumber();
                mem_name = members.get(0).getUserName();
            }else {
                // With no member for memberNumber, the sale falls back to the member for
                // AppApplication.lastMessage. If that lookup finds none either, both stay empty.
                members = AppApplication.getScanService().getMemberByNumber(AppApplication.lastMessage);
                if (members.size() >= 1) {
                    mem_num = members.get(0).getMemberNumber();
                    mem_name = members.get(0).getUserName();
                }
            }

            String blank = "";

            final String personID = AppApplication.preferences.getString("user_id", "");
            final String personName = AppApplication.preferences.getString("user_name", "");
            final String ownerName = AppApplication.preferences.getString("user_name", "");
            final String date = curDate2;

            final String sellerNo = AppApplication.preferences.getString("getAttendanceno", "");
            final String sellerName = AppApplication.preferences.getString("getAttendancename", "");

            // The header is filled positionally. buyState becomes the sale type, and the current
            // time fills several date fields.
            orderItem = new OrderItem("T", "" + buyState, ""+sale_no, "", "" + personID,
                    ""+ personName,
                    ""+ ownerName,
                    "" + date, "" + sellerNo,
                    "" + sellerName,
                    "" + mem_num,
                    "" + mem_name,
                    AppApplication.preferences.getString("user_name", ""), "" + curDate2, blank, blank, 0, 0
                    , 0, "Y", "", "", "" + curDate2, "", "", "", "", "", "", "", "", "", "", "");

            orderItem.setNote("");
            int count = AppApplication.getMachineService().insertOrder(orderItem);
            // If the insert stores no row, a message asks to save again and no rows are stored.
            if (count <= 0) {
                final Dialog dialog = new Dialog(this, R.style.AlertDialogCustomLeft);
                dialog.setContentView(R.layout.dialog_custom);
                Window dialogWindow = dialog.getWindow();
                dialog.setCanceledOnTouchOutside(false);
                dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
                final TextView tvMessage = (TextView) dialog.findViewById(R.id.tvMessage);
                tvMessage.setText("儲存失敗，請重新儲存");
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
                return;
            } else {
                AppLog.debug(className, "ontvTempTableClicked count== " + count);
                // Each row gets the new sale number and its parsed tastes, and is inserted. The id
                // returned by the insert becomes the row's column id, which deleteProduct later
                // uses.
                for (int i = 0; i < orderItems.size(); i++) {
                    orderItems.get(i).setSaleNo(sale_no);
                    final String taste = orderItems.get(i).getProTaste();
                    final ArrayList<ProTaste> proTastes = parseTastes(taste);
                    orderItems.get(i).setProTastes((ArrayList) proTastes);
                    int id = AppApplication.getMachineService().insertProduct(orderItems.get(i));
                    orderItems.get(i).setColId("" + id);
                    orderItems.get(i).setCheckItem("");
                    AppLog.debug(className, "saveOrder null insertProductDetail== " + id);
                }
                // The header is read back from storage by sale number. This gives orderItem the
                // stored fields, such as the column id clearAndFinish deletes by.
                orderItem = AppApplication.getMachineService().getOrdersByOrderNo(sale_no).get(0);
            }
        } else {
            AppLog.debug(className, "saveOrder orderItem != null orderItem.getSale_no()== " + orderItem.getSale_no() + " getCOL_id== " + orderItem.getCOL_id());
            // For an existing order, the buy type, the member and all four dates (to the
            // current time) are overwritten on every save, including the create date.
            orderItem.setSale_type("" + buyState);
            orderItem.setCust_num(memberNumber);
            orderItem.setCust_name(tvCustomId.getText().toString());
            orderItem.setAdddate(curDate2);
            orderItem.setEditdate(curDate2);
            orderItem.setSale_date(curDate2);
            orderItem.setNote("");
            AppApplication.getMachineService().updateOrder(orderItem);
            // Every row is written under the header's sale number, and its tastes are parsed again
            // from its taste string.
            for (int i = 0; i < orderItems.size(); i++) {
                orderItems.get(i).setSaleNo(orderItem.getSale_no());
                final String taste = orderItems.get(i).getProTaste();
                final ArrayList<ProTaste> proTastes = parseTastes(taste);
                orderItems.get(i).setProTastes((ArrayList) proTastes);
                orderItems.get(i).setCheckItem("");
                int id = AppApplication.getMachineService().updateProduct(orderItems.get(i));
                AppLog.debug(className, "saveOrder 1 updateProductDetail== " + id + " getCOL_id== " + orderItems.get(i).getColId());
                // An update count of 0 or less means the row was not stored yet, for example a
                // product added after the last save, so it is inserted and gets its new id.
                if (id <= 0) {
                    id = AppApplication.getMachineService().insertProduct(orderItems.get(i));
                    orderItems.get(i).setColId("" + id);
                    AppLog.debug(className, "saveOrder 2 insertProductDetail== " + id);
                }
            }
        }
    }

    public final ArrayList<ProTaste> parseTastes(String taste) {
        // Turns a comma-separated taste string into ProTaste objects, one lookup per piece longer
        // than one character. An empty string gives an empty list.
        final ArrayList<ProTaste> proTastes = new ArrayList<>();
        final String[] aa = taste.split(",");
        for (int i = 0; i < aa.length; i++) {
            if (aa[i].length() > 1) {
                ProTaste proTaste = AppApplication.getDeviceService().queryTasteByNumber(aa[i]);
                ((ArrayList) proTastes).add(proTaste);

                LogUtil.logInfoChunked(className, "QQ 這啦== " + aa[i]);
            }
        }
        return proTastes;
    }

    public void openTempOrderList() {
        // Opens the parked-order list in fetch mode. The chosen sale returns through case 2 of
        // onActivityResult.
        LogUtil.logErrorChunked(getClass().toString(), "getTempOrder 取單");
        Intent intent = new Intent(this, TempOrderListActivity.class);
        intent.putExtra("state", "get");
        intent.putExtra("title", "取單");
        startActivityForResult(intent, 2);
    }

    public void checkout(boolean isTake) {
        // Sends the sale to CalculateActivity with request code 0. An empty sale only shows a
        // toast, a fast second tap is ignored, and errors are logged.
        try {
            if (orderItems.size() >= 1) {

                if (!ClickGuard.isClickAllowed()) {
                    return;
                }
                // saveOrder runs first so the sale number and current items are stored before the
                // payment screen gets them. The buy state is passed as an int.
                saveOrder();
                Intent intent = new Intent(PosMainNewActivity.this, CalculateActivity.class);
                intent.putExtra("mem_num", memberNumber);
                intent.putExtra("sale_no", orderItem.getSale_no());
                // The rows, header, member number, platform flag and order type are passed as
                // extras. The result is handled by case 0.
                intent.putExtra("data", orderItems);
                intent.putExtra("orderItem", orderItem);
                intent.putExtra("platform", isTake);
                intent.putExtra("buyStateInt", buyState);
                startActivityForResult(intent, 0);
            } else {
                Toast.makeText(this, "請先開單", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            AppLog.errorWithTrace(className, "checkout error", e);
        }
    }


    public final void loadOnlineCount() {
        // Skipped with no network or when online ordering is not "Y". Otherwise it observes the
        // view model's online order count.
        if (noNetwork) return;
        if (!AppApplication.preferences.getString("user_machine_branch_online_use", "").equals("Y"))
            return;

        viewModel.getOnlineOrderCount().observe(PosMainNewActivity.this, new Observer<OnlineOrderCount>() {
            @Override
            public void onChanged(final OnlineOrderCount orderCount) {
                // An "Error" message shows 0. A count of 1 or more broadcasts an UpdateView intent
                // limited to this package, which the receiver from onResume shows as a toast.
                if ((orderCount.getMsg()).equals("Error")) {
                    tvOnlineCount.setText("0");
                } else {
                    try {

                        if (orderCount.getData() == null || orderCount.getData().getNew_cnt() == null) {
                            LogUtil.logInfoChunked(className, "收到的 getNew_cnt == null");

                        } else {
                            final String new_cnt = orderCount.getData().getNew_cnt();
                            // A count that does not parse throws into the catch below, and the raw
                            // count text is still shown afterwards.
                            if (Integer.parseInt(new_cnt) >= 1) {


                                final String action = updateViewAction;
                                Intent intent = new Intent("UpdateView");
                                intent.setPackage(PosMainNewActivity.this.getPackageName());
                                intent.putExtra("TYPE", "RemoteMessage");
                                intent.putExtra("body", "通知");
                                intent.putExtra("title", "您有新訂單");
                                PosMainNewActivity.this.sendBroadcast(intent);

                            }
                        }
                    }catch (Exception ex) {
                        AppLog.errorWithTrace("unamed", "unamed exception", ex);
                    }

                    // A missing data block or count shows 0; otherwise the count text is shown as
                    // received.
                    if (orderCount.getData() == null || orderCount.getData().getNew_cnt() == null) {
                        tvOnlineCount.setText("0");
                    } else {
                        tvOnlineCount.setText(orderCount.getData().getNew_cnt());
                        LogUtil.logInfoChunked(className, "收到的 getOrderCnt == " + orderCount.getData().getNew_cnt());
                    }

                }
            }
        });
    }

    @Override
    public void onPause() {
        System.gc();
        try {
            // Pairs with the registration in onResume. A failure, such as a receiver that was
            // never registered, is only logged.
            unregisterReceiver(pendingReceiver);
        } catch (Exception e) {
            AppLog.errorWithTrace("unamed", "unamed exception", e);
        }
        // Removing both callbacks stops online polling and upload retries while the screen is
        // paused; onResume starts polling again.
        handler.removeCallbacks(onlineOrderRunnable);
        handler.removeCallbacks(onlineCheckRunnable);

        super.onPause();
    }

    public void startUpload() {
        // Shows a progress dialog, schedules uploadCheckRunnable 100 ms later, and starts
        // uploadOrders(true).
        ProgressDialogUtil.showProcessDialog(this);
        handler.postDelayed(uploadCheckRunnable, 100);
        uploadOrders(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        StayActivity.showWelcomeScreen(this);
        // A new receiver is made on each resume and unregistered in onPause, so at most one is
        // registered while the screen is in front.
        pendingReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    final Bundle bundle = intent.getExtras();
                    final String pendingTotal = bundle.getString("TYPE", "");
                    // Broadcasts whose TYPE is literally TYPE are ignored. Every other TYPE goes
                    // through the branches below.
                    if (!pendingTotal.equals("TYPE")) {
                        if (bundle.getString("TYPE", "").equals("UPLOAD_OK")) {
                            AppLog.info(className, "UPLOAD_OK");
                            PosMainNewActivity.this.refreshInvoiceNumbers();
                        }else if (bundle.getString("TYPE", "").equals("INVOICE_OK")) {
                            showInvoice();
                        }else if (bundle.getString("TYPE", "").equals("LABEL_OK")) {
                            AppLog.info(className, "LABEL_OK");
                            try {
                                ProgressDialogUtil.dismissDialog();
                            }catch (Exception ex) {
                                AppLog.errorWithTrace("unamed", "unamed exception", ex);
                            }
                            // LABEL_OK closes the progress dialog and, when there are rows, marks
                            // every row printed, updates each one and saves the sale again.
                            if(orderItems == null || orderItems.size() < 1) {
                                return;
                            }
                            try {
                                for (int i = 0; i < orderItems.size(); i++) {
                                    orderItems.get(i).setIsPrint("Y");
                                    AppApplication.getMachineService().updateProduct(orderItems.get(i));
                                }
                                PosMainNewActivity.this.saveOrder();
                            }catch (Exception ex) {
                                AppLog.errorWithTrace("unamed", "unamed exception", ex);
                                CrashHandler.saveCrashLog(ex);
                            }
                        } else if (bundle.getString("TYPE", "").equals("UPLOAD_ERROR")
                                || bundle.getString("TYPE", "").equals("UPLOAD_ERROR1")) {
                            AppLog.info(className, "UPLOAD_ERROR ");
                            // Upload errors schedule onlineOrderRunnable after 10 seconds, but
                            // only when the ONLINE_ORDER preference is true.
                            if (!AppApplication.preferences.getBoolean("ONLINE_ORDER", false))
                                return;
                            handler.postDelayed(onlineOrderRunnable, 10000);
                        } else if (bundle.getString("TYPE", "").equals("ONLINE_COUNT")) {

                        } else if (bundle.getString("TYPE", "").equals("RemoteMessage")) {
                            Toast.makeText(PosMainNewActivity.this, bundle.getString("title") + " " + bundle.getString("body"), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception ex) {
                    AppLog.errorWithTrace("unamed", "unamed exception", ex);
                }
            }
        };
        IntentFilter filter = new IntentFilter("UpdateView");
        // Not exported, so only broadcasts from this app reach the receiver. That is why
        // loadOnlineCount sets its own package on the intent.
        ContextCompat.registerReceiver(this, pendingReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // The default here is "N". Polling starts 1 second after resume only when online use is
        // "Y".
        if (AppApplication.preferences.getString("user_machine_branch_online_use", "N").equals("Y")) {
            handler.postDelayed(onlineCheckRunnable, 1000);
        }

        try {
            // Refreshed on each resume, which also rebinds btnPost on the paths that reach the end
            // of showInvoice.
            showInvoice();
        } catch (Exception e) {
            Toast.makeText(this, "設發票程式有問題", Toast.LENGTH_SHORT).show();
        }


        System.gc();

    }



    public final void changeQty(final boolean addQty) {
        // Adds or subtracts one from the selected row's quantity. It runs only when the row's
        // print flag is exactly "N". Subtracting stops at 1, so quantity 1 stays 1 and quantity 3
        // becomes 2.
        if (orderItems.size() >= 1) {
            if (!orderItems.get(orderAdapter.getSelectedPosition()).getIsPrint().equals("N")) {
                return;
            }
        } else {
            return;
        }
        final int selectIndex = orderAdapter.getSelectedPosition();
        AppLog.debug(className, "setQty selectIndex== " + selectIndex);
        int qty = Integer.parseInt(orderItems.get(selectIndex).getQty());
        if (addQty) {
            qty += 1;
            orderItems.get(selectIndex).setQty("" + qty);
        } else {
            if (qty > 1) {
                qty -= 1;
                orderItems.get(selectIndex).setQty("" + qty);
            }
        }
        orderAdapter.setDatas(orderItems);
        orderAdapter.notifyItemChanged(selectIndex);
        refreshTotals();
    }

    public void clearAndFinish() {
        // Deletes the stored header by column id and its rows by sale number, then closes. A
        // failure is logged and the screen still closes. With no stored header, it only closes.
        if (orderItem != null) {
            try {
                final int delCount = AppApplication.getMachineService().deleteOrderById(orderItem.getCOL_id());

                final int delProduct = AppApplication.getMachineService().deleteProductBySaleNo(orderItem.getSale_no());
                AppLog.info(className, "checkout delCount== " + delCount + "  delProduct== " + delProduct + "  orderItem.getCOL_id()== " + orderItem.getCOL_id());
            } catch (Exception ex) {
                AppLog.errorWithTrace("unamed", "unamed exception", ex);
            }

        }

        finish();
    }

    @Override
    public void onBackPressed() {

        // A back press follows the cancel button, so a stored sale is removed only under the same
        // checks, including the manager password when required.
        if (btnCacel.hasOnClickListeners()) {
            btnCacel.performClick();
        } else {
            super.onBackPressed();
        }
    }
    @OnClick({R.id.btn0, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn0:
                appendNumber("0");
                break;
            case R.id.btn1:
                appendNumber("1");
                break;
            case R.id.btn2:
                appendNumber("2");
                break;
            case R.id.btn3:
                appendNumber("3");
                break;
            case R.id.btn4:
                appendNumber("4");
                break;
            case R.id.btn5:
                appendNumber("5");
                break;
            case R.id.btn6:
                appendNumber("6");
                break;
            case R.id.btn7:
                appendNumber("7");
                break;
            case R.id.btn8:
                appendNumber("8");
                break;
            case R.id.btn9:
                appendNumber("9");
                break;
            default:
                break;
        }
    }

    public final void appendNumber(String number) {
        // Text is appended, so pressing 1, 2, 5 gives 125. A number too long for int is rejected
        // later by getKeyNumber.
        String status = tvAllStatus.getText().toString();

        status += number;
        tvAllStatus.setText(status);
    }

    public void refreshSaleRow(int position) {
        // Redraws one row of the order list without changing data or totals.
        orderAdapter.notifyItemChanged(position);
    }

    // Read and written by the category and product page tasks (PosMainNewActivity$KindMenuTask, $ProductMenuTask).
    public static ArrayList<Category> getProKinds(PosMainNewActivity activity) {
        return activity.proKinds;
    }

    /**
     * Runs the same loadProductsByKind as startup, so choosing a category reloads products,
     * rebuilds the product pages and rebinds the arrows.
     */
    public static void selectKind(PosMainNewActivity activity, int position) {
        activity.loadProductsByKind(position);
    }

    public static int getKindPageIndex(PosMainNewActivity activity) {
        return activity.menuPageIndex;
    }

    public static void setKindPageIndex(PosMainNewActivity activity, int index) {
        activity.menuPageIndex = index;
    }

    public static int getProductPageIndex(PosMainNewActivity activity) {
        return activity.productPageIndex;
    }

    public static void setProductPageIndex(PosMainNewActivity activity, int index) {
        activity.productPageIndex = index;
    }

    public static OrderProductAdapter getSaleAdapter(PosMainNewActivity activity) {
        return activity.orderAdapter;
    }

    /**
     * Returns the live list object, so changes made through it show up in this screen's rows.
     */
    public static ArrayList<SaleDetail> getSaleDetails(PosMainNewActivity activity) {
        return activity.orderItems;
    }

    public static ArrayList<Product2> getProducts(PosMainNewActivity activity) {
        return activity.products;
    }

    public static View getTasteView(PosMainNewActivity activity) {
        return activity.tasteTitleView;
    }

    /**
     * Same as a tap that opens tastes; position must be a valid row index.
     */
    public static void loadProductTastes(PosMainNewActivity activity, String num, int position) {
        activity.showTastes(num, position);
    }

    public static ArrayList<ProTaste> getTasteItems(PosMainNewActivity activity) {
        return activity.tasteList;
    }

    /**
     * Recomputes totals and empties the keypad buffer, as refreshTotals does.
     */
    public static void refreshOrderSummary(PosMainNewActivity activity) {
        activity.refreshTotals();
    }
}
