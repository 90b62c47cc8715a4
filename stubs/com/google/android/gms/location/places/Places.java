// Stand-in for the legacy Places API (not served): predictions and place details are handed on to
// the platform's android.location.Geocoder, one per application (geocoder(Context)). A
// prediction's place id is the address line it was found under.
package com.google.android.gms.location.places;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;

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
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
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
                        for (Address address : geocode(client.getContext(), query, 5)) {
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
                            List<Address> found = geocode(client.getContext(), id, 1);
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

    private static final Map<Context, Geocoder> GEOCODERS = new WeakHashMap<>();

    /** The Geocoder place searches go to, one per application. */
    public static synchronized Geocoder geocoder(Context context) {
        Context app = context.getApplicationContext();
        Geocoder geocoder = GEOCODERS.get(app);
        if (geocoder == null) {
            geocoder = new Geocoder(app, Locale.ENGLISH);
            GEOCODERS.put(app, geocoder);
        }
        return geocoder;
    }

    /** Addresses for a name; called off the main thread, so it may wait for the answer. */
    public static List<Address> geocode(Context context, String name, int max) throws IOException {
        if (Build.VERSION.SDK_INT < 33) {
            return geocoder(context).getFromLocationName(name, max);
        }
        final List<Address> found = new ArrayList<>();
        final String[] error = new String[1];
        final CountDownLatch done = new CountDownLatch(1);
        geocoder(context).getFromLocationName(name, max, new Geocoder.GeocodeListener() {
            @Override
            public void onGeocode(List<Address> addresses) {
                found.addAll(addresses);
                done.countDown();
            }

            @Override
            public void onError(String message) {
                error[0] = message == null ? "Geocoder failed" : message;
                done.countDown();
            }
        });
        try {
            if (!done.await(30, TimeUnit.SECONDS)) throw new IOException("Geocoder timed out");
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        if (error[0] != null) throw new IOException(error[0]);
        return found;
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
