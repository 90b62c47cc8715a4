/*
 * Keeps one ride's map in step with driver fixes and status changes. The constructor fixes both
 * pin points, and registerMap must run next, because before it animateToBounds and
 * onDriverLocationUpdated return at once and fixes are dropped. The rideStarted flag is set by the
 * status calls and decides which pin the camera frames next to the driver.
 */
package torderio.hlstaxi.map;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import torderio.hlstaxi.R;
import torderio.hlstaxi.models.Ride;

/**
 * Map of a booked ride: pickup and drop pins and the driver's car. Before the ride starts the
 * camera shows the car and the pickup, after it the car and the drop. Every call may be repeated.
 */
public class TrackMapManager {

    private final LatLng pickLatLng;
    private final LatLng dropLatLng;
    private GoogleMap googleMap;
    private Marker carMarker;
    private LatLng driverLatLng;
    private boolean rideStarted;

    public TrackMapManager(Ride.RideBean ride) {
        pickLatLng = new LatLng(ride.getStart_lat(), ride.getStart_lng());
        // The drop pin uses end_lat and end_lng, not the ride's drop_ fields.
        dropLatLng = new LatLng(ride.getEnd_lat(), ride.getEnd_lng());
    }

    public void registerMap(GoogleMap googleMap) {
        this.googleMap = googleMap;
        googleMap.addMarker(new MarkerOptions().position(pickLatLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.uber_pin)));
        googleMap.addMarker(new MarkerOptions().position(dropLatLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.uber_pin)));
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(pickLatLng, 15));
    }

    public void animateToBounds() {
        if (googleMap == null)
            return;
        // Example: once started, with the driver at D, the bounds hold the drop and D; with no fix
        // yet they hold only the drop.
        LatLngBounds.Builder builder = new LatLngBounds.Builder().include(rideStarted ? dropLatLng : pickLatLng);
        if (driverLatLng != null)
            builder.include(driverLatLng);
        // 100 px padding, a 1000 ms animation and no completion callback.
        googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100), 1000, null);
    }

    public void onDriverLocationUpdated(LatLng latLng) {
        if (googleMap == null || latLng == null)
            return;
        // Read before the overwrite below, so it is true only for the first fix after registerMap.
        boolean first = driverLatLng == null;
        driverLatLng = latLng;
        // zIndex 1 draws the car above both pins, which keep the default of 0.
        if (carMarker == null)
            carMarker = googleMap.addMarker(new MarkerOptions().position(latLng).zIndex(1f)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_hls_car)));
        else
            carMarker.setPosition(latLng);
        // Later fixes only slide the marker, and the camera stays where it is.
        if (first)
            animateToBounds();
    }

    public void onDriverAssigned() {
        // Only resets the flag; the camera moves to the pickup framing on the next
        // animateToBounds.
        rideStarted = false;
    }

    public void onDriverReached() {
        rideStarted = false;
    }

    public void onRideStarted() {
        // Repeat calls do nothing, so the camera animates once per start.
        if (!rideStarted) {
            rideStarted = true;
            animateToBounds();
        }
    }
}
