/*
 * Wraps a list of Ride.RideBean; the setter stores that list and the getter returns the same one.
 */
package torderio.hlstaxi.models;

import java.util.List;

public class BookedRides {
    private List<Ride.RideBean> rides;

    public List<Ride.RideBean> getRides() {
        return rides;
    }

    public void setRides(List<Ride.RideBean> rides) {
        this.rides = rides;
    }
}
