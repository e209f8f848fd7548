/*
 * Receives Firebase push messages, reads the "message" field from the data payload and, only while
 * a login id is stored, posts a notification titled with the school name. Tapping the notification
 * opens DashboardActivity on its notifications screen. On Android O and later, the notification
 * channel is created before the notification is built. Every message uses one fixed notification
 * id.
 */
package com.tt.meraschoolparent.Fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.tt.meraschoolparent.Dashboard.DashboardActivity;
import com.tt.meraschoolparent.R;
import com.tt.meraschoolparent.Utils.MyFunctions;

import java.util.Map;

import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Because the id is fixed, each notify replaces the previous notification, so only the latest
     * message is visible.
     */
    private static final int NOTIFICATION_ID = 1;
    /**
     * Channel creation and the builder must use this same id for the notification to show on
     * Android O and later.
     */
    private static final String NOTIFICATION_CHANNEL_ID = "my_notification_channel";
    private static final String TAG = "MyGcmListenerService";

    String CHANNEL_ID = "";
    int notif_id;



    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        String message = "";

        // Any failure, such as a missing "message" key, is swallowed and message stays "", so a
        // notification with empty text is still posted.
        try {
            Map<String, String> params = remoteMessage.getData();
            JSONObject json = new JSONObject(params);
            Log.d("JSON_OBJECT", json.toString());

            message = json.getString("message");
        } catch (Exception e) {
        }

        // An empty stored login_id means logged out, and the message is dropped.
        if (!MyFunctions.getSharedPrefs(this, "login_id", "").equals("")) {
            sendNewNotification(message);
        } else {
            Log.d(TAG, "Not logged in to show notifications");
        }

    }

    private void sendNewNotification(String message) {

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        Intent newIntent = new Intent(this, DashboardActivity.class);
        // Matches the "tag" check in DashboardActivity.onCreate, which switches to notifications
        // after showing tracking.
        newIntent.putExtra("tag","notifications");
         // CLEAR_TOP removes any activities above an existing DashboardActivity in the task.
         newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this PendingIntent be sent only once.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, newIntent, PendingIntent.FLAG_ONE_SHOT);

        CharSequence name = "My Notifications";
        String description = "Channel description";

        // Calling this again for an existing channel does not change its importance, so calling it
        // on every message is harmless.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, name, importance);
            notificationChannel.setDescription(description);
            notificationChannel.enableLights(true);
            notificationChannel.enableVibration(true);
            notificationManager.createNotificationChannel(notificationChannel);
        }


        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Builder sound applies only below Android O; from O onward the channel's sound is used.
        builder.setSound(soundUri);

        builder
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.logo_text))
                .setContentTitle("Message from "+MyFunctions.getSharedPrefs(getApplicationContext(),"school_name",""))
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(contentIntent);

        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }

    private int getNotificationIcon() {
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);

        return R.mipmap.ic_launcher;
    }

    /**
     * Only logs the token. Registration with the server goes through
     * MyFunctions.updateDeviceToken, which DashboardActivity calls in each onCreate.
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.d("onNewToken", "" + token);

    }

}
