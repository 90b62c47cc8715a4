/*
 * Lets the user choose a pick-up or drop location in one of three ways: from a server-supplied
 * list of recent and favourite places in a bottom sheet, from the Places autocomplete screen, or
 * by panning a map whose centre AddressManager turns into an address. Once the map is ready, the
 * REQUESTED_ADDRESS extra decides which field starts selected. From then on the pick field's
 * isSelected flag routes every list tap, camera idle and submit to either the pick or the drop
 * values in UserDAO. Camera listeners are attached when the sheet collapses and removed in its
 * other non-expanded states. Each path that commits a choice writes to UserDAO, sets RESULT_OK and
 * finishes, and the MapView receives each forwarded lifecycle call.
 */
package torderio.hlstaxi.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;

import com.android.volley.Request;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;

import torderio.hlstaxi.R;
import torderio.hlstaxi.adapters.RecentAddressesAdapter;
import torderio.hlstaxi.base.BaseActivity;
import torderio.hlstaxi.callbacks.AddressCallbacks;
import torderio.hlstaxi.database.UserDAO;
import torderio.hlstaxi.databinding.ActivityLocationBinding;
import torderio.hlstaxi.dialogs.DialogFavAddress;
import torderio.hlstaxi.enums.AddressType;
import torderio.hlstaxi.map.AddressManager;
import torderio.hlstaxi.models.AppPlace;
import torderio.hlstaxi.models.Recent;
import torderio.hlstaxi.network.Api;
import torderio.hlstaxi.network.UrlFactory;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class ActivityLocation extends BaseActivity implements OnMapReadyCallback, GoogleMap.OnCameraIdleListener,
        AddressCallbacks, ExpandableListView.OnChildClickListener, RecentAddressesAdapter.RecentCallBacks,
        GoogleMap.OnCameraMoveStartedListener, DialogFavAddress.Callbacks {

    /**
     * Intent extra key holding an AddressType, read in onMapReady; when it is absent neither field
     * gets selected, so later code treats the choice as drop.
     */
    public static final String REQUESTED_ADDRESS = "requested_address";
    /**
     * Request codes given to the autocomplete screen and matched in onActivityResult to tell
     * whether the result belongs to pick or drop.
     */
    private final int REQ_PLACE_PICK = 111, REQ_PLACE_DROP = 112;
    private ActivityLocationBinding binding;
    /**
     * Created lazily on the first camera idle; it answers through onPickUpAddressFound or
     * onDropAddressFound.
     */
    private AddressManager addressManager;
    /**
     * Null until onMapReady, so every camera move elsewhere is guarded by a null check.
     */
    private GoogleMap map;
    private RecentAddressesAdapter addressesAdapter;
    private BottomSheetBehavior bottomSheetBehavior;
    /**
     * Last map centre geocoded for the pick field; selectPick returns the camera here instead of
     * the saved pick, and it is not written to UserDAO until submit.
     */
    private LatLng pickPosTemp;
    /**
     * Last map centre geocoded for the drop field; submit also uses its null value to tell that
     * the map was never moved for drop.
     */
    private LatLng dropPosTemp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_location);
        setAppTitle("");
        // Prefill both fields with the saved addresses; a null address leaves the layout's own
        // text.
        String pickAddress = UserDAO.getInstance().getPickAddress();
        String dropAddress = UserDAO.getInstance().getDropAddress();
        if (pickAddress != null)
            binding.viewPickUpLocation.setText(pickAddress);
        if (dropAddress != null)
            binding.viewDropLocation.setText(dropAddress);

        bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheetRecent.bottomSheetRootRecent);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Expanded hides the root view; collapsed arms camera tracking; any other state
                // (dragging, settling) removes both camera listeners so moves during a transition
                // trigger no lookup.
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    if (binding.root.getVisibility() != View.GONE)
                        binding.root.setVisibility(View.GONE);
                } else if (map == null) {
                    // Before the map is ready there are no camera listeners to change; onMapReady
                    // selects the field again.
                    return;
                } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    // Only the move-started listener is set here: onCameraMoveStarted then arms
                    // the idle listener and onCameraIdle removes it, so each camera movement leads
                    // to exactly one lookup.
                    map.setOnCameraMoveStartedListener(ActivityLocation.this);
                    // Scrolls the list back to its first row whenever the sheet collapses.
                    if (addressesAdapter != null)
                        binding.bottomSheetRecent.listRecent.setSelection(0);
                } else {
                    map.setOnCameraMoveStartedListener(null);
                    map.setOnCameraIdleListener(null);
                }

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });

        // MapView state travels in a nested bundle under MAP_VIEW_BUNDLE_KEY, written in
        // onSaveInstanceState.
        Bundle mapViewBundle = null;
        if (savedInstanceState != null) {
            mapViewBundle = savedInstanceState.getBundle(MAP_VIEW_BUNDLE_KEY);
        }
        binding.map.onCreate(mapViewBundle);
        // onMapReady runs later, so the list request below starts while the map is still loading.
        binding.map.getMapAsync(this);
        getAddresses();

    }

    /**
     * Clears the shown list at once and requests a fresh one; the result arrives in onTaskSuccess,
     * which also calls this again after a favourite is added or removed.
     */
    private void getAddresses() {
        if (addressesAdapter != null)
            addressesAdapter.clearAll();

        Api.hit(UrlFactory.generateUrlWithVersion("recent/places/list"), null, UrlFactory.getAppHeaders()
                , Request.Method.GET, this);
    }

    /**
     * Handles two response shapes: a LinkedHashMap of group title to places fills the list, and a
     * String status from a favourite update or delete reloads the list when it is "removed" or
     * "added".
     */
    @Override
    public void onTaskSuccess(Object data) {
        super.onTaskSuccess(data);

        if (data instanceof LinkedHashMap) {
            makeListViewNonCollapsible();
            // LinkedHashMap keeps the groups in the order the server sent them.
            LinkedHashMap<String, List<Recent.Places>> addresses = (LinkedHashMap<String, List<Recent.Places>>) data;
            addressesAdapter = new RecentAddressesAdapter(addresses);
            binding.bottomSheetRecent.listRecent.setAdapter(addressesAdapter);

            // Reloads replace the adapter, but the footer and child listener are added only once
            // because the footer count is then above zero.
            if (binding.bottomSheetRecent.listRecent.getFooterViewsCount() == 0) {
                View footer = LayoutInflater.from(this).inflate(R.layout.footer_recent, binding.bottomSheetRecent.listRecent, false);
                binding.bottomSheetRecent.listRecent.setOnChildClickListener(this);
                binding.bottomSheetRecent.listRecent.addFooterView(footer);
            }
        }

        if (data instanceof String) {
            String message = (String) data;
            if (message.equals("removed") || message.equals("added"))
                getAddresses();
        }
    }

    /**
     * Asks for confirmation before the delete request; its String reply reaches onTaskSuccess,
     * which reloads the list.
     */
    @Override
    public void onDeleteFav(final String place_id) {
        // Skips the dialog when the activity is already finishing.
        if (isFinishing()) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name_with_space);
        builder.setMessage("Are you sure you want to remove it from favourites?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Api.get("delete/recent/place/".concat(place_id), ActivityLocation.this, false);
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public void onSetAsFav(Recent.Places place) {
        if (isFinishing()) return;
        // The dialog collects a nickname and hands it back through onSaveAddressAsFav.
        new DialogFavAddress(this, place).show();
    }

    @Override
    public void onSaveAddressAsFav(Recent.Places place, String nickName) {
        HashMap<String, String> params = new HashMap<>();
        params.put("is_favourite", "true");
        params.put("place_id", String.valueOf(place.getId()));
        params.put("category", nickName);

        Api.postWithVersion("update/recent/place", params, this, false);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

        // A tapped row is committed at once: its address and coordinates go to pick or drop
        // depending on which field is selected, and the activity finishes.
        Recent.Places user_recent_place = addressesAdapter.getChild(groupPosition, childPosition);

        AppPlace appPlace = new AppPlace(String.valueOf(user_recent_place.getId()), user_recent_place.getPlace());
        appPlace.setPosition(new LatLng(user_recent_place.getLatitude(), user_recent_place.getLongitude()));

        if (binding.viewPickUpLocation.isSelected()) {
            UserDAO.getInstance().setPickAddress(appPlace.getDescription());
            UserDAO.getInstance().setPickUpLocation(appPlace.getPosition());
        } else {
            UserDAO.getInstance().setDropAddress(appPlace.getDescription());
            UserDAO.getInstance().setDropLocation(appPlace.getPosition());
        }
        setResult(RESULT_OK);
        finish();

        return false;
    }

    /**
     * Consumes every group click so the groups cannot be collapsed by tapping their headers.
     */
    private void makeListViewNonCollapsible() {
        binding.bottomSheetRecent.listRecent.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
    }

    /**
     * Highlights the pick field, opens the list if needed, and centres the map at zoom 14 on the
     * last panned pick position or, failing that, on the saved pick.
     */
    private void selectPick() {
        binding.viewPickUpLocation.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_input_med_grey));
        binding.viewDropLocation.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_input_lite_grey));

        binding.viewPickUpLocation.setTextColor(ContextCompat.getColor(this, R.color.colorBlueAddress));
        binding.viewDropLocation.setTextColor(ContextCompat.getColor(this, R.color.colorBlackLite));

        binding.viewPickUpLocation.setSelected(true);
        binding.viewDropLocation.setSelected(false);
        if (bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED)
            showRecent();

        if (map == null) return;
        if (pickPosTemp == null)
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(UserDAO.getInstance().getPickUpLatLng(), 14));
        else
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(pickPosTemp, 14));
    }

    /**
     * Same as selectPick for drop, with the camera fallback order panned drop, then saved drop,
     * then saved pick. For example, with no panning and a saved drop of (0,0), the camera shows
     * the pick location.
     */
    private void selectDrop() {
        binding.viewPickUpLocation.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_input_lite_grey));
        binding.viewDropLocation.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_input_med_grey));

        binding.viewPickUpLocation.setTextColor(ContextCompat.getColor(this, R.color.colorBlackLite));
        binding.viewDropLocation.setTextColor(ContextCompat.getColor(this, R.color.colorBlueAddress));

        binding.viewPickUpLocation.setSelected(false);
        binding.viewDropLocation.setSelected(true);

        if (bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED)
            showRecent();

        if (map == null) return;
        if (dropPosTemp != null)
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(dropPosTemp, 14));
        else if (UserDAO.getInstance().getUserDropLocation().latitude == 0 && UserDAO.getInstance().getUserDropLocation().longitude == 0)
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(UserDAO.getInstance().getPickUpLatLng(), 14));
        else
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(UserDAO.getInstance().getUserDropLocation(), 14));
    }

    /**
     * Locks tilt and rotation, limits zoom to 1 through 16 and applies the raw map style, then
     * selects the requested field; because the map is set by then, that selection also moves the
     * camera.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;

        map.getUiSettings().setTiltGesturesEnabled(false);
        map.getUiSettings().setRotateGesturesEnabled(false);
        map.setMinZoomPreference(1);
        map.setMaxZoomPreference(16);
        map.getUiSettings().setIndoorLevelPickerEnabled(false);
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.getUiSettings().setMapToolbarEnabled(false);
        map.getUiSettings().setCompassEnabled(true);
        map.getUiSettings().setZoomControlsEnabled(false);
        map.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.map_style_hls));

        AddressType addressType = (AddressType) getIntent().getSerializableExtra(REQUESTED_ADDRESS);
        if (addressType == null) return;
        if (addressType == AddressType.PICK)
            selectPick();
        else
            selectDrop();


    }

    @Override
    public void onCameraMoveStarted(int reason) {
        // Arms the idle listener so the place where this movement stops gets geocoded.
        map.setOnCameraIdleListener(this);
    }

    @Override
    public void onCameraIdle() {
        // Reads the map centre, remembers it as the temporary position of the selected field and
        // shows "Getting Address..." until AddressManager answers; the true or false argument
        // tells which callback receives the address.
        LatLng center = map.getCameraPosition().target;
        if (addressManager == null) {
            addressManager = new AddressManager();
            addressManager.setCallbacks(this);
        }
        if (binding.viewPickUpLocation.isSelected() && UserDAO.getInstance().getPickUpLatLng() != center) {
            pickPosTemp = center;
            binding.viewPickUpLocation.setText("Getting Address...");
            addressManager.findAddress(center, true);
        } else if (UserDAO.getInstance().getUserDropLocation() != center) {
            dropPosTemp = center;
            binding.viewDropLocation.setText("Getting Address...");
            addressManager.findAddress(center, false);
        }
        // Removed again so the next lookup waits for another move start.
        map.setOnCameraIdleListener(null);
    }

    @Override
    public void onPickUpAddressFound(String address) {
        binding.viewPickUpLocation.setText(address);
    }

    @Override
    public void onDropAddressFound(String address) {
        binding.viewDropLocation.setText(address);
    }


    /**
     * A first tap on a field only selects it; tapping the field that is already selected while the
     * list is expanded also opens autocomplete. For example, with pick selected and the sheet
     * expanded, tapping pick launches REQ_PLACE_PICK and then still runs selectPick.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.view_pick_up_location:
                if (binding.viewPickUpLocation.isSelected() && bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    openAutoCompleteActivity(REQ_PLACE_PICK);
                }
                selectPick();
                break;
            case R.id.view_drop_location:
                if (binding.viewDropLocation.isSelected() && bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    openAutoCompleteActivity(REQ_PLACE_DROP);
                }
                selectDrop();
                break;
            // Collapses the list so the user can pan the map; hideRecent recentres the camera
            // first.
            case R.id.view_select_on_map:
                if (bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_COLLAPSED)
                    hideRecent();
                break;
            // Commits the current camera target as the coordinates and the field's text as the
            // address for whichever field is selected.
            case R.id.btn_submit:
                if (binding.viewPickUpLocation.isSelected()) {
                    UserDAO.getInstance().setPickAddress(binding.viewPickUpLocation.getText().toString());
                    UserDAO.getInstance().setPickUpLocation(map.getCameraPosition().target);
                } else {
                    // If the lookup is still pending, the field shows the placeholder text, which
                    // is saved as "Pin Location" instead.
                    String drop_address;
                    // An unmoved map stands on the saved drop, or on the pick when none is saved.
                    if (dropPosTemp == null)
                        drop_address = UserDAO.getInstance().getUserDropLocation().latitude == 0 && UserDAO.getInstance().getUserDropLocation().longitude == 0
                                ? UserDAO.getInstance().getPickAddress() : UserDAO.getInstance().getDropAddress();
                    else if (binding.viewDropLocation.getText().toString().equals("Getting Address..."))
                        drop_address = "Pin Location";
                    else
                        drop_address = binding.viewDropLocation.getText().toString();
                    UserDAO.getInstance().setDropAddress(drop_address);
                    UserDAO.getInstance().setDropLocation(map.getCameraPosition().target);
                }
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    private void showRecent() {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Recentres on the saved pick, or on the saved drop with the same (0,0) fallback to pick,
     * ignoring the panned positions, then collapses the sheet, which rearms camera tracking.
     */
    private void hideRecent() {
        if (binding.viewPickUpLocation.isSelected()) {
            if (map != null)
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(UserDAO.getInstance().getPickUpLatLng(), 14));
        } else {
            if (map == null) return;
            if (UserDAO.getInstance().getUserDropLocation().latitude == 0 && UserDAO.getInstance().getUserDropLocation().longitude == 0)
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(UserDAO.getInstance().getPickUpLatLng(), 14));
            else
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(UserDAO.getInstance().getUserDropLocation(), 14));

        }
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /**
     * Opens the full-screen Places autocomplete; Play Services problems end in an error dialog or
     * a toast instead of a launch.
     */
    private void openAutoCompleteActivity(int reqId) {
        try {
            Intent i = new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_FULLSCREEN).build(this);
            i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivityForResult(i, reqId);
        } catch (GooglePlayServicesRepairableException e) {
            // Indicates that Google Play Services is either not installed or not up to date. Prompt
            // the user to correct the issue.
            GoogleApiAvailability.getInstance().getErrorDialog(this, e.getConnectionStatusCode(),
                    0 /* requestCode */).show();
        } catch (GooglePlayServicesNotAvailableException e) {
            // Indicates that Google Play Services is not available and the problem is not easily
            // resolvable.
            String message = "Google Play Services is not available: " +
                    GoogleApiAvailability.getInstance().getErrorString(e.errorCode);
            makeToast(message);
        }
    }


    /**
     * Builds the address as the place name plus ", " and its address when present, for example
     * name "Station" and address "Main St" give "Station, Main St", then saves it and finishes.
     * Other results go to super and the activity stays open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQ_PLACE_PICK && resultCode == ActivityLocation.RESULT_OK) {
            Place place = PlaceAutocomplete.getPlace(this, data);
            String address = place.getName().toString();
            if (place.getAddress() != null)
                address += ", " + place.getAddress().toString();
            binding.viewPickUpLocation.setText(address);
            UserDAO.getInstance().setPickAddress(address);
            UserDAO.getInstance().setPickUpLocation(place.getLatLng());

            setResult(RESULT_OK);
            finish();
        } else if (requestCode == REQ_PLACE_DROP && resultCode == ActivityLocation.RESULT_OK) {
            Place place = PlaceAutocomplete.getPlace(this, data);
            String address = place.getName().toString();
            if (place.getAddress() != null)
                address += ", " + place.getAddress().toString();
            binding.viewDropLocation.setText(address);
            UserDAO.getInstance().setDropAddress(address);
            UserDAO.getInstance().setDropLocation(place.getLatLng());

            setResult(RESULT_OK);
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    private static final String MAP_VIEW_BUNDLE_KEY = "MapViewBundleKey";

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Reuses a nested bundle if one is already there; otherwise it creates one and attaches it
        // before the MapView fills it.
        Bundle mapViewBundle = outState.getBundle(MAP_VIEW_BUNDLE_KEY);
        if (mapViewBundle == null) {
            mapViewBundle = new Bundle();
            outState.putBundle(MAP_VIEW_BUNDLE_KEY, mapViewBundle);
        }

        binding.map.onSaveInstanceState(mapViewBundle);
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

    /**
     * Pause and destroy go to the map before super, the reverse of start and resume, so the map
     * winds down while the activity is still intact.
     */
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

}
