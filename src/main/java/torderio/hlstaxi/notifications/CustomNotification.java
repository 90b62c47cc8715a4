/*
 * Posts a system notification that opens the ride history screen. The constructor resolves the
 * notification manager, the default sound and the tap PendingIntent once. Each createNotification
 * call builds a fresh builder, picks the sound by the bill flag, clears the app's notifications
 * and posts under id 0. As a result, each call replaces whatever the app was showing.
 */
package torderio.hlstaxi.notifications;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import torderio.hlstaxi.R;
import torderio.hlstaxi.ui.ActivityRideHistory;

public class CustomNotification {

    private Context context;
    private NotificationManager notificationManager;
    /**
     * Stays null until the first createNotification call, which rebuilds it each time.
     */
    private NotificationCompat.Builder notificationBuilder;
    private Uri defaultSoundUri;
    private PendingIntent pendingIntent;

    public CustomNotification(Context context) {
        this.context = context;
        defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(context, ActivityRideHistory.class);
        // If ride history is already in the task, the activities above it are finished when it
        // opens.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 101 with FLAG_ONE_SHOT means this PendingIntent can be sent only once. It
        // is created once per instance and attached to every notification the instance posts.
        pendingIntent = PendingIntent.getActivity(context, 101, intent, PendingIntent.FLAG_ONE_SHOT);
        notificationBuilder = null;
    }

    public void createNotification(String title, String body, boolean isBillNotification) {
        if (isBillNotification){
            Uri uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + R.raw.notification_sound);
            notificationBuilder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.ic_notification_hls)
                    .setColor(ContextCompat.getColor(context, R.color.colorAccent))
                    .setContentTitle(title)
                    .setContentText(body)
                    .setSound(uri)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setCategory(NotificationCompat.CATEGORY_PROMO)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setChannelId(context.getString(R.string.default_notification_channel_id));
        }else {
            // Non-bill notifications use the system default notification sound resolved in the
            // constructor.
            notificationBuilder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.ic_notification_hls)
                    .setColor(ContextCompat.getColor(context, R.color.colorAccent))
                    .setContentTitle(title)
                    .setContentText(body)
                    .setSound(defaultSoundUri)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setCategory(NotificationCompat.CATEGORY_PROMO)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setChannelId(context.getString(R.string.default_notification_channel_id));
        }
        // Removes every notification from the app, including ones posted by other classes, before
        // the fixed id 0 is reused.
        notificationManager.cancelAll();
        notificationManager.notify(0, notificationBuilder.build());
    }
}
