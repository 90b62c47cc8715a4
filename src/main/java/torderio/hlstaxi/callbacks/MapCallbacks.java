/*
 * Extends the address callbacks with map-screen events: bottom options, touch blocking, nearby
 * drivers and cars, ride button clicks, and the start of pick-up and drop address fetches. The
 * results of those fetches come back through the inherited address methods.
 */
package torderio.hlstaxi.callbacks;

import android.support.v4.util.ArrayMap;

import com.google.android.gms.maps.model.LatLng;

import torderio.hlstaxi.models.Cars;

import java.util.List;

public interface MapCallbacks extends AddressCallbacks {
    void onErrorOnMap(String message);
    void recreateBottomOptions();
    void showBottomOptions();
    void hideBottomOptions();
    void onNearbyDriverFound(int categoryId, LatLng nearestDriverLatLng);
    void drawPolylineBetweenMarkers();
    void blockTouch();
    void unBlockTouch();
    void onRideNowButtonClicked(String carCatId);
    void onCarsLoad(List<Cars.CarsBean> cars, int carCatId);
    void onConfirmRideButtonClicked();
    void onRideLaterButtonClicked(String time);
    /**
     * Each driver's position is keyed by a String in the map.
     */
    void onDriversFound(ArrayMap<String, LatLng> latLngs);
    void onPickAddressFetchStart();
    void onDropAddressFetchStart();
}
