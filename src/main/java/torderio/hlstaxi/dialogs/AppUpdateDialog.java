/*
 * Prompts the user to update the app with a non-cancelable AlertDialog. The prompt is skipped when
 * the activity is null or finishing. An optional update offers OK, which opens the store intent
 * from IntentHelper, and Remind later, which closes the prompt and tells the activity to delay. A
 * forced update offers only an Update button that opens the store intent, so there is no way to
 * postpone.
 */
package torderio.hlstaxi.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import torderio.hlstaxi.R;
import torderio.hlstaxi.callbacks.BaseCallBacks;
import torderio.hlstaxi.helpers.IntentHelper;

public class AppUpdateDialog {

    public static void show(final Activity activity , boolean isForceUpdate ){

        // Skipping a finishing activity keeps the dialog from being attached to a window that is
        // going away.
        if(activity == null  || activity.isFinishing())
            return;

        // isForceUpdate picks the variant: false gives the two-button prompt and true gives the
        // single-button one.
        if(!isForceUpdate){

            //OPTIONAL UPDATE
            new AlertDialog.Builder(activity)
                    .setCancelable(false)
                    .setTitle(activity.getString(R.string.app_name))
                    .setMessage(activity.getString(R.string.text_normal_update))
                    .setIcon(R.drawable.ic_hls_logo)
                    .setPositiveButton(activity.getString(R.string.btn_text_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Dismisses before launching the store intent.
                            activity.startActivity(IntentHelper.getPlayStoreIntent());
                        }
                    }).setNegativeButton(activity.getString(R.string.btn_text_remind_later), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // If the activity does not implement BaseCallBacks, Remind later only closes
                    // the prompt.
                    if(activity instanceof BaseCallBacks){
                        ((BaseCallBacks)activity).delayAppUpdate();
                    }
                }
            }).show();
        }
        else{

            //FORCE UPDATE
            new AlertDialog.Builder(activity)
                    .setCancelable(false)
                    .setTitle(activity.getString(R.string.app_name))
                    .setMessage(activity.getString(R.string.text_force_update))
                    .setIcon(R.drawable.ic_hls_logo)
                    .setPositiveButton(activity.getString(R.string.btn_text_update), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The only action offered in the forced variant. There is no negative
                            // button.
                            activity.startActivity(IntentHelper.getPlayStoreIntent());
                        }
                    }).show();
        }
    }
}
