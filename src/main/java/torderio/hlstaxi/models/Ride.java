/*
 * Wraps one RideBean, which carries the ride's place names, coordinates, times, rating, status
 * flags and nested driver, car, category, actual and estimated objects. RideBean and each nested
 * bean implement Parcelable by hand: a protected constructor reads the fields in exactly the order
 * writeToParcel writes them, and a static CREATOR builds instances from that constructor. RideBean
 * writes its nested beans through writeParcelable and reads them back with each class's own
 * loader, so every nested bean's layout is part of RideBean's parcel.
 */
package torderio.hlstaxi.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A ride as the server sends it; RideBean travels between screens as a Parcelable.
 */
public class Ride {
    /**
     * Null until setRide is called; the wrapper holds nothing else.
     */
    private RideBean ride;

    public RideBean getRide() {
        return ride;
    }

    public void setRide(RideBean ride) {
        this.ride = ride;
    }

    /**
     * Each field must appear at the same position in both the Parcel constructor and
     * writeToParcel. A field left out of either side is lost or shifts every later read.
     */
    public static class RideBean implements Parcelable {
        private int id;
        private String otp;
        private String start_location;
        private String end_location;
        /**
         * A third named place with its own drop_lat and drop_lng, separate from start and end.
         */
        private String drop_location;
        /**
         * TrackMapManager turns start and end into its pickup and drop pins.
         */
        private double start_lat;
        private double start_lng;
        private double end_lat;
        private double end_lng;
        private double drop_lat;
        private double drop_lng;
        /**
         * Declared as Object, so it is parcelled with writeValue and readValue. writeValue accepts
         * only types that Parcel knows, such as String, Number, Map or List, and throws on others.
         */
        private Object drop_distance;
        /**
         * The three times are kept as the strings received; nothing here parses or compares them.
         */
        private String created_at;
        private String start_time;
        private String end_time;
        /**
         * A long, unlike the string times above, and parcelled with writeLong.
         */
        private long schedule_time;
        private float rating;
        /**
         * Each of these five flags travels as one byte, in declaration order.
         */
        private boolean paid;
        private boolean is_cancel;
        private boolean ride_status;
        private boolean request_status;
        private boolean driver_reject;
        private String ride_type;
        /**
         * Any of these nested beans may be null; writeParcelable and readParcelable carry a null
         * through as null.
         */
        private DriverBean driver;
        private CarBean car;
        private CarCategoryBean car_category;
        private ActualBean actual;
        private EstimatedBean estimated;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getOtp() {
            return otp;
        }

        public void setOtp(String otp) {
            this.otp = otp;
        }

        public String getStart_location() {
            return start_location;
        }

        public void setStart_location(String start_location) {
            this.start_location = start_location;
        }

        public String getEnd_location() {
            return end_location;
        }

        public void setEnd_location(String end_location) {
            this.end_location = end_location;
        }

        public String getDrop_location() {
            return drop_location;
        }

        public void setDrop_location(String drop_location) {
            this.drop_location = drop_location;
        }

        public double getStart_lat() {
            return start_lat;
        }

        public void setStart_lat(double start_lat) {
            this.start_lat = start_lat;
        }

        public double getStart_lng() {
            return start_lng;
        }

        public void setStart_lng(double start_lng) {
            this.start_lng = start_lng;
        }

        public double getEnd_lat() {
            return end_lat;
        }

        public void setEnd_lat(double end_lat) {
            this.end_lat = end_lat;
        }

        public double getEnd_lng() {
            return end_lng;
        }

        public void setEnd_lng(double end_lng) {
            this.end_lng = end_lng;
        }

        public double getDrop_lat() {
            return drop_lat;
        }

        public void setDrop_lat(double drop_lat) {
            this.drop_lat = drop_lat;
        }

        public double getDrop_lng() {
            return drop_lng;
        }

