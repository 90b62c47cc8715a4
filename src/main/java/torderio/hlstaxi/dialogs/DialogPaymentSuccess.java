/*
 * A full-screen dialog that appears after a ride payment, showing the amount and a rating bar. The
 * constructor builds the view from the given cost, ride id and starting rating, but it does not
 * call show(). When the rating changes, the new value is posted to the add_rating endpoint along
 * with the ride id and the stored user id. A thank-you toast then appears and the dialog closes.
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
import android.widget.RatingBar;
import android.widget.Toast;

import com.android.volley.Request;

import torderio.hlstaxi.R;
import torderio.hlstaxi.callbacks.BaseCallBacks;
import torderio.hlstaxi.database.UserDAO;
import torderio.hlstaxi.network.Api;
import torderio.hlstaxi.network.UrlFactory;

import java.util.HashMap;

public class DialogPaymentSuccess extends Dialog {

    public DialogPaymentSuccess(@NonNull Context context, String cost, String rideId, float rating) {
        super(context);
        showDialog(context, cost, rideId, rating);
    }

    private void showDialog(@NonNull final Context context, String cost, final String rideId, float rating) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_payment_success);
        // Back presses and outside taps cannot close the dialog, so only the close icon or a
        // rating change dismisses it.
        setCancelable(false);
        if (getWindow() != null) {
            // Clearing the background drawable and the dim flag, and filling the screen, lets the
            // layout itself supply the whole look.
            getWindow().setBackgroundDrawable(null);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }

        ImageView buttonClose = findViewById(R.id.toolbar_back);
        AppCompatTextView viewCost = findViewById(R.id.view_cost);
        RatingBar ratingBar = findViewById(R.id.view_rating);

        // A null cost leaves the layout's default text in place; otherwise a cost such as "42.50"
        // shows as "CHF 42.50".
        if (cost != null) {
            viewCost.setText("CHF ".concat(cost));
        }
        // The initial rating is set before the listener is attached below, so setting it does not
        // send a rating request.
        ratingBar.setRating(rating);

        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float newRating, boolean fromUser) {

                HashMap<String, String> map = new HashMap<>();
                map.put("ride_id", rideId);
                map.put("user_id", String.valueOf(UserDAO.getInstance().getUserId()));
                // All three values are sent as strings; for example, a rating of 4 stars becomes
                // "4.0".
                map.put("rating", String.valueOf(newRating));

                Api.hit(UrlFactory.generateUrl("add_rating"), map, UrlFactory.getAppHeaders(), Request.Method.POST, new BaseCallBacks() {
                    @Override
                    public void onTaskSuccess(Object object) {

                    }

                    @Override
                    public void onTaskError(String error) {

                    }

                    @Override
                    public void onInternetNotFound() {

                    }

                    @Override
                    public void onAppNeedForceUpdate() {

                    }

                    @Override
                    public void onAppNeedUpdate() {

                    }

                    @Override
                    public void onSessionExpire() {

                    }

                    @Override
                    public void onFragmentDetach(String tag) {

                    }

                    @Override
                    public void showLoader() {

                    }

                    @Override
                    public void dismissLoader() {

                    }

                    @Override
                    public void delayAppUpdate() {

                    }

                });
                // The toast and the dismiss run right after the request is started, without
                // waiting for its outcome.
                Toast.makeText(context, "Thanks for rating us", Toast.LENGTH_SHORT).show();
                dismiss();
            }
        });
    }
}
