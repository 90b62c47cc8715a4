/*
 * Binds AllDriversLocationService through the application context for a map screen, and later
 * unbinds it. Once connected, it hands its MapCallbacks to the service and starts the listener for
 * the selected category; unbinding removes that listener first. allDriverLocationUpdating guards
 * the unbind so it runs at most once after each bind.
 */
package torderio.hlstaxi.services;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import torderio.hlstaxi.application.App;
import torderio.hlstaxi.callbacks.MapCallbacks;

public class DriverLocationManager {
    private MapCallbacks callbacks;
    private AllDriversLocationService locationService;
    private boolean trackingActive;
    private boolean allDriverLocationUpdating;
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Runs asynchronously after bindService; until then locationService is null, so an
            // unbind before the connection skips removeListeners.
            locationService =((AllDriversLocationService.AllDriversBinder)service).getService();
            locationService.setCallBacks(callbacks);
            locationService.getDriversLocationForSelectedCat();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    public DriverLocationManager(MapCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    private boolean isAllDriverLocationUpdating() {
        return allDriverLocationUpdating;
    }

    private void setAllDriverLocationUpdating(boolean allDriverLocationUpdating) {
        this.allDriverLocationUpdating = allDriverLocationUpdating;
    }

    private boolean isTrackingActive() {
        return trackingActive;
    }

    private void setTrackingActive(boolean trackingActive) {
        this.trackingActive = trackingActive;
    }

    public void bindAllDriversLocationService(){

        App app= App.getInstance();
        // Binding through the application context keeps the binding apart from any activity, and
        // BIND_AUTO_CREATE creates the service if it is not running.
        app.bindService(new Intent(app,AllDriversLocationService.class),serviceConnection,Context.BIND_AUTO_CREATE);
        // Set at once, before the connection is established.
        setAllDriverLocationUpdating(true);
    }

    public void unBindAllDriverLocationService(){
        // Without this flag, a second unbindService on the same connection would throw
        // IllegalArgumentException.
        if(isAllDriverLocationUpdating()){
            if(locationService!=null){
                locationService.removeListeners();
            }
            App app= App.getInstance();
            app.unbindService(serviceConnection);
            setAllDriverLocationUpdating(false);
        }
    }
}
