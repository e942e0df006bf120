/*
 * Checks that a new push token is sent up with the next login, and that a push with a notification
 * part shows its title and body as a toast. The test also checks that the home and sale screens'
 * own polling announces new online orders. The service is built on its own and its callbacks are
 * called directly, with the screens running alongside.
 */
package tw.com.alrorel;

import static org.junit.Assert.assertEquals;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import tw.com.alrorel.Main.StayActivity;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest extends PosTestBase {

    /**
     * Only the notification form carries the gcm.n keys, which RemoteMessage reads as its
     * notification's title and body. The other form is data only.
     */
    private static RemoteMessage push(boolean notification) {
        Bundle payload = new Bundle();
        payload.putString("order_no", "W240077");
        if (notification) {
            payload.putString("gcm.n.e", "1");
            payload.putString("gcm.n.title", "外送新訂單");
            payload.putString("gcm.n.body", "W240077 已付款 NT$150");
        }
        return new RemoteMessage(payload);
    }

    /** A push, and each new online order the screens' own poll finds, show a notice on the home and sale screens. */
    @Test
    public void pushesAndNewOnlineOrdersShowTheirNoticeAndTheNewTokenGoesUpWithTheNextLogin() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // The token arrives before anyone signs in, so it can only reach the server through the
        // login that home() performs.
        service.onNewToken("push-token-7");
        StayActivity stay = home();
        assertEquals("push-token-7", server.pushToken("DEMO-REG-001"));
        // The second of looper time lets the home screen's delayed poll run and find the online
        // order.
        idleFor(Duration.ofSeconds(1));
        waitFor(() -> "您有新訂單 通知".equals(ShadowToast.getTextOfLatestToast()));

        int shown = ShadowToast.shownToastCount();
        service.onMessageReceived(push(false));
        service.onMessageReceived(push(true));
        idle();
        // Only one toast more for two pushes: the data-only push shows nothing.
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertEquals("外送新訂單 W240077 已付款 NT$150", ShadowToast.getTextOfLatestToast());

        // A new online order on the server is found by the sale screen's own poll, as it was by
        // the home screen's.
        server.addOnlineOrder("W240077");
        openSale(stay);
        idleFor(Duration.ofSeconds(1));
        waitFor(() -> "您有新訂單 通知".equals(ShadowToast.getTextOfLatestToast()));
        service.onMessageReceived(push(true));
        idle();
        assertEquals("外送新訂單 W240077 已付款 NT$150", ShadowToast.getTextOfLatestToast());
    }
}
