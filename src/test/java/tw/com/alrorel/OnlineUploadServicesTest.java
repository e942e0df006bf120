/*
 * Checks that the home screen starts the automatic upload service, and that this service sends two
 * cash sales to the server with their lines, leaving no sold order unuploaded.
 */
package tw.com.alrorel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tw.com.alrorel.Main.StayActivity;

/** The automatic upload: the service the home screen starts sends the sales nobody uploads by hand. */
@RunWith(RobolectricTestRunner.class)
public class OnlineUploadServicesTest extends PosTestBase {

    @Test
    public void salesLeftAloneAreUploadedByTheServiceTheHomeScreenStarts() {
        StayActivity stay = home();
        // Robolectric records the started service but does not run it, so the test builds it from
        // that same intent and delivers the start command itself.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(OnlineUploadServices.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(OnlineUploadServices.class, started).create().startCommand(0, 1);
        sell(stay);
        sell(stay);
        // Sixty seconds of looper time give the service's delayed upload the time it waits for.
        idleFor(Duration.ofSeconds(60));
        waitFor(() -> server.orders().size() == 2);
        // Unlike orders("S"), this asks only for sold orders flagged by the true argument, and the
        // list empties once both sales are uploaded.
        waitFor(() -> AppApplication.getMachineService().getOrdersByState("S", true).isEmpty());
        assertEquals("雞腿便當", server.orderItems(server.orders().get(1).get("sale_no")).get(0).get("pro_name"));
    }
}
