/*
 * Wraps the list under a reply's result key as Ride.RideBean entries; it stays null until set.
 */
package torderio.hlstaxi.models;

import java.util.List;

public class RideHistoryModel {
    private List<Ride.RideBean> result;

    public List<Ride.RideBean> getResult() {
        return result;
    }

    public void setResult(List<Ride.RideBean> result) {
        this.result = result;
    }
}
