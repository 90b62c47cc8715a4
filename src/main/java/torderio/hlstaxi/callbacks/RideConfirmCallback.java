/*
 * Listener for the two outcomes of a ride request: confirmed or not accepted.
 */
package torderio.hlstaxi.callbacks;

public interface RideConfirmCallback {
    void onRideConfirmed();
    void onRideNotAccept();
}
