/*
 * Tests the sale detail screen, reached from the sales list: its display of a sale, its reprints
 * of invoice, detail slip and label, voiding a cash sale and a card sale, reopening a sale as a
 * new held order, and the password check before an invoice reprint. Every test makes one sale
 * through soldAndOpened, which also keeps the list screen in a field so the test can later go back
 * to it. Results are read in three places: the screens' texts, the captured printer output, and
 * the LitePal tables. Those tables include order states such as "S" and "D", sale lines, and
 * CancelOrderData rows.
 */
package tw.com.alrorel.SaleList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.norderen.ecr.serialport.SerialPort;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;

import app.model.SaleDetail;
import tw.com.alrorel.AppApplication;
import tw.com.alrorel.PosTestBase;
import tw.com.alrorel.R;
import tw.com.alrorel.Main.PosMainNewActivity;
import tw.com.alrorel.Main.StayActivity;
import tw.com.alrorel.dataItems.CancelOrderData;
import tw.com.alrorel.dataItems.OrderItem;

@RunWith(RobolectricTestRunner.class)
public class SaleDetailActivityTest extends PosTestBase {

    /**
     * Set by soldAndOpened; back(detail, list) depends on it being set first.
     */
    private SaleListActivity list;

    /** A sale of 紅茶 半糖 (cash or card) on the sale screen, then 作廢 there (the sales list) and its only row. */
    private SaleDetailActivity soldAndOpened(StayActivity stay, boolean card) {
        // Invoice ranges are loaded before selling, so the sale gets the invoice number the detail
        // screen later shows.
        updateInvoices(stay);
        PosMainNewActivity sale = sell(openSale(stay), "半糖", card);
        click(sale, R.id.btnObsolete);
        list = follow(sale, SaleListActivity.class);
        // Only one sale exists, so the first mainLinear found is its row.
        click(list.findViewById(R.id.mainLinear));
        return follow(list, SaleDetailActivity.class);
    }

    @Test
    public void detailShowsTheSaleReprintsItAndVoidsIt() throws Exception {
        StayActivity stay = home();
        SaleDetailActivity detail = soldAndOpened(stay, false);
        OrderItem sale = lastSale();
        assertEquals(sale.getInv_num(), text(detail, R.id.tvInvoice));
        View line = ((RecyclerView) detail.findViewById(R.id.mRecycleView)).getChildAt(0);
        assertEquals("紅茶 半糖", text(line, R.id.tvName) + " " + text(line, R.id.tvSelect));

        // Earlier printouts of the sale itself are cleared, so the contains checks below can only
        // match the reprints.
        printers.clear();
        click(detail, R.id.btnRePrintInvoice);
        click(latestDialog().findViewById(R.id.btnAll));
        idleFor(Duration.ofSeconds(2)); // the detail slip follows 1.5 s later
        click(detail, R.id.btnRePrintLabel);
        assertTrue(printers.await("invoice", 200, 5000) && printers.await("counter", 200, 5000) && printers.await("label", 100, 5000));
        assertTrue(printers.text("invoice", BIG5).contains(sale.getInv_num()));
        assertTrue(printers.text("invoice", BIG5).contains("補印"));
        assertTrue(printers.text("counter", BIG5).contains("交易明細"));
        assertTrue(printers.text("label", BIG5).contains("半糖"));

        voidSale(detail);
        assertEquals("作廢成功", message());
        // A void marks the order "D", flags its lines as both invoice-cancelled and deleted, and
        // queues a CancelOrderData row with upload "N".
        assertEquals("D", stored(sale).getState());
        SaleDetail voided = lines(sale.getSale_no()).get(0);
        assertEquals("Y Y", voided.getInvCancel() + " " + voided.getIsDelete());
        List<CancelOrderData> cancels = LitePal.where("sale_no = ?", sale.getSale_no()).find(CancelOrderData.class);
        assertEquals("N", cancels.get(0).getUpload());
        back(detail, list);
        assertEquals("是", text(list.findViewById(R.id.mainLinear), R.id.tvObsolete));
    }

