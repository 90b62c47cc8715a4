/*
 * Shows one scheduled ride, passed in the intent as a parcelable Ride.RideBean under "ride_id". It
 * fills the title with the schedule time and ride id, puts a map with pickup and drop-off markers
 * framed together, and sets driver and car images, car name, category and both addresses. The
 * MapView is driven by hand: every activity lifecycle callback passes on to the map method of the
 * same name, and onCreate gives it any saved map bundle. The cancel button asks for confirmation
 * and posts the ride id. A true reply sets RESULT_OK and finishes, and the ride history screen
 * answers that by recreating itself.
 */
package torderio.hlstaxi.ui;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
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
import torderio.hlstaxi.databinding.ActivityRideScheduledBinding;
import torderio.hlstaxi.helpers.AppMethods;
import torderio.hlstaxi.helpers.IntentHelper;
import torderio.hlstaxi.helpers.ValidationHelper;
import torderio.hlstaxi.models.Ride;
import torderio.hlstaxi.network.Api;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import org.apache.commons.lang3.time.DateFormatUtils;

public class ActivityRideScheduled extends BaseActivity {
    /**
     * Key under which the map's saved state is looked up in savedInstanceState.
     */
    private static final String MAP_VIEW_BUNDLE_KEY = "Map_View_Bundle_Key";
    private ActivityRideScheduledBinding binding;
    /**
     * Set in initViews and sent as ride_id when cancelling; it stays null if the intent carried no
     * ride.
     */
    private String rideId;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_ride_scheduled);

        Bundle mapViewBundle = null;
        if (savedInstanceState != null) {
            mapViewBundle = savedInstanceState.getBundle(MAP_VIEW_BUNDLE_KEY);
        }

        // The map must be created before getMapAsync is called in initViews and before the
        // lifecycle calls that follow; a null bundle starts it without saved state.
        binding.map.onCreate(mapViewBundle);
        initViews(getIntent().getParcelableExtra("ride_id"));
    }

    private void initViews(final Ride.RideBean ride) {
        // Without a ride, the title, map and details all stay at their layout defaults.
        if (ride == null) {
            return;
        }

        rideId = String.valueOf(ride.getId());

        // The title is the schedule time in a weekday, month, day and 12-hour clock form, followed
        // by "(CRN" and the ride id, then ")".
        setAppTitle(DateFormatUtils
                .format(ride.getSchedule_time(), "EEE, MMM d, hh:mm a")
                .concat(" (CRN").concat(String.valueOf(ride.getId())).concat(")"));

        // This callback runs after the map is ready, which can be after initViews has returned;
        // the ride is final so the callback can read it.
        binding.map.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                googleMap.getUiSettings().setTiltGesturesEnabled(false);
                googleMap.getUiSettings().setRotateGesturesEnabled(false);
                // The zoom range 1 to 16 also caps how far the camera can zoom in when it fits two
                // markers that lie close together.
                googleMap.setMinZoomPreference(1);
                googleMap.setMaxZoomPreference(16);
                googleMap.getUiSettings().setIndoorLevelPickerEnabled(false);
                googleMap.getUiSettings().setMyLocationButtonEnabled(false);
                googleMap.getUiSettings().setMapToolbarEnabled(false);
                googleMap.getUiSettings().setCompassEnabled(false);
                googleMap.getUiSettings().setZoomControlsEnabled(false);
                googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(
                        ActivityRideScheduled.this, R.raw.map_style_hls));

                // Returning true consumes the tap, so the map's default marker handling does not
                // run.
                googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {
                        return true;
                    }
                });

                Marker startMarker = googleMap.addMarker(new MarkerOptions()
                        .position(new LatLng(ride.getStart_lat(), ride.getStart_lng()))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.uber_pin)));
                Marker endMarker = googleMap.addMarker(new MarkerOptions()
                        .position(new LatLng(ride.getEnd_lat(), ride.getEnd_lng()))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.uber_pin)));

                // The bounds span both points, so the camera shows pickup and drop-off together.
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                builder.include(startMarker.getPosition());
                builder.include(endMarker.getPosition());
                LatLngBounds bounds = builder.build();

                CameraUpdate cu;
                try {
                    // This first asks for a 650 by 500 pixel view with 50 pixels of padding. If
                    // that throws, the fallback keeps only the 50 pixel padding.
                    cu = CameraUpdateFactory.newLatLngBounds(bounds, 650, 500, 50);
                } catch (Exception e) {
                    cu = CameraUpdateFactory.newLatLngBounds(bounds, 50);
                }

                // The camera animates over 2000 ms with no completion callback.
                googleMap.animateCamera(cu, 2000, null);
            }
        });

        if (ride.getDriver() != null) {
            AppMethods.loadThumbnail(binding.viewDriverImage, ride.getDriver().getImage());
        }

        if (ride.getCar() != null) {
            Ride.RideBean.CarBean carBean = ride.getCar();
            AppMethods.loadThumbnail(binding.viewImageCar, carBean.getImage());
            binding.viewCarTitle.setText(ValidationHelper.optional(carBean.getName()));
        } else {
            // Without a car, only the car title is hidden; the car image keeps its layout default.
            binding.viewCarTitle.setVisibility(View.GONE);
        }

        if (ride.getCar_category() != null) {
            binding.viewCarCat.setText(ValidationHelper.optional(ride.getCar_category().getCategory_name()));
        }

        binding.viewDropLocation.setText(ValidationHelper.optional(ride.getEnd_location()));
        binding.viewPickUpLocation.setText(ValidationHelper.optional(ride.getStart_location()));
    }

    /**
     * Returns "n/a" for a null time; otherwise it parses the time as date, 'T' and time of day in
     * the IST zone, then formats it with the given pattern.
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
        }

        return outputFormat.format(date);
    }

    @Override
    public void onClick(View v) {
        // The base activity handles its own clicks first, then this switch handles the two ride
        // buttons.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.btn_support:
                startActivity(IntentHelper.addSupport(this));
                break;

            case R.id.btn_cancel_ride:
                onCancelRide();
                break;
        }
    }

    private void onCancelRide() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Cancel request");
        builder.setMessage("Are you sure you want to cancel this booking.");
        builder.setIcon(R.drawable.ic_hls_logo);
        builder.setCancelable(true);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                HashMap<String, String> params = new HashMap<>();
                params.put("ride_id", rideId);
                // The cancel result reaches onTaskSuccess on this activity.
                Api.postWithVersion("user/cancel/ride",
                        params, ActivityRideScheduled.this, false);
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // No dialog is shown while the activity is finishing.
        if (!isFinishing())
            builder.show();
    }

    @Override
    public void onTaskSuccess(Object object) {
        // Only a Boolean reply is handled; false leaves the screen open with no message.
        if (object instanceof Boolean) {
            super.onTaskSuccess(object);
            if ((Boolean) object) {
                makeLongToast("Booking has been cancelled successfully");
                setResult(RESULT_OK);
                finish();
            }
        }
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
        // Pause and destroy reach the map before super, while start and resume reach it after
        // super, so the map is torn down in the reverse order of its setup.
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
        binding.map.onLowMemory();
    }
}
