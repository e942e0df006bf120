package tw.com.alrorel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.norderen.ecr.serialport.SerialPort;

import host.BackendServer;
import host.PrinterStandIn;

import java.nio.charset.Charset;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import app.base.ErrorUploader;
import app.model.SaleDetail;
import app.util.ClickGuard;
import app.util.NetworkLiveData;
import tw.com.alrorel.Calculate.CalculateActivity;
import tw.com.alrorel.Checkout.CheckOutActivity;
import tw.com.alrorel.Login.DownloadActivity;
import tw.com.alrorel.Login.LoginActivity;
import tw.com.alrorel.Login.LoginDeviceActivity;
import tw.com.alrorel.Main.PosMainNewActivity;
import tw.com.alrorel.Main.StayActivity;
import tw.com.alrorel.Main.TempOrderListActivity;
import tw.com.alrorel.SaleList.SaleDetailActivity;
import tw.com.alrorel.Settings.SettingsActivity;
import tw.com.alrorel.dataItems.OrderItem;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs each test against the backend replacement and the printer stand-in, with the app pointed at
 * them, and drives the screens the way a cashier does.
 */
public abstract class PosTestBase {

    protected static final Charset BIG5 = Charset.forName("Big5");
    /** The branch tax id of the seed: the password of 更新發票 and 設定. */
    protected static final String TAX_ID = "12345675";
    private static final int[] KEYS = {R.id.button0, R.id.button1, R.id.button2, R.id.button3, R.id.button4,
            R.id.button5, R.id.button6, R.id.button7, R.id.button8, R.id.button9};
    private static final int[] SALE_KEYS = {R.id.btn0, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4,
            R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9};

    protected BackendServer server;
    protected PrinterStandIn printers;
    private final Map<Activity, ActivityController<?>> screens = new HashMap<>();

    @Before
    public void startHosts() throws Exception {
        // each test is a new start of the program: the statics of the last one go with its process
        PosMainNewActivity.dialogCount = 0;
        StayActivity.dialogCount = 0;
        CalculateActivity.dialogShownCount = 0;
        CalculateActivity.showInvoiceCount = 0;
        ErrorUploader.uploading = false;
        NetworkLiveData.instance = null;
        AppApplication.cartItems = null;
        AppApplication.stringCache = null;
        AppApplication.cardService = null;
        AppApplication.scanService = null;
        AppApplication.merchantKey = "";
        LoginActivity.sharedText = "";
        AppApplication.deviceCode = "";
        ClickGuard.lastClickTime = 0;
        SerialPort.responseCode = "0001";
        printers = new PrinterStandIn();
        server = BackendServer.start(printers);
        server.pointAppAt();
        // as on a device, decoding a missing image file gives null
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.READ_PHONE_STATE");
    }

    @After
    public void stopHosts() {
        // the print tasks of this test end (and show their toasts) before the next test starts
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        waitFor(() -> tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty());
        server.stop();
    }

    protected <T extends Activity> T launch(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.put(controller.get(), controller);
        idle();
        return controller.get();
    }

    /** Opens the screen that the given one started last. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to open, got " + next);
        }
        if (screens.containsKey(from) && !from.isFinishing()) {
            screens.get(from).pause().stop();
        }
        return launch(expected, next);
    }

    /** Runs the main looper until the condition holds (server replies arrive on other threads). */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the time pass on the main looper: the screens' delayed steps run. */
    protected void idleFor(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    protected void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected void click(View view) {
        view.performClick();
        idle();
    }

    protected void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        idle();
    }

    /** Registers the machine of the seed and opens the login screen with the shift list loaded. */
    protected LoginActivity register() {
        LoginDeviceActivity register = launch(LoginDeviceActivity.class, null);
        type(register, R.id.etRegNumber, "DEMO-REG-001");
        click(register, R.id.btnLogin);
        waitFor(() -> shadowOf(register).peekNextStartedActivity() != null);
        LoginActivity login = follow(register, LoginActivity.class);
        waitFor(() -> text(login, R.id.tvAttendance).length() > 0);
        return login;
    }

    /** Types the account, keys the password on the keypad, picks the shift and signs in. */
    protected void signIn(LoginActivity login, String account, String password, int shift) {
        type(login, R.id.etAccount, account);
        click(login, R.id.etPassoword);
        keyIn(password);
        click(login, R.id.tvAttendance);
        shadowOf((android.app.AlertDialog) latestDialog()).clickOnItem(shift);
        idle();
        click(login, R.id.btnEmailSignIn);
    }

