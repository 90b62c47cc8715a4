/*
 * Listener for tracking a ride: driver location updates, stage changes from assignment to
 * completion with a cost string, cancellation by the driver, and fallbacks for tracking errors and
 * unrecognised statuses.
 */
package torderio.hlstaxi.callbacks;

import com.google.android.gms.maps.model.LatLng;

public interface RideStatusCallbacks {
    void onTrackError(String message);
    void onDriverLocationUpdated(LatLng latLng);
    void onRideCompleted(String cost);
    void onRideCancelledByDriver();
    void onDriverAssigned();
    void onDriverReached();
    void onRideStarted();
    void onStatusUnknown();
}
