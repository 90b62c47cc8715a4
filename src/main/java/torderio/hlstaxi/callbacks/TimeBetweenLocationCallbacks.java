package torderio.hlstaxi.callbacks;

public interface TimeBetweenLocationCallbacks {
    void onTimeCalculated(String text, int points);
    /**
     * Unavailability is reported as a code, not a message like onError.
     */
    void onCarsNotAvailable(int code);
    void onError(String message);
}
