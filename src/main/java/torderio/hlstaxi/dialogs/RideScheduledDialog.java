/*
 * A full-screen confirmation dialog that a ride was scheduled, closed only by its close icon or
 * its got-it button. Back and outside taps are disabled, and the window background and dim are
 * removed so the layout fills the screen.
 */
package torderio.hlstaxi.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import torderio.hlstaxi.R;

public class RideScheduledDialog extends Dialog implements View.OnClickListener {

    public RideScheduledDialog(@NonNull Context context) {
        super(context);
        initDialog();
    }

    private void initDialog() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_ride_scheduled);
        setCancelable(false);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(null);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        ImageView closeButton = findViewById(R.id.iv_close);
        AppCompatTextView gotItButton = findViewById(R.id.btn_got_it);
        // The dialog itself is the click listener for both views, so their clicks are routed
        // through onClick below.
        closeButton.setOnClickListener(this);
        gotItButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both ids lead to dismiss; clicks from any other view fall through the switch and are
        // ignored.
        switch (v.getId()) {
            case R.id.iv_close:
            case R.id.btn_got_it:
                dismiss();
                break;
        }
    }
}
