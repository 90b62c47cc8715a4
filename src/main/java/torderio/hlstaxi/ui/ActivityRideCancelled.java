/*
 * Shows a cancelled ride passed whole as a Parcelable extra. The title is built from the ride's
 * creation time and id. A styled map frames pickup and end markers together, driver and car
 * details are filled when present, and the cost always reads zero. The map view needs every
 * activity lifecycle event forwarded, which the overrides at the end do.
 */
package torderio.hlstaxi.ui;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import torderio.hlstaxi.R;
import torderio.hlstaxi.base.BaseActivity;
import torderio.hlstaxi.databinding.ActivityRideCancelledBinding;
import torderio.hlstaxi.helpers.AppMethods;
import torderio.hlstaxi.helpers.IntentHelper;
import torderio.hlstaxi.helpers.ValidationHelper;
import torderio.hlstaxi.models.Ride;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class ActivityRideCancelled extends BaseActivity {


    /**
     * Key under which onCreate looks for the map's saved state bundle.
     */
    private static final String MAP_VIEW_BUNDLE_KEY = "Map_View_Bundle_Key";
    ActivityRideCancelledBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_ride_cancelled);
        Bundle mapViewBundle = null;
        if (savedInstanceState != null) {
            mapViewBundle = savedInstanceState.getBundle(MAP_VIEW_BUNDLE_KEY);
        }

        // MapView must get onCreate before any other forwarded lifecycle call; on a fresh start
        // the bundle is null.
        binding.map.onCreate(mapViewBundle);


        // The extra named "ride_id" carries the whole parcelable ride, not just its id.
        Ride.RideBean ride = getIntent().getParcelableExtra("ride_id");
        initViews(ride);
    }

    private void initViews(final Ride.RideBean ride) {

        // A null ride leaves the map created but never loaded and the title unset.
        if (ride == null) {
            return;
        }

        // A missing or unparseable creation time gives "n/a", so the title becomes "n/a (CRN42)"
        // for ride 42.
        String createdTime = formatTime(ride.getCreated_at(), "EEE, MMM d, hh:mm a");

        setAppTitle(createdTime.concat(" (CRN").concat(String.valueOf(ride.getId())).concat(")"));
        // The callback runs later, once the map is ready; ride is final so the anonymous class can
        // capture it.
        binding.map.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                googleMap.getUiSettings().setTiltGesturesEnabled(false);
                googleMap.getUiSettings().setRotateGesturesEnabled(false);

                // Zoom is clamped to 1..16, so two nearby markers cannot zoom the camera in past
                // 16.
                googleMap.setMinZoomPreference(1.0f);
                googleMap.setMaxZoomPreference(16.0f);

                googleMap.getUiSettings().setIndoorLevelPickerEnabled(false);
                googleMap.getUiSettings().setMyLocationButtonEnabled(false);
                googleMap.getUiSettings().setMapToolbarEnabled(false);
                googleMap.getUiSettings().setCompassEnabled(false);
                googleMap.getUiSettings().setZoomControlsEnabled(false);

                googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(ActivityRideCancelled.this, R.raw.map_style_hls));

                // Returning true consumes every marker tap, so the map neither moves the camera
                // nor opens an info window.
                googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {
                        return true;
                    }
                });

                // Both pins use the start and end coordinates, with no drop-point choice as on the
                // completed screen.
                Marker startMarker = googleMap.addMarker(new MarkerOptions()
                        .position(new LatLng(ride.getStart_lat(), ride.getStart_lng()))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.uber_pin)));
                Marker endMarker = googleMap.addMarker(new MarkerOptions()
                        .position(new LatLng(ride.getEnd_lat(), ride.getEnd_lng()))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.uber_pin)));

                // The bounds are the smallest box holding both marker positions.
                final LatLngBounds.Builder builder = new LatLngBounds.Builder();

                builder.include(startMarker.getPosition());
                builder.include(endMarker.getPosition());
                LatLngBounds bounds = builder.build();
                CameraUpdate cu = null;
                try {
                    // The sized variant fits the bounds into 650x500 px with 50 px padding; if it
                    // throws, the fallback fits the map's own size with the same padding.
                    cu = CameraUpdateFactory.newLatLngBounds(bounds, 650, 500, 50);
                } catch (Exception e) {
                    cu = CameraUpdateFactory.newLatLngBounds(bounds, 50);
                }

                // Animates over 2000 ms with no completion callback.
                googleMap.animateCamera(cu, 2000, null);

            }
        });
        if (ride.getDriver() != null) {
            Ride.RideBean.DriverBean driverBean = ride.getDriver();
            AppMethods.loadThumbnail(binding.viewDriverImage, driverBean.getImage());
            binding.viewDriverName.setText(ValidationHelper.optional(driverBean.getFirst_name()));
        }

        if (ride.getCar() != null) {
            Ride.RideBean.CarBean bean = ride.getCar();
            AppMethods.loadThumbnail(binding.viewImageCar, bean.getImage());
            binding.viewCarTitle.setText(ValidationHelper.optional(bean.getName()));

            // The category line is filled only when a car is present as well.
            if (ride.getCar_category() != null)
                binding.viewCarCat.setText(ValidationHelper.optional(ride.getCar_category().getCategory_name()));

        }

        // A cancelled ride always shows "CHF 0.0", whatever the ride holds.
        binding.viewCost.setText("CHF ".concat("0.0"));
        binding.viewDropLocation.setText(ValidationHelper.optional(ride.getEnd_location()));
        binding.viewPickUpLocation.setText(ValidationHelper.optional(ride.getStart_location()));
    }

    /**
     * Parses the server time and reformats it with the caller's pattern; null input gives "n/a"
     * without parsing.
     */
    private String formatTime(String time, String pattern) {

        if (time == null) {
            return "n/a";
        }

        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        SimpleDateFormat outputFormat = new SimpleDateFormat(pattern);

        inputFormat.setTimeZone(TimeZone.getTimeZone("IST"));
        Date date = null;
        try {
            date = inputFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            // A timestamp in another form shows as "n/a", as a missing one does.
            return "n/a";
        }
        return outputFormat.format(date);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // super.onClick sees every click first; only the support button is handled here.
        if (view.getId() == R.id.btn_support)
            startActivity(IntentHelper.addSupport(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.map.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        binding.map.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        binding.map.onStop();
    }

    @Override
    protected void onPause() {
        // onPause and onDestroy reach the map before super, while onStart and onResume reach it
        // after super, so the map starts after the activity and stops before it.
        binding.map.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        binding.map.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Lets the map drop cached data when the system runs low on memory.
        binding.map.onLowMemory();
    }
}
