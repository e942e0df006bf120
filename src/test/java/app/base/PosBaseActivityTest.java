package app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import tw.com.alrorel.AppApplication;
import tw.com.alrorel.R;
import tw.com.alrorel.Checkout.CashierTestBase;
import tw.com.alrorel.Checkout.CheckOutActivity;
import tw.com.alrorel.Login.LoginDeviceActivity;
import tw.com.alrorel.Main.StayActivity;
import tw.com.alrorel.SaleList.SaleDetailActivity;
import tw.com.alrorel.SaleList.SaleListActivity;
import tw.com.alrorel.dataItems.OrderItem;

/** The order upload of the base activity: its timer and the server's error answers. */
@RunWith(RobolectricTestRunner.class)
public class PosBaseActivityTest extends CashierTestBase {

    private String uploaded(OrderItem order) {
        return AppApplication.getMachineService().getOrdersByOrderNo(order.getSale_no()).get(0).getIs_upload();
    }

    @Test
    public void afterAnUploadErrorTheHomeScreenUploadsOnItsTimer() throws Exception {
        StayActivity stay = home();
        onlineOrdersOn(stay);
        sell(stay, "餐點", "雞腿便當");
        // an upload elsewhere failed: the home screen starts the 18 s upload timer 10 s later
        stay.sendBroadcast(new Intent("UpdateView").putExtra("TYPE", "UPLOAD_ERROR"));
        idle();
        assertTrue(server.orders().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitFor(() -> server.orders().size() == 1);
        OrderItem sale = AppApplication.getMachineService().getOrdersByState("S", false).get(0);
        waitFor(() -> uploaded(sale).equals("Y"));
        assertTrue(stay.handler.hasCallbacks(stay.onlineOrderRunnable));
    }

    @Test
    public void aVoidedOrderGoesUpWithTheNextUploadAsACancel() throws Exception {
        StayActivity stay = home();
        sell(stay, "餐點", "雞腿便當");
        OrderItem sale = AppApplication.getMachineService().getOrdersByState("S", false).get(0);
        onlineOrdersOn(stay);
        click(stay, R.id.btnObsolete); // 作廢: the sales list, its only row, then the three confirmations
        SaleListActivity list = follow(stay, SaleListActivity.class);
        click(list.findViewById(R.id.mainLinear));
        SaleDetailActivity detail = follow(list, SaleDetailActivity.class);
        click(detail, R.id.btnDelOrder);
        click(latestDialog().findViewById(R.id.btnSubmit));
        click(latestDialog().findViewById(R.id.btnCancel)); // this one reads 確定
        click(latestDialog().findViewById(R.id.btnSubmit));
        assertEquals("作廢成功", message(latestDialog()));
        pause(detail);
        back(stay);
        CheckOutActivity checkout = openCheckOut(stay);
        upload(checkout);
        waitFor(() -> server.cancels().size() == 1);
        assertEquals(sale.getSale_no(), server.cancels().get(0).get("sale_no"));
        assertEquals("1", server.orders().get(0).get("inv_cancel"));
    }

    @Test
    public void tokenErrorSendsTheCashierBackToRegistration() throws Exception {
        StayActivity stay = home();
        sell(stay, "餐點", "雞腿便當");
        onlineOrdersOn(stay);
        AppApplication.preferences.edit().putString("user_token", "revoked").commit();
        CheckOutActivity checkout = openCheckOut(stay);
        upload(checkout);
        waitFor(() -> message(latestDialog()).equals("您使用的token無效, 需重新登入"));
        click(latestDialog().findViewById(android.R.id.button1));
        assertEquals(LoginDeviceActivity.class.getName(),
                shadowOf(checkout).getNextStartedActivity().getComponent().getClassName());
        assertEquals("N", uploaded(AppApplication.getMachineService().getOrdersByState("S", false).get(0)));
    }

    @Test
    public void duplicateInvoiceMarksTheNamedOrderAndWithOnlineOrdersUploadsTheRestAgain() throws Exception {
        StayActivity stay = home();
        sell(stay, "餐點", "雞腿便當");
        sell(stay, "餐點", "雞腿便當");
        onlineOrdersOn(stay);
        // the second sale reuses the first one's invoice number
        OrderItem first = AppApplication.getMachineService().getOrdersByState("S", false).get(0);
        OrderItem second = AppApplication.getMachineService().getOrdersByState("S", false).get(1);
        first.setInv_num("AB10000000");
        second.setInv_num("AB10000000");
        AppApplication.getMachineService().updateOrder(first);
        AppApplication.getMachineService().updateOrder(second);
        CheckOutActivity checkout = openCheckOut(stay);
        upload(checkout);
        waitFor(() -> uploaded(first).equals("Y") && uploaded(second).equals("Y"));
        assertEquals(1, server.orders().size());
        assertEquals(first.getSale_no(), server.orders().get(0).get("sale_no"));
    }

    @Test
    public void withoutTheServerTheOrdersStayPending() throws Exception {
        StayActivity stay = home();
        sell(stay, "餐點", "雞腿便當");
        onlineOrdersOn(stay);
        CheckOutActivity checkout = openCheckOut(stay);
        AppApplication.baseUrl = "http://127.0.0.1:1/"; // nothing listens there
        upload(checkout);
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("訂單上傳失敗，網路不好 1 Code:"));
        assertEquals("未上傳訂單筆數: 1", checkout.tvOrderCount.getText().toString());
        assertFalse(ErrorUploader.enabled);
    }
}
