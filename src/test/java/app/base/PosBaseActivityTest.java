/*
 * Drives the home and checkout screens through the order upload and checks how it reacts to the
 * test server: the retry timer after an upload error, a voided sale sent as a cancel, a rejected
 * token, a duplicate invoice number and an unreachable server. Each test starts from home(),
 * sells, switches online orders on and uploads, mostly from the checkout screen. Results are read
 * from the orders and cancels the server recorded and from the stored orders.
 */
package app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import tw.com.alrorel.AppApplication;
import tw.com.alrorel.PosTestBase;
import tw.com.alrorel.R;
import tw.com.alrorel.Checkout.CheckOutActivity;
import tw.com.alrorel.Login.LoginDeviceActivity;
import tw.com.alrorel.Main.StayActivity;
import tw.com.alrorel.SaleList.SaleDetailActivity;
import tw.com.alrorel.SaleList.SaleListActivity;
import tw.com.alrorel.dataItems.OrderItem;

/** The order upload of the base activity: its timer and the server's error answers. */
@RunWith(RobolectricTestRunner.class)
public class PosBaseActivityTest extends PosTestBase {

    @Test
    public void afterAnUploadErrorTheHomeScreenUploadsOnItsTimer() {
        StayActivity stay = home();
        onlineOrdersOn(stay);
        sell(stay);
        // an upload elsewhere failed: the home screen starts the 18 s upload timer 10 s later
        stay.sendBroadcast(new Intent("UpdateView").putExtra("TYPE", "UPLOAD_ERROR"));
        // idle() runs only what is due now, so no order has reached the server before the 10 s
        // delay passes.
        idle();
        assertTrue(server.orders().isEmpty());
        // Advancing the clock by 10 s lets the delayed start fire, and the test then polls until
        // the server holds one order.
        idleFor(Duration.ofSeconds(10));
        waitFor(() -> server.orders().size() == 1);
        OrderItem sale = orders("S").get(0);
        waitFor(() -> stored(sale).getIs_upload().equals("Y"));
        // The runnable is still queued after the upload, so the timer keeps repeating rather than
        // firing once.
        assertTrue(stay.handler.hasCallbacks(stay.onlineOrderRunnable));
    }

    @Test
    public void aVoidedOrderGoesUpWithTheNextUploadAsACancel() {
        StayActivity stay = home();
        sell(stay);
        // The sale is read before voiding so its sale number can be matched against the cancel the
        // server receives.
        OrderItem sale = orders("S").get(0);
        onlineOrdersOn(stay);
        click(stay, R.id.btnObsolete); // 作廢: the sales list, its only row, then the three confirmations
        SaleListActivity list = follow(stay, SaleListActivity.class);
        click(list.findViewById(R.id.mainLinear));
        SaleDetailActivity detail = follow(list, SaleDetailActivity.class);
        voidSale(detail);
        assertEquals("作廢成功", message());
        back(detail, stay);
        CheckOutActivity checkout = openCheckOut(stay);
        upload(checkout);
        waitFor(() -> server.cancels().size() == 1);
        assertEquals(sale.getSale_no(), server.cancels().get(0).get("sale_no"));
        // The voided order is also sent in the regular order list, flagged with inv_cancel 1.
        assertEquals("1", server.orders().get(0).get("inv_cancel"));
    }

    @Test
    public void tokenErrorSendsTheCashierBackToRegistration() {
        StayActivity stay = home();
        sell(stay);
        onlineOrdersOn(stay);
        // commit() writes the token synchronously, so the upload started next already sends the
        // revoked value.
        AppApplication.preferences.edit().putString("user_token", "revoked").commit();
        CheckOutActivity checkout = openCheckOut(stay);
        upload(checkout);
        waitFor(() -> "您使用的token無效, 需重新登入".equals(message()));
        // button1 is the dialog's positive button, and pressing it must start the device
        // registration screen.
        click(latestDialog().findViewById(android.R.id.button1));
        assertEquals(LoginDeviceActivity.class.getName(),
                shadowOf(checkout).getNextStartedActivity().getComponent().getClassName());
        // After the token error the order is still marked N.
        assertEquals("N", orders("S").get(0).getIs_upload());
    }

    @Test
    public void duplicateInvoiceMarksTheNamedOrderAndWithOnlineOrdersUploadsTheRestAgain() {
        StayActivity stay = home();
        sell(stay);
        sell(stay);
        onlineOrdersOn(stay);
        // the second sale reuses the first one's invoice number
        OrderItem first = orders("S").get(0);
        OrderItem second = orders("S").get(1);
        // Both orders get the same invoice number and are written back through updateOrder, so the
        // upload reads the clash from storage.
        first.setInv_num("AB10000000");
        second.setInv_num("AB10000000");
        AppApplication.getMachineService().updateOrder(first);
        AppApplication.getMachineService().updateOrder(second);
        CheckOutActivity checkout = openCheckOut(stay);
        upload(checkout);
        waitFor(() -> stored(first).getIs_upload().equals("Y") && stored(second).getIs_upload().equals("Y"));
        // Only one row reaches the server, and it is the first sale, yet both stored orders end
        // marked Y.
        assertEquals(1, server.orders().size());
        assertEquals(first.getSale_no(), server.orders().get(0).get("sale_no"));
    }

    @Test
    public void withoutTheServerTheOrdersStayPending() {
        StayActivity stay = home();
        sell(stay);
        onlineOrdersOn(stay);
        CheckOutActivity checkout = openCheckOut(stay);
        AppApplication.baseUrl = "http://127.0.0.1:1/"; // nothing listens there
        upload(checkout);
        // Only the prefix of the toast is compared, because the code that follows it varies.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("訂單上傳失敗，網路不好 1 Code:"));
        assertEquals("未上傳訂單筆數: 1", checkout.tvOrderCount.getText().toString());
        // ErrorUploader.uploading must be false again once the failed upload has been reported.
        assertFalse(ErrorUploader.uploading);
    }
}
