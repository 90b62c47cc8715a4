/*
 * Shared listener contract for background tasks: errors, untyped success responses, loader
 * control, and connectivity, session and update signals.
 */
package torderio.hlstaxi.callbacks;

public interface BaseCallBacks {
    void onTaskError(String message);
    void onTaskSuccess(Object response);
    void showLoader();
    void dismissLoader();
    void onInternetNotFound();
    void onSessionExpire();
    void onAppNeedUpdate();
    void onAppNeedForceUpdate();
    void delayAppUpdate();
    void onFragmentDetach(String TAG);
}
