/*
 * Base callbacks plus one event that delivers route points with distance and duration, each as
 * text and as an integer value.
 */
package torderio.hlstaxi.callbacks;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public interface PolylineCallBacks extends BaseCallBacks {
    void onPolylineDataFetched(List<LatLng> points, String distanceText, int distanceValue, String durationText, int durationValue);
}
