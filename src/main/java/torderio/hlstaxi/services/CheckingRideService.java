/*
 * Runs as a foreground service that waits for a requested ride to be accepted. The ride id arrives
 * in the bind intent, getRideStatus then watches the "Ride_Status_<id>" node, and the outcome goes
 * to RideConfirmCallback: confirmation when the status child becomes true, non-acceptance when the
 * node disappears or a cancel request succeeds. cancelRideRequest posts to the server and retries
 * on error. The isRideCancelled and isRideConfirmed flags, shared by both paths, block a cancel
 * once either outcome is known, and each final outcome stops the service.
 */
package torderio.hlstaxi.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.android.volley.Request;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import torderio.hlstaxi.R;
import torderio.hlstaxi.callbacks.BaseCallBacks;
import torderio.hlstaxi.callbacks.RideConfirmCallback;
import torderio.hlstaxi.network.Api;
import torderio.hlstaxi.network.UrlFactory;

import java.util.HashMap;

public class CheckingRideService extends Service{

    /**
     * Notification id passed to startForeground.
     */
    private static final int ID_SERVICE = 101;
    private String rideId;
    private RideConfirmCallback callbacks;
    private boolean isRideCancelled;
    private boolean isRideConfirmed;
    public static final String kRideId="ride_id";
    /**
     * Caps cancel attempts; at one attempt per second, 30 tries span about 30 seconds.
     */
    final int MAX_TIME_TO_WAIT_IN_SEC=30;
    /**
     * Counts failed cancel requests toward that cap.
     */
    private int cancelTries;
    /**
     * Kept with statusListener so the status listener can be detached outside its own callbacks.
     */
    private DatabaseReference statusReference;
    private ValueEventListener statusListener;

