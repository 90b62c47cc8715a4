/*
 * Single-method listener asking the host to show the add-child screen.
 */
package torderio.hlstaxi.callbacks;

public interface ChildCallBacks {
    void setAddChildFragment();
}
