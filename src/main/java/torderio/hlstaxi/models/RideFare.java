/*
 * Holds the per-category fare estimates of a reply, each pairing an id with a fare amount; Gson
 * fills it from JSON such as {"fareList":[{"id":1,"fare":30}]} through the field names.
 */
package torderio.hlstaxi.models;

import java.util.List;

public class RideFare {
    private List<ApproxFare> fareList;

    public List<ApproxFare> getFareList() {
        return fareList;
    }

    public void setFareList(List<ApproxFare> fareList) {
        this.fareList = fareList;
    }

    public static class ApproxFare {
        private int id;
        private double fare;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public double getFare() {
            return fare;
        }

        public void setFare(double fare) {
            this.fare = fare;
        }
    }
}
