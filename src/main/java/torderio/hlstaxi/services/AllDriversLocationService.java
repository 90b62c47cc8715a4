/*
 * Runs as a bound service that listens to one Firebase Realtime Database node holding nearby
 * drivers, rebuilds a key-to-LatLng map on each change and reports it through MapCallbacks.
 * getDriversLocationForSelectedCat picks the node from the selected car category and the user id,
 * and it must run before removeListeners, which uses databaseReference without a null check. On
 * each update the code also measures every driver's distance from the pickup point and, when a
 * category is selected, reports the closest driver. With no callbacks set, data is still parsed
 * but nothing is reported.
 */
package torderio.hlstaxi.services;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import torderio.hlstaxi.callbacks.MapCallbacks;
import torderio.hlstaxi.database.UserDAO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

public class AllDriversLocationService extends Service implements ValueEventListener {

    private DatabaseReference databaseReference;
    /**
     * Cleared and refilled on every data change, and this same map instance is passed to
     * onDriversFound each time.
     */
    private ArrayMap<String,LatLng> driverLocationHashMap=new ArrayMap<>();
    private MapCallbacks callBacks;

    /**
     * Reference point for deciding whether the nearest driver has moved before onNearbyDriverFound
     * fires.
     */
    private LatLng lastNearbyLocation = new LatLng(0,0);

     /**
      * Evaluated when the service instance is constructed, so UserDAO must already hold a user by
      * then.
      */
     String userId =String.valueOf(UserDAO.getInstance().getUser().getId());

    String categoryId,database_ref;

    /**
     * Key of the child that holds a driver's latitude and longitude pair.
     */
    final String kLocation="l";

    public void setCallBacks(MapCallbacks callBacks) {
        this.callBacks = callBacks;
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder, and its getService returns this running instance for direct
        // calls.
        return new AllDriversBinder();
    }

    public class AllDriversBinder extends Binder {
        public AllDriversLocationService getService(){
            return AllDriversLocationService.this;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    public void removeListeners(){
        databaseReference.removeEventListener(this);
    }

    public void getDriversLocationForSelectedCat() {
        // Removing the old listener first means only one node is watched when the category
        // changes.
        if(databaseReference!=null){
            databaseReference.removeEventListener(this);
        }
        categoryId = UserDAO.getInstance().getSelectedCarCatId();
        // Example: with no category and user 42 the node is "User_42"; with category "3" it is
        // "3_Search_42".
        database_ref=categoryId==null?"User_"+userId:categoryId+"_Search_"+userId;
        databaseReference = FirebaseDatabase.getInstance().getReference().child(database_ref);
        databaseReference.addValueEventListener(this);


    }

    @Override
    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
        if (dataSnapshot.exists()) {
            try {
                // Clearing drops drivers that have left the node since the last update.
                driverLocationHashMap.clear();
                for (DataSnapshot childSnap : dataSnapshot.getChildren()) {
                    String nearByKey = childSnap.getKey();
                    // A null key ends parsing early and reports the map built so far, skipping the
                    // nearest-driver step.
                    if (nearByKey == null) {
                        if (callBacks != null) {
                            callBacks.onDriversFound(driverLocationHashMap);
                        }
                        return;
                    }
                    // The "user" child, in any letter case, is not a driver and is skipped.
                    if (!nearByKey.equalsIgnoreCase("user")) {
                        HashMap<String, ArrayList> nearByDriverHashmap = (HashMap<String, ArrayList>) childSnap.getValue();
                        try {
                            // First reads the pair as numbers; if that throws, the catch reads it
                            // as strings and parses them, and a failure there goes to the outer
                            // catch.
                            ArrayList<Double> nearByDriverCoordinates = nearByDriverHashmap.get(kLocation);
                            driverLocationHashMap.put(nearByKey,new LatLng(nearByDriverCoordinates.get(0),nearByDriverCoordinates.get(1)));
                        } catch (Exception e) {
                            // Coordinates may be stored as strings
                            ArrayList<String> nearByDriverCoordinates = nearByDriverHashmap.get(kLocation);
                            driverLocationHashMap.put(nearByKey,new LatLng(Double.valueOf(nearByDriverCoordinates.get(0)), Double.valueOf(nearByDriverCoordinates.get(1))));

                        }
                    }
                }


                Location source = new Location("");
                LatLng pickUpLatLng = UserDAO.getInstance().getPickUpLatLng();
                source.setLatitude(pickUpLatLng.latitude);
                source.setLongitude(pickUpLatLng.longitude);

                // Keyed by distance in meters, so firstKey is the closest driver; two drivers at
                // exactly the same distance keep only the later one.
                TreeMap<Float, LatLng> distanceMap = new TreeMap<>();
                for (LatLng latlng : driverLocationHashMap.values()) {
                    Location destination = new Location("");
                    destination.setLatitude(latlng.latitude);
                    destination.setLongitude(latlng.longitude);
                    float dist = source.distanceTo(destination);
                    distanceMap.put(dist, latlng);
                }
                if (callBacks != null) {
                    callBacks.onDriversFound(driverLocationHashMap);
                    if (distanceMap.size() > 0 && categoryId != null) {
                        LatLng latLng = distanceMap.get(distanceMap.firstKey());
                        // Both latitude and longitude must differ from lastNearbyLocation, so a
                        // change along only one axis is not reported.
                        if (latLng.latitude != lastNearbyLocation.latitude && latLng.longitude != lastNearbyLocation.longitude) {
                            // categoryId is parsed as an int here; a non-numeric id throws
                            // NumberFormatException, which the catch reports through onErrorOnMap.
                            callBacks.onNearbyDriverFound(Integer.parseInt(categoryId), latLng);
                        }
                    }
                }

            }catch (Exception e){
               e.printStackTrace();
               // Cast and null errors, such as from a malformed driver entry or a missing pickup
               // point, are only logged; other exceptions reach onErrorOnMap.
               if(e instanceof ClassCastException || e instanceof NullPointerException){
                   return;
               }
               if(callBacks!=null){
                   callBacks.onErrorOnMap(e.toString());
               }
            }
        }else {
            if(callBacks!=null){
                // A missing node is reported as null, not as an empty map.
                callBacks.onDriversFound(null);
            }
        }
    }

    @Override
    public void onCancelled(@NonNull DatabaseError databaseError) {
        if(callBacks!=null){
            callBacks.onErrorOnMap(databaseError.getMessage());
        }
    }
}
