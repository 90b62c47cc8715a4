/*
 * Each findAddress call runs one Geocoder lookup on a new thread and posts the text back through a
 * main-looper handler, tagged with a sequence number. A result is dropped if a newer call has
 * started or no callbacks are set, and the flag given at call time decides whether it is the
 * pick-up or the drop address.
 */
package torderio.hlstaxi.map;

import android.location.Address;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.LatLng;

import torderio.hlstaxi.application.App;
import torderio.hlstaxi.callbacks.AddressCallbacks;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Reverse-geocodes a point off the main thread and reports the address on the main thread. Only
 * the latest lookup is reported; a point with no address reads "Pin Location".
 */
public class AddressManager {

    private static final String NO_ADDRESS = "Pin Location";
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AtomicInteger latest = new AtomicInteger();
    private AddressCallbacks callbacks;

    public void setCallbacks(AddressCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void findAddress(final LatLng latLng, final boolean isPick) {
        // If calls 1 and 2 start in that order, result 1 finds latest at 2 when it arrives and is
        // discarded.
        final int lookup = latest.incrementAndGet();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String address = lookUp(latLng);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (lookup != latest.get() || callbacks == null)
                            return;
                        if (isPick)
                            callbacks.onPickUpAddressFound(address);
                        else
                            callbacks.onDropAddressFound(address);
                    }
                });
            }
        }).start();
    }

    private static String lookUp(LatLng latLng) {
        try {
            List<Address> addresses = App.getInstance().getGeoCoder().getFromLocation(latLng.latitude, latLng.longitude, 1);
            // The geocoder is asked for at most one result, and only its first address line is
            // shown.
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getAddressLine(0) != null)
                return addresses.get(0).getAddressLine(0);
        } catch (IOException | IllegalArgumentException e) {
            // Geocoder throws IOException when its service is unreachable and
            // IllegalArgumentException for out-of-range coordinates; both fall through to the pin
            // text.
            e.printStackTrace();
        }
        return NO_ADDRESS;
    }
}
