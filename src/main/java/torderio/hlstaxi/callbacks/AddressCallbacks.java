/*
 * Listener for the pick-up and drop addresses once they are resolved.
 */
package torderio.hlstaxi.callbacks;

public interface AddressCallbacks {
    void onPickUpAddressFound(String address);
    void onDropAddressFound(String address);
}
