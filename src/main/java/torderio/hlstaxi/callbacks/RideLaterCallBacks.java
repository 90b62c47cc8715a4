/*
 * Base callbacks plus an event carrying the chosen ride-later time as a long.
 */
package torderio.hlstaxi.callbacks;

public interface RideLaterCallBacks extends BaseCallBacks {
    void onRideLaterTimeSelected(long time);
}
