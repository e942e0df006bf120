package tw.com.alrorel;

import android.content.Intent;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.base.PosBaseActivity;

import tw.com.alrorel.Login.LoginActivity;

/**
 * Receives push messages and forwards notification text to the app as an "UpdateView" broadcast.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());

            // Only a message with a non-empty data map reaches the broadcast. That method also
            // needs a notification payload, so both must be present.
            broadcastRemoteMessage(remoteMessage);

        } else {
            Log.d(TAG, "remoteMessage.getData().size() <= 0 ");
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

    /**
     * Called when the registration token is refreshed.
     */
    @Override
    public void onNewToken(String token) {
        // The token itself is not logged
        Log.d(TAG, "Refreshed token");

        // The next login sends it as InstanceId.
        LoginActivity.sharedText = token;

    }

    public final void broadcastRemoteMessage(RemoteMessage remoteMessage) {
        // Data-only messages carry no notification payload
        if (remoteMessage.getNotification() == null) {
            return;
        }
        // Concatenating with an empty string turns a null body or title into the text "null"
        // rather than a null extra.
        String body = "" + remoteMessage.getNotification().getBody();
        String title = "" + remoteMessage.getNotification().getTitle();
        String storeIP = PosBaseActivity.storeIp;
        // Receivers register for this action and read the TYPE, body and title extras.
        Intent intent = new Intent("UpdateView");
        intent.putExtra("TYPE", "RemoteMessage");
        intent.putExtra("body", body);
        intent.putExtra("title", title);
        sendBroadcast(intent);
        Log.d(TAG, "Refreshed scheduleJob: body== " + body + " title== " + title);
    }
}