    public void setCallbacks(RideConfirmCallback callbacks) {

        this.callbacks = callbacks;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The ride id comes only from the bind intent, so getRideStatus and cancelRideRequest have
        // an id only after a bind.
        rideId=intent.getStringExtra(kRideId);
        return new CheckingRideBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // START_NOT_STICKY: if the system kills the service, it is not recreated.
        return START_NOT_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Creating Foreground Service...

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // With no notification manager, onCreate returns before startForeground, so the service is
        // not made foreground.
        if(notificationManager==null) return;
        // Replaced only on Android O and later, where a notification must name a registered
        // channel.
        String notificationChannelId = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationManager != null) {
                notificationChannelId = createNotificationChannel(notificationManager);
            }
        }
        Notification notification = new NotificationCompat.Builder(this, notificationChannelId)
                .setOngoing(true).setSmallIcon(R.drawable.ic_notification_hls).setColor(ContextCompat.getColor(this, R.color.colorAccent))
                .setPriority(NotificationCompat.PRIORITY_HIGH).setContentTitle(getString(R.string.app_name_with_space))
                .setContentText("Finding driver for your ride...").setCategory(Notification.CATEGORY_SERVICE).build();
        // Runs the service in the foreground with this ongoing notification, which makes the
        // system less likely to kill it during the search.
        startForeground(ID_SERVICE, notification);

    }

    public class CheckingRideBinder extends Binder{
        public CheckingRideService getService(){
            return CheckingRideService.this;
        }
    }

    public void cancelRideRequest() {
        // Sends no request once an outcome is known; this check also ends a pending retry chain.
        if(isRideCancelled || isRideConfirmed)return;

        HashMap<String, String> params = new HashMap<>();
        // The server gets the ride id under the same "ride_id" key used for the intent extra.
        params.put(kRideId, rideId);
        Api.hit(UrlFactory.generateUrlWithVersion("server/cancel/ride"),params,UrlFactory.getAppHeaders(),Request.Method.POST,new BaseCallBacks(){

            @Override
            public void onTaskSuccess(Object result) {
                // Set before stopping, so later calls and pending retries return at the guard.
                isRideCancelled = true;
                removeStatusListener();
                if(callbacks!=null){
                    callbacks.onRideNotAccept();
                }
                stopSelf();
            }

            @Override
            public void onTaskError(String msg) {
                // On error the request is sent again a second later, for at most
                // MAX_TIME_TO_WAIT_IN_SEC tries, unless a success sets isRideCancelled first.
                if (++cancelTries < MAX_TIME_TO_WAIT_IN_SEC) {
                    // Example: the first error makes cancelTries 1, so a retry is scheduled; the
                    // 30th error makes it 30 and stops retrying, giving 30 attempts in all. This
                    // Handler uses the looper of the thread running this callback.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            cancelRideRequest();
                        }
                    }, 1000);
                }
            }

            // The remaining BaseCallBacks hooks are empty because this request shows no loader or
            // update prompt.
            @Override
            public void delayAppUpdate() {

            }

            @Override
            public void dismissLoader() {

            }

            @Override
            public void onAppNeedForceUpdate() {

            }

            @Override
            public void onAppNeedUpdate() {

            }

            @Override
            public void onFragmentDetach(String taskName) {

            }

            @Override
            public void onInternetNotFound() {

            }

            @Override
            public void onSessionExpire() {

            }

            @Override
            public void showLoader() {

            }
        });
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private String createNotificationChannel(NotificationManager notificationManager) {
        // Android treats creating a channel with an existing id as an update, so repeating this on
        // each onCreate does not add duplicate channels.
        String channelId = getString(R.string.default_notification_channel_id);
        String channelName = getString(R.string.app_name_with_space);
        NotificationChannel notificationChannel = new NotificationChannel(channelId,
                channelName, NotificationManager.IMPORTANCE_HIGH);
        notificationChannel.setImportance(NotificationManager.IMPORTANCE_HIGH);
        // Shows the full notification on the lock screen.
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        notificationManager.createNotificationChannel(notificationChannel);
        return channelId;
    }
    /**
     * Does nothing without a rideId. Each final outcome, a cancel and the end of the service
     * remove this listener.
     */
    public void getRideStatus() {
        if (rideId == null) return;
        // Example: ride "77" is watched at "Ride_Status_77".
        String database_ref = "Ride_Status_" + rideId;
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference().child(database_ref);
        statusReference = databaseReference;
        // addValueEventListener returns the listener it was given, which is stored so onDestroy or
        // a successful cancel can remove it.
        statusListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Log.i("ride_snap",dataSnapshot.toString());
                // A missing node counts as the ride not being accepted.
                if(!dataSnapshot.exists()){
                    isRideCancelled = true;
                    if(callbacks!=null){
                        callbacks.onRideNotAccept();
                    }
                    // Inside the callback, this is the anonymous listener, the same object stored
                    // in statusListener.
                    databaseReference.removeEventListener(this);
                    stopSelf();
                    return;
                }
                DataSnapshot snapshot = dataSnapshot.child("status");
                // A node with no status child yet keeps the listener waiting.
                if(!snapshot.exists()){
                    return;
                }
                // The value is cast to Boolean, so a stored number or string throws
                // ClassCastException here; false keeps the listener waiting.
                isRideConfirmed= (Boolean) snapshot.getValue();
                if (isRideConfirmed) {
                    if(callbacks!=null){
                        callbacks.onRideConfirmed();
                    }
                    databaseReference.removeEventListener(this);
                    stopSelf();
                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // A read failure sends a cancel request instead of calling a callback;
                // onRideNotAccept follows only if that cancel succeeds.
                cancelRideRequest();
            }
        });
    }

    private void removeStatusListener() {
        // The null check covers a service that ends before getRideStatus has run.
        if (statusReference != null)
            statusReference.removeEventListener(statusListener);
    }

    @Override
    public void onDestroy() {
        // Detaches the status listener however the service ends.
        removeStatusListener();
        super.onDestroy();
    }
}