    /** Registers, signs in as A001 on the morning shift, downloads the master data: the home screen. */
    protected StayActivity home() {
        LoginActivity login = register();
        signIn(login, "A001", "1234", 1);
        waitFor(() -> "是否更新產品資料".equals(message()));
        click(latestDialog().findViewById(R.id.btnSubmit));
        DownloadActivity download = follow(login, DownloadActivity.class);
        waitFor(() -> shadowOf(download).peekNextStartedActivity() != null);
        return follow(download, StayActivity.class);
    }

    protected Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The newest dialog still showing that has the view (the online-order notice may pop up over others at any time). */
    protected Dialog dialogWith(int viewId) {
        return newestShowing(dialog -> dialog.findViewById(viewId) != null);
    }

    /** The text of the newest showing dialog that has a message, or null. */
    protected String message() {
        Dialog dialog = newestShowing(shown -> messageView(shown) != null);
        return dialog == null ? null : messageView(dialog).getText().toString();
    }

    private static TextView messageView(Dialog dialog) {
        TextView text = dialog.findViewById(R.id.tvMessage);
        return text != null ? text : dialog.findViewById(android.R.id.message);
    }

    private static Dialog newestShowing(Predicate<Dialog> condition) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && condition.test(dialogs.get(i))) return dialogs.get(i);
        }
        return null;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The cell (a page item or list row) showing the given text. */
    protected static View cell(View root, String text) {
        TextView label = find(root, text);
        if (label == null) throw new AssertionError("no cell '" + text + "'");
        return (View) label.getParent();
    }

    private static TextView find(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return (TextView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps a row of a list whose clicks come through a touch listener (RecyclerItemClickListener). */
    protected void tap(RecyclerView list, int row) {
        View child = list.getChildAt(row);
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Clicks a button that ClickGuard turns away within 2 s of the last guarded tap, as a cashier who waited so long. */
    protected void clickGuarded(Activity screen, int id) {
        ClickGuard.lastClickTime = 0;
        click(screen, id);
    }

    /** Keys the digits on the open keypad dialog. */
    protected void key(String digits) {
        key(dialogWith(R.id.button0).getWindow().getDecorView(), KEYS, digits);
    }

    /** Keys the digits on the open keypad dialog and submits them. */
    protected void keyIn(String digits) {
        Dialog keypad = dialogWith(R.id.button0);
        key(keypad.getWindow().getDecorView(), KEYS, digits);
        click(keypad.findViewById(R.id.btnSubmit));
    }

    /** Keys the digits on the keypad of the pay screen. */
    protected void key(CalculateActivity pay, String digits) {
        key(pay.getWindow().getDecorView(), KEYS, digits);
    }

    /** Keys the digits on the keypad of the sale screen, then the key that applies them. */
    protected void key(PosMainNewActivity sale, String digits, int apply) {
        key(sale.getWindow().getDecorView(), SALE_KEYS, digits);
        click(sale, apply);
    }

    private void key(View keypad, int[] keys, String digits) {
        for (char c : digits.toCharArray()) {
            click(keypad.findViewById(keys[c - '0']));
        }
    }

    /** The back key: the top screen closes and pauses, the one under it (stopped by follow()) restarts and resumes. */
    protected void back(Activity top, Activity below) {
        top.finish();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(top);
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(below);
        InstrumentationRegistry.getInstrumentation().callActivityOnStart(below);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(below);
        idle();
    }

    /** The screen opened for a result closes: its result goes to the screen that opened it. */
    protected void returnResult(Activity screen, Activity opener) {
        shadowOf(opener).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
    }

    /** 進階 on the home screen, then the item at the given position. */
    protected void menu(StayActivity stay, int item) {
        click(stay, R.id.btnSetup);
        ((AlertDialog) newestShowing(dialog -> dialog instanceof AlertDialog)).getListView().performItemClick(null, item, item);
        idle();
    }

    /** 進階 -> 更新發票 with the branch tax id: the server's invoice ranges are stored. */
    protected void updateInvoices(StayActivity stay) {
        menu(stay, 3);
        keyIn(TAX_ID);
        waitFor(() -> "發票更新完成".equals(message()));
    }

    protected CheckOutActivity openCheckOut(StayActivity stay) {
        menu(stay, 1);
        return follow(stay, CheckOutActivity.class);
    }

    protected SettingsActivity openSettings(StayActivity stay) {
        menu(stay, 4);
        keyIn(TAX_ID);
        return follow(stay, SettingsActivity.class);
    }

    /** 設定 -> 網路訂單 on, back home: the shift-close upload button works only with it. */
    protected void onlineOrdersOn(StayActivity stay) {
        SettingsActivity settings = openSettings(stay);
        click(settings, R.id.checkBoxOrder);
        back(settings, stay);
    }

    /** 上傳 on the shift-close screen: after 0.5 s the hand-overs, after 2 s the online updates, after 3 s the orders. */
    protected void upload(CheckOutActivity checkout) {
        click(checkout, R.id.btnUpload);
        idleFor(Duration.ofSeconds(3));
    }

    /** 交班 on the shift-close screen, confirmed twice. */
    protected void closeShift(CheckOutActivity checkout) {
        click(checkout, R.id.btnCahnge);
        click(latestDialog().findViewById(R.id.btnSubmit));
        click(latestDialog().findViewById(R.id.btnSubmit));
    }

    /** 開單 on the home screen: the sale screen. */
    protected PosMainNewActivity openSale(StayActivity stay) {
        click(stay, R.id.btnOpenOrder);
        return follow(stay, PosMainNewActivity.class);
    }

    /** 結帳 on the sale screen: the pay screen. */
    protected CalculateActivity checkout(PosMainNewActivity sale) {
        clickGuarded(sale, R.id.btnCash);
        return follow(sale, CalculateActivity.class);
    }

    /** 結帳 on the pay screen; the screen goes back to the sale screen 3 s later. */
    protected void confirm(CalculateActivity pay) {
        clickGuarded(pay, R.id.btnDone);
        idleFor(Duration.ofMillis(3100));
    }

    /** Home -> 開單: 雞腿便當, paid in cash with 500, then back home. */
    protected void sell(StayActivity stay) {
        int before = orders("S").size();
        PosMainNewActivity sale = openSale(stay);
        click(cell(sale.pageMenuKindLayout, "餐點"));
        click(cell(sale.pageMenuProduct, "雞腿便當"));
        CalculateActivity pay = checkout(sale);
        click(pay, R.id.btn500);
        click(pay, R.id.btnCash);
        confirm(pay);
        waitFor(() -> orders("S").size() > before);
        back(pay, stay);
    }

    /**
     * On the sale screen: 紅茶 with the taste, 結帳, and on the pay screen cash 500 or the card (the
     * terminal stand-in approves), 結帳. Returns the sale screen the pay screen goes back to.
     */
    protected PosMainNewActivity sell(PosMainNewActivity sale, String taste, boolean card) {
        click(cell(sale.pageMenuProduct, "紅茶"));
        click(cell(sale.recyclerViewTaste, taste));
        click(sale, R.id.btnTasteSubmit);
        CalculateActivity pay = checkout(sale);
        SerialPort.responseCode = "0000";
        click(pay, card ? R.id.btnCreadCard : R.id.btn500);
        if (!card) {
            click(pay, R.id.btnCash);
        }
        confirm(pay);
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        SerialPort.responseCode = "0001";
        return follow(pay, PosMainNewActivity.class);
    }

    /** 列印 on the sale screen: the labels of the lines not printed yet, which are then marked printed. */
    protected void printLabels(PosMainNewActivity sale) {
        clickGuarded(sale, R.id.btnPrint);
        waitFor(() -> "Y".equals(sale.orderItems.get(0).getIsPrint()));
    }

    /** 取單 on the screen, then the first held order on the list. */
    protected void recallHeldOrder(Activity from) {
        click(from, R.id.btnGetTemp);
        TempOrderListActivity list = follow(from, TempOrderListActivity.class);
        click(list.mRecycleView.getChildAt(0).findViewById(R.id.linearClick));
        returnResult(list, from);
    }

    /** 作廢 on the sale detail and its three confirmations (the second one has its labels swapped: btnCancel reads 確定). */
    protected void voidSale(SaleDetailActivity detail) {
        click(detail, R.id.btnDelOrder);
        click(latestDialog().findViewById(R.id.btnSubmit));
        click(latestDialog().findViewById(R.id.btnCancel));
        click(latestDialog().findViewById(R.id.btnSubmit));
    }

    /** The stored orders in the state (S sold, T held, R refused). */
    protected ArrayList<OrderItem> orders(String state) {
        return AppApplication.getMachineService().getOrdersByState(state, false);
    }

    /** The newest sale stored. */
    protected OrderItem lastSale() {
        ArrayList<OrderItem> sales = orders("S");
        return sales.get(sales.size() - 1);
    }

    /** The order as stored now. */
    protected OrderItem stored(OrderItem order) {
        return AppApplication.getMachineService().getOrdersByOrderNo(order.getSale_no()).get(0);
    }

    /** The stored lines of the order. */
    protected ArrayList<SaleDetail> lines(String saleNo) {
        return AppApplication.getMachineService().getProductsByOrderNo(saleNo);
    }

    /** The broadcasts the app has sent. */
    protected List<Intent> broadcasts() {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
    }
}
