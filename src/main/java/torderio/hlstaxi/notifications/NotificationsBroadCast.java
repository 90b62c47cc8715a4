/*
 * Receives ride status broadcasts whose extras carry notification_type plus ride fields such as
 * otp, car_number, cost and ride_id. With a RideStatusCallbacks listener attached and a type
 * present, the type is mapped to a status code and dispatched to the matching callback. Otherwise
 * a system notification is built whose tap opens the ride tracking or bill screen, carrying that
 * status code and the ride id. The listener is held per receiver instance, and removeListener
 * sends that instance back to posting notifications.
 */
package torderio.hlstaxi.notifications;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import torderio.hlstaxi.R;
import torderio.hlstaxi.callbacks.RideStatusCallbacks;
import torderio.hlstaxi.helpers.Formatter;
import torderio.hlstaxi.helpers.ValidationHelper;
import torderio.hlstaxi.ui.ActivityRideBill;
import torderio.hlstaxi.ui.ActivityTrackRide;

public class NotificationsBroadCast extends BroadcastReceiver {

    private RideStatusCallbacks callBacks;
    /**
     * Both fields hold the current broadcast's values; notifyState reads the cost from
     * notificationBundle, so it relies on being called inside the same onReceive.
     */
    String notificationType;
    private Bundle notificationBundle;

    /**
     * These negative codes are shared by the "status" extra of the opened screen and by
     * notifyState's switch.
     */
    public static final int DRIVER_ASSIGNED = -1;
    public static final int DRIVER_REACHED = -2;
    public static final int RIDE_STARTED = -3;
    public static final int RIDE_ENDED = -4;
    public static final int RIDE_CANCELLED_BY_DRIVER = -5;

    @Override
    public void onReceive(Context context, Intent intent) {
        notificationBundle = intent.getExtras();
        // A broadcast with no extras is ignored on both paths.
        if (notificationBundle == null)
            return;

        notificationType = notificationBundle.getString("notification_type");

        // The notification path runs when there is no listener or no type. With no type, or a type
        // with no case below, nothing is posted.
        if (callBacks == null || ValidationHelper.isNull(notificationType)) {
            //create notification bar message
            String notificationTitle = "";
            String notificationBody = "";
            // A missing ride id becomes an empty string that is still passed to the opened screen.
            String rideId = notificationBundle.getString("ride_id", "");
            // This empty placeholder is replaced in every matching case; an unmatched type leaves
            // the title empty and returns below.
            Intent notificationIntent = new Intent();
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.ic_notification_hls)
                    .setColor(ContextCompat.getColor(context, R.color.colorAccent))
                    .setSound(defaultSoundUri)
                    .setAutoCancel(true)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setCategory(NotificationCompat.CATEGORY_PROMO)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setChannelId(context.getString(R.string.default_notification_channel_id));
            if (!ValidationHelper.isNull(notificationType)) {
                // This custom sound URI is only applied in the driver_reached case.
                Uri uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + R.raw.notification_sound);

                switch (notificationType) {
                    case "ride_accepted":
                        notificationTitle = "Your ride is on the way";
                        String otpNumber = notificationBundle.getString("otp", "");
                        // only the last four digits are shown
                        if (otpNumber.length() > 4)
                            otpNumber = otpNumber.substring(otpNumber.length() - 4, otpNumber.length());
                        // A missing car number is shown as "-".
                        notificationBody = notificationBundle.getString("car_number", "-") + ". OTP-" + otpNumber;
                        notificationIntent = new Intent(context, ActivityTrackRide.class);
                        notificationIntent.putExtra("status", DRIVER_ASSIGNED);
                        break;

                    case "driver_reached":
                        notificationTitle = "Your cab has arrived.";
                        String otpCode = notificationBundle.getString("otp", "");
                        if (otpCode.length() > 4)
                            otpCode = otpCode.substring(otpCode.length() - 4, otpCode.length());
                        notificationBody = notificationBundle.getString("car_number", "-") + ". OTP-" + otpCode;
                        // Arrival replaces the default sound with the bundled sound.
                        builder.setSound(uri);
                        notificationIntent = new Intent(context, ActivityTrackRide.class);
                        notificationIntent.putExtra("status", DRIVER_REACHED);
                        break;

                    case "ride_started":
                        notificationTitle = "Enjoy your ride.";
                        notificationBody = context.getString(R.string.txt_emergency_add_contact);
                        notificationIntent = new Intent(context, ActivityTrackRide.class);
                        notificationIntent.putExtra("status", RIDE_STARTED);
                        break;

                    case "ride_ended":
                        String cost = notificationBundle.getString("cost", "0");
                        // A missing cost defaults to "0". A non-numeric cost makes parseDouble
                        // throw NumberFormatException, which ends onReceive without posting
                        // anything.
                        String bill = Formatter.getTaxedPrice(Double.parseDouble(cost));
                        notificationTitle = "Your total bill is CHF " + bill;
                        notificationBody = "Cash Payable CHF " + bill + "\nPlease rate your ride to help us serve you better.";
                        notificationIntent = new Intent(context, ActivityRideBill.class);

                        notificationIntent.putExtra("status", RIDE_ENDED);
                        break;

                    case "driver_cancelled":
                        notificationTitle = "Your ride has been cancelled by the driver.";
                        notificationIntent = new Intent(context, ActivityTrackRide.class);
                        notificationIntent.putExtra("status", RIDE_CANCELLED_BY_DRIVER);
                        break;
                }
            }

