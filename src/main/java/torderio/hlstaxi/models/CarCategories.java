/*
 * Holds a car category listing: a status code, a message, whether the user has a payment mode, and
 * one ResultBean per category with its pricing, image, speed and nearest car position.
 * ResponseParser builds it from JSON with Gson for the car_categories endpoint. It copies the
 * payment mode flag into UserDAO and hands only the result list to the caller. Field names mirror
 * the JSON keys, except min_price, which is read from minimum_price.
 */
package torderio.hlstaxi.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CarCategories {

    /**
     * Server status code; Api only asks for parsing when it is 200, 201 or 205, so other values do
     * not reach this object through that path.
     */
    private int code;
    private String message;
    /**
     * Read by ResponseParser right after parsing and stored in UserDAO; a response without this
     * key leaves it false.
     */
    private boolean is_payment_mode_added;
    /**
     * One entry per category; null when the key is absent, and ResponseParser returns it
     * unchanged.
     */
    private List<ResultBean> result;

    public boolean isIs_payment_mode_added() {
        return is_payment_mode_added;
    }

    public void setIs_payment_mode_added(boolean is_payment_mode_added) {
        this.is_payment_mode_added = is_payment_mode_added;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * Pricing and display data for a single car category; numeric fields stay zero when the JSON
     * omits them.
     */
    public static class ResultBean {

        private double base_mile;
        /**
         * Uses the nested ApproxFare type from RideFare, the same model the estimated_cost
         * response is parsed into.
         */
        private RideFare.ApproxFare approxFare;
        private int id;

        /**
         * The JSON key minimum_price is mapped onto this field, so renaming the field keeps
         * parsing intact but changing the annotation value breaks it.
         */
        @SerializedName("minimum_price")
        private double min_price;
        private String category_name;
        private double base_fair;
        private double price_per_mile;
        private double waiting_price_per_min;
        private double cancellation_fee;
        private String image;
        private int maxspeed;
        private double ride_time_fair;
        /**
         * Kept as text, not a number, so the server value is stored without conversion.
         */
        private String min_apporx_time_in_min;
        /**
         * Coordinates of the nearest car in this category; 0.0 when absent.
         */
        private double nearest_car_latitude;
        private double nearest_car_longitude;

        public double getMin_price() {
            return min_price;
        }

        public void setMin_price(double min_price) {
            this.min_price = min_price;
        }

        public RideFare.ApproxFare getApproxFare() {
            return approxFare;
        }

        public void setApproxFare(RideFare.ApproxFare approxFare) {
            this.approxFare = approxFare;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCategory_name() {
            return category_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public double getBase_mile() {
            return base_mile;
        }

        public void setBase_mile(double base_mile) {
            this.base_mile = base_mile;
        }

        public double getBase_fair() {
            return base_fair;
        }

        public void setBase_fair(double base_fair) {
            this.base_fair = base_fair;
        }

        public double getPrice_per_mile() {
            return price_per_mile;
        }

        public void setPrice_per_mile(double price_per_mile) {
            this.price_per_mile = price_per_mile;
        }

        public double getWaiting_price_per_min() {
            return waiting_price_per_min;
        }

        public void setWaiting_price_per_min(double waiting_price_per_min) {
            this.waiting_price_per_min = waiting_price_per_min;
        }

        public double getCancellation_fee() {
            return cancellation_fee;
        }

        public void setCancellation_fee(double cancellation_fee) {
            this.cancellation_fee = cancellation_fee;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public int getMaxspeed() {
            return maxspeed;
        }

        public void setMaxspeed(int maxspeed) {
            this.maxspeed = maxspeed;
        }

        public double getRide_time_fair() {
            return ride_time_fair;
        }

        public void setRide_time_fair(double ride_time_fair) {
            this.ride_time_fair = ride_time_fair;
        }

        public String getMin_apporx_time_in_min() {
            return min_apporx_time_in_min;
        }

        public void setMin_apporx_time_in_min(String min_apporx_time_in_min) {
            this.min_apporx_time_in_min = min_apporx_time_in_min;
        }

        public double getNearest_car_latitude() {
            return nearest_car_latitude;
        }

        public void setNearest_car_latitude(double nearest_car_latitude) {
            this.nearest_car_latitude = nearest_car_latitude;
        }

        public double getNearest_car_longitude() {
            return nearest_car_longitude;
        }

        public void setNearest_car_longitude(double nearest_car_longitude) {
            this.nearest_car_longitude = nearest_car_longitude;
        }
    }
}
