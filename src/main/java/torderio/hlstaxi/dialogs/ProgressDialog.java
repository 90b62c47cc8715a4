/*
 * Holds one loading dialog for an Activity and shows it in one of three layouts chosen by a type
 * constant: full screen, a centered box, or a full-screen blurred layout. showDialog creates a
 * fresh Dialog and stores it, and isShowing and dismiss act on that stored dialog. Every variant
 * is non-cancelable, so it stays on screen until dismiss is called.
 */
package torderio.hlstaxi.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import torderio.hlstaxi.R;

public class ProgressDialog {

    /**
     * These are the values showDialog accepts; any other value gets the centered layout.
     */
    public static final int DIALOG_FULLSCREEN = 1;
    public static final int DIALOG_CENTERED   = 2;
    public static final int DIALOG_KYC   = 3;

    private Context context;
    /**
     * Null until a showDialog call passes the activity check; each later call replaces the
     * reference, so only the latest dialog can be dismissed through this object.
     */
    private Dialog dialog;

    public ProgressDialog(Context context) {
        this.context = context;
    }

    public void showDialog(int type) {
        switch (type) {
            case DIALOG_FULLSCREEN:
                fullScreenDialog();
                break;

            case DIALOG_CENTERED:
                centeredDialog();
                break;

            case DIALOG_KYC:
                dialogKYC();
                break;

            default:
                centeredDialog();
                break;
        }
    }

    private void fullScreenDialog() {
        Activity activity = (Activity) context;
        // Skips creation when the activity is null or finishing; the cast throws for a context
        // that is not an Activity.
        if (activity != null && !activity.isFinishing()) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_progress_fullscreen);
            dialog.setCancelable(false);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(null);
                // Only this variant removes the background dim; the centered and blurred variants
                // keep the default dim behind them.
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            }
            dialog.show();
        }
    }

    private void centeredDialog() {
        Activity activity = (Activity) context;
        if (activity != null && !activity.isFinishing()) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_progress_centered);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(null);
                // WRAP_CONTENT keeps the window to the size of the centered layout instead of the
                // whole screen.
                dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    private void dialogKYC() {
        Activity activity = (Activity) context;
        if (activity != null && !activity.isFinishing()) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_progress_blurred);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(null);
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            }
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    public boolean isShowing() {
        // Returns false before any dialog has been created, and after the stored one is dismissed.
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        // If no dialog was ever created, the null reference raises a NullPointerException, which
        // is caught and printed, so the call has no effect.
        try {
            dialog.dismiss();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

}
