// Stand-in for the legacy Places autocomplete screen (not served): the intent opens
// PlaceAutocompleteActivity, whose RESULT_OK intent carries the chosen place for getPlace.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

public class PlaceAutocomplete {

    public static final int MODE_FULLSCREEN = 1;
    static final String EXTRA_ID = "place_id", EXTRA_NAME = "place_name", EXTRA_ADDRESS = "place_address",
            EXTRA_LAT = "place_lat", EXTRA_LNG = "place_lng";

    public static Place getPlace(Context context, Intent intent) {
        return new Place(intent.getStringExtra(EXTRA_ID), intent.getStringExtra(EXTRA_NAME),
                intent.getStringExtra(EXTRA_ADDRESS),
                new LatLng(intent.getDoubleExtra(EXTRA_LAT, 0), intent.getDoubleExtra(EXTRA_LNG, 0)));
    }

    /** The result intent the autocomplete screen returns for a chosen place. */
    public static Intent toResult(Place place) {
        return new Intent().putExtra(EXTRA_ID, place.getId())
                .putExtra(EXTRA_NAME, String.valueOf(place.getName()))
                .putExtra(EXTRA_ADDRESS, place.getAddress() == null ? null : place.getAddress().toString())
                .putExtra(EXTRA_LAT, place.getLatLng().latitude)
                .putExtra(EXTRA_LNG, place.getLatLng().longitude);
    }

    public static class IntentBuilder {
        private final int mode;

        public IntentBuilder(int mode) {
            this.mode = mode;
        }

        /**
         * Returns the intent without any Google Play services check, so neither declared exception
         * is ever thrown, unlike the real builder, which throws them when Play services is missing
         * or needs repair.
         */
        public Intent build(Activity activity) throws GooglePlayServicesRepairableException,
                GooglePlayServicesNotAvailableException {
            return new Intent(activity, PlaceAutocompleteActivity.class).putExtra("mode", mode);
        }
    }
}
