/*
 * Receives Firebase Cloud Messaging messages and routes them by payload. A message with a data
 * payload is relayed as an in-app broadcast with action "hls.filter.notification", each data entry
 * copied as a string extra, for a receiver registered for that action to handle. A message without
 * data is shown directly as a system notification that opens the dashboard.
 */
package torderio.hlstaxi.notifications;

import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import torderio.hlstaxi.R;
import torderio.hlstaxi.ui.ActivityDashboard;

import java.util.Map;

public class AppNotifications extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Intent intent = new Intent("hls.filter.notification");
        // Restricting the broadcast to this package keeps it from reaching other apps.
        intent.setPackage(getPackageName());
        Map<String, String> data = remoteMessage.getData();

        // A message with both data and a notification part takes this branch, so its title and
        // body are not displayed here.
        if (data != null && data.size() > 0) {
            for (String key : data.keySet()) {
                intent.putExtra(key, data.get(key));
            }
            sendBroadcast(intent);
        } else {
            buildNotification(remoteMessage);
        }
    }

    private void buildNotification(RemoteMessage remoteMessage) {
        Intent intent = new Intent(this, ActivityDashboard.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setSmallIcon(R.drawable.ic_notification_hls);

        // The notification part can be absent, and then the posted notification has an icon but no
        // title or text.
        if (remoteMessage.getNotification() != null) {
            builder.setContentTitle(remoteMessage.getNotification().getTitle());
            builder.setContentText(remoteMessage.getNotification().getBody());
        }

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent, 0);
        builder.setColor(ContextCompat.getColor(this, R.color.colorAccent));
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        builder.setContentIntent(pendingIntent);
        builder.setCategory(NotificationCompat.CATEGORY_PROMO);
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        builder.setChannelId(getString(R.string.default_notification_channel_id));
        builder.setAutoCancel(true);

        if (defaultSound != null) {
            builder.setSound(defaultSound);
        }

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        // Clears every notification this app has showing before posting, so earlier ones do not
        // pile up.
        notificationManager.cancelAll();

        // The id comes from the thread's CPU time in milliseconds, cast to int.
        notificationManager.notify((int) SystemClock.currentThreadTimeMillis(), builder.build());
    }
}
