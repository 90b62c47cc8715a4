/*
 * Runs a one-shot GPS lookup for an Activity that must also implement LocationCallBacks.
 * createLocationRequest checks the fine-location permission, then whether GPS is on, then asks for
 * a single fix; when a step is missing it starts a request and the flow picks up again later. A
 * headless PermissionFragment asks for the permissions and calls createLocationRequest again when
 * they are granted. The settings screen replies through the host, which must pass its result to
 * onActivityResult. Results reach the host only through the three callbacks.
 */
package torderio.devicelocationmanager;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

/**
 * Finds the device once per request: asks the location permission, asks the user to turn GPS on
 * (request 101, handed back through onActivityResult), then reports one fix to the host, which
 * implements LocationCallBacks.
 */
public class DeviceLocationManager {

    /**
     * Request code for the location settings screen; onActivityResult ignores every other code.
     */
    public static final int REQUEST_GPS = 101;
    /**
     * Fragment tag used to tell whether a permission request is still in flight.
     */
    private static final String PERMISSION_FRAGMENT = "device_location_permission";
    private final Activity host;
    private final LocationCallBacks callBacks;
    private final LocationManager locationManager;

    public DeviceLocationManager(Activity host) {
        this.host = host;
        // The cast throws ClassCastException when the host does not implement LocationCallBacks,
        // so implementing it is a precondition of construction.
        this.callBacks = (LocationCallBacks) host;
        this.locationManager = (LocationManager) host.getSystemService(Context.LOCATION_SERVICE);
    }

    public boolean isGpsEnabled() {
        // A null LocationManager counts as GPS being off.
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    private boolean hasPermission() {
        // Only fine location is checked, so a grant of coarse location alone still counts as no
        // permission.
        return host.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, android.os.Process.myPid(),
                android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    public void createLocationRequest() {
        if (!hasPermission()) {
            // Runtime permission prompts need API 23 or later; the tag lookup stops a second
            // fragment being added while one is pending.
            if (Build.VERSION.SDK_INT >= 23 && host.getFragmentManager().findFragmentByTag(PERMISSION_FRAGMENT) == null) {
                PermissionFragment fragment = new PermissionFragment();
                // Set before the fragment starts, because its onStart asks for permission only
                // when manager is set.
                fragment.manager = this;
                host.getFragmentManager().beginTransaction().add(fragment, PERMISSION_FRAGMENT).commitAllowingStateLoss();
            } else {
                // Reached below API 23, or when a permission fragment is already attached.
                callBacks.onLocationPermissionDenied();
            }
        } else if (!isGpsEnabled()) {
            // The user switches GPS on in the system screen; the result comes back to the host
            // under REQUEST_GPS.
            host.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_GPS);
        } else {
            requestFix();
        }
    }

    /**
     * The host forwards its results here; only the GPS request is handled.
     */
    public void onActivityResult(int requestCode, int resultCode) {
        // resultCode is not read; whether GPS is now on is checked directly instead.
        if (requestCode != REQUEST_GPS)
            return;
        if (isGpsEnabled())
            requestFix();
        else
            callBacks.onGpsNotAllowedByUser();
    }

    @SuppressWarnings("MissingPermission")
    private void requestFix() {
        locationManager.requestSingleUpdate(LocationManager.GPS_PROVIDER, new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // A fix that arrives after the host has started finishing is dropped, so no
                // callback reaches a closing screen.
                if (!host.isFinishing())
                    callBacks.onCurrentLocationFound(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        }, Looper.getMainLooper());
    }

    /**
     * Asks for the permission on the host's behalf and carries on with the request.
     */
    public static class PermissionFragment extends Fragment {
        DeviceLocationManager manager;

        @Override
        public void onStart() {
            super.onStart();
            if (manager != null)
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            DeviceLocationManager asked = manager;
            // Cleared first so that a later onStart on this fragment does not prompt again.
            manager = null;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (asked == null)
                return;
            // grantResults is not read; the permission is checked again, and when it is granted
            // the flow resumes at the GPS step.
            if (asked.hasPermission())
                asked.createLocationRequest();
            else
                asked.callBacks.onLocationPermissionDenied();
        }
    }

    public interface LocationCallBacks {
        /**
         * Called when the settings screen returns and GPS is still off.
         */
        void onGpsNotAllowedByUser();

        void onCurrentLocationFound(Location location);

        void onLocationPermissionDenied();
    }
}
