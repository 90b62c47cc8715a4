/*
 * Shows a splash screen, makes sure GPS is on, waits until Firebase has issued a token and then
 * opens the dashboard or the login screen depending on whether the stored user is logged in. A
 * launch carrying a notification's type and ride id skips all of this and jumps straight to the
 * ride screen. With GPS already on, the first token check runs about 3 s after launch (1000 ms
 * plus 2000 ms), then repeats every 500 ms until a token exists. Location callbacks only store the
 * pick-up location or close the splash.
 */
package torderio.hlstaxi.ui;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

import com.google.firebase.iid.FirebaseInstanceId;

import torderio.devicelocationmanager.DeviceLocationManager;
import torderio.hlstaxi.R;
import torderio.hlstaxi.database.UserDAO;
import torderio.hlstaxi.helpers.IntentHelper;

public class ActivitySplash extends AppCompatActivity implements DeviceLocationManager.LocationCallBacks {

    /**
     * Stays null on the notification path, because that path returns before it is created.
     */
    private Handler tokenHandler;
    private DeviceLocationManager locationManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both the type and the ride id must be present; a notification missing either one falls
        // through to the normal splash flow.
        if (getIntent().getExtras() != null && getIntent().getExtras().getString("notification_type") != null &&
                getIntent().getExtras().getString("ride_id") != null) {
            onComingFromNotification(getIntent().getExtras().getString("notification_type"),
                    getIntent().getExtras().getString("ride_id"));
            return;
        }

        setContentView(R.layout.activity_splash);

        tokenHandler = new Handler();
        tokenHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Drops any other queued copy of this same runnable so the GPS check runs once.
                tokenHandler.removeCallbacks(this);
                locationManager = new DeviceLocationManager(ActivitySplash.this);
                if (locationManager.isGpsEnabled()) {
                    getAppToken();
                } else {
                    locationManager.createLocationRequest();
                }
            }
        }, 1000);
    }

    /**
     * Every branch puts the ride id on the intent, and finishAffinity clears the task's other
     * activities so the ride screen stands alone.
     */
    private void onComingFromNotification(String notificationType, String id) {
        Intent intent = new Intent();
        switch (notificationType) {
            case "ride_accepted":
                intent = new Intent(this, ActivityTrackRide.class);
                break;
            case "driver_reached":
                intent = new Intent(this, ActivityTrackRide.class);
                break;
            case "ride_started":
            case "driver_cancelled":
                intent = new Intent(this, ActivityTrackRide.class);
                break;
            case "ride_ended":
                intent = new Intent(this, ActivityRideBill.class);
                break;
        }

        intent.putExtra("ride_id", id);
        startActivity(intent);
        ActivityCompat.finishAffinity(this);
    }

    @Override
    public void onGpsNotAllowedByUser() {
        finish();
    }

    @Override
    public void onCurrentLocationFound(Location location) {
        UserDAO.getInstance().setPickUpLocation(location);
    }

    @Override
    public void onLocationPermissionDenied() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The token wait starts after the location result is handled, whatever the result code
        // was.
        locationManager.onActivityResult(requestCode, resultCode);
        getAppToken();
    }

    private void getAppToken() {
        // Waits 2000 ms, then starts the polling runnable on the same handler, so onDestroy can
        // cancel both steps.
        tokenHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tokenHandler.removeCallbacks(this);
                tokenHandler.post(new AppTokenRunnable());
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        // A splash that is closed no longer waits for the token or opens the next screen.
        if (tokenHandler != null)
            tokenHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only after the first delayed check has created the manager, and asks again if the
        // user came back with GPS still off.
        if (locationManager != null && !locationManager.isGpsEnabled()) {
            locationManager.createLocationRequest();
        }
    }

    // Polls until the Firebase token is available, then opens the next screen.
    private class AppTokenRunnable implements Runnable {
        @Override
        public void run() {
            if (FirebaseInstanceId.getInstance().getToken() != null) {
                tokenHandler.removeCallbacks(this);
                if (UserDAO.getInstance().getUser().isLoggedIn())
                    startActivity(IntentHelper.getDashboard(ActivitySplash.this));
                else
                    startActivity(IntentHelper.getLogin(ActivitySplash.this));
                finish();
            } else {
                tokenHandler.postDelayed(this, 500);
            }
        }
    }
}
