/*
 * Covers the checkout screen's shift close and upload: printing the hand-over and sales-detail
 * slips, saving and uploading the hand-over record, sending pending orders with their lines, and
 * closing a shift when the online order server cannot be reached. Each test sells once from home,
 * then reads printed Big5 text, stored rows and the requests the test server recorded.
 */
package tw.com.alrorel.Checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import tw.com.alrorel.AppApplication;
import tw.com.alrorel.PosTestBase;
import tw.com.alrorel.R;
import tw.com.alrorel.Main.StayActivity;
import tw.com.alrorel.dataItems.OfflineCheckoutData;
import tw.com.alrorel.dataItems.OrderItem;

@RunWith(RobolectricTestRunner.class)
public class CheckOutActivityTest extends PosTestBase {

    @Test
    public void shiftClosePrintsTheSlipsSavesTheHandOverAndUploadsIt() {
        StayActivity stay = home();
        sell(stay);
        onlineOrdersOn(stay);
        CheckOutActivity checkout = openCheckOut(stay);
        assertEquals("未上傳訂單筆數: 1", checkout.tvOrderCount.getText().toString());

        click(checkout, R.id.btnPrintSale);
        // The regex runs in dot-all, Unicode mode so labels and amounts may sit on separate lines;
        // 120 is the one store sale and 130 the online daily total.
        waitFor(() -> printers.text("counter", BIG5).matches("(?sU).*交班表.*實收總計:\\s+120\\s.*外帶總杯數:\\s+1\\s.*官網本日累計實收:\\s+130\\s.*"));
        // Clearing the captured bytes keeps the detail slip check from matching text left over
        // from the hand-over slip.
        printers.clear();
        click(checkout, R.id.btnPrintDetail);
        waitFor(() -> printers.text("counter", BIG5).matches("(?sU).*類別 2 餐點\\s.*雞腿便當.*合計\\s+1\\s+120\\s.*"));

        click(checkout, R.id.btnCahnge);
        assertEquals("交班", message());
        // The close takes two confirmations, each answered with the dialog's submit button.
        click(latestDialog().findViewById(R.id.btnSubmit));
        assertEquals("確認交班", message());
        click(latestDialog().findViewById(R.id.btnSubmit));
        assertEquals("交班完成", message());
        OfflineCheckoutData handOver = LitePal.findAll(OfflineCheckoutData.class).get(0);
        // The fields are joined so one assert checks all four: one order, 120 store total, 130
        // online and N for not yet uploaded.
        assertEquals("1 120.0 130.0 N", handOver.getOrder_counter() + " " + handOver.getTotal_price() + " "
                + handOver.getOnline_final_price() + " " + handOver.getUpload());
        // The shift counter in preferences has advanced to 2 after the close.
        assertEquals(2, AppApplication.preferences.getInt("changeCount", 1));
        assertEquals("未上傳交班筆數: 1", checkout.tvChangeCount.getText().toString());
        click(checkout, R.id.btnCahnge); // the shift just closed is not closed again
        assertEquals("未開單無法結帳", ShadowToast.getTextOfLatestToast());

        upload(checkout);
        // The upload reports completion through the pending count, so the test waits on that label
        // before reading what the server received.
        waitFor(() -> checkout.tvChangeCount.getText().toString().equals("未上傳交班筆數: 0"));
        Map<String, String> sent = server.handOvers().get(0);
        assertEquals("POS01 1 120.0 130.0", sent.get("user_machine") + " " + sent.get("qty_total") + " "
                + sent.get("total_price") + " " + sent.get("online_final_price"));
    }

    @Test
    public void uploadSendsThePendingOrdersWithTheirLinesAndMarksThem() {
        StayActivity stay = home();
        sell(stay);
        onlineOrdersOn(stay);
        CheckOutActivity checkout = openCheckOut(stay);
        upload(checkout);
        waitFor(() -> checkout.tvOrderCount.getText().toString().equals("未上傳訂單筆數: 0"));

        OrderItem sale = orders("S").get(0);
        assertEquals("Y", sale.getIs_upload());
        Map<String, String> row = server.orders().get(0);
        // inv_cancel 0 marks an order that was not voided.
        assertEquals(sale.getSale_no() + " 120 0 POS01 11", row.get("sale_no") + " " + row.get("total_price") + " "
                + row.get("inv_cancel") + " " + row.get("machine_number") + " " + row.get("branch_id"));
        List<Map<String, String>> lines = server.orderItems(sale.getSale_no());
        assertEquals("雞腿便當 1 120", lines.get(0).get("pro_name") + " " + lines.get(0).get("qty") + " " + lines.get(0).get("price"));
    }

    @Test
    public void withoutTheOnlineOrderServerTheHandOverKeepsZeroOnlineFigures() {
        StayActivity stay = home();
        sell(stay);
        AppApplication.onlineOrderUrl = "http://127.0.0.1:1"; // nothing listens there
        CheckOutActivity checkout = openCheckOut(stay);
        // The failed connection makes the screen ask whether to go on without online orders.
        waitFor(() -> "網路訂單連線失敗".equals(message()));
        click(latestDialog().findViewById(R.id.btnCancel)); // 不讀取網路訂單
        closeShift(checkout);
        OfflineCheckoutData handOver = LitePal.findAll(OfflineCheckoutData.class).get(0);
        // With no online data, the hand-over keeps the store total 120.0 and zero for the online
        // count and total.
        assertEquals("120.0 0 0.0", handOver.getTotal_price() + " " + handOver.getOnline_pro_cnt() + " " + handOver.getOnline_final_price());
    }
}
