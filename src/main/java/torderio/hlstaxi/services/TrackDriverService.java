/*
 * Runs as a bound service that follows one ride in the Firebase Realtime Database node "Ride_<id>"
 * and reports each change through RideStatusCallbacks. The ride and driver ids come from the bind
 * intent, and startTracking attaches the listener. Each snapshot is mapped to RideStatus, which
 * then gets the driver's coordinates from the "Driver_<driverId>" child. Status codes become
 * callback calls and a non-zero location becomes onDriverLocationUpdated; a completed or
 * driver-cancelled ride, or a read failure, stops the service.
 */
package torderio.hlstaxi.services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import torderio.hlstaxi.callbacks.RideStatusCallbacks;
import torderio.hlstaxi.models.RideStatus;

import java.util.ArrayList;

public class TrackDriverService extends Service {
    private RideStatusCallbacks callbacks;
    /**
     * Both are read from the bind intent; driverId selects the child that holds the tracked
     * driver.
     */
    private String rideId,driverId ;
    private DatabaseReference databaseReference;
    private ValueEventListener rideListener;

    public void setCallbacks(RideStatusCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Uses the same "ride_id" extra key as CheckingRideService.kRideId.
        rideId=intent.getStringExtra("ride_id");
        driverId = intent.getStringExtra("driver_id");

        return new TrackDriverBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service if it is killed after being
        // started.
        return START_STICKY;
    }

    /**
     * A second call replaces the listener of the first; the listener is removed when the service
     * ends.
     */
    public void startTracking() {
        // Without a ride id nothing is tracked.
        if(rideId==null )return;
        // Removes any earlier listener before a new one is attached.
        stopTracking();
        String database_ref="Ride_"+rideId;
        databaseReference = FirebaseDatabase.getInstance().getReference().child(database_ref);
        rideListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // A missing ride node is reported as an unknown status, not as an error.
                if(!dataSnapshot.exists()){
                    if(callbacks!=null){
                        callbacks.onStatusUnknown();
                    }
                    return;
                }
                // Firebase maps the node's fields onto RideStatus; a null result is reported as a
                // track error with no message.
                RideStatus rideStatus = dataSnapshot.getValue(RideStatus.class);
                if(rideStatus==null){
                    if(callbacks!=null){
                        callbacks.onTrackError(null);
                    }
                    return;
                }
                for (DataSnapshot childSnapshot:dataSnapshot.getChildren()){
                    // A null key ends this update with no callback at all.
                    if(childSnapshot.getKey()==null){
                        return;
                    }
                    // Example: driverId "15" matches the child "Driver_15".
                    if(childSnapshot.getKey().equals("Driver_" + driverId)){
                        RideStatus.DriverLocation driverLocation = new RideStatus.DriverLocation();
                        for(DataSnapshot subChildSnapShot:childSnapshot.getChildren()){
                            if(subChildSnapShot.getKey()==null) return;
                            if(subChildSnapShot.getKey().equals("l")){
                                // "l" holds latitude then longitude, as numbers or strings; each
                                // element below is converted according to its own type.
                                ArrayList locationArray = (ArrayList) subChildSnapShot.getValue();
                                if(locationArray!=null){
                                    try {
                                        Object latitudeObj = locationArray.get(0);
                                        Object longitudeObj = locationArray.get(1);

                                        if (latitudeObj instanceof String) {
                                            driverLocation.setLatitude(Double.parseDouble((String) latitudeObj));
                                        } else {
                                            driverLocation.setLatitude(((Number) latitudeObj).doubleValue());
                                        }

                                        if (longitudeObj instanceof String) {
                                            driverLocation.setLongitude(Double.parseDouble((String) longitudeObj));
                                        } else {
                                            driverLocation.setLongitude(((Number) longitudeObj).doubleValue());
                                        }
                                    } catch (Exception e) {
                                        // A malformed pair is only logged, and whatever was set
                                        // before the failure stays; if latitude parses and
                                        // longitude fails, only latitude is set.
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        // Set only when the driver child exists; otherwise rideStatus keeps the
                        // location it was deserialized with.
                        rideStatus.setDriverLocation(driverLocation);

                    }
                }

                if(callbacks!=null){
                    // The result is dereferenced below, so RideStatus must supply a non-null
                    // LatLng.
                    com.google.android.gms.maps.model.LatLng driverCurrentLatLng = rideStatus.getDriverLocation();
                    // Unlisted codes give no status callback, but the location is still reported.
                    // A completed ride and a driver's cancellation also stop the service.
                    switch (rideStatus.getCurrentStatus()){
                        case RideStatus.DRIVER_ASSIGNED:
                            callbacks.onDriverAssigned();
                            break;
                        case RideStatus.DRIVER_REACHED:
                            callbacks.onDriverReached();
                            break;
                        case RideStatus.RIDE_STARTED:
                            callbacks.onRideStarted();
                            break;
                        case RideStatus.RIDE_COMPLETED:
                            callbacks.onRideCompleted(null);
                            // stopSelf does not end this callback: the location report below still
                            // runs, and onDestroy later removes the listener.
                            stopSelf();
                            break;
                        case RideStatus.RIDE_CANCELLED_BY_DRIVER:
                            callbacks.onRideCancelledByDriver();
                            stopSelf();
                            break;
                    }
                    // A zero latitude or longitude counts as no location; for example (12.5, 0) is
                    // not reported.
                    if(driverCurrentLatLng.latitude!=0 && driverCurrentLatLng.longitude!=0){
                        callbacks.onDriverLocationUpdated(driverCurrentLatLng);
                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                if(callbacks!=null){
                    callbacks.onTrackError(databaseError.getMessage());
                }
                // Any cancellation ends the service after the message is reported.
                stopSelf();
            }
        });


    }

    private void stopTracking() {
        // The null check covers a service that ends before startTracking has run.
        if (databaseReference != null)
            databaseReference.removeEventListener(rideListener);
    }

    @Override
    public void onDestroy() {
        // Removes the ride listener however the service ends.
        stopTracking();
        super.onDestroy();
    }

    public class TrackDriverBinder extends Binder{
        public TrackDriverService getService(){
            // Gives the bound client this instance for setCallbacks and startTracking.
            return TrackDriverService.this;
        }
    }

}
