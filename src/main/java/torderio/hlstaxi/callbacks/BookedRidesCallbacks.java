/*
 * Listener for whether an ongoing ride exists, and that ride when it does.
 */
package torderio.hlstaxi.callbacks;

import torderio.hlstaxi.models.Ride;

public interface BookedRidesCallbacks {
    void onOngoingRideFound(Ride.RideBean ride);
    void onOngoingRideNotFound();
}