    @Test
    public void voidNeedsAllThreeConfirmationsAndACardSaleTheTerminal() throws Exception {
        // Turning the branch's card payment on is what makes the card sale and the terminal step
        // below possible.
        server.setBranchSetting("ncccpay_open", 1);
        StayActivity stay = home();
        SaleDetailActivity detail = soldAndOpened(stay, true);
        OrderItem card = lastSale();
        assertEquals("多元信用卡", text(detail, R.id.tvPay));
        // Three attempts, each stopped at a different step: the first at the first dialog, the
        // second at the second dialog, whose btnSubmit reads 取消, and the third at the last dialog.
        // The order must stay "S" after all of them.
        click(detail, R.id.btnDelOrder);
        click(latestDialog().findViewById(R.id.btnCancel));
        click(detail, R.id.btnDelOrder);
        click(latestDialog().findViewById(R.id.btnSubmit));
        click(latestDialog().findViewById(R.id.btnSubmit)); // reads 取消
        click(detail, R.id.btnDelOrder);
        click(latestDialog().findViewById(R.id.btnSubmit));
        click(latestDialog().findViewById(R.id.btnCancel));
        click(latestDialog().findViewById(R.id.btnCancel));
        assertEquals("S", stored(card).getState());

        voidSale(detail); // the terminal stand-in declines
        waitFor(() -> "交易失敗".equals(message()));
        assertEquals("S", stored(card).getState());
        // A declined terminal leaves the order unchanged and queues no cancel row.
        assertEquals(0, LitePal.where("sale_no = ?", card.getSale_no()).find(CancelOrderData.class).size());

        // responseCode "0000" lets the next terminal call succeed; the byte count taken here lets
        // only this request be decoded below.
        SerialPort.responseCode = "0000";
        int sent = SerialPort.written("/dev/ttyUSB0").length;
        voidSale(detail);
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals("D", stored(card).getState());
        byte[] written = SerialPort.written("/dev/ttyUSB0");
        // Only the bytes written after the count taken earlier are read, so the declined request
        // does not mix in.
        String request = new String(written, sent, written.length - sent, StandardCharsets.US_ASCII);
        assertTrue(request.contains("02N03") && request.contains("000000003000")); // void, credit card, 30.00
        // A successful card void opens the sale screen with a new order, which is stored as "T".
        PosMainNewActivity reopened = follow(detail, PosMainNewActivity.class);
        assertEquals("T", stored((OrderItem) reopened.getIntent().getSerializableExtra("orderItem")).getState());
    }

    @Test
    public void reopenCopiesTheSaleIntoANewHeldOrderOnTheSaleScreen() {
        StayActivity stay = home();
        SaleDetailActivity detail = soldAndOpened(stay, false);
        OrderItem sale = lastSale();
        click(detail, R.id.btnRePay);
        PosMainNewActivity reopened = follow(detail, PosMainNewActivity.class);
        // cell() finds the 半糖 taste on the reopened sale screen, which shows that the copy carries
        // the taste.
        cell(reopened.mRecycleViewTasteBuy, "半糖");
        OrderItem held = (OrderItem) reopened.getIntent().getSerializableExtra("orderItem");
        assertEquals("T", stored(held).getState());
        assertEquals("S", stored(sale).getState());
        SaleDetail line = lines(held.getSale_no()).get(0);
        // The copied line stores the taste as "12" while the screen shows 半糖; the original sale
        // stays "S".
        assertEquals("紅茶 12", line.getProName() + " " + line.getProTaste());
    }

    @Test
    public void withPasswordControlTheInvoiceReprintNeedsTheBranchTaxId() {
        StayActivity stay = home();
        SaleDetailActivity detail = soldAndOpened(stay, false);
        // merchantKey "1" puts the invoice reprint behind the password keypad.
        AppApplication.merchantKey = "1";
        click(detail, R.id.btnRePrintInvoice);
        Dialog keypad = latestDialog();
        keyIn("8888"); // the manager password does not open the reprint
        assertSame(keypad, latestDialog());
        // C is pressed four times, once per digit keyed, so the entry is empty before the tax ID
        // goes in.
        for (int i = 0; i < 4; i++) {
            click(keypad.findViewById(R.id.buttonC));
        }
        keyIn(TAX_ID);
        assertEquals("選擇列印內容", message());
    }
}
