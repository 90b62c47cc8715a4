/*
 * Holds two lists of the same Places type, one of recent places and one of favourites. Each list
 * is null until set, and nothing here stops one place from appearing in both. A Places entry
 * carries an id, a place label, latitude and longitude as doubles, a favourite flag and a
 * category.
 */
package torderio.hlstaxi.models;

import java.util.List;

public class Recent {
    private List<Places> recent_places;
    private List<Places> favourites;

    public List<Places> getRecent_places() {
        return recent_places;
    }

    public void setRecent_places(List<Places> recent_places) {
        this.recent_places = recent_places;
    }

    public List<Places> getFavourites() {
        return favourites;
    }

    public void setFavourites(List<Places> favourites) {
        this.favourites = favourites;
    }

    public static class Places {
        private int id;
        private String place;
        /**
         * Coordinates that were never set read as 0.0, which looks the same as a real point at 0,
         * 0.
         */
        private double latitude;
        private double longitude;
        private boolean is_favourite;
        private String category;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPlace() {
            return place;
        }

        public void setPlace(String place) {
            this.place = place;
        }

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

        /**
         * This getter is named is_favourite(), not in the isIs_ style of the other boolean getters
         * in these models.
         */
        public boolean is_favourite() {
            return is_favourite;
        }

        public void setIs_favourite(boolean is_favourite) {
            this.is_favourite = is_favourite;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }
    }
}
