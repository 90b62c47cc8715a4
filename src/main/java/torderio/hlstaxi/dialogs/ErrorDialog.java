/*
 * Static helpers that build and show an alert titled "Something went wrong" with a single "Go
 * Back" button, returning the shown AlertDialog or null. Each overload first casts the context to
 * Activity and shows nothing when it is null or finishing, so callers must pass an Activity and
 * handle a null return. The overloads differ only in whether a custom message replaces the default
 * text and whether the button also finishes the activity.
 */
package torderio.hlstaxi.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ErrorDialog {

    public static AlertDialog show(Context context) {
        // The cast throws ClassCastException for a context that is not an Activity; a null context
        // passes the cast and yields no dialog.
        final Activity activity = (Activity) context;
        // Stays null when the activity check fails, and that null is what gets returned.
        AlertDialog alertDialog = null;
        if (activity != null && !activity.isFinishing()) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            // With back and outside taps disabled, the "Go Back" button is the only way to close
            // this alert.
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setTitle("Something went wrong");
            alertDialogBuilder.setMessage("Looks like there is a problem at our end, try again in sometime.");
            alertDialogBuilder.setPositiveButton("Go Back", new DialogInterface
                    .OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            // show() creates and displays the dialog in one step, and its result is the value this
            // method returns.
            alertDialog = alertDialogBuilder.show();
        }

        return alertDialog;
    }


    public static AlertDialog show(Context context, String message) {
        final Activity activity = (Activity) context;
        AlertDialog alertDialog = null;
        if (activity != null && !activity.isFinishing()) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setTitle("Something went wrong");

            // A null message falls back to the default text; any other string, including an empty
            // one, is used as given.
            if (message == null) {
                alertDialogBuilder.setMessage("Looks like there is a problem at our end, try again in sometime.");
            } else {
                alertDialogBuilder.setMessage(message);
            }

            alertDialogBuilder.setPositiveButton("Go Back", new DialogInterface
                    .OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog = alertDialogBuilder.show();
        }

        return alertDialog;
    }

    public static AlertDialog show(final Context context, boolean cancelable, final boolean shouldFinish) {
        final Activity activity = (Activity) context;
        AlertDialog alertDialog = null;
        if (activity != null && !activity.isFinishing()) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setTitle("Something went wrong");
            alertDialogBuilder.setMessage("Looks like there is a problem at our end, try again in sometime.");
            if (!cancelable) {
                alertDialogBuilder.setCancelable(false);
            }
            alertDialogBuilder.setPositiveButton("Go Back", new DialogInterface
                    .OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // When shouldFinish is set, the activity is finished first and the dialog is
                    // dismissed afterwards.
                    if (shouldFinish) {
                        activity.finish();
                    }
                    dialog.dismiss();
                }
            });
            alertDialog = alertDialogBuilder.show();
        }

        return alertDialog;
    }

    public static AlertDialog show(final Context context, String message, boolean cancelable, final boolean shouldFinish) {
        final Activity activity = (Activity) context;
        AlertDialog alertDialog = null;
        if (activity != null && !activity.isFinishing()) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setTitle("Something went wrong");
            // The same null fallback as the two-argument overload applies here.
            if (message == null) {
                alertDialogBuilder.setMessage("Looks like there is a problem at our end, try again in sometime.");
            } else {
                alertDialogBuilder.setMessage(message);
            }
            if (!cancelable) {
                alertDialogBuilder.setCancelable(false);
            }
            alertDialogBuilder.setPositiveButton("Go Back", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Uses the activity captured before the dialog was built, so it finishes the
                    // screen that opened the alert.
                    if (shouldFinish) {
                        activity.finish();
                    }
                    dialog.dismiss();
                }
            });
            alertDialog = alertDialogBuilder.show();
        }

        return alertDialog;
    }

}
