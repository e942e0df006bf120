package tw.com.alrorel.SaleList;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.platform.app.InstrumentationRegistry;

import com.norderen.ecr.serialport.SerialPort;

import java.nio.charset.Charset;
import java.time.Duration;
import java.util.ArrayList;

import app.util.ClickGuard;
import tw.com.alrorel.AppApplication;
import tw.com.alrorel.PosTestBase;
import tw.com.alrorel.R;
import tw.com.alrorel.Calculate.CalculateActivity;
import tw.com.alrorel.Main.PosMainNewActivity;
import tw.com.alrorel.Main.StayActivity;
import tw.com.alrorel.Main.Steps;
import tw.com.alrorel.dataItems.OrderItem;

/** Cashier steps of the sales-list tests: sales made on the sale and pay screens, the keypads, the back key. */
public abstract class SalesTestBase extends PosTestBase {

    static final Charset BIG5 = Charset.forName("Big5");
    static final String TAX_ID = "12345675";
    static final int[] KEYS = {R.id.button0, R.id.button1, R.id.button2, R.id.button3, R.id.button4,
            R.id.button5, R.id.button6, R.id.button7, R.id.button8, R.id.button9};

    /** Home -> 進階 -> 更新發票 with the branch tax id: the invoice numbers of the machine. Then 開單. */
    protected PosMainNewActivity openSaleScreen(StayActivity stay) {
        click(stay, R.id.btnSetup);
        ((AlertDialog) latestDialog()).getListView().performItemClick(null, 3, 3);
        idle();
        key(TAX_ID);
        click(latestDialog().findViewById(R.id.btnSubmit));
        waitFor(() -> "發票更新完成".equals(message()));
        click(stay, R.id.btnOpenOrder);
        return follow(stay, PosMainNewActivity.class);
    }

    /**
     * On the sale screen: 紅茶 with the taste, 結帳, and on the pay screen cash 500 or the card (the
     * terminal stand-in approves), 結帳. Returns the sale screen the pay screen goes back to.
     */
    protected PosMainNewActivity sell(PosMainNewActivity sale, String taste, boolean card) {
        click(Steps.cell(sale.pageMenuProduct, "紅茶"));
        click(Steps.cell(sale.recyclerViewTaste, taste));
        click(sale, R.id.btnTasteSubmit);
        ClickGuard.lastClickTime = 0;
        click(sale, R.id.btnCash);
        CalculateActivity pay = follow(sale, CalculateActivity.class);
        SerialPort.responseCode = "0000";
        click(pay, card ? R.id.btnCreadCard : R.id.btn500);
        if (!card) {
            click(pay, R.id.btnCash);
        }
        ClickGuard.lastClickTime = 0;
        click(pay, R.id.btnDone);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // it goes back 3 s after the sale
            return shadowOf(pay).peekNextStartedActivity() != null;
        });
        SerialPort.responseCode = "0001";
        return follow(pay, PosMainNewActivity.class);
    }

    /** The newest sale stored. */
    protected OrderItem lastSale() {
        ArrayList<OrderItem> sales = AppApplication.getMachineService().getOrdersByState("S", false);
        return sales.get(sales.size() - 1);
    }

    protected String state(OrderItem sale) {
        return AppApplication.getMachineService().getOrdersByOrderNo(sale.getSale_no()).get(0).getState();
    }

    /** Keys the digits on the open keypad dialog. */
    protected void key(String digits) {
        Dialog keypad = latestDialog();
        for (char c : digits.toCharArray()) {
            click(keypad.findViewById(KEYS[c - '0']));
        }
    }

    /** The text of the latest message dialog, or null. */
    protected String message() {
        Dialog dialog = latestDialog();
        TextView text = dialog == null ? null : dialog.findViewById(R.id.tvMessage);
        if (text == null && dialog != null) text = dialog.findViewById(android.R.id.message);
        return text == null ? null : text.getText().toString();
    }

    /** The back key: the screen closes and the one that follow() stopped comes back. */
    protected void back(Activity screen, Activity to) {
        screen.finish();
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(to);
        InstrumentationRegistry.getInstrumentation().callActivityOnStart(to);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(to);
        idle();
    }
}
