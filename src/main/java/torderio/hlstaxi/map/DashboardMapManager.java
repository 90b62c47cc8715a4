/*
 * Runs the ride dashboard's Google map. The user picks pickup and drop points by panning under a
 * fixed pin image, and each chosen point is saved to the UserDAO singleton and reverse-geocoded
 * through AddressManager. registerMap must run before any call that touches the map, setCallbacks
 * should follow it, and setPickDropMarker must run before moveToPick. The isAnimatingToMarker flag
 * lets the camera listeners tell programmatic jumps from user pans. Once cars load or a ride
 * starts, the pan listeners are removed and fixed pick and drop markers are framed instead. The
 * class also keeps live driver car markers (animated moves and fade-outs) and draws route
 * polylines.
 */
package torderio.hlstaxi.map;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.JointType;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.SquareCap;

import torderio.hlstaxi.R;
import torderio.hlstaxi.callbacks.MapCallbacks;
import torderio.hlstaxi.database.UserDAO;
import torderio.hlstaxi.enums.AppMarker;
import torderio.hlstaxi.helpers.AppMethods;
import torderio.hlstaxi.models.AppPlace;
import torderio.hlstaxi.services.DriverLocationManager;

import java.util.ArrayList;
import java.util.List;

public class DashboardMapManager implements GoogleMap.OnCameraMoveListener,
        GoogleMap.OnCameraIdleListener,
        GoogleMap.OnCameraMoveStartedListener,
        GoogleMap.OnMarkerClickListener{

    /**
     * Receives address and bottom-panel events, and is handed to AddressManager and
     * DriverLocationManager when they are created.
     */
    private MapCallbacks callbacks;
    private GoogleMap googleMap;

    /**
     * Real map markers: fixed pick and drop pins used after cars load or a ride starts, plus the
     * current-location dot.
     */
    private Marker pickMarker, dropMarker, markerCurrentLocation;

    /**
     * pickLocation and dropLocation are mirrored into UserDAO whenever they change through
     * selection or camera idle.
     */
    private LatLng currentLocation, pickLocation, dropLocation;

    /**
     * Overlay pin drawn over the map centre; the map never moves it, and the camera target under
     * it becomes the selected point.
     */
    private ImageView pickDropMarker;

    /**
     * isAnimatingToMarker marks the next move-start and idle pair as programmatic;
     * cameraListenersActive keeps the listeners from being set twice or cleared twice.
     */
    private boolean isAnimatingToMarker, cameraListenersActive;

    /**
     * Chooses which of pick or drop a camera idle overwrites.
     */
    private AppMarker currentSelected;
    private AddressManager addressManager;

    public LatLng getPickLocation() {
        return pickLocation;
    }

    public LatLng getDropLocation() {
        return dropLocation;
    }

    public DashboardMapManager() {
    }

    /**
     * Looping route animation, cancelled and dropped in onCarsDetach.
     */
    private ValueAnimator animator;

    private Polyline greyPolyLine,blackPolyLine;

    private DriverLocationManager driverLocationManager;

    /**
     * Creates the AddressManager, so setCallbacks must come after this for the callbacks to be
     * forwarded to it.
     */
    public void registerMap(@NonNull GoogleMap googleMap) {
        this.googleMap = googleMap;
        addressManager=new AddressManager();
    }

    public void setPickDropMarker(ImageView pickDropMarker) {
        this.pickDropMarker = pickDropMarker;
    }

    public void setCallbacks(MapCallbacks callbacks) {
        this.callbacks = callbacks;
        // Before registerMap there is no AddressManager yet, and it is created later without these
        // callbacks.
        if(addressManager!=null){
            addressManager.setCallbacks(callbacks);
        }
    }

    public AppMarker getCurrentSelected() {
        return currentSelected;
    }

    public void setCurrentSelected(AppMarker currentSelected) {
        this.currentSelected = currentSelected;
    }

    /**
     * Needs currentLocation, googleMap and callbacks already set. It creates the location dot once
     * and afterwards only moves it.
     */
    public void moveToCurrentLocation() throws NullPointerException {
        if (markerCurrentLocation == null) {
            markerCurrentLocation = googleMap.addMarker(new MarkerOptions()
                    .position(currentLocation)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_current_location)));
        } else {
            markerCurrentLocation.setPosition(currentLocation);
        }
        // This is a reference comparison: only when pickLocation is the very same LatLng object
        // does it just recentre. Otherwise the current location becomes the new pick and is
        // geocoded.
        if(currentLocation==pickLocation)
            moveToPick();
        else {
            setPickLocation(currentLocation);
            callbacks.recreateBottomOptions();
        }
    }

    public void setCurrentLocation(LatLng currentLocation) {
        this.currentLocation = currentLocation;
        moveToCurrentLocation();
    }

    public LatLng getCurrentLocation()
    {
        return currentLocation;
    }

    /**
     * Takes the address text straight from the place, so unlike the private LatLng overload no
     * reverse geocoding is started.
     */
    public void setPickLocation(AppPlace appPlace) {
        pickLocation = appPlace.getPosition();
        UserDAO.getInstance().setPickUpLocation(pickLocation);
        UserDAO.getInstance().setPickAddress(appPlace.getDescription());
        callbacks.onPickUpAddressFound(appPlace.getDescription());
        moveToPick();
    }

    public void setDropLocation(AppPlace appPlace) {
        dropLocation = appPlace.getPosition();
        UserDAO.getInstance().setDropLocation(dropLocation);
        UserDAO.getInstance().setDropAddress(appPlace.getDescription());
        callbacks.onDropAddressFound(appPlace.getDescription());
        moveToDrop();
    }

    /**
     * Saves the point, recentres on it, then asks AddressManager for its address; the true flag is
     * passed only on pick paths.
     */
    private void setPickLocation(LatLng p) {
        pickLocation = p;
        UserDAO.getInstance().setPickUpLocation(pickLocation);
        moveToPick();
        if (callbacks != null) {
            callbacks.onPickAddressFetchStart();
            // When callbacks is null, no address fetch starts and only the coordinates are stored.
            addressManager.findAddress(p,true);
        }
    }

    private void setDropLocation(LatLng p) {
        dropLocation = p;
        UserDAO.getInstance().setDropLocation(dropLocation);
        moveToDrop();
        if (callbacks != null) {
            callbacks.onDropAddressFetchStart();
            addressManager.findAddress(p,false);
        }
    }

    /**
     * Jumps instantly at zoom 16 and sets isAnimatingToMarker first, so the move-start and idle
     * events it causes hide and then reshow the pin instead of re-geocoding. The camera listeners
     * are attached here on the first call and after onCarsLoad or onRideNow has removed them.
     */
    public void moveToPick() {
        isAnimatingToMarker = true;
        currentSelected = AppMarker.PICK;
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(pickLocation, 16);
        googleMap.moveCamera(cameraUpdate);
        pickDropMarker.setImageDrawable(AppMethods.getDrawable(R.drawable.ic_marker_location));
        if (!cameraListenersActive) {
            googleMap.setOnCameraIdleListener(this);
            googleMap.setOnCameraMoveListener(this);
            googleMap.setOnCameraMoveStartedListener(this);
            googleMap.setOnMarkerClickListener(this);
            cameraListenersActive=true;
        }
    }

    /**
     * Same flow as moveToPick with the drop pin image, but it never attaches the listeners, so it
     * relies on moveToPick having run earlier.
     */
    private void moveToDrop() {
        isAnimatingToMarker = true;
        currentSelected = AppMarker.DROP;
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(dropLocation, 16);
        googleMap.moveCamera(cameraUpdate);
        pickDropMarker.setImageDrawable(AppMethods.getDrawable(R.drawable.uber_pin));
    }

    @Override
    public void onCameraIdle() {
        // A user pan: the bottom panel comes back and the new camera centre replaces whichever
        // point is selected.
        if (!isAnimatingToMarker) {
                if (currentSelected == AppMarker.PICK)
                    callbacks.showBottomOptions();
                else
                    callbacks.showBottomOptions();
                LatLng cameraPosition = googleMap.getCameraPosition().target;
                if (callbacks != null) {
                    if (currentSelected == AppMarker.PICK) {
                        pickLocation = cameraPosition;
                        UserDAO.getInstance().setPickUpLocation(pickLocation);
                        callbacks.onPickAddressFetchStart();
                        addressManager.findAddress(cameraPosition,true);
                    } else {
                        // Panning for drop only takes effect once a drop location already exists;
                        // before that the idle is ignored.
                        if (dropLocation == null)
                            return;
                        dropLocation = cameraPosition;
                        UserDAO.getInstance().setDropLocation(dropLocation);
                        callbacks.onDropAddressFetchStart();
                        addressManager.findAddress(cameraPosition,false);
                    }
                }
        } else {
            // A programmatic jump: the pin is shown again 300 ms later and the flag is cleared so
            // the next pan counts as the user's. The Handler binds to the calling thread's looper,
            // which is the map's main thread.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hidePickDropMarker(false);
                    handler.removeCallbacks(this);
                }
            }, 300);
            isAnimatingToMarker = false;
        }

    }

    @Override
    public void onCameraMoveStarted(int i) {
        // A user drag hides the bottom options while the map moves; a programmatic move only hides
        // the pin.
        if (!isAnimatingToMarker) {
            callbacks.hideBottomOptions();
        }
        else {
            hidePickDropMarker(true);
        }
    }

    @Override
    public void onCameraMove() {

    }

    //hide or show the pick/drop marker
    public void hidePickDropMarker(boolean fade) {
        // INVISIBLE keeps the pin's layout space, so it reappears in the same spot.
        if (fade)
            pickDropMarker.setVisibility(View.INVISIBLE);
        else
            pickDropMarker.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike moveToPick this leaves isAnimatingToMarker false. With the listeners active and PICK
     * selected, the idle that follows is handled as a user pan and geocodes the pick again.
     */
    public void moveCameraToPickMarker()
    {
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(pickLocation, 16));
    }

    /**
     * Switches from pan-to-select into a fixed-route view: drivers are unbound, the overlay pin is
     * hidden, and camera listeners are removed so panning no longer changes the points. Fresh pins
     * are placed and both are framed.
     */
    public void onCarsLoad(LatLng pick, LatLng drop)
    {
        this.pickLocation = pick;
        this.dropLocation = drop;
        //Clear all cars from map
        if(driverLocationManager!=null)
            driverLocationManager.unBindAllDriverLocationService();
        if (pickDropMarker.getVisibility() == View.VISIBLE) {
            pickDropMarker.setVisibility(View.GONE);
        }
        if (cameraListenersActive) {
            googleMap.setOnCameraIdleListener(null);
            googleMap.setOnCameraMoveListener(null);
            googleMap.setOnCameraMoveStartedListener(null);
            // The marker click listener stays attached so onMarkerClick keeps consuming taps on
            // the new pins.
            googleMap.setOnMarkerClickListener(this);
            cameraListenersActive=false;
        }
        // Old pins are removed before being replaced, so repeated calls don't stack markers.
        if (pickMarker != null) {
            pickMarker.remove();
        }
        MarkerOptions pickOptions = new MarkerOptions();
        pickOptions.position(pick);
        pickOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.uber_pin));
        pickMarker = googleMap.addMarker(pickOptions);
        if (dropMarker != null) {
            dropMarker.remove();
        }
        MarkerOptions dropOptions = new MarkerOptions();
        dropOptions.position(drop);
        dropOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.uber_pin));
        dropMarker = googleMap.addMarker(dropOptions);
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(pick);
        builder.include(drop);
        LatLngBounds bounds = builder.build();
        try {
            // Frames both points inside a 650 by 500 pixel box with 150 pixels of padding over 2
            // seconds. If that throws, it falls back to the padding-only form, which uses the
            // map's own size.
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, 650, 500, 150);
            googleMap.animateCamera(cu,2000,null);
        } catch (Exception e) {
            e.printStackTrace();
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, 50);
            googleMap.animateCamera(cu,2000,null);
        }
    }

    public void onCarsDetach()
    {
        // clear() removes every marker and polyline from the map. Their references are set to null
        // or dropped below so later null checks and driver updates recreate them.
        googleMap.clear();
        // Car markers were wiped by clear(), so the id map is emptied to make the next driver
        // update add them again instead of animating dead markers.
        driverCarMarkerMap.clear();
        markerCurrentLocation=null;
        dropLocation=null;
        // The route animator's end listener restarts it, so it has to be cancelled here or it
        // keeps running.
        if (animator != null) {
            animator.cancel();
            animator=null;
        }
        blackPolyLine=null;
        greyPolyLine=null;
        dropMarker=null;
        pickMarker=null;
        //Reset drop location and selected car category
        UserDAO.getInstance().setDropLocation(null);
        UserDAO.getInstance().setSelectedCarCategoryPos(0);
        //reset to current location

        moveToCurrentLocation();
        //Show pick/drop marker
        hidePickDropMarker(false);
    }

    /**
     * Reads the saved points from UserDAO, using (0,0) when one is missing, and frames them like
     * onCarsLoad with only 50 pixels of padding. Existing pins are kept as they are and only
     * missing ones are created, so their positions aren't updated from the re-read points.
     */
    public void onRideNow()
    {
        driverLocationManager.unBindAllDriverLocationService();
        LatLng pick=UserDAO.getInstance().getPickUpLatLng();
        LatLng drop=UserDAO.getInstance().getUserDropLocation();
        pickLocation=pick==null?new LatLng(0,0):pick;
        dropLocation=drop==null?new LatLng(0,0):drop;
        if (pickDropMarker.getVisibility() == View.VISIBLE) {
            pickDropMarker.setVisibility(View.GONE);
        }
        if (cameraListenersActive) {
            googleMap.setOnCameraIdleListener(null);
            googleMap.setOnCameraMoveListener(null);
            googleMap.setOnCameraMoveStartedListener(null);
            googleMap.setOnMarkerClickListener(this);
            cameraListenersActive=false;
        }
        if (pickMarker == null) {
            MarkerOptions pickOptions = new MarkerOptions();
            pickOptions.position(pickLocation);
            pickOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.uber_pin));
            pickMarker = googleMap.addMarker(pickOptions);
        }
        if (dropMarker == null) {
            MarkerOptions dropOptions = new MarkerOptions();
            dropOptions.position(dropLocation);
            dropOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.uber_pin));
            dropMarker = googleMap.addMarker(dropOptions);
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(pickLocation);
        builder.include(dropLocation);
        LatLngBounds bounds = builder.build();
        try {
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, 650, 500, 50);
            googleMap.animateCamera(cu,2000,null);
        } catch (Exception e) {
            e.printStackTrace();
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, 50);
            googleMap.animateCamera(cu,2000,null);
        }
    }

    /**
     * Once category is selected
     */
    public void onCategorySelected()
    {
        // Created lazily with the callbacks in place at that moment, so setCallbacks must run
        // first. Unbinding before binding keeps a single set of driver subscriptions.
        if(driverLocationManager==null)
            driverLocationManager=new DriverLocationManager(callbacks);
        driverLocationManager.unBindAllDriverLocationService();
        driverLocationManager.bindAllDriversLocationService();
    }

    /**
     * Driver id to car marker; together with timeMap it drives the add, move and remove decisions
     * in mapDrivers.
     */
    private ArrayMap<String,Marker> driverCarMarkerMap=new ArrayMap<>();

    /**
     * Updates car markers from the latest driver positions. An empty or null update fades out
     * every car. A larger update animates known drivers and adds new ones. Otherwise, drivers
     * missing from the update fade out first, then the rest are animated or added. Example:
     * markers {a,b} and update {a,c} means b fades, a moves and c is added.
     */
    public void   mapDrivers(final ArrayMap<String, LatLng> driverLatLngMap) {
        // Positions that arrive before the map is registered can't be drawn; later ones are.
        if (googleMap == null)
            return;
        if (driverCarMarkerMap == null) {
            //add initially
            for (String driverId : driverLatLngMap.keySet()) {
                MarkerOptions markerOptions = new MarkerOptions().position(driverLatLngMap.get(driverId))
                        .zIndex(1.0f)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_hls_car));
                if (driverCarMarkerMap == null)
                    driverCarMarkerMap = new ArrayMap<>();
                driverCarMarkerMap.put(driverId, googleMap.addMarker(markerOptions));
            }
        } else {
            //animate
            if (driverLatLngMap == null || driverLatLngMap.isEmpty()) {
                for (String key : driverCarMarkerMap.keySet()) {
                    // The throttle entry is dropped along with the marker so timeMap doesn't keep
                    // removed markers.
                    timeMap.remove(driverCarMarkerMap.get(key));
                    animateRemove(driverCarMarkerMap.get(key));
                }
                driverCarMarkerMap.clear();
            } else if (driverLatLngMap.size() > driverCarMarkerMap.size()) {
                //new car in the list so have to add that on map
                for (String driverId : driverLatLngMap.keySet()) {
                    if (driverCarMarkerMap.containsKey(driverId)) {
                        //Animation
                        Marker carMarker = driverCarMarkerMap.get(driverId);
                        LatLng nextLatLng = driverLatLngMap.get(driverId);
                        animateDriverCar(nextLatLng, carMarker);
                    } else {
                        //add this car to map
                        MarkerOptions markerOptions = new MarkerOptions().position(driverLatLngMap.get(driverId))

                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_hls_car));
                        driverCarMarkerMap.put(driverId, googleMap.addMarker(markerOptions));
                    }
                }
            } else {
                List<String> removeDriverIds = new ArrayList<>();
                for (String driverId : driverCarMarkerMap.keySet()) {
                    if (driverLatLngMap.get(driverId) == null) {
                        removeDriverIds.add(driverId);
                        timeMap.remove(driverCarMarkerMap.get(driverId));
                        animateRemove(driverCarMarkerMap.get(driverId));
                    }
                }
                if (!removeDriverIds.isEmpty()) {
                    // Ids are collected first and removed after the loop, since removing from
                    // driverCarMarkerMap while iterating its keySet would break the iteration.
                    driverCarMarkerMap.removeAll(removeDriverIds);
                }
                for (String driverId : driverLatLngMap.keySet()) {
                    if (driverCarMarkerMap.keySet().contains(driverId)) {
                        //Animation
                        Marker carMarker = driverCarMarkerMap.get(driverId);
                        LatLng nextLatLng = driverLatLngMap.get(driverId);
                        animateDriverCar(nextLatLng, carMarker);
                    } else {
                        //add this driver to map
                        MarkerOptions markerOptions = new MarkerOptions().position(driverLatLngMap.get(driverId))

                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_hls_car));
                        driverCarMarkerMap.put(driverId, googleMap.addMarker(markerOptions));
                    }
                }
            }
        }
    }

    private ValueAnimator driverCarAnimator;

    /**
     * Car marker to the time its last move animation started, in milliseconds, used to throttle
     * animateDriverCar.
     */
    private ArrayMap<Marker,Long> timeMap=new ArrayMap<>();
    /**
     * Glides a car to its new position over one second and turns it toward its heading. Updates
     * within 1000 ms of the last animation are dropped, not queued. Example: updates at t=0, 600
     * and 1100 ms animate at 0 and 1100 only. A marker with no entry counts from time 0, so its
     * first update always animates.
     */
    private void animateDriverCar(final LatLng nextLatLng,final Marker carMarker){
        long timeStamp=0;
        if(timeMap.containsKey(carMarker))
            timeStamp =timeMap.get(carMarker);
       long currentTimeStamp=System.currentTimeMillis();
        long diff=currentTimeStamp-timeStamp;
        if (carMarker!=null&&diff >= 1000) {
            // Starts from the marker's present position and rotation, so a move begins where the
            // last one ended.
            final LatLng startPosition = carMarker.getPosition();
            final float startRotation = carMarker.getRotation();

            final LatLngInterpolator latLngInterpolator = new LatLngInterpolator.LinearFixed();

            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
            valueAnimator.setDuration(1000);
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    try {
                        float fraction = animation.getAnimatedFraction();
                        LatLng newPosition = latLngInterpolator.interpolate(fraction, startPosition, nextLatLng);
                        carMarker.setPosition(newPosition);
                        // Bearing from start to target, reached by the shorter turn; anchoring at
                        // the centre and drawing the marker flat make it spin around its middle
                        // and lie on the map.
                        carMarker.setRotation(computeRotation(fraction, startRotation, (float) bearingBetweenLocations(startPosition, nextLatLng)));
                        carMarker.setAnchor(0.5f, 0.5f);
                        carMarker.setFlat(true);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            valueAnimator.start();
            timeMap.put(carMarker,System.currentTimeMillis());
        }
    }

    /**
     * Fades the marker's alpha from 1 to 0 over 375 ms and removes it from the map only when the
     * fade ends.
     */
    private void animateRemove(final Marker carMarker){

        if(carMarker!=null)
        {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
            valueAnimator.setDuration(375);
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float fraction = (float) animation.getAnimatedValue();
                    carMarker.setAlpha(1 - fraction);
                }
            });
            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    carMarker.remove();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            valueAnimator.start();
        }

    }

    /**
     * Same lazy create, unbind and bind sequence as onCategorySelected.
     */
    public void getAllDrivers()
    {
        if(driverLocationManager==null)
            driverLocationManager=new DriverLocationManager(callbacks);
        driverLocationManager.unBindAllDriverLocationService();
        driverLocationManager.bindAllDriversLocationService();
    }

    /**
     * True once drawPolyline's posted task has added the black route; onCarsDetach resets it.
     */
    public boolean isPolylinePresent()
    {
        return blackPolyLine!=null;
    }

    //Utils for maps
    private static double bearingBetweenLocations(LatLng latLng1,LatLng latLng2) {

        double PI = 3.14159;
        double lat1 = latLng1.latitude * PI / 180;
        double long1 = latLng1.longitude * PI / 180;
        double lat2 = latLng2.latitude * PI / 180;
        double long2 = latLng2.longitude * PI / 180;

        double dLon = (long2 - long1);

        double y = Math.sin(dLon) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1)
                * Math.cos(lat2) * Math.cos(dLon);

        double brng = Math.atan2(y, x);

        brng = Math.toDegrees(brng);
        brng = (brng + 360) % 360;

        return brng;
    }

    /**
     * Implementation of Linear Fixed interpolator.
     */
    private interface LatLngInterpolator {
        LatLng interpolate(float fraction, LatLng a, LatLng b);

        /**
         * Latitude is interpolated in a straight line; longitude goes the short way round.
         */
        class LinearFixed implements LatLngInterpolator {
            @Override
            public LatLng interpolate(float fraction, LatLng a, LatLng b) {
                double lat = (b.latitude - a.latitude) * fraction + a.latitude;
                double lngDelta = b.longitude - a.longitude;
                // Take the shortest path across the 180th meridian.
                if (Math.abs(lngDelta) > 180) {
                    // Example: from 170 to -170 the delta of -340 becomes +20, so halfway is 180,
                    // which LatLng normalises to -180.
                    lngDelta -= Math.signum(lngDelta) * 360;
                }
                double lng = lngDelta * fraction + a.longitude;
                return new LatLng(lat, lng);
            }
        }
    }
    /**
     * Makes the route animation loop. When a pass ends, grey is drawn above black and emptied, and
     * the same animator restarts after one second to refill it.
     */
    private Animator.AnimatorListener polyLineAnimationListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Either line may already be gone after onCarsDetach, and then the loop stops instead
            // of restarting.
            if(greyPolyLine==null||blackPolyLine==null)
                return;
            blackPolyLine.setZIndex(1.0f);
            greyPolyLine.setZIndex(2.0f);
            greyPolyLine.setPoints(new ArrayList<LatLng>());
            animation.setStartDelay(1000);
            animation.start();
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            blackPolyLine.setZIndex(1.0f);
            greyPolyLine.setZIndex(2.0f);
            greyPolyLine.setPoints(new ArrayList<LatLng>());
        }
    };

    //Polyline code
    private List<LatLng> listLatLng=new ArrayList<>();

    /**
     * Copies the route into listLatLng, which animatePolyLine also reads, and builds the black
     * line options on a worker thread. The line itself is added through the main looper, since map
     * objects must be created on the UI thread.
     */
    public void drawPolyline(final List<LatLng> result) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                PolylineOptions polylineOptions = new PolylineOptions();
                listLatLng.clear();
                listLatLng.addAll(result);

                //Black polyline
                polylineOptions.width(10);
                polylineOptions.color(Color.BLACK);
                polylineOptions.startCap(new SquareCap()).endCap(new SquareCap());
                polylineOptions.jointType(JointType.ROUND);
                polylineOptions.addAll(listLatLng);
                polylineOptions.zIndex(1.0f);

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        blackPolyLine = googleMap.addPolyline(polylineOptions);
                    }

                });

            }
        }).start();

    }

    /**
     * Grows the grey line over 3 seconds in proportion to progress. Example: with 50 route points
     * at 40%, newPoints is 20, so if grey holds 12 points it appends points 12 to 19.
     */
    private void animatePolyLine() {
        try {
            animator = ValueAnimator.ofInt(0, 100);
            animator.setDuration(3000);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (greyPolyLine == null) {
                       return;
                    }
                    List<LatLng> points = greyPolyLine.getPoints();
                    int size = points.size();
                    int percentValue = (int) animation.getAnimatedValue();
                    int newPoints = listLatLng.size() * percentValue / 100;
                    // Only appends the points still missing, so repeated frames at the same
                    // percentage add nothing.
                    if (size < newPoints) {
                        points.addAll(listLatLng.subList(size, newPoints));
                        greyPolyLine.setPoints(points);
                    }
                    blackPolyLine.setZIndex(((percentValue / 100)) * 2);
                }
            });
            animator.addListener(polyLineAnimationListener);
            animator.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Linear rotation from start to end by the shorter direction, returned in 0 to 360. Example:
     * start 350 and end 10 give normalizeEnd -340, which becomes 20, clockwise, so halfway is 360
     * mod 360 = 0. Start 10 and end 350 give 340, which is over 180, so the turn is -20 and
     * halfway is again 0.
     */
    private static float computeRotation(float fraction, float start, float end) {
        float normalizeEnd = end - start; // rotate start to 0
        float normalizedEndAbs = (normalizeEnd + 360) % 360;

        float direction = (normalizedEndAbs > 180) ? -1 : 1; // -1 = anticlockwise, 1 = clockwise
        float rotation;
        if (direction > 0) {
            rotation = normalizedEndAbs;
        } else {
            rotation = normalizedEndAbs - 360;
        }

        float result = fraction * rotation + start;
        return (result + 360) % 360;
    }

    /**
     * Returning true consumes every marker tap, so the map doesn't centre on the marker or open
     * its info window.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return true;
    }
}
