package torderio.hlstaxi.base;

import android.support.v4.app.Fragment;
import android.content.Context;

import torderio.hlstaxi.callbacks.BaseCallBacks;

/**
 * Support-library twin of BaseFragment: forwards every BaseCallBacks call to the host activity.
 * Each call does nothing before attach, after detach, or when the host does not implement
 * BaseCallBacks.
 */
public class BaseFragmentV4 extends Fragment implements BaseCallBacks {
    private BaseCallBacks callBacks;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement BaseCallBacks leaves callBacks null.
        if (context instanceof BaseCallBacks) {
            callBacks = (BaseCallBacks) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment never calls into an activity it has left.
        callBacks = null;
    }

    @Override
    public void delayAppUpdate() {
        if (callBacks != null)
            callBacks.delayAppUpdate();
    }

    @Override
    public void onTaskSuccess(Object object) {
        if (callBacks != null)
            callBacks.onTaskSuccess(object);
    }

    @Override
    public void onTaskError(String errorText) {
        if (callBacks != null)
            callBacks.onTaskError(errorText);
    }

    @Override
    public void onSessionExpire() {
        if (callBacks != null)
            callBacks.onSessionExpire();
    }

    @Override
    public void onAppNeedUpdate() {
        if (callBacks != null)
            callBacks.onAppNeedUpdate();
    }

    @Override
    public void onAppNeedForceUpdate() {
        if (callBacks != null)
            callBacks.onAppNeedForceUpdate();
    }

    @Override
    public void onInternetNotFound() {
        if (callBacks != null)
            callBacks.onInternetNotFound();
    }

    @Override
    public void showLoader() {
        if (callBacks != null)
            callBacks.showLoader();
    }

    @Override
    public void dismissLoader() {
        if (callBacks != null)
            callBacks.dismissLoader();
    }

    @Override
    public void onFragmentDetach(String tag) {
        if (callBacks != null)
            callBacks.onFragmentDetach(tag);
    }
}
