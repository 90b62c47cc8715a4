/*
 * Common parent for activities. It implements BaseCallBacks by showing a progress loader and
 * error, no-internet, session-expired and app-update dialogs, and it offers toolbar title setters,
 * toasts and fragment swapping. onCreate creates the loader and registers a notifications receiver
 * for the "hls.filter.notification" action. onResume attaches the activity to that receiver only
 * when it implements RideStatusCallbacks; onPause and onDestroy detach it, and onDestroy also
 * unregisters it. Error and session-expired dialogs are kept in static lists shared by all
 * activities, so a new one dismisses those left by any earlier activity.
 */
package torderio.hlstaxi.base;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import torderio.hlstaxi.R;
import torderio.hlstaxi.callbacks.BaseCallBacks;
import torderio.hlstaxi.callbacks.RideStatusCallbacks;
import torderio.hlstaxi.database.UserDAO;
import torderio.hlstaxi.database.UserSP;
import torderio.hlstaxi.dialogs.AppUpdateDialog;
import torderio.hlstaxi.dialogs.ErrorDialog;
import torderio.hlstaxi.dialogs.NoInternetDialog;
import torderio.hlstaxi.dialogs.ProgressDialog;
import torderio.hlstaxi.helpers.IntentHelper;
import torderio.hlstaxi.notifications.NotificationsBroadCast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class BaseActivity extends AppCompatActivity implements BaseCallBacks, View.OnClickListener {

    /**
     * Static, so the list outlives a single activity; after each onSessionExpire it holds at most
     * one dialog.
     */
    private static List<AlertDialog> sessionExpireDialogList = new ArrayList<>();
    /**
     * Same single-dialog tracking, for dialogs from onTaskError.
     */
    private static List<AlertDialog> errorDialogList = new ArrayList<>();

    private NotificationsBroadCast notificationsBroadCastReceiver;

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before any caller can reach showLoader or dismissLoader, both of which use
        // it.
        progressDialog = new ProgressDialog(this);
        notificationsBroadCastReceiver = new NotificationsBroadCast();
        registerReceiver(notificationsBroadCastReceiver, new IntentFilter("hls.filter.notification"));
    }

    public NotificationsBroadCast getNotificationsBroadCastReceiver() {
        return notificationsBroadCastReceiver;
    }

    /**
     * Reads the system's status bar height dimension in pixels; returns 0 when the identifier
     * isn't found, since getIdentifier gives 0 for a missing resource.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            result = getResources().getDimensionPixelSize(id);
        }
        return result;
    }

    /**
     * The four title setters need the current layout to contain toolbar_title or toolbar_subtitle;
     * otherwise findViewById gives null and the call fails.
     */
    public void setAppTitle(int resId) {
        ((TextView) findViewById(R.id.toolbar_title)).setText(resId);
    }

    public void setAppTitle(String text) {
        ((TextView) findViewById(R.id.toolbar_title)).setText(text);
    }

    public void setAppSubTitle(int resId) {
        ((TextView) findViewById(R.id.toolbar_subtitle)).setText(resId);
    }

    public void setAppSubTitle(String text) {
        ((TextView) findViewById(R.id.toolbar_subtitle)).setText(text);
    }

    @Override
    public void onClick(View v) {
        // Only the toolbar back view is handled here, and it acts like the system back key.
        switch (v.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void showLoader() {
        progressDialog.showDialog(ProgressDialog.DIALOG_CENTERED);
    }

    public void showFullScreenLoader() {
        progressDialog.showDialog(ProgressDialog.DIALOG_FULLSCREEN);
    }

    @Override
    public void dismissLoader() {
        progressDialog.dismiss();
    }

    @Override
    public void delayAppUpdate() {

    }

    @Override
    public void onFragmentDetach(String tag) {

    }

    @Override
    public void onTaskSuccess(Object object) {
        dismissLoader();
    }

    @Override
    public void onTaskError(String message) {
        dismissLoader();
        // Earlier error dialogs are dismissed only while this activity isn't finishing, but the
        // list is cleared either way, so at most the new dialog is tracked.
        if (errorDialogList.size() > 0) {
            for (AlertDialog dialog : errorDialogList) {
                if (!isFinishing())
                    dialog.dismiss();
            }
            errorDialogList.clear();
        }
        if (!isFinishing())
            errorDialogList.add(ErrorDialog.show(BaseActivity.this, message));
    }

    @Override
    public void onInternetNotFound() {
        if (!isFinishing())
            NoInternetDialog.show(BaseActivity.this);
    }

    @Override
    public void onSessionExpire() {
        // Only one session-expired dialog stays open. It cannot be cancelled, so the user must go
        // through login. A finishing activity shows none.
        if (sessionExpireDialogList.size() > 0) {
            for (AlertDialog dialog : sessionExpireDialogList) {
                dialog.dismiss();
            }
            sessionExpireDialogList.clear();
        }
        if (isFinishing())
            return;
        AlertDialog.Builder sessionExpireDialog = new AlertDialog.Builder(this);
        sessionExpireDialog.setCancelable(false);
        sessionExpireDialog.setTitle(R.string.text_session_expire);
        sessionExpireDialog.setMessage(R.string.text_session_expire_message);
        sessionExpireDialog.setPositiveButton(R.string.txt_login, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Clears the stored user before opening login; finishAffinity then closes this
                // activity and those below it in the task, so back can't return to them.
                UserDAO.getInstance().logout();
                startActivity(IntentHelper.getLogin(BaseActivity.this));
                BaseActivity.this.finishAffinity();
            }
        });
        sessionExpireDialogList.add(sessionExpireDialog.show());
    }

    @Override
    public void onAppNeedUpdate() {
        dismissLoader();
        long lastShownTime = UserSP.getLastUpdateDialogShowTime();
        // A stored time of 0 means the soft update dialog was never shown. Otherwise it reappears
        // only after at least 24 whole hours: 30 hours since the last showing passes 30 >= 24,
        // while 23.9 hours truncates to 23 and doesn't. Each showing stores the new time.
        if (lastShownTime == 0 && !isFinishing()) {
            AppUpdateDialog.show(this, false);
            UserSP.updateDialogLastShownTime();
        } else {
            long spentTime = System.currentTimeMillis() - lastShownTime;
            long spentHours = TimeUnit.MILLISECONDS.toHours(spentTime);
            if (spentHours >= 24 && !isFinishing()) {
                AppUpdateDialog.show(this, false);
                UserSP.updateDialogLastShownTime();
            }
        }
    }

    @Override
    public void onAppNeedForceUpdate() {
        // The forced update dialog skips the 24-hour throttle and is shown on every call.
        if (!isFinishing())
            AppUpdateDialog.show(this, true);
    }

    public void makeToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void makeLongToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    public void setFragment(int container, Fragment fragment, String tag) {
        if (isFinishing())
            return;
        // Tag must be non-null. The destination-entry fragment replaces the container without a
        // back stack entry, so back won't return to the previous fragment; every other tag is
        // added to the back stack. commitAllowingStateLoss permits committing after state is
        // saved, accepting that the change may be lost on restore.
        if (tag.equals("enter_destination"))
            getFragmentManager().beginTransaction().
                    setCustomAnimations(R.animator.slide_in_from_bottom,
                            R.animator.slide_out_to_bottom,
                            R.animator.slide_in_from_bottom,
                            R.animator.slide_out_to_bottom)
                    .replace(container, fragment, tag).commitAllowingStateLoss();
        else
            getFragmentManager().beginTransaction().
                    setCustomAnimations(R.animator.slide_in_from_bottom,
                            R.animator.slide_out_to_bottom,
                            R.animator.slide_in_from_bottom,
                            R.animator.slide_out_to_bottom)
                    .replace(container, fragment, tag).addToBackStack(null).commitAllowingStateLoss();
    }

    public Fragment getFragment(String tag) {
        return getFragmentManager().findFragmentByTag(tag);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Detaching while paused keeps ride status notifications from reaching an activity that
        // isn't in the foreground.
        notificationsBroadCastReceiver.removeListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this instanceof RideStatusCallbacks) {
            notificationsBroadCastReceiver.addListener((RideStatusCallbacks) BaseActivity.this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        notificationsBroadCastReceiver.removeListener();
        // Matches the registration in onCreate; each registered receiver needs this call before
        // the activity goes away.
        unregisterReceiver(notificationsBroadCastReceiver);
    }
}
