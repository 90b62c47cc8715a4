/*
 * Listener contract adding a card-added event to the base callbacks.
 */
package torderio.hlstaxi.callbacks;

public interface AddCardCallbacks extends BaseCallBacks {
    void onCardAdded();
}
