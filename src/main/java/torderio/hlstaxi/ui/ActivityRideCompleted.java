/*
 * Shows a finished ride's receipt from a parcelable ride extra. The screen holds a map with pickup
 * and drop or end markers, plus the rating, driver, car, cost breakdown, distance, duration and
 * start and end clock times. The invoice button opens DialogInvoice, and its sendInvoice callback
 * posts "ride/invoice" with the ride id and the given email. A success reply shows a toast. The
 * map view needs every activity lifecycle event forwarded, which the overrides at the end do.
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
import torderio.hlstaxi.databinding.ActivityRideCompletedBinding;
import torderio.hlstaxi.dialogs.DialogInvoice;
import torderio.hlstaxi.helpers.AppMethods;
import torderio.hlstaxi.helpers.Formatter;
import torderio.hlstaxi.helpers.IntentHelper;
import torderio.hlstaxi.helpers.ValidationHelper;
import torderio.hlstaxi.models.Ride;
import torderio.hlstaxi.network.Api;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class ActivityRideCompleted extends BaseActivity implements DialogInvoice.Callbacks {


    private static final String MAP_VIEW_BUNDLE_KEY = "Map_View_Bundle_Key";
    private ActivityRideCompletedBinding binding;
    /**
     * Kept as a field because mailInvoice needs the ride id after initViews has run.
     */
    private Ride.RideBean ride;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_ride_completed);
        Bundle mapViewBundle = null;
        if (savedInstanceState != null) {
            mapViewBundle = savedInstanceState.getBundle(MAP_VIEW_BUNDLE_KEY);
        }

        binding.map.onCreate(mapViewBundle);

        this.ride = getIntent().getParcelableExtra("ride_id");
        // With no ride, the map is created but never loaded and all views keep their layout
        // values.
        if (ride == null) {
            return;
        }
        initViews(ride);
    }

    /**
     * Fills every view from ride; the map part runs later in the ready callback, the rest runs
     * right away.
     */
    private void initViews(final Ride.RideBean ride) {


        String createdTime = formatTime(ride.getCreated_at(), "EEE, MMM d, hh:mm a");

        setAppTitle(createdTime.concat(" (CRN").concat(String.valueOf(ride.getId())).concat(")"));
        binding.map.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                googleMap.getUiSettings().setTiltGesturesEnabled(false);
                googleMap.getUiSettings().setRotateGesturesEnabled(false);

                googleMap.setMinZoomPreference(1.0f);
                googleMap.setMaxZoomPreference(16.0f);

                googleMap.getUiSettings().setIndoorLevelPickerEnabled(false);
                googleMap.getUiSettings().setMyLocationButtonEnabled(false);
                googleMap.getUiSettings().setMapToolbarEnabled(false);
                googleMap.getUiSettings().setCompassEnabled(false);
                googleMap.getUiSettings().setZoomControlsEnabled(false);

                googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(ActivityRideCompleted.this, R.raw.map_style_hls));

                googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {
                        return true;
                    }
                });

                Marker startMarker = googleMap.addMarker(new MarkerOptions()
                        .position(new LatLng(ride.getStart_lat(), ride.getStart_lng()))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.uber_pin)));
                Marker endMarker = null;
                // A non-null drop distance picks the drop coordinates for the second pin;
                // otherwise the end coordinates are used.
                if (ride.getDrop_distance() != null) {
                    endMarker = googleMap.addMarker(new MarkerOptions()
                            .position(new LatLng(ride.getDrop_lat(), ride.getDrop_lng()))
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.uber_pin)));
                } else {

                    endMarker = googleMap.addMarker(new MarkerOptions()
                            .position(new LatLng(ride.getEnd_lat(), ride.getEnd_lng()))
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.uber_pin)));
                }

                final LatLngBounds.Builder builder = new LatLngBounds.Builder();

                builder.include(startMarker.getPosition());
                // The bounds cover the pickup pin and whichever second pin was added above.
                builder.include(endMarker.getPosition());
                LatLngBounds bounds = builder.build();
                CameraUpdate cu = null;
                try {
                    // The sized variant fits the bounds into 650x500 px with 50 px padding; if it
                    // throws, the fallback fits the map's own size.
                    cu = CameraUpdateFactory.newLatLngBounds(bounds, 650, 500, 50);
                } catch (Exception e) {
                    cu = CameraUpdateFactory.newLatLngBounds(bounds, 50);
                }

                googleMap.animateCamera(cu, 2000, null);

            }
        });

        // Display only: no change listener is attached to this rating bar.
        binding.viewRating.setRating(ride.getRating());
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


        // Without actual figures the cost, tax, total, distance and time views all keep their
        // layout values.
        if (ride.getActual() != null) {
            Ride.RideBean.ActualBean actualBean = ride.getActual();

            // The taxed price fills the header cost and total, the trip cost is the untaxed cost,
            // and the tax line shows the difference; each gets a "CHF " prefix.
            String taxedPrice = "CHF ".concat(Formatter.getTaxedPrice(actualBean.getCost()));
            String taxAmount = "CHF ".concat(Formatter.getTaxAmount(actualBean.getCost()));

            binding.viewCost.setText(taxedPrice);

            // The trip cost is the untaxed cost converted to a Double and rounded to two decimals
            // by Formatter.
            binding.viewTripCost.setText("CHF ".concat(Formatter.roundDecimalByTwoDigits(Double.valueOf(actualBean.getCost()))));
            binding.viewTaxAmount.setText(taxAmount);
            binding.viewTotalAmount.setText(taxedPrice);
            binding.viewDistance.setText(Formatter.getKm(actualBean.getDistance()));
            // Split the trip duration (in seconds) into hours, minutes and seconds
            int seconds_in = actualBean.getTime();
            // Example for 3725 s: day 0, hours 1-0=1, minutes 62-60=2, seconds 3725-3720=5, giving
            // "1hr 2min 5sec"; hours counts only the part beyond whole days.
            int day = (int) TimeUnit.SECONDS.toDays(seconds_in);
            long hours = TimeUnit.SECONDS.toHours(seconds_in) - (day * 24);
            long minute = TimeUnit.SECONDS.toMinutes(seconds_in) - (TimeUnit.SECONDS.toHours(seconds_in) * 60);
            long second = TimeUnit.SECONDS.toSeconds(seconds_in) - (TimeUnit.SECONDS.toMinutes(seconds_in) * 60);
            // The text starts at the largest non-zero unit: 125 s gives "2min 5sec", and 0 s gives
            // "0sec".
            if (hours != 0) {
                binding.viewTime.setText(hours + "hr " + minute + "min " + second + "sec");
            } else if (minute != 0) {
                binding.viewTime.setText(minute + "min " + second + "sec");
            } else {
                binding.viewTime.setText(second + "sec");
            }
        }


        // Shows the drop location, where the cancelled screen shows the end location.
        binding.viewDropLocation.setText(ValidationHelper.optional(ride.getDrop_location()));
        binding.viewPickUpLocation.setText(ValidationHelper.optional(ride.getStart_location()));
        // Start and end show only the clock time; a missing or unparseable time shows "n/a".
        binding.viewStartTime.setText(formatTime(ride.getStart_time(), "hh:mm a"));
        binding.viewEndTime.setText(formatTime(ride.getEnd_time(), "hh:mm a"));
    }

    private String formatTime(String time, String pattern) {

        if (time == null) {
            return "n/a";
        }

        // DateFormat.parse reads from the start of the text and may ignore anything after the
        // seconds.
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
        switch (view.getId()) {
            case R.id.btn_invoice: {

                // The dialog is built with this activity, which implements
                // DialogInvoice.Callbacks.
                new DialogInvoice(this)
                        .show();
                break;
            }
            case R.id.btn_support: {
                startActivity(IntentHelper.addSupport(this));
                break;
            }
        }
    }


    @Override
    public void sendInvoice(String mail) {
        // Passes the email on as given, without checking it.
        mailInvoice(mail);
    }

    private void mailInvoice(String mail) {
        HashMap<String, String> map = new HashMap<>();
        // Reads the ride field, so this runs only after onCreate has stored the ride.
        map.put("ride_id", String.valueOf(ride.getId()));
        map.put("email", mail);
        // The reply arrives in onTaskSuccess below.
        Api.postWithVersion("ride/invoice",
                map,
                this,
                false);
    }

    @Override
    public void onTaskSuccess(Object response) {
        super.onTaskSuccess(response);
        // The invoice post is the only Api call in this class, so every success reply means the
        // invoice mail.
        makeLongToast("A mail with invoice has been sent to you. Thanks");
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
        // after super.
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
