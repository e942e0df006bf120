package tw.com.alrorel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tw.com.alrorel.Checkout.CashierTestBase;
import tw.com.alrorel.Main.StayActivity;

/** The manifest service that nothing in the program starts: what it does once started. */
@RunWith(RobolectricTestRunner.class)
public class OnlineUploadServicesTest extends CashierTestBase {

    @Test
    public void onceStartedItUploadsThePendingOrders() throws Exception {
        StayActivity stay = home();
        sell(stay, "餐點", "雞腿便當");
        Robolectric.buildService(OnlineUploadServices.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitFor(() -> server.orders().size() == 1);
        waitFor(() -> AppApplication.getMachineService().getOrdersByState("S", true).isEmpty());
        assertEquals("雞腿便當", server.orderItems(server.orders().get(0).get("sale_no")).get(0).get("pro_name"));
    }
}