        public void setDrop_lng(double drop_lng) {
            this.drop_lng = drop_lng;
        }

        public Object getDrop_distance() {
            return drop_distance;
        }

        public void setDrop_distance(Object drop_distance) {
            this.drop_distance = drop_distance;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public long getSchedule_time() {
            return schedule_time;
        }

        public void setSchedule_time(long schedule_time) {
            this.schedule_time = schedule_time;
        }

        public float getRating() {
            return rating;
        }

        public void setRating(float rating) {
            this.rating = rating;
        }

        public boolean isPaid() {
            return paid;
        }

        public void setPaid(boolean paid) {
            this.paid = paid;
        }

        public boolean isIs_cancel() {
            return is_cancel;
        }

        public void setIs_cancel(boolean is_cancel) {
            this.is_cancel = is_cancel;
        }

        public boolean isRide_status() {
            return ride_status;
        }

        public void setRide_status(boolean ride_status) {
            this.ride_status = ride_status;
        }

        public boolean isRequest_status() {
            return request_status;
        }

        public void setRequest_status(boolean request_status) {
            this.request_status = request_status;
        }

        public boolean isDriver_reject() {
            return driver_reject;
        }

        public void setDriver_reject(boolean driver_reject) {
            this.driver_reject = driver_reject;
        }

        public String getRide_type() {
            return ride_type;
        }

        public void setRide_type(String ride_type) {
            this.ride_type = ride_type;
        }

        public DriverBean getDriver() {
            return driver;
        }

        public void setDriver(DriverBean driver) {
            this.driver = driver;
        }

        public CarBean getCar() {
            return car;
        }

        public void setCar(CarBean car) {
            this.car = car;
        }

        public CarCategoryBean getCar_category() {
            return car_category;
        }

        public void setCar_category(CarCategoryBean car_category) {
            this.car_category = car_category;
        }

        public ActualBean getActual() {
            return actual;
        }

        public void setActual(ActualBean actual) {
            this.actual = actual;
        }

        public EstimatedBean getEstimated() {
            return estimated;
        }

        public void setEstimated(EstimatedBean estimated) {
            this.estimated = estimated;
        }

        /**
         * Leaves numbers at 0, flags false, and strings, drop_distance and nested beans null.
         */
        public RideBean() {
        }

        /**
         * Reads in writeToParcel's order: an int, four strings, six doubles, one value, three
         * strings, a long, a float, five flag bytes, a string and five Parcelables.
         */
        protected RideBean(Parcel in) {
            id = in.readInt();
            otp = in.readString();
            start_location = in.readString();
            end_location = in.readString();
            drop_location = in.readString();
            start_lat = in.readDouble();
            start_lng = in.readDouble();
            end_lat = in.readDouble();
            end_lng = in.readDouble();
            drop_lat = in.readDouble();
            drop_lng = in.readDouble();
            // readValue first reads the type tag that writeValue wrote, then a value of that type.
            drop_distance = in.readValue(Object.class.getClassLoader());
            created_at = in.readString();
            start_time = in.readString();
            end_time = in.readString();
            schedule_time = in.readLong();
            rating = in.readFloat();
            // Non-zero means true; writeToParcel only writes 1 or 0, so each flag round-trips.
            paid = in.readByte() != 0;
            is_cancel = in.readByte() != 0;
            ride_status = in.readByte() != 0;
            request_status = in.readByte() != 0;
            driver_reject = in.readByte() != 0;
            ride_type = in.readString();
            // Each nested class's own loader lets readParcelable resolve the class name written
            // with the bean and find its CREATOR.
            driver = in.readParcelable(DriverBean.class.getClassLoader());
            car = in.readParcelable(CarBean.class.getClassLoader());
            car_category = in.readParcelable(CarCategoryBean.class.getClassLoader());
            actual = in.readParcelable(ActualBean.class.getClassLoader());
            estimated = in.readParcelable(EstimatedBean.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This order is the parcel layout. Changing it here without the same change in the
            // Parcel constructor misreads every later field.
            dest.writeInt(id);
            dest.writeString(otp);
            dest.writeString(start_location);
            dest.writeString(end_location);
            dest.writeString(drop_location);
            dest.writeDouble(start_lat);
            dest.writeDouble(start_lng);
            dest.writeDouble(end_lat);
            dest.writeDouble(end_lng);
            dest.writeDouble(drop_lat);
            dest.writeDouble(drop_lng);
            // Writes a type tag ahead of the value so that readValue knows how to read it back.
            dest.writeValue(drop_distance);
            dest.writeString(created_at);
            dest.writeString(start_time);
            dest.writeString(end_time);
            dest.writeLong(schedule_time);
            dest.writeFloat(rating);
            // true goes out as 1 and false as 0, one byte each.
            dest.writeByte((byte) (paid ? 1 : 0));
            dest.writeByte((byte) (is_cancel ? 1 : 0));
            dest.writeByte((byte) (ride_status ? 1 : 0));
            dest.writeByte((byte) (request_status ? 1 : 0));
            dest.writeByte((byte) (driver_reject ? 1 : 0));
            dest.writeString(ride_type);
            // Writes the nested bean's class name and then its fields, passing flags on; a null
            // field is written as a null marker.
            dest.writeParcelable(driver, flags);
            dest.writeParcelable(car, flags);
            dest.writeParcelable(car_category, flags);
            dest.writeParcelable(actual, flags);
            dest.writeParcelable(estimated, flags);
        }

        @Override
        public int describeContents() {
            // 0 means none of these objects holds a file descriptor.
            return 0;
        }

        /**
         * Android finds this public static field by name to rebuild a RideBean, both on its own
         * and when it is nested in another parcel.
         */
        public static final Creator<RideBean> CREATOR = new Creator<RideBean>() {
            @Override
            public RideBean createFromParcel(Parcel in) {
                return new RideBean(in);
            }

            @Override
            public RideBean[] newArray(int size) {
                // Returns an array of the requested size with every slot null.
                return new RideBean[size];
            }
        };

        /**
         * Parcel layout is id, first_name, contact, image, avg_rating, and the protected
         * constructor reads them back in that order.
         */
        public static class DriverBean implements Parcelable {
            private int id;
            private String first_name;
            private String contact;
            private String image;
            /**
             * Parcelled as a float both ways, so the value comes back unchanged.
             */
            private float avg_rating;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getFirst_name() {
                return first_name;
            }

            public void setFirst_name(String first_name) {
                this.first_name = first_name;
            }

            public String getContact() {
                return contact;
            }

            public void setContact(String contact) {
                this.contact = contact;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public float getAvg_rating() {
                return avg_rating;
            }

            public void setAvg_rating(float avg_rating) {
                this.avg_rating = avg_rating;
            }

            /**
             * Leaves id 0, the strings null and avg_rating 0.
             */
            public DriverBean() {
            }

            /**
             * Must stay in step with writeToParcel below.
             */
            protected DriverBean(Parcel in) {
                id = in.readInt();
                first_name = in.readString();
                contact = in.readString();
                image = in.readString();
                avg_rating = in.readFloat();
            }

            /**
             * Writes id first, then the three strings, then avg_rating; the Parcel constructor
             * expects exactly this order.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(id);
                dest.writeString(first_name);
                dest.writeString(contact);
                dest.writeString(image);
                dest.writeFloat(avg_rating);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * RideBean's Parcel constructor reaches this through readParcelable with DriverBean's
             * class loader.
             */
            public static final Creator<DriverBean> CREATOR = new Creator<DriverBean>() {
                @Override
                public DriverBean createFromParcel(Parcel in) {
                    return new DriverBean(in);
                }

                @Override
                public DriverBean[] newArray(int size) {
                    return new DriverBean[size];
                }
            };
        }

        /**
         * Three strings parcelled as name, number, image; writeString and readString keep a null
         * as null.
         */
        public static class CarBean implements Parcelable {
            private String name;
            private String number;
            private String image;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public CarBean() {
            }

            /**
             * Same order as writeToParcel below.
             */
            protected CarBean(Parcel in) {
                name = in.readString();
                number = in.readString();
                image = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(name);
                dest.writeString(number);
                dest.writeString(image);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Used by readParcelable when it rebuilds the car field of a RideBean.
             */
            public static final Creator<CarBean> CREATOR = new Creator<CarBean>() {
                @Override
                public CarBean createFromParcel(Parcel in) {
                    return new CarBean(in);
                }

                @Override
                public CarBean[] newArray(int size) {
                    return new CarBean[size];
                }
            };
        }

        /**
         * Holds one string, yet travels through writeParcelable like the other beans, so its class
         * name is written ahead of it.
         */
        public static class CarCategoryBean implements Parcelable {
            private String category_name;

            public String getCategory_name() {
                return category_name;
            }

            public void setCategory_name(String category_name) {
                this.category_name = category_name;
            }

            public CarCategoryBean() {
            }

            protected CarCategoryBean(Parcel in) {
                category_name = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(category_name);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Used by readParcelable for the car_category field of a RideBean.
             */
            public static final Creator<CarCategoryBean> CREATOR = new Creator<CarCategoryBean>() {
                @Override
                public CarCategoryBean createFromParcel(Parcel in) {
                    return new CarCategoryBean(in);
                }

                @Override
                public CarCategoryBean[] newArray(int size) {
                    return new CarCategoryBean[size];
                }
            };
        }

        /**
         * cost is a String while distance is a double and time an int, and this class attaches no
         * unit to any of them.
         */
        public static class ActualBean implements Parcelable {
            private String cost;
            private double distance;
            private int time;

            public String getCost() {
                return cost;
            }

            public void setCost(String cost) {
                this.cost = cost;
            }

            public double getDistance() {
                return distance;
            }

            public void setDistance(double distance) {
                this.distance = distance;
            }

            public int getTime() {
                return time;
            }

            public void setTime(int time) {
                this.time = time;
            }

            public ActualBean() {
            }

            /**
             * Reads cost, distance and time in the order writeToParcel writes them.
             */
            protected ActualBean(Parcel in) {
                cost = in.readString();
                distance = in.readDouble();
                time = in.readInt();
            }

            /**
             * distance and time are written as a double and an int, so both come back exactly.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(cost);
                dest.writeDouble(distance);
                dest.writeInt(time);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Used by readParcelable for the actual field of a RideBean.
             */
            public static final Creator<ActualBean> CREATOR = new Creator<ActualBean>() {
                @Override
                public ActualBean createFromParcel(Parcel in) {
                    return new ActualBean(in);
                }

                @Override
                public ActualBean[] newArray(int size) {
                    return new ActualBean[size];
                }
            };
        }

        /**
         * Holds only a cost string, the same type as ActualBean's cost; no estimated distance or
         * time is carried.
         */
        public static class EstimatedBean implements Parcelable {
            private String cost;

            public String getCost() {
                return cost;
            }

            public void setCost(String cost) {
                this.cost = cost;
            }

            public EstimatedBean() {
            }

            /**
             * A null cost stays null through the parcel.
             */
            protected EstimatedBean(Parcel in) {
                cost = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(cost);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * readParcelable reaches this through EstimatedBean's class loader when it rebuilds a
             * RideBean.
             */
            public static final Creator<EstimatedBean> CREATOR = new Creator<EstimatedBean>() {
                @Override
                public EstimatedBean createFromParcel(Parcel in) {
                    return new EstimatedBean(in);
                }

                @Override
                public EstimatedBean[] newArray(int size) {
                    return new EstimatedBean[size];
                }
            };
        }
    }
}