            // An empty title means no case matched, so nothing is posted.
            if (ValidationHelper.isNull(notificationTitle))
                return;
            notificationIntent.putExtra("ride_id", rideId);
            // NEW_TASK is needed to start an activity from a receiver's non-activity context;
            // REORDER_TO_FRONT brings an existing instance of the screen forward.
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            // FLAG_UPDATE_CURRENT replaces the extras of a matching existing PendingIntent, so a
            // tap carries the latest status and ride id.
            PendingIntent pendingNotificationIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            builder.setContentTitle(notificationTitle);
            builder.setContentText(notificationBody);
            builder.setContentIntent(pendingNotificationIntent);

            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm == null)
                return;

            // All app notifications are cleared and the fixed id 0 is reused, so the newest ride
            // status replaces the previous one.
            nm.cancelAll();
            nm.notify(0, builder.build());
        } else {
            //call listener
            switch (notificationType) {
                case "ride_accepted":
                    notifyState(callBacks, DRIVER_ASSIGNED);
                    break;
                case "driver_reached":
                    notifyState(callBacks, DRIVER_REACHED);
                    break;
                case "ride_started":
                    notifyState(callBacks, RIDE_STARTED);
                    break;
                case "ride_ended":
                    notifyState(callBacks, RIDE_ENDED);
                    break;
                case "driver_cancelled":
                    notifyState(callBacks, RIDE_CANCELLED_BY_DRIVER);
                    Log.i("notification_type", notificationType);
                    break;
                default:
                    //message is nothing but notification only
                    Log.i("notification_type", notificationType);
            }
        }
    }

    /**
     * Maps a status code to its callback. Only RIDE_ENDED passes data: the raw cost string,
     * defaulting to "0". Unlike the notification path, that cost is not run through the tax
     * formatter.
     */
    private void notifyState(RideStatusCallbacks callBacks, int status) {
        switch (status) {
            case DRIVER_ASSIGNED:
                callBacks.onDriverAssigned();
                break;
            case DRIVER_REACHED:
                callBacks.onDriverReached();
                break;
            case RIDE_STARTED:
                callBacks.onRideStarted();
                break;
            case RIDE_ENDED:
                callBacks.onRideCompleted(notificationBundle.getString("cost", "0"));
                break;
            case RIDE_CANCELLED_BY_DRIVER:
                callBacks.onRideCancelledByDriver();
                break;
            default:
                break;
        }
    }

    /**
     * Replaces any earlier listener, since only one is held at a time.
     */
    public void addListener(RideStatusCallbacks listener) {
        callBacks = listener;
    }

    /**
     * After removal, this instance's later broadcasts take the notification path.
     */
    public void removeListener() {
        callBacks = null;
    }
}
