/*
 * Keeps a pickup point as a LatLng, plus the device Location when set from one, and returns its
 * coordinates as strings.
 */
package torderio.hlstaxi.models;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

public class UserPickUpLocation {
    private LatLng userPickUpLatLng;
    private Location userPickUpLocation;

    public Location getUserPickUpLocation() {
        return userPickUpLocation;
    }

    public void setUserPickUpLocation(Location userPickUpLocation) {
        this.userPickUpLocation = userPickUpLocation;
        // Derives the LatLng from the Location, so a null Location throws NullPointerException.
        setUserPickUpLatLng(new LatLng(userPickUpLocation.getLatitude(), userPickUpLocation.getLongitude()));
    }

    public void setUserPickUpLocation(LatLng pickUpLatLng) {
        // Only the LatLng changes; a Location stored earlier stays and may no longer match it.
        setUserPickUpLatLng(pickUpLatLng);
    }

    public LatLng getUserPickUpLatLng() {
        return userPickUpLatLng;
    }

    private void setUserPickUpLatLng(LatLng userPickUpLatLng) {
        this.userPickUpLatLng = userPickUpLatLng;
    }

    public String getPickUpLat() {
        // Throws NullPointerException when no pickup point has been set; a latitude of 12.5
        // becomes "12.5".
        return String.valueOf(getUserPickUpLatLng().latitude);
    }

    public String getPickUpLong() {
        return String.valueOf(getUserPickUpLatLng().longitude);
    }
}
