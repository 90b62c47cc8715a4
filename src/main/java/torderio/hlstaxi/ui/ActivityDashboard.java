/*
 * Runs the home screen of a ride-booking app. It hosts a map, a navigation drawer and a bottom
 * fragment frame, and walks the user from finding their location, through choosing pick and drop
 * points, to picking a car category and requesting a ride now or scheduling one for later. On
 * start, touch is blocked and the map loads asynchronously; onMapReady configures it and, once the
 * tiles have loaded, asks DeviceLocationManager for a fix, and onCurrentLocationFound lifts the
 * block and selects the pick address. Addresses, coordinates and the selected category live in the
 * UserDAO singleton, which this activity, DashboardMapManager and the fragments all read and
 * write. A drop point leads to the car categories fragment, a route polyline and then a fare
 * estimate request, while server replies return through onTaskSuccess and are dispatched by their
 * runtime type. Each MapView lifecycle event is forwarded by hand.
 */
package torderio.hlstaxi.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;

import torderio.devicelocationmanager.DeviceLocationManager;
import torderio.hlstaxi.R;
import torderio.hlstaxi.adapters.DrawerAdapter;
import torderio.hlstaxi.base.BaseActivity;
import torderio.hlstaxi.callbacks.BookedRidesCallbacks;
import torderio.hlstaxi.callbacks.MapCallbacks;
import torderio.hlstaxi.callbacks.PolylineCallBacks;
import torderio.hlstaxi.callbacks.RideLaterCallBacks;
import torderio.hlstaxi.callbacks.RideStatusCallbacks;
import torderio.hlstaxi.database.UserDAO;
import torderio.hlstaxi.databinding.ActivityDashboardBinding;
import torderio.hlstaxi.databinding.HeaderDrawerBinding;
import torderio.hlstaxi.dialogs.RideLaterDialog;
import torderio.hlstaxi.dialogs.RideScheduledDialog;
import torderio.hlstaxi.enums.AddressType;
import torderio.hlstaxi.enums.AppMarker;
import torderio.hlstaxi.fragments.FragmentCarCategories;
import torderio.hlstaxi.fragments.FragmentCheckingRides;
import torderio.hlstaxi.fragments.FragmentDashboard;
import torderio.hlstaxi.helpers.AppMethods;
import torderio.hlstaxi.helpers.IntentHelper;
import torderio.hlstaxi.helpers.NetworkHelper;
import torderio.hlstaxi.helpers.ValidationHelper;
import torderio.hlstaxi.map.DashboardMapManager;
import torderio.hlstaxi.map.TimeDistanceManager;
import torderio.hlstaxi.models.AppPlace;
import torderio.hlstaxi.models.Cars;
import torderio.hlstaxi.models.Ride;
import torderio.hlstaxi.models.RideFare;
import torderio.hlstaxi.models.User;
import torderio.hlstaxi.network.Api;
import torderio.hlstaxi.network.UrlFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActivityDashboard extends BaseActivity
        implements View.OnClickListener,
        DeviceLocationManager.LocationCallBacks,
        OnMapReadyCallback,
        AdapterView.OnItemClickListener,
        MapCallbacks,
        RideLaterCallBacks,
        PolylineCallBacks,
        DialogInterface.OnDismissListener,
        BookedRidesCallbacks, RideStatusCallbacks {
    /**
     * Request codes for the Places autocomplete screen; onActivityResult matches REQ_PLACE_PICK to
     * copy the chosen place into the pick address before the shared pick handling runs.
     */
    private final int REQ_PLACE_PICK = 111, REQ_PLACE_DROP = 112;
    /**
     * Used for the location picker for both pick and drop; by the time its result arrives, the
     * chosen address is expected to be in UserDAO already, since onActivityResult reads it from
     * there and not from the Intent.
     */
    private final int REQ_LOCATION = 121;
    /**
     * Key under which the MapView's own state bundle is nested inside the activity state; it is
     * written in onSaveInstanceState and read back in onCreate.
     */
    private static final String MAP_VIEW_BUNDLE_KEY = "MapViewBundleKey";
    private ActivityDashboardBinding binding;
    /**
     * Created in onCreate but only bound to a GoogleMap in onMapReady; it reports pick and drop
     * addresses, drivers and errors back to this activity through MapCallbacks.
     */
    private DashboardMapManager map;
    /**
     * Delivers fixes through LocationCallBacks and also receives the GPS-enable result forwarded
     * from onActivityResult.
     */
    private DeviceLocationManager locationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears a category left in UserDAO by an earlier visit, so no category counts as selected
        // until one is chosen again.
        UserDAO.getInstance().setSelectedCarCatId(null);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_dashboard);
        // Initialize components
        binding.viewSwitcherDashTool.setInAnimation(this, R.anim.slide_in_from_top);
        binding.viewSwitcherDashTool.setOutAnimation(this, R.anim.slide_out_to_top);
        setAppTitle("Nearest Car in");
        // Touch stays blocked until onCurrentLocationFound or onLocationPermissionDenied unblocks
        // it.
        blockTouch();
        // Listens for notification broadcasts only when the base class provides a receiver.
        if (getNotificationsBroadCastReceiver() != null)
            getNotificationsBroadCastReceiver().addListener(this);
        // Hidden until a pick address is selected or a pick fetch starts.
        binding.btnCurrentLocation.setVisibility(View.GONE);
        initRippleViews();
        locationManager = new DeviceLocationManager(this);
        map = new DashboardMapManager();
        binding.lvDrawer.setAdapter(new DrawerAdapter());
        HeaderDrawerBinding headerBinding = DataBindingUtil.inflate(
                LayoutInflater.from(this),
                R.layout.header_drawer,
                binding.lvDrawer,
                false);
        User.UserBean user = UserDAO.getInstance().getUser();
        String contactOriginal = user.getContact();
        // Ensures the shown number starts with a plus: "12345" becomes "+12345", while a contact
        // already containing "+" anywhere is shown unchanged.
        String replacement = "+";
        if (!contactOriginal.contains("+"))
            replacement = replacement.concat(contactOriginal);
        else
            replacement = contactOriginal;
        headerBinding.viewUserName.setText(user.getFirst_name());
        headerBinding.viewPhoneNumber.setText(replacement);
        // Loads the avatar cropped to a circle, showing the circle drawable while loading and when
        // the load fails.
        Glide.with(this)
                .load(user.getImage())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.circle)
                        .error(R.drawable.circle)
                        .transform(new CircleCrop()))
                .into(headerBinding.viewUserImage);
        // A ListView header takes position 0 in onItemClick, which opens the profile; adapter rows
        // therefore start at position 1.
        binding.lvDrawer.addHeaderView(headerBinding.getRoot());
        binding.lvDrawer.setOnItemClickListener(this);
        Bundle mapViewBundle = null;
        // Null on a first launch, so the MapView starts without saved state.
        if (savedInstanceState != null) {
            mapViewBundle = savedInstanceState.getBundle(MAP_VIEW_BUNDLE_KEY);
        }

        try {
            // MapView.onCreate has to run before getMapAsync and the other lifecycle forwards; a
            // failure here is only logged.
            binding.map.onCreate(mapViewBundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        binding.map.getMapAsync(this);

    }

    /**
     * Gives the pick, drop and dashboard ripples the same single stroked ripple, 1000 ms for the
     * two address views and 1500 ms for the dashboard one, and leaves all three stopped until
     * selectAddress starts them.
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
        binding.rippleDashboard.setRippleCount(1);
        binding.rippleDashboard.setRippleDuration(1500);
        binding.rippleDashboard.setEnableSingleRipple(true);
        binding.rippleDashboard.setEnableStrokeStyle(true);
        binding.rippleDashboard.setRippleStrokeWidth(20);
        binding.rippleDashboard.stopRipple();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.toolbar_menu:
                toggleDrawer();
                break;
            // The picked drop address comes back through onActivityResult under REQ_LOCATION.
            case R.id.view_enter_destination:
                startActivityForResult(IntentHelper.getLocation(this, AddressType.DROP), REQ_LOCATION);
                break;
            // With no pick location yet, the autocomplete screen opens. Otherwise, a first tap
            // while the subtitle is unselected hides the marker and recentres on the pick point,
            // and a tap while it is selected opens the pick picker. selectAddress then selects the
            // subtitle in every case, so the next tap goes to the picker.
            case R.id.toolbar_subtitle:
                if (map.getPickLocation() != null) {
                    if (binding.toolbar.toolbarSubtitle.isSelected()) {
                        startActivityForResult(IntentHelper.getLocation(this, AddressType.PICK), REQ_LOCATION);
                    } else {
                        map.hidePickDropMarker(true);
                        map.moveToPick();
                    }
                } else {
                    openAutoCompleteActivity(REQ_PLACE_PICK);
                }
                selectAddress(AddressType.PICK);
                break;
            // Recentres on the last known location when the map manager has one; otherwise it asks
            // for a new fix, which arrives in onCurrentLocationFound.
            case R.id.btn_current_location:
                if (map.getCurrentLocation() != null)
                    map.moveToCurrentLocation();
                else
                    locationManager.createLocationRequest();
                break;
        }
    }

    /**
     * Builds the full-screen Places autocomplete intent, and REORDER_TO_FRONT brings an already
     * running instance forward. A repairable Play Services error shows that library's own dialog,
     * while missing Play Services only shows a toast with the error text.
     */
    private void openAutoCompleteActivity(int requestCode) {
        try {
            Intent intent =
                    new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_FULLSCREEN)
                            .build(this);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivityForResult(intent, requestCode);
        } catch (GooglePlayServicesRepairableException e) {
            GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
            googleApiAvailability.getErrorDialog(this, e.getConnectionStatusCode(), 0 /* requestCode */).show();
        } catch (GooglePlayServicesNotAvailableException e) {
            GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
            String message = "Google Play Services is not available: " + googleApiAvailability.getErrorString(e.errorCode);
            makeToast(message);
        }
    }

    /**
     * Switches the address panel between pick and drop mode. The chosen side gets its ripple
     * started, the semi-bold font and the selected state, and the other side is reset. The toolbar
     * subtitle's selected state follows pick mode and is what onClick reads, and the map is told
     * which marker is being placed.
     */
    private void selectAddress(AddressType addressType) {
        if (addressType == AddressType.PICK) {
            binding.toolbar.toolbarSubtitle.setSelected(true);
            binding.viewAddresses.viewRipplePick.startRipple();
            binding.viewAddresses.viewRippleDrop.stopRipple();
            binding.rippleDashboard.startRipple();

            binding.viewAddresses.viewDropLocation.setTypeface(
                    ResourcesCompat.getFont(
                            this,
                            R.font.opensans_regular));

            binding.viewAddresses.viewPickUpLocation.setTypeface(
                    ResourcesCompat.getFont(
                            this,
                            R.font.opensans_semi_bold));

            // The current-location button makes sense only while pick is being set, so it is shown
            // here and hidden in drop mode.
            binding.btnCurrentLocation.setVisibility(View.VISIBLE);

            binding.viewAddresses.viewPickUpLocation.setSelected(true);
            binding.viewAddresses.viewDropLocation.setSelected(false);
            map.setCurrentSelected(AppMarker.PICK);
        } else {
            binding.toolbar.toolbarSubtitle.setSelected(false);
            binding.viewAddresses.viewRippleDrop.startRipple();
            binding.viewAddresses.viewRipplePick.stopRipple();
            binding.rippleDashboard.stopRipple();

            binding.viewAddresses.viewPickUpLocation.setTypeface(
                    ResourcesCompat.getFont(
                            this,
                            R.font.opensans_regular));

            binding.viewAddresses.viewDropLocation.setTypeface(
                    ResourcesCompat.getFont(
                            this,
                            R.font.opensans_semi_bold));
            binding.btnCurrentLocation.setVisibility(View.GONE);

            binding.viewAddresses.viewPickUpLocation.setSelected(false);
            binding.viewAddresses.viewDropLocation.setSelected(true);
            map.setCurrentSelected(AppMarker.DROP);
        }
    }

    /**
     * Marks both address fields selected and rippling, without changing the map's current marker,
     * the toolbar subtitle or the dashboard ripple.
     */
    public void selectBothAddresses() {
        binding.viewAddresses.viewRipplePick.startRipple();
        binding.viewAddresses.viewRippleDrop.startRipple();
        binding.viewAddresses.viewDropLocation.setTypeface(
                ResourcesCompat.getFont(
                        this,
                        R.font.opensans_semi_bold));

        binding.viewAddresses.viewPickUpLocation.setTypeface(
                ResourcesCompat.getFont(
                        this,
                        R.font.opensans_semi_bold));
        binding.viewAddresses.viewPickUpLocation.setSelected(true);
        binding.viewAddresses.viewDropLocation.setSelected(true);

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Keeps the map flat and north-up, with zoom limited to the range 1 to 16 and the built-in
        // location button and toolbar turned off.
        googleMap.getUiSettings().setTiltGesturesEnabled(false);
        googleMap.getUiSettings().setRotateGesturesEnabled(false);
        googleMap.setMinZoomPreference(1f);
        googleMap.setMaxZoomPreference(16f);
        googleMap.getUiSettings().setIndoorLevelPickerEnabled(false);
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.getUiSettings().setCompassEnabled(true);
        googleMap.getUiSettings().setZoomControlsEnabled(false);
        googleMap.setMapStyle(
                MapStyleOptions.loadRawResourceStyle(
                        this, R.raw.map_style_hls));
        // The map must be registered with the manager before the centre marker and callbacks are
        // set on it.
        map.registerMap(googleMap);
        map.setPickDropMarker(binding.viewMarkerCenter);
        map.setCallbacks(this);
        // Runs once the tiles have rendered. The loader is dismissed here only when GPS is off;
        // with GPS on, it stays up until onCurrentLocationFound dismisses it.
        googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                if (!locationManager.isGpsEnabled())
                    dismissLoader();
                locationManager.createLocationRequest();
            }
        });
    }

    @Override
    public void onRideNowButtonClicked(String carCatId) {
        if (UserDAO.getInstance().isPaymentModeAdded()) {
            UserDAO.getInstance().setSelectedCarCatId(carCatId);
            onConfirmRideButtonClicked();
        } else {
            showAddPaymentModeDialog();
        }
    }

    /**
     * Offers to open the card screen. The isFinishing check keeps the dialog from being attached
     * to an activity that is closing.
     */
    private void showAddPaymentModeDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle("Payment Setup");
        dialogBuilder.setMessage("Looks like you don't have a payment source in your account, let's setup your payment here first.");
        dialogBuilder.setIcon(R.drawable.ic_hls_logo);
        dialogBuilder.setCancelable(true);
        dialogBuilder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                startActivity(IntentHelper.getUserCards(ActivityDashboard.this, false, null, null));

            }
        });
        dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        if (!isFinishing())
            dialogBuilder.show();
    }

    @Override
    public void onRideLaterButtonClicked(String carCatId) {
        // The category is stored before the payment check, so it stays set even when the payment
        // dialog appears instead. RideLaterDialog reports the chosen time through
        // onRideLaterTimeSelected.
        UserDAO.getInstance().setSelectedCarCatId(carCatId);
        if (UserDAO.getInstance().isPaymentModeAdded()) {
            if (!isFinishing())
                new RideLaterDialog(this, this).show();
        } else {
            showAddPaymentModeDialog();
        }
    }

    @Override
    public void onRideLaterTimeSelected(long selectedTime) {
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("schedule_time", String.valueOf(selectedTime));
        requestParams.put("category_id", UserDAO.getInstance().getSelectedCarCatId());
        String url = "ride/later/customer";
        Api.postWithVersion(url, requestParams, this, false);

    }

    @Override
    public void onConfirmRideButtonClicked() {
        binding.viewToolAndAddress.setVisibility(View.GONE);
        binding.drawerDashboard.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, GravityCompat.START);
        getFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.animator.slide_in_from_bottom, 0)
                .replace(R.id.frame_dashboard, new FragmentCheckingRides(), "checking_rides")
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onFragmentDetach(String tag) {
        if (isFinishing())
            return;
        switch (tag) {
            // Leaving the category list returns to destination entry: the drop and category are
            // cleared from UserDAO, drivers are refreshed and the drawer is unlocked.
            case "cars":
                map.onCarsDetach();
                binding.btnCurrentLocation.setVisibility(View.VISIBLE);
                binding.viewSwitcherDashTool.setDisplayedChild(0);
                binding.rippleDashboard.startRipple();
                UserDAO.getInstance().setDropAddress(null);
                UserDAO.getInstance().setDropLocation(null);
                UserDAO.getInstance().setSelectedCarCatId(null);

                if (map != null)
                    map.getAllDrivers();
                binding.drawerDashboard.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, GravityCompat.START);
                break;
            // Restores the drop placeholder text and makes both address fields tappable again.
            case "ride_details":
                binding.rippleDashboard.stopRipple();
                binding.viewAddresses.viewDropLocation.setClickable(true);
                binding.viewAddresses.viewPickUpLocation.setClickable(true);
                binding.viewAddresses.viewDropLocation.setText(R.string.txt_drop_location);
                break;
            // Fades back in the toolbar and address panel that onConfirmRideButtonClicked hid.
            case "checking_rides":
                if (!isFinishing()) {
                    Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
                    binding.viewToolAndAddress.startAnimation(animation);
                    binding.viewToolAndAddress.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onPickAddressFetchStart() {
        UserDAO.getInstance().setPickAddress("Pin Location");
        setAppSubTitle(R.string.placeHolderLocation);
        binding.rippleDashboard.startRipple();
        if (binding.btnCurrentLocation.getVisibility() != View.VISIBLE)
            binding.btnCurrentLocation.setVisibility(View.VISIBLE);
        getAllCarsForPickLocation();
    }

    @Override
    public void onPickUpAddressFound(String pickUpAddress) {
        setAppSubTitle(pickUpAddress);
        UserDAO.getInstance().setPickAddress(pickUpAddress);
    }

    /**
     * Does nothing when offline. It sends the pick coordinates, the user id and an empty
     * category_id; an ArrayList reply in onTaskSuccess makes the map manager refresh drivers.
     */
    private void getAllCarsForPickLocation() {
        if (!NetworkHelper.isInternetAvailable())
            return;
        HashMap<String, String> headers = UrlFactory.getAppHeaders();
        HashMap<String, String> params = new HashMap<>();
        params.put("latitude",
                UserDAO.getInstance().getPickUpLatitude());
        params.put("longitude",
                UserDAO.getInstance().getPickUpLongitude());
        params.put("category_id", "");
        params.put("user_id",
                String.valueOf(UserDAO.getInstance().getUser().getId()));
        String url = UrlFactory.generateUrlWithVersion("search/car");
        Api.hit(url, params, headers, Request.Method.POST, this);
    }

    @Override
    public void onDropAddressFetchStart() {
        binding.viewAddresses.viewDropLocation.setText(R.string.placeHolderLocation);
    }

    @Override
    public void onDropAddressFound(String dropAddress) {
        binding.viewAddresses.viewDropLocation.setText(dropAddress);
        UserDAO.getInstance().setDropAddress(dropAddress);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                toggleDrawer();
                startActivity(IntentHelper.getProfileActivity(this));
                break;
            case 1:
                toggleDrawer();
                if (getFragmentManager().getBackStackEntryCount() != 0)
                    onFragmentDetach("ride_details");
                break;
            case 2:
                toggleDrawer();
                startActivity(new Intent(this, ActivityRideHistory.class));
                break;
            case 3:
                toggleDrawer();
                Intent intent = IntentHelper.getUserCards(this, false, null, null);
                intent.putExtra("enable_pay", false);
                startActivity(intent);
                break;
            case 4:
                toggleDrawer();
                startActivity(IntentHelper.getSettings(this));
                break;
            case 5:
                toggleDrawer();
                startActivity(IntentHelper.addSupport(this));
                break;
            case 6:
                toggleDrawer();
                logout();
                break;
            default:
                toggleDrawer();
                break;


        }
    }

    /**
     * Asks for confirmation, then posts the user id and role. A "user_logged_out" reply in
     * onTaskSuccess clears UserDAO, opens login and uses finishAffinity to close this task's
     * activities.
     */
    public void logout() {
        android.app.AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(this);
        dialogBuilder.setCancelable(true);
        dialogBuilder.setTitle(R.string.text_logout);
        dialogBuilder.setMessage(R.string.text_logout_msg);
        dialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                User.UserBean user = UserDAO.getInstance().getUser();
                String url = "logout";
                HashMap<String, String> params = new HashMap<>();
                params.put("user_id", String.valueOf(user.getId()));
                params.put("role", user.getRole());
                Api.postWithVersion(url, params, ActivityDashboard.this, false);
            }
        });
        dialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        if (!isFinishing())
            dialogBuilder.show();
    }

    @Override
    public void onTaskSuccess(Object json) {
        super.onTaskSuccess(json);
        if (json instanceof String) {
            String data = (String) json;
            if (data.equalsIgnoreCase("user_logged_out")) {
                UserDAO.getInstance().logout();
                startActivity(IntentHelper.getLogin(this));
                finishAffinity();
            } else if (data.equalsIgnoreCase("ride_scheduled")) {
                dismissLoader();
                RideScheduledDialog dialog = new RideScheduledDialog(this);
                dialog.setOnDismissListener(this);
                dialog.show();
            }
        } else if (json instanceof ArrayList) {
            if (map != null)
                map.getAllDrivers();
        } else if (json instanceof RideFare) {
            RideFare rideFare = (RideFare) json;
            UserDAO.getInstance().setFareList(rideFare.getFareList());
            FragmentCarCategories fragment = (FragmentCarCategories) getFragment("cars");
            if (fragment != null) {
                fragment.showApproxFares(rideFare.getFareList());
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        onFragmentDetach("cars");
        initEnterDestination();
    }

    private void toggleDrawer() {
        // Opens or closes the drawer depending on whether it is open now.
        if (binding.drawerDashboard.isDrawerOpen(binding.lvDrawer))
            binding.drawerDashboard.closeDrawer(binding.lvDrawer);
        else
            binding.drawerDashboard.openDrawer(binding.lvDrawer);
    }

    @Override
    public void onGpsNotAllowedByUser() {
        locationManager.createLocationRequest();
    }

    @Override
    public void onCurrentLocationFound(Location location) {

        dismissLoader();
        unBlockTouch();
        UserDAO.getInstance().setPickUpLocation(location);
        map.setCurrentLocation(new LatLng(location.getLatitude(), location.getLongitude()));
        selectAddress(AddressType.PICK);


    }

    private void initEnterDestination() {
        // Shows the destination-entry fragment in the bottom frame under the tag
        // "enter_destination".
        setFragment(R.id.frame_dashboard, new FragmentDashboard(), "enter_destination");
    }

    @Override
    public void onCarsLoad(List<Cars.CarsBean> carsList, int carCatId) {
        // The numeric id is stored as a string, matching the form the request parameters read back
        // from UserDAO.
        UserDAO.getInstance().setSelectedCarCatId(String.valueOf(carCatId));
        map.onCategorySelected();
    }

    @Override
    public void blockTouch() {
        // FLAG_NOT_TOUCHABLE makes the whole window ignore touch events until unBlockTouch clears
        // it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Override
    public void unBlockTouch() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Forwards to the cars fragment only if it is attached; otherwise nothing happens.
     */
    public void enableRideNow() {
        FragmentCarCategories fragment = (FragmentCarCategories) getFragment("cars");
        if (fragment != null) {
            fragment.enableRideNow();
        }
    }

    public void disableRideNow() {
        FragmentCarCategories fragment = (FragmentCarCategories) getFragment("cars");
        if (fragment != null) {
            fragment.disableRideNow();
        }
    }

    @Override
    public void onLocationPermissionDenied() {
        // No fix will come, so the touch block set in onCreate is lifted here.
        unBlockTouch();
        makeToast("Location Permissions Denied");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A place chosen in the autocomplete screen becomes the pick, as in the location picker.
        if (requestCode == REQ_PLACE_PICK && resultCode == Activity.RESULT_OK) {
            // The stored address is the place name plus its address when one exists, so "Central
            // Station" with "Main St 1" becomes "Central Station, Main St 1".
            Place place = PlaceAutocomplete.getPlace(this, data);
            String address = place.getName().toString();
            if (place.getAddress() != null)
                address += ", " + place.getAddress().toString();
            UserDAO.getInstance().setPickAddress(address);
            UserDAO.getInstance().setPickUpLocation(place.getLatLng());
        }
        // For both pickers, the pick point is rebuilt from UserDAO, set on the map, and a new car
        // search is started.
        if ((requestCode == REQ_LOCATION || requestCode == REQ_PLACE_PICK) && resultCode == Activity.RESULT_OK) {
            AppPlace pickLocation = new AppPlace("", UserDAO.getInstance().getPickAddress());
            pickLocation.setPosition(UserDAO.getInstance().getPickUpLatLng());
            map.setPickLocation(pickLocation);
            getAllCarsForPickLocation();
            LatLng dropPosition = UserDAO.getInstance().getUserDropLocation();
            // A zero latitude or longitude counts as no drop chosen. With a drop set, the cars
            // fragment is added only if absent, so showNext is not repeated on a second result.
            // The route between the two points is drawn, and the drawer is locked.
            if (dropPosition.latitude != 0 && dropPosition.longitude != 0) {
                AppPlace dropLocation = new AppPlace("", UserDAO.getInstance().getDropAddress());
                dropLocation.setPosition(UserDAO.getInstance().getUserDropLocation());
                if (getFragment("cars") == null) {
                    binding.viewSwitcherDashTool.showNext();
                    binding.rippleDashboard.stopRipple();
                    setFragment(R.id.frame_dashboard, new FragmentCarCategories(), "cars");
                }
                if (map != null)
                    map.onCarsLoad(pickLocation.getPosition(), dropLocation.getPosition());

                binding.btnCurrentLocation.setVisibility(View.GONE);
                binding.drawerDashboard.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, GravityCompat.START);
            }
        } else if (requestCode == DeviceLocationManager.REQUEST_GPS) {
            // The GPS-enable result is handed to the location manager, which handles what follows.
            locationManager.onActivityResult(requestCode, resultCode);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void hideBottomOptions() {
        // Visibility is set right after the slide starts, so the frame's final state does not
        // depend on the animation finishing.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_bottom);
        binding.frameDashboard.startAnimation(animation);
        binding.frameDashboard.setVisibility(View.GONE);
    }

    @Override
    public void showBottomOptions() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom);
        binding.frameDashboard.startAnimation(animation);
        binding.frameDashboard.setVisibility(View.VISIBLE);
    }

    @Override
    public void recreateBottomOptions() {
        if (isFinishing())
            return;
        Fragment frag = getFragment("cars");
        if (frag != null) {
            getFragmentManager()
                    .beginTransaction()
                    .remove(frag)
                    .commit();
        }
        initEnterDestination();
        if (binding.frameDashboard.getVisibility() != View.VISIBLE)
            binding.frameDashboard.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Reuses a nested map bundle if one is already present, so MapView state sits under a
        // single key.
        Bundle mapViewBundle = outState.getBundle(MAP_VIEW_BUNDLE_KEY);
        if (mapViewBundle == null) {
            mapViewBundle = new Bundle();
            outState.putBundle(MAP_VIEW_BUNDLE_KEY, mapViewBundle);
        }
        binding.map.onSaveInstanceState(mapViewBundle);
    }

    @Override
    protected void onResume() {
        // MapView needs every lifecycle event forwarded; pause and destroy go to it before super,
        // and the others after super.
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

    @Override
    public void onNearbyDriverFound(int categoryId, LatLng nearestDriverLatLng) {
        FragmentCarCategories fragment = (FragmentCarCategories) getFragment("cars");
        if (fragment != null) {
            fragment.onNearByDriverFound(categoryId, nearestDriverLatLng);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Clears the category when this already running activity is started again, for example
        // through IntentHelper.getDashboard.
        UserDAO.getInstance().setSelectedCarCatId(null);
    }

    @Override
    public void drawPolylineBetweenMarkers() {
        // A route is fetched only when none is drawn yet; the result arrives in
        // onPolylineDataFetched.
        if (!map.isPolylinePresent()) {
            UserDAO userDAO = UserDAO.getInstance();
            LatLng pickLatLng = userDAO.getPickUpLatLng();
            LatLng dropLatLng = userDAO.getUserDropLocation();
            TimeDistanceManager.getPolylineRoute(pickLatLng,
                    dropLatLng,
                    this);
        }
    }

    @Override
    public void onPolylineDataFetched(List<LatLng> latlngList, String distanceText,
                                      int totalDistance, String durationText,
                                      int timeDuration) {
        // The route is drawn only when points exist, but the fare estimate is requested either
        // way, using the totals passed in.
        if (latlngList != null && !latlngList.isEmpty() && map != null) {
            map.drawPolyline(latlngList);
        }
        getEstimatedFareForAll(totalDistance, timeDuration);
    }

    /**
     * Posts the route distance and time together with the drop address and coordinates; a RideFare
     * reply is handled in onTaskSuccess.
     */
    private void getEstimatedFareForAll(int totalDistance, int timeDuration) {
        HashMap<String, String> params = new HashMap<>();
        params.put("distance", String.valueOf(totalDistance));
        params.put("time", String.valueOf(timeDuration));
        UserDAO userDAO = UserDAO.getInstance();
        params.put("drop_address", userDAO.getDropAddress());
        params.put("end_lat", userDAO.getDropLat());
        params.put("end_lng", userDAO.getDropLong());

        String url = UrlFactory.generateUrl("estimated_cost");
        HashMap<String, String> headers = UrlFactory.getAppHeaders();
        Api.hit(url, params, headers, Request.Method.POST, this);

    }

    @Override
    public void onDriversFound(ArrayMap<String, LatLng> driverList) {
        // Drivers are placed on the map first. A null or empty list disables ride now and tells
        // the cars fragment that no driver was found.
        map.mapDrivers(driverList);
        if (driverList == null || driverList.isEmpty()) {
            disableRideNow();
            FragmentCarCategories fragment = (FragmentCarCategories) getFragment("cars");
            if (fragment != null)
                fragment.onNoDriverFound();
        } else {
            enableRideNow();
        }
    }

    @Override
    public void onErrorOnMap(String message) {
        // Map errors disable ride now and are then reported through onTaskError.
        disableRideNow();
        onTaskError(message);
    }

    @Override
    public void onBackPressed() {
        // While the searching screen is shown, back resets UserDAO and starts the dashboard again
        // instead of popping the fragment.
        if (getFragment("checking_rides") != null) {
            UserDAO.getInstance().reset();
            startActivity(IntentHelper.getDashboard(this));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onTrackError(String errorMessage) {

    }

    @Override
    public void onOngoingRideFound(final Ride.RideBean ride) {
        if (ride == null)
            return;
        Ride.RideBean.DriverBean driverDetail = ride.getDriver();
        binding.viewBookedRide.getRoot().setVisibility(View.VISIBLE);
        binding.viewBookedRide.btnCancel.setVisibility(View.VISIBLE);
        if (driverDetail != null) {
            AppMethods.loadThumbnail(binding.viewBookedRide.ivDriver,
                    driverDetail.getImage());
            String driverName = ValidationHelper.optional(driverDetail.getFirst_name());
            binding.viewBookedRide.tvRideDateTime.setText(driverName);
        }
        if (ride.getOtp() != null) {
            binding.viewBookedRide.tvRideCarType.setText(ride.getCar_category().getCategory_name() +
                    ", CRN" + ride.getId());
        } else {
            binding.viewBookedRide.tvRideCarType.setText(ride.getCar_category().getCategory_name());
        }
        binding.viewBookedRide.tvRidePickupAddress.setText(ValidationHelper.optional(ride.getStart_location()));
        binding.viewBookedRide.tvRideDropAddress.setText(ValidationHelper.optional(ride.getEnd_location()));
        binding.viewBookedRide.tvPaymentStatus.setVisibility(View.GONE);
        binding.viewBookedRide.tvRideFare.setVisibility(View.GONE);
        binding.viewBookedRide.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(IntentHelper.getTrackRide(ActivityDashboard.this, String.valueOf(ride.getId())),
                        201);
            }
        });
        binding.viewBookedRide.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.viewBookedRide.getRoot().setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onOngoingRideNotFound() {
        // Hides the booked-ride card if it is showing.
        if (binding.viewBookedRide.getRoot().getVisibility() != View.GONE) {
            binding.viewBookedRide.getRoot().setVisibility(View.GONE);
        }
    }

    @Override
    public void onRideCancelledByDriver() {
        onOngoingRideNotFound();
    }

    /**
     * The status events left empty here need no change on this screen.
     */
    @Override
    public void onDriverAssigned() {

    }

    @Override
    public void onDriverLocationUpdated(LatLng driverLatLng) {

    }

    @Override
    public void onDriverReached() {

    }

    @Override
    public void onRideCompleted(String cost) {
        // A completed ride also hides the card; the cost is not used.
        onOngoingRideNotFound();
    }

    @Override
    public void onRideStarted() {

    }

    @Override
    public void onStatusUnknown() {

    }
}
