/*
 * Base callbacks plus an event giving distance and time as both text and integers.
 */
package torderio.hlstaxi.callbacks;

public interface RideCallbacks extends BaseCallBacks {
    void onDistanceAndTimeCalculated(String distance, int distanceValue, String time, int timeValue);
}
