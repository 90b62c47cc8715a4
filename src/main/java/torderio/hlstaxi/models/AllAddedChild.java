/*
 * Nests a list of child records inside a user object, so a caller reaches them through
 * getUser().getChilds(). Only ChildsBean can be written to and rebuilt from an Android Parcel,
 * which lets one child move between components; the outer wrappers are not Parcelable. The parcel
 * layout is a fixed sequence of fields that the Parcel constructor and writeToParcel must keep in
 * the same order.
 */
package torderio.hlstaxi.models;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * Holds only the user; getUser returns null until setUser has run.
 */
public class AllAddedChild {
    private UserBean user;

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public static class UserBean {
        /**
         * Stays null until setChilds runs, so a list that was never set is null rather than empty.
         */
        private List<ChildsBean> childs;

        public List<ChildsBean> getChilds() {
            return childs;
        }

        public void setChilds(List<ChildsBean> childs) {
            this.childs = childs;
        }

        public static class ChildsBean implements Parcelable {
            private int id;
            private String name;
            private String date_of_birth;
            private String child_gender;
            private String school_name;
            private String teacher_name;
            private String alergies;
            private String image;
            /**
             * Travels in the parcel as one byte: 1 for true, 0 for false.
             */
            private boolean is_child_picked_up;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getDate_of_birth() {
                return date_of_birth;
            }

            public void setDate_of_birth(String date_of_birth) {
                this.date_of_birth = date_of_birth;
            }

            public String getChild_gender() {
                return child_gender;
            }

            public void setChild_gender(String child_gender) {
                this.child_gender = child_gender;
            }

            public String getSchool_name() {
                return school_name;
            }

            public void setSchool_name(String school_name) {
                this.school_name = school_name;
            }

            public String getTeacher_name() {
                return teacher_name;
            }

            public void setTeacher_name(String teacher_name) {
                this.teacher_name = teacher_name;
            }

            public String getAlergies() {
                return alergies;
            }

            public void setAlergies(String alergies) {
                this.alergies = alergies;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public boolean isIs_child_picked_up() {
                return is_child_picked_up;
            }

            public void setIs_child_picked_up(boolean is_child_picked_up) {
                this.is_child_picked_up = is_child_picked_up;
            }

            /**
             * Leaves id at 0, every string null and the flag false.
             */
            public ChildsBean() {
            }

            /**
             * Reads in exactly the order writeToParcel writes: id, seven strings from name to
             * image, then the flag byte. A mismatch shifts every later read.
             */
            protected ChildsBean(Parcel in) {
                id = in.readInt();
                name = in.readString();
                date_of_birth = in.readString();
                child_gender = in.readString();
                school_name = in.readString();
                teacher_name = in.readString();
                alergies = in.readString();
                image = in.readString();
                // Any non-zero byte counts as true, so the 1 or 0 written below round-trips.
                is_child_picked_up = in.readByte() != 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // This order defines the parcel layout; a new field must go at the same position
                // here and in the Parcel constructor.
                dest.writeInt(id);
                dest.writeString(name);
                dest.writeString(date_of_birth);
                dest.writeString(child_gender);
                dest.writeString(school_name);
                dest.writeString(teacher_name);
                dest.writeString(alergies);
                dest.writeString(image);
                dest.writeByte((byte) (is_child_picked_up ? 1 : 0));
            }

            /**
             * 0 means the parcel holds no file descriptors.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Android looks up this public static CREATOR field by name to rebuild a ChildsBean
             * from a Parcel.
             */
            public static final Creator<ChildsBean> CREATOR = new Creator<ChildsBean>() {
                @Override
                public ChildsBean createFromParcel(Parcel in) {
                    return new ChildsBean(in);
                }

                @Override
                public ChildsBean[] newArray(int size) {
                    // Returns a typed array of the requested size with every slot null.
                    return new ChildsBean[size];
                }
            };
        }
    }
}
