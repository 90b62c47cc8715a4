/*
 * Shows the live status of one booked ride. The ride id arrives in the intent and is posted to the
 * ride_details endpoint, and the returned ride fills the pickup, drop, driver and car views. Once
 * the embedded map is ready, the screen binds TrackDriverService and registers itself for that
 * service's callbacks. Driver position and status changes then flow back through the
 * RideStatusCallbacks methods, which update the title, address highlighting and map. Each stage
 * posts at most one local notification, controlled by per-stage flags and the user's notification
 * setting. Order matters: ride is set in onTaskSuccess before initViews runs, and map is only
 * created in onMapReady, just before the service is bound.
 */
package torderio.hlstaxi.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;

import torderio.hlstaxi.R;
import torderio.hlstaxi.base.BaseActivity;
import torderio.hlstaxi.callbacks.AddressCallbacks;
import torderio.hlstaxi.callbacks.RideStatusCallbacks;
import torderio.hlstaxi.database.UserDAO;
import torderio.hlstaxi.databinding.ActivityTrackRideBinding;
import torderio.hlstaxi.dialogs.NoInternetDialog;
import torderio.hlstaxi.enums.AddressType;
import torderio.hlstaxi.helpers.Formatter;
import torderio.hlstaxi.helpers.IntentHelper;
import torderio.hlstaxi.helpers.ValidationHelper;
import torderio.hlstaxi.map.AddressManager;
import torderio.hlstaxi.map.TrackMapManager;
import torderio.hlstaxi.models.Ride;
import torderio.hlstaxi.network.Api;
import torderio.hlstaxi.network.UrlFactory;
import torderio.hlstaxi.notifications.CustomNotification;
import torderio.hlstaxi.services.TrackDriverService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActivityTrackRide extends BaseActivity implements RideStatusCallbacks, View.OnClickListener, OnMapReadyCallback, AddressCallbacks, NoInternetDialog.Events {
    /**
     * Used both as the intent extra key and as the request parameter name for the ride id.
     */
    public static final String kRideId = "ride_id";
    /**
     * Key under which onCreate reads the MapView's own saved state back from savedInstanceState.
     */
    private static final String MAP_VIEW_BUNDLE_KEY = "Map_View_Bundle_Key";
    private ActivityTrackRideBinding binding;
    /**
     * Null until the ride_details response reaches onTaskSuccess. initViews, onMapReady, the click
     * handlers and the status callbacks all read it.
     */
    private Ride.RideBean ride;
    /**
     * Created anew in each onMapReady call, so status callbacks only work after the map has been
     * set up.
     */
    private TrackMapManager map;
    private CustomNotification customNotification;
    /**
     * Set when the user confirms cancellation or the driver cancels, and cleared by onTaskError.
     * While set, it stops onRideCompleted from opening the bill and keeps onStatusUnknown silent.
     */
    private boolean isRideCancelled;
    private boolean isRideCompleted;
    /**
     * One-shot flags, one per stage, so each stage's notification is posted at most once per
     * activity instance, even if the service reports the same status repeatedly.
     */
    private boolean showAssignN = true, showReachN = true, showStartN = true, showEndN = true;
    /**
     * Read once in onCreate from the stored user and not refreshed afterwards.
     */
    private boolean notificationsEnabledByUser = true;
    /**
     * Holds the result of bindService, so unbindService only unbinds a connection that was
     * actually bound.
     */
    private boolean isServiceBound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resets the drop location and drop address held by the shared UserDAO singleton before
        // this screen builds its views.
        UserDAO.getInstance().setDropLocation(null);
        UserDAO.getInstance().setDropAddress(null);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_track_ride);
        setAppTitle(R.string.text_status_unknown);
        customNotification = new CustomNotification(this);
        // Registers this activity as a listener only when the base activity provides a broadcast
        // receiver.
        if (getNotificationsBroadCastReceiver() != null) {
            getNotificationsBroadCastReceiver().addListener(this);
        }
        String rideId = getIntent().getStringExtra(kRideId);
        Bundle mapViewBundle = null;
        if (savedInstanceState != null) {
            mapViewBundle = savedInstanceState.getBundle(MAP_VIEW_BUNDLE_KEY);
        }
        // MapView needs its lifecycle forwarded by hand. The bundle is null on a first launch.
        binding.map.onCreate(mapViewBundle);
        notificationsEnabledByUser = UserDAO.getInstance().getUser().isNotificationEnabled();
        // Asynchronous call: the loaded ride arrives in onTaskSuccess, which then calls initViews.
        getRideDetails(rideId);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A new ride id reloads the details. The onMapReady call that follows unbinds the earlier
        // tracking service before binding one for the new ride.
        super.onNewIntent(intent);
        String rideId = intent.getStringExtra(kRideId);
        getRideDetails(rideId);
    }

    private void getRideDetails(String rideId) {
        // The loader is dismissed 500 ms after onMapReady finishes setting up the map.
        showFullScreenLoader();
        HashMap<String, String> params = new HashMap<>();
        params.put(kRideId, rideId);
        // This activity is passed as the callback, so the response is delivered to onTaskSuccess
        // or onTaskError.
        Api.hit(UrlFactory.generateUrl("ride_details"), params, UrlFactory.getAppHeaders(), Request.Method.POST, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_call_driver:
                if (ride.getDriver() != null && ride.getDriver().getContact() != null) {
                    String driverContact = ride.getDriver().getContact();
                    // Adds a leading plus when none appears anywhere, e.g. "41791234567" becomes
                    // "+41791234567". A number that already contains "+" is left as is.
                    if (!driverContact.contains("+")) {
                        driverContact = "+".concat(driverContact);
                    }
                    // ACTION_DIAL only opens the dialer with the number filled in; it does not
                    // place the call.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + driverContact)));
                } else {
                    makeToast("Contact number not found");
                }
                break;
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.btn_cancel_ride:
                onCancelRide();
                break;
            case R.id.btn_current_location:
                // Moves the camera to the bounds that TrackMapManager computes for the current
                // tracking stage.
                map.animateToBounds();
                break;
        }
    }

    /**
     * Asks for confirmation before sending the cancel request; choosing "No" only closes the
     * dialog.
     */
    private void onCancelRide() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Cancel request");
        builder.setMessage("Are you sure you want to cancel this booking.");
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setCancelable(true);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // Set before the request goes out, so a completion report arriving meanwhile does
                // not open the bill. onTaskError clears it if the request fails.
                isRideCancelled = true;
                HashMap<String, String> params = new HashMap<>();
                params.put(kRideId, String.valueOf(ride.getId()));
                // The server's answer comes back to onTaskSuccess as a Boolean.
                Api.postWithVersion("user/cancel/ride", params, ActivityTrackRide.this, false);
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        // Skips showing the dialog when the activity is already finishing, since it would have no
        // live window.
        if (!isFinishing()) {
            builder.show();
        }
    }

    @Override
    public void onTaskSuccess(Object object) {
        // Two result kinds are handled: a RideBean from ride_details, and a Boolean from the
        // cancel request. Any other result type is ignored here.
        if (object instanceof Ride.RideBean) {
            ride = (Ride.RideBean) object;
            initViews();
        } else if (object instanceof Boolean) {
            // Only Boolean results are passed on to the base activity's handling.
            super.onTaskSuccess(object);
            if ((boolean) object) {
                makeLongToast("Booking has been cancelled successfully");
                // A true result opens the dashboard. This activity is not finished here.
                startActivity(IntentHelper.getDashboard(this));
            }
        }
    }

    @Override
    public void onInternetDialogButtonClicked() {
        onBackPressed();
    }

    @Override
    public void onTaskError(String error) {
        super.onTaskError(error);
        // Any failed request clears the cancel flag, so a cancel that did not go through no longer
        // suppresses the completion flow. Track errors reach here too, through onTrackError.
        isRideCancelled = false;
    }

    @Override
    public void onDropAddressFound(String title) {
    }

    @Override
    public void onPickUpAddressFound(String title) {
        // Replaces the "Getting Location..." placeholder that initViews sets while the lookup
        // runs.
        binding.viewAddresses.viewPickUpLocation.setText(title);
    }

    private void initViews() {
        initRippleViews();
        // When the stored pickup name equals "Pin Location" (any letter case), the pickup text is
        // looked up from the start coordinates and arrives in onPickUpAddressFound. Otherwise the
        // stored name is shown directly.
        if (ride.getStart_location().equalsIgnoreCase("Pin Location")) {
            AddressManager addressManager = new AddressManager();
            addressManager.setCallbacks(this);
            addressManager.findAddress(new LatLng(ride.getStart_lat(), ride.getStart_lng()), true);
            binding.viewAddresses.viewPickUpLocation.setText("Getting Location...");
        } else {
            binding.viewAddresses.viewPickUpLocation.setText(ride.getStart_location());
        }
        binding.viewAddresses.viewDropLocation.setText(ride.getEnd_location());
        // The OTP line is always filled, even when the ride carries no OTP.
        binding.viewDriver.viewOtp.setText("OTP : ".concat(ValidationHelper.optional(ride.getOtp())));
        Ride.RideBean.DriverBean driver = ride.getDriver();
        if (driver != null) {
            binding.viewDriver.viewDriverName.setText(ValidationHelper.optional(driver.getFirst_name()));
            // The same float value drives both the rounded text and the star bar.
            float avgRating = ride.getDriver().getAvg_rating();
            binding.viewDriver.viewRatingInText.setText(Formatter.roundDecimalByOneDigit(avgRating));
            binding.viewDriver.viewRating.setRating(avgRating);
            // Loads the driver photo with a grey placeholder, a grey image on error, and corners
            // rounded by 5.
            Glide.with(this)
                    .load(ride.getDriver().getImage())
                    .apply(new RequestOptions()
                            .placeholder(R.color.colorButtonGrey)
                            .error(R.color.colorButtonGrey)
                            .transform(new RoundedCorners(5)))
                    .into(binding.viewDriver.viewDriverImage);
        }
        Ride.RideBean.CarBean car = ride.getCar();
        if (car != null) {
            binding.viewDriver.viewCarTitle.setText(ValidationHelper.optional(car.getName()));
            binding.viewDriver.viewCarNum.setText(ValidationHelper.optional(car.getNumber()));
        }
        // Called last, so the map callback can rely on ride already being set.
        binding.map.getMapAsync(this);
    }

    /**
     * Both ripple views get identical settings and are then stopped. selectAddress or
     * selectBothAddresses later starts the one for the current stage.
     */
    private void initRippleViews() {
        binding.viewAddresses.viewRipplePick.setRippleCount(1);
        binding.viewAddresses.viewRipplePick.setRippleDuration(1000);
        binding.viewAddresses.viewRipplePick.setEnableSingleRipple(true);
        binding.viewAddresses.viewRipplePick.setEnableStrokeStyle(true);
        binding.viewAddresses.viewRipplePick.setRippleStrokeWidth(20);
        binding.viewAddresses.viewRippleDrop.setRippleCount(1);
        binding.viewAddresses.viewRippleDrop.setRippleDuration(1000);
        binding.viewAddresses.viewRippleDrop.setEnableSingleRipple(true);
        binding.viewAddresses.viewRippleDrop.setEnableStrokeStyle(true);
        binding.viewAddresses.viewRippleDrop.setRippleStrokeWidth(20);
        binding.viewAddresses.viewRipplePick.stopRipple();
        binding.viewAddresses.viewRippleDrop.stopRipple();
    }

    /**
     * PICK highlights the pickup and shows the current-location button. Any other type highlights
     * the drop and hides that button.
     */
    private void selectAddress(AddressType type) {
        if (type == AddressType.PICK) {
            binding.viewAddresses.viewRipplePick.startRipple();
            binding.viewAddresses.viewRippleDrop.stopRipple();
            binding.viewAddresses.viewDropLocation.setTypeface(ResourcesCompat.getFont(this, R.font.opensans_regular));
            binding.viewAddresses.viewPickUpLocation.setTypeface(ResourcesCompat.getFont(this, R.font.opensans_semi_bold));
            binding.btnCurrentLocation.setVisibility(View.VISIBLE);
            binding.viewAddresses.viewPickUpLocation.setSelected(true);
            binding.viewAddresses.viewDropLocation.setSelected(false);
        } else {
            binding.viewAddresses.viewRippleDrop.startRipple();
            binding.viewAddresses.viewRipplePick.stopRipple();
            binding.viewAddresses.viewPickUpLocation.setTypeface(ResourcesCompat.getFont(this, R.font.opensans_regular));
            binding.viewAddresses.viewDropLocation.setTypeface(ResourcesCompat.getFont(this, R.font.opensans_semi_bold));
            binding.btnCurrentLocation.setVisibility(View.GONE);
            binding.viewAddresses.viewPickUpLocation.setSelected(false);
            binding.viewAddresses.viewDropLocation.setSelected(true);
        }
    }

    /**
     * Used once the ride has started: both addresses are highlighted and the current-location
     * button keeps whatever visibility it had.
     */
    public void selectBothAddresses() {
        binding.viewAddresses.viewRipplePick.startRipple();
        binding.viewAddresses.viewRippleDrop.startRipple();
        binding.viewAddresses.viewDropLocation.setTypeface(ResourcesCompat.getFont(this, R.font.opensans_semi_bold));
        binding.viewAddresses.viewPickUpLocation.setTypeface(ResourcesCompat.getFont(this, R.font.opensans_semi_bold));
        binding.viewAddresses.viewPickUpLocation.setSelected(true);
        binding.viewAddresses.viewDropLocation.setSelected(true);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        googleMap.getUiSettings().setTiltGesturesEnabled(false);
        googleMap.getUiSettings().setRotateGesturesEnabled(false);
        // Limits zoom to the range 1 through 16.
        googleMap.setMinZoomPreference(1.0f);
        googleMap.setMaxZoomPreference(16.0f);
        googleMap.getUiSettings().setIndoorLevelPickerEnabled(false);
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.getUiSettings().setCompassEnabled(true);
        googleMap.getUiSettings().setZoomControlsEnabled(false);
        MapStyleOptions style = MapStyleOptions.loadRawResourceStyle(this, R.raw.map_style_hls);
        googleMap.setMapStyle(style);
        // Builds a fresh manager from the current ride, so a ride loaded through onNewIntent gets
        // its own markers.
        map = new TrackMapManager(ride);
        map.registerMap(googleMap);
        Intent intent = new Intent(this, TrackDriverService.class);
        intent.putExtra(kRideId, String.valueOf(ride.getId()));
        // With no driver assigned yet, the literal string "null" is sent as driver_id.
        intent.putExtra("driver_id", ride.getDriver() != null ? String.valueOf(ride.getDriver().getId()) : "null");
        // A ride loaded again through a new intent replaces the one tracked before.
        unbindService();
        // BIND_AUTO_CREATE creates the service if it is not running. Tracking starts in
        // onServiceConnected, not here.
        isServiceBound = bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoader();
            }
        }, 500);
    }

    /**
     * isServiceBound is cleared after unbinding, so repeated calls from back, destroy, completion
     * or track errors unbind only once, and the connection can be bound again for a new ride.
     * Android throws IllegalArgumentException when unbinding a connection that is not bound, which
     * the catch absorbs.
     */
    private void unbindService() {
        // If unbinding throws, isServiceBound stays true, so a later call tries to unbind again.
        if (isServiceBound) {
            try {
                unbindService(serviceConnection);
                isServiceBound = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDriverLocationUpdated(LatLng location) {
        // Relays the position to TrackMapManager, which requires onMapReady to have run first.
        map.onDriverLocationUpdated(location);
    }

    @Override
    public void onDriverAssigned() {
        setAppTitle(R.string.txt_driver_assigned);
        selectAddress(AddressType.PICK);
        map.onDriverAssigned();
        if (showAssignN && notificationsEnabledByUser) {
            String extra = "";
            try {
                // Example: car name "Sedan", number "ZH 1" and OTP 4821 give "Sedan (ZH 1 ). OTP:
                // 4821". A null car, name or number throws inside concat, the exception is caught,
                // and the text stays empty.
                extra = ride.getCar().getName().concat(" (").concat(ride.getCar().getNumber()).concat(" )")
                        + ". OTP: " + ride.getOtp();
            } catch (Exception ignored) {
            }
            customNotification.createNotification("Your ride is on the way.", extra, false);
            showAssignN = false;
        }
    }

    @Override
    public void onDriverReached() {
        setAppTitle(R.string.txt_driver_reached);
        map.onDriverReached();
        if (showReachN && notificationsEnabledByUser) {
            String extra = "";
            try {
                extra = ride.getCar().getName().concat(" (").concat(ride.getCar().getNumber()).concat(" )")
                        + ". OTP: " + ride.getOtp();
            } catch (Exception ignored) {
            }
            // Same text as the assignment notification, but the third argument is true here, where
            // the other stages pass false.
            customNotification.createNotification("Your cab has arrived.", extra, true);
            showReachN = false;
        }
    }

    @Override
    public void onRideStarted() {
        // INVISIBLE keeps the button's layout space, so the views do not shift once cancelling is
        // no longer offered.
        binding.btnCancelRide.setVisibility(View.INVISIBLE);
        setAppTitle(R.string.txt_ride_started);
        selectBothAddresses();
        map.onRideStarted();
        if (showStartN && notificationsEnabledByUser) {
            customNotification.createNotification("Enjoy your ride.", getString(R.string.txt_emergency_add_contact), false);
            showStartN = false;
        }
    }

    @Override
    public void onRideCompleted(String price) {
        // Set before the cancel check, so onStatusUnknown stays silent even on a cancelled ride.
        isRideCompleted = true;
        if (isRideCancelled) {
            return;
        }
        // Stops tracking so that no further status reports arrive.
        unbindService();
        setAppTitle(R.string.txt_ride_completed);

        // After 1000 ms opens the bill for this ride and clears the task. This is skipped if the
        // activity is already finishing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    startActivity(IntentHelper.getRideBill(ActivityTrackRide.this, String.valueOf(ride.getId())));
                    finishAffinity();
                }
            }
        }, 1000);
        if (showEndN && notificationsEnabledByUser) {
            // A null price sends no notification, but showEndN is still cleared below.
            if (price != null) {
                // Both notification texts use the value returned by getTaxedPrice, not the raw
                // price.
                price = Formatter.getTaxedPrice(price);
                customNotification.createNotification("Your total bill is CHF " + price, "Cash Payable CHF " + price + "\nPlease rate your ride to help us serve you better.", false);
            }
            showEndN = false;
        }

    }

    @Override
    public void onRideCancelledByDriver() {
        isRideCancelled = true;
        unbindService();
        setAppTitle(R.string.txt_ride_cancelled_by_driver);
        // Entries are only ever added to dialogs, so at most one driver-cancel dialog is shown per
        // activity instance.
        if (dialogs.isEmpty()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Ride Cancelled");
            builder.setMessage("Your ride has been cancelled by the driver.");
            builder.setIcon(R.drawable.ic_hls_logo);
            builder.setCancelable(false);
            builder.setPositiveButton("Go Back", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Posts to server/cancel/ride before leaving. Its response also goes to
                    // onTaskSuccess.
                    deleteRideGroupOnFireBase();
                    dialogInterface.dismiss();
                    onBackPressed();
                }
            });
            if (!isFinishing()) {
                dialogs.add(builder.show());
            }
        }
    }

    @Override
    public void onStatusUnknown() {
        // Status reports that arrive after a cancellation or completion are ignored.
        if (isRideCancelled || isRideCompleted) {
            return;
        }
        setAppTitle(R.string.text_status_unknown);
        // Shows a dialog that cannot be dismissed by tapping outside; its only button goes back.
        if (!isFinishing()) {
            android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(this);
            alertDialog.setCancelable(false);
            alertDialog.setTitle("Something went wrong");
            alertDialog.setMessage("Looks like there is a problem at our end, try again in sometime.");
            alertDialog.setPositiveButton("Go Back", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    onBackPressed();
                }
            });
            alertDialog.show();
        }
    }

    private void deleteRideGroupOnFireBase() {
        HashMap<String, String> params = new HashMap<>();
        params.put(kRideId, String.valueOf(ride.getId()));
        Api.hit(UrlFactory.generateUrlWithVersion("server/cancel/ride"), params, UrlFactory.getAppHeaders(), Request.Method.POST, this);
    }

    /**
     * Dialogs shown for driver cancellation, checked by onRideCancelledByDriver to avoid showing a
     * second one.
     */
    List<AlertDialog> dialogs = new ArrayList<>();

    @Override
    public void onTrackError(String error) {
        // Unbinds first, then reuses onTaskError, which also clears isRideCancelled.
        unbindService();
        onTaskError(error);
    }

    @Override
    public void onBackPressed() {
        unbindService();
        // When the activity was not started for a result, back opens the dashboard and clears the
        // task. Otherwise it returns to the caller.
        if (getCallingActivity() == null) {
            goBackToDashboard();
        } else {
            super.onBackPressed();
        }
    }

    private void goBackToDashboard() {
        startActivity(IntentHelper.getDashboard(this));
        // Finishes this activity and the activities below it in the task that share its affinity.
        finishAffinity();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every MapView lifecycle method is forwarded from the matching activity callback.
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
        // The map is paused before super, mirroring onResume where super runs first.
        binding.map.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Unbinds before the map is destroyed, so the service has no more callbacks to deliver
        // into this activity.
        unbindService();
        binding.map.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        binding.map.onLowMemory();
    }

    /**
     * Connection shared by bindService and unbindService; the same instance must be passed to
     * both.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            TrackDriverService.TrackDriverBinder binder = (TrackDriverService.TrackDriverBinder) iBinder;
            TrackDriverService service = binder.getService();
            // Callbacks are registered before tracking starts, so the first update already has a
            // receiver.
            service.setCallbacks(ActivityTrackRide.this);
            service.startTracking();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };

}
