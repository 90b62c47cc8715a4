// Stand-in for TedPermission (library not served): reports granted, or the denied permissions,
// from the context's permission state, asking through the activity where needed.
package com.gun0912.tedpermission;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class TedPermission {

    private final Context context;
    private PermissionListener listener;
    private String deniedMessage;
    private String[] permissions = new String[0];

    private TedPermission(Context context) {
        this.context = context;
    }

    public static TedPermission with(Context context) {
        return new TedPermission(context);
    }

    public TedPermission setPermissionListener(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public TedPermission setDeniedMessage(String deniedMessage) {
        this.deniedMessage = deniedMessage;
        return this;
    }

    public TedPermission setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /**
     * Here an unset listener fails with a NullPointerException and an empty permission list
     * reports granted, while TedPermission throws IllegalArgumentException for either.
     */
    public void check() {
        if (denied().isEmpty()) {
            listener.onPermissionGranted();
        } else if (context instanceof Activity && Build.VERSION.SDK_INT >= 23) {
            Activity activity = (Activity) context;
            RequestFragment fragment = new RequestFragment();
            fragment.owner = this;
            activity.getFragmentManager().beginTransaction().add(fragment, "ted_permission").commitAllowingStateLoss();
        } else {
            // Without an Activity nothing is asked and the denied list is reported at once, while
            // TedPermission starts its own prompt activity from any context.
            report();
        }
    }

    private List<String> denied() {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid())
                    != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    private void report() {
        List<String> denied = denied();
        if (denied.isEmpty()) {
            listener.onPermissionGranted();
        } else {
            if (deniedMessage != null) {
                Toast.makeText(context, deniedMessage, Toast.LENGTH_LONG).show();
            }
            listener.onPermissionDenied(denied);
        }
    }

    /** Asks the system for the permissions, then reports the outcome. */
    public static class RequestFragment extends Fragment {
        TedPermission owner;

        @Override
        public void onStart() {
            super.onStart();
            if (owner != null) {
                requestPermissions(owner.permissions, 7);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            TedPermission asked = owner;
            owner = null;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (asked != null) {
                asked.report();
            }
        }
    }
}
