package tw.com.alrorel.Checkout;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import java.nio.charset.Charset;
import java.time.Duration;

import tw.com.alrorel.AppApplication;
import tw.com.alrorel.PosTestBase;
import tw.com.alrorel.R;
import tw.com.alrorel.Calculate.CalculateActivity;
import tw.com.alrorel.Main.PosMainNewActivity;
import tw.com.alrorel.Main.StayActivity;
import tw.com.alrorel.Settings.SettingsActivity;

/** Cashier steps of the shift-close, settings and upload tests: a cash sale, the 進階 menu, the manager keypad. */
public abstract class CashierTestBase extends PosTestBase {

    protected static final Charset BIG5 = Charset.forName("Big5");
    /** The branch tax id of the seed: the password of 更新發票 and 設定. */
    protected static final String TAX_ID = "12345675";

    /** Home -> 開單: one item of the category, paid in cash with 500, then back home. */
    protected void sell(StayActivity stay, String kind, String product) throws InterruptedException {
        int before = AppApplication.getMachineService().getOrdersByState("S", false).size();
        click(stay, R.id.btnOpenOrder);
        PosMainNewActivity sale = follow(stay, PosMainNewActivity.class);
        click(cell(sale, kind));
        click(cell(sale, product));
        Thread.sleep(2100); // 結帳 and 完成 refuse a tap within 2 s of the last guarded one
        click(sale, R.id.btnCash);
        CalculateActivity pay = follow(sale, CalculateActivity.class);
        click(pay, R.id.btn500);
        click(pay, R.id.btnCash);
        Thread.sleep(2100);
        click(pay, R.id.btnDone);
        waitFor(() -> AppApplication.getMachineService().getOrdersByState("S", false).size() > before);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // detail slip at 1.1 s, back to the sale screen at 3 s
        pause(pay);
        back(stay);
    }

    /** 進階 on the home screen, then the item at the given position. */
    protected void menu(StayActivity stay, int item) {
        click(stay, R.id.btnSetup);
        ((androidx.appcompat.app.AlertDialog) latestDialog()).getListView().performItemClick(null, item, item);
        idle();
    }

    /** Keys the digits on the manager keypad and submits. */
    protected void keyIn(String digits) {
        Dialog pad = latestDialog();
        int[] keys = {R.id.button0, R.id.button1, R.id.button2, R.id.button3, R.id.button4,
                R.id.button5, R.id.button6, R.id.button7, R.id.button8, R.id.button9};
        for (char c : digits.toCharArray()) {
            click(pad.findViewById(keys[c - '0']));
        }
        click(pad.findViewById(R.id.btnSubmit));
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

    /** 上傳 on the shift-close screen: after 0.5 s the hand-overs, after 2 s the online updates, after 3 s the orders. */
    protected void upload(CheckOutActivity checkout) {
        click(checkout, R.id.btnUpload);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** 設定 -> 網路訂單 on, back home: the shift-close upload button works only with it. */
    protected void onlineOrdersOn(StayActivity stay) {
        SettingsActivity settings = openSettings(stay);
        click(settings, R.id.checkBoxOrder);
        pause(settings);
        back(stay);
    }

    protected String message(Dialog dialog) {
        TextView text = dialog.findViewById(R.id.tvMessage);
        if (text == null) text = dialog.findViewById(android.R.id.message);
        return text == null ? "" : text.getText().toString();
    }

    protected void pause(Activity screen) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
    }

    /** Back to a screen that follow() stopped. */
    protected void back(Activity screen) {
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnStart(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        idle();
    }

    /** The clickable cell (page item or row) showing the text. */
    protected View cell(Activity screen, String text) {
        View found = find(screen.getWindow().getDecorView(), text);
        if (found == null) throw new AssertionError("no cell '" + text + "'");
        while (!found.hasOnClickListeners() && found.getParent() instanceof View) {
            found = (View) found.getParent();
        }
        return found;
    }

    private static View find(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
