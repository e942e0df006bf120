package tw.com.alrorel;

import static org.junit.Assert.assertEquals;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tw.com.alrorel.Main.StayActivity;

/** The manifest service that nothing in the program starts: what it does once started. */
@RunWith(RobolectricTestRunner.class)
public class OnlineUploadServicesTest extends PosTestBase {

    @Test
    public void onceStartedItUploadsThePendingOrders() {
        StayActivity stay = home();
        sell(stay);
        Robolectric.buildService(OnlineUploadServices.class).create().startCommand(0, 1);
        idleFor(Duration.ofSeconds(10));
        waitFor(() -> server.orders().size() == 1);
        waitFor(() -> AppApplication.getMachineService().getOrdersByState("S", true).isEmpty());
        assertEquals("雞腿便當", server.orderItems(server.orders().get(0).get("sale_no")).get(0).get("pro_name"));
    }
}
