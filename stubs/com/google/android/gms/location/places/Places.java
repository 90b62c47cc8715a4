// Stand-in for the legacy Places API (not served): predictions and place details are handed on to
// the platform's android.location.Geocoder. A prediction's place id is the address line it was
// found under.
package com.google.android.gms.location.places;

import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

public class Places {

    public static final Object GEO_DATA_API = new Object();
    public static final Object PLACE_DETECTION_API = new Object();
    public static final GeoDataApi GeoDataApi = new GeoDataApi();

    public static class GeoDataApi {

        public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(final GoogleApiClient client,
                final String query, LatLngBounds bounds, AutocompleteFilter filter) {
            return new PendingResult<>(new Callable<AutocompletePredictionBuffer>() {
                @Override
                public AutocompletePredictionBuffer call() {
                    List<AutocompletePrediction> predictions = new ArrayList<>();
                    try {
                        for (Address address : geocoder(client).getFromLocationName(query, 5)) {
                            String line = describe(address);
                            predictions.add(new AutocompletePrediction(line, line));
                        }
                    } catch (IOException e) {
                        return new AutocompletePredictionBuffer(new Status(CommonStatusCodes.NETWORK_ERROR), predictions);
                    }
                    return new AutocompletePredictionBuffer(new Status(CommonStatusCodes.SUCCESS), predictions);
                }
            });
        }

        public PendingResult<PlaceBuffer> getPlaceById(final GoogleApiClient client, final String... placeIds) {
            return new PendingResult<>(new Callable<PlaceBuffer>() {
                @Override
                public PlaceBuffer call() {
                    List<Place> places = new ArrayList<>();
                    try {
                        for (String id : placeIds) {
                            List<Address> found = geocoder(client).getFromLocationName(id, 1);
                            if (!found.isEmpty()) {
                                places.add(toPlace(id, found.get(0)));
                            }
                        }
                    } catch (IOException e) {
                        return new PlaceBuffer(new Status(CommonStatusCodes.NETWORK_ERROR), places);
                    }
                    int code = places.isEmpty() ? CommonStatusCodes.ERROR : CommonStatusCodes.SUCCESS;
                    return new PlaceBuffer(new Status(code), places);
                }
            });
        }
    }

    static Geocoder geocoder(GoogleApiClient client) {
        return new Geocoder(client.getContext(), Locale.ENGLISH);
    }

    static String describe(Address address) {
        StringBuilder line = new StringBuilder();
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            if (line.length() > 0) line.append(", ");
            line.append(address.getAddressLine(i));
        }
        if (line.length() == 0 && address.getFeatureName() != null) {
            line.append(address.getFeatureName());
        }
        return line.toString();
    }

    static Place toPlace(String id, Address address) {
        String name = address.getFeatureName() != null ? address.getFeatureName() : describe(address);
        return new Place(id, name, describe(address), new LatLng(address.getLatitude(), address.getLongitude()));
    }
}
