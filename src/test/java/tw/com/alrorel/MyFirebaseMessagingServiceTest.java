package tw.com.alrorel;

import static org.junit.Assert.assertEquals;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest extends PosTestBase {

    private static RemoteMessage push(boolean notification) {
        Bundle payload = new Bundle();
        payload.putString("order_no", "W240001");
        if (notification) {
            payload.putString("gcm.n.e", "1");
            payload.putString("gcm.n.title", "您有新訂單");
            payload.putString("gcm.n.body", "W240001");
        }
        return new RemoteMessage(payload);
    }

    @Test
    public void aPushWithANotificationIsPassedOnAsUpdateView() {
        home();
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(push(false));
        service.onMessageReceived(push(true));
        Intent sent = null;
        int count = 0;
        for (Intent i : broadcasts()) {
            if ("UpdateView".equals(i.getAction()) && "W240001".equals(i.getStringExtra("body"))) {
                sent = i;
                count++;
            }
        }
        assertEquals(1, count);
        assertEquals("RemoteMessage 您有新訂單 W240001", sent.getStringExtra("TYPE") + " "
                + sent.getStringExtra("title") + " " + sent.getStringExtra("body"));
    }
}
