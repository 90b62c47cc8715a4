package torderio.hlstaxi.callbacks;

public interface TimeBetweenLocationCallbacks {
    void onTimeCalculated(String time, int forAdapterPosition);
    /**
     * Unavailability is reported for the row at the given position, not as a message like onError.
     */
    void onCarsNotAvailable(int forAdapterPosition);
    void onError(String message);
}
