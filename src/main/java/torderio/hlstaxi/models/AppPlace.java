/*
 * Carries a place's id, text description and an optional map position between Android components
 * as a Parcelable. The position is set separately after construction, so it may be null when the
 * object is written to or read from a parcel.
 */
package torderio.hlstaxi.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

public class AppPlace implements Parcelable {
	
	public static final Parcelable.Creator<AppPlace> CREATOR =
            new Parcelable.Creator<AppPlace>() {
                public AppPlace createFromParcel(Parcel in) {
                    return new AppPlace(in);
                }

                public AppPlace[] newArray(int size) {
                    return new AppPlace[size];
                }
            };

    private String id;
	private String description;
	private LatLng position;
	
	/**
	 * A null description throws NullPointerException here, because toString is called on it.
	 */
	public AppPlace(String id, CharSequence description) {
		this.id = id;
		this.description = description.toString();
	}
	
	public LatLng getPosition() {
		return position;
	}

	public void setPosition(LatLng position) {
		this.position = position;
	}

	public String getId() {
		return id;
	}
	
	public String getDescription() {
		return description;
	}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor; swapping two
        // writes would swap id and description on the receiving side.
        dest.writeString(id);
        dest.writeString(description);
        dest.writeParcelable(position, flags);
    }

    protected AppPlace(Parcel in) {
        id = in.readString();
        description = in.readString();
        position = in.readParcelable(LatLng.class.getClassLoader());
    }
}
