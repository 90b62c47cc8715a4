/*
 * Turns a set of ride flags into one status code and supplies the driver position as a map LatLng.
 * getCurrentStatus checks the flags in a fixed priority, so later flags are ignored once an
 * earlier one decides the result. The driver location getter and setter both replace a missing
 * location with 0,0.
 */
package torderio.hlstaxi.models;

import com.google.android.gms.maps.model.LatLng;

public class RideStatus {

    public static final int RIDE_CANCELLED_BY_DRIVER = 6;
    public static final int DRIVER_ASSIGNED = 5;
    public static final int RIDE_COMPLETED = 3;
    public static final int RIDE_STARTED = 2;
    public static final int DRIVER_REACHED = 4;

    private boolean is_cancelled_by_driver;
    private boolean is_started;
    private boolean is_reached;
    private boolean is_ride_ended;
    private DriverLocation driverLocation;

    public RideStatus() {
    }

    /**
     * Cancellation wins over everything, then completion. Otherwise the reached and started flags
     * decide: neither gives DRIVER_ASSIGNED, reached only gives DRIVER_REACHED, and any case with
     * is_started true gives RIDE_STARTED. For example is_reached true, is_started true,
     * is_ride_ended false returns 2; setting is_ride_ended true as well returns 3.
     */
    public int getCurrentStatus() {
        if (is_cancelled_by_driver) return RIDE_CANCELLED_BY_DRIVER;
        if (is_ride_ended) return RIDE_COMPLETED;
        if (!is_reached && !is_started) return DRIVER_ASSIGNED;
        if (is_reached && !is_started) return DRIVER_REACHED;
        return RIDE_STARTED;
    }

    public boolean isIs_cancelled_by_driver() {
        return is_cancelled_by_driver;
    }

    public void setIs_cancelled_by_driver(boolean is_cancelled_by_driver) {
        this.is_cancelled_by_driver = is_cancelled_by_driver;
    }

    public boolean isIs_started() {
        return is_started;
    }

    public void setIs_started(boolean is_started) {
        this.is_started = is_started;
    }

    public boolean isIs_reached() {
        return is_reached;
    }

    public void setIs_reached(boolean is_reached) {
        this.is_reached = is_reached;
    }

    public boolean isIs_ride_ended() {
        return is_ride_ended;
    }

    public void setIs_ride_ended(boolean is_ride_ended) {
        this.is_ride_ended = is_ride_ended;
    }

    public LatLng getDriverLocation() {
        // Builds a new LatLng on each call, so callers cannot change the stored location through
        // the result.
        return driverLocation != null ? new LatLng(driverLocation.latitude, driverLocation.longitude) : new LatLng(0.0, 0.0);
    }

    public void setDriverLocation(DriverLocation driverLocation) {
        if (driverLocation == null) {
            driverLocation = new DriverLocation();
            driverLocation.setLatitude(0.0);
            driverLocation.setLongitude(0.0);
        }

        this.driverLocation = driverLocation;
    }

    public static class DriverLocation {

        private double latitude;
        private double longitude;

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }
    }
}
