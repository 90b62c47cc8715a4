/*
 * Static helpers that show a "No Internet Connection" alert with one "Ok" button, but only when
 * the context is an Activity that is not finishing. Tapping the button dismisses the dialog, and
 * if the context implements Events, its onInternetDialogButtonClicked is called. The second
 * overload can also disable back dismissal and finish the activity before that callback.
 */
package torderio.hlstaxi.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class NoInternetDialog {

    public static void show(Context context) {
        final Activity activity = (Activity) context;
        // This alert stays cancelable; closing it with back or an outside tap skips the Events
        // callback, which only the button triggers.
        if (activity != null && !activity.isFinishing()) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            alertDialogBuilder.setTitle("No Internet Connection");
            alertDialogBuilder.setMessage("You need to have Mobile Data or WiFi to perform this action.");
            alertDialogBuilder.setPositiveButton("Ok", new DialogInterface
                    .OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (context instanceof Events) {
                        ((Events) context).onInternetDialogButtonClicked();
                    }
                }
            });
            alertDialogBuilder.show();
        }
    }

    public static void show(Context context, boolean cancelable, boolean shouldFinish) {
        final Activity activity = (Activity) context;
        if (activity != null && !activity.isFinishing()) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            alertDialogBuilder.setTitle("No Internet Connection");
            alertDialogBuilder.setMessage("You need to have Mobile Data or WiFi to perform this action.");
            // When cancelable is true the builder default applies, so the alert can be closed
            // without the button.
            if (!cancelable) {
                alertDialogBuilder.setCancelable(false);
            }
            alertDialogBuilder.setPositiveButton("Ok", new DialogInterface
                    .OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Finishing happens before the Events callback, so the callback runs on an
                    // activity that is already finishing.
                    if (shouldFinish) {
                        activity.finish();
                    }
                    if (context instanceof Events) {
                        ((Events) context).onInternetDialogButtonClicked();
                    }
                }
            });
            alertDialogBuilder.show();
        }
    }


    /**
     * Implemented by an Activity that needs to know when the user taps Ok.
     */
    public interface Events {
        void onInternetDialogButtonClicked();
    }
}
