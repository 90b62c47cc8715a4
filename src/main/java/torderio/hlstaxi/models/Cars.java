/*
 * Holds a list of car entries, each carrying only an integer id, with plain getters and setters at
 * both levels.
 */
package torderio.hlstaxi.models;

import java.util.List;

public class Cars {
    private List<CarsBean> cars;

    public List<CarsBean> getCars() {
        return cars;
    }

    public void setCars(List<CarsBean> cars) {
        this.cars = cars;
    }

    public static class CarsBean {
        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
