/*
 * Shows the bill for one ride, fetched by the id in the launching intent. A "ride_details" request
 * is posted, and onTaskSuccess tells replies apart by type. A Ride.RideBean fills the views
 * through initViews, and a Boolean, from a rating post, only shows a toast. Errors open a dialog
 * whose dismissal starts the dashboard. Back returns to a calling activity when one exists, else
 * it restarts the dashboard and clears the task.
 */
package torderio.hlstaxi.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;

import torderio.hlstaxi.R;
import torderio.hlstaxi.base.BaseActivity;
import torderio.hlstaxi.database.UserDAO;
import torderio.hlstaxi.databinding.ActivityRideBillBinding;
import torderio.hlstaxi.dialogs.ErrorDialog;
import torderio.hlstaxi.dialogs.NoInternetDialog;
import torderio.hlstaxi.helpers.AppMethods;
import torderio.hlstaxi.helpers.Formatter;
import torderio.hlstaxi.helpers.IntentHelper;
import torderio.hlstaxi.helpers.ValidationHelper;
import torderio.hlstaxi.models.Ride;
import torderio.hlstaxi.network.Api;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

public class ActivityRideBill extends BaseActivity implements NoInternetDialog.Events {

    private ActivityRideBillBinding binding;
    /**
     * Null until the details reply arrives; initViews and the listeners it attaches read it
     * afterwards.
     */
    private Ride.RideBean ride;
    /**
     * The taxed total, computed once in initViews and shared by the cost view, the pay button
     * label and the card screen's intent.
     */
    private String totalAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_ride_bill);
        setAppTitle(R.string.text_your_bill);
        // Without this extra, getRideDetails sends nothing, so initViews never runs.
        String rideId = getIntent().getStringExtra("ride_id");

        getRideDetails(rideId);
    }

    @Override
    public void onClick(View view) {

        // Ids other than these two are ignored; unlike the other ride screens, this override does
        // not call super.onClick.
        switch (view.getId()) {

            case R.id.toolbar_back: {
                onBackPressed();
                break;
            }
            case R.id.btn_support: {

                startActivity(IntentHelper.addSupport(this));
                return;
            }
        }
    }

    /**
     * Posts the details request; the reply is handled in onTaskSuccess.
     */
    private void getRideDetails(String rideId) {
        if (rideId == null) {
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("ride_id", rideId);
        Api.post("ride_details", map, this, false);

    }

    @Override
    public void onTaskSuccess(Object response) {
        super.onTaskSuccess(response);
        // The same callback serves both the details request and the "add_rating" post, so the
        // reply's type picks the branch.
        if (response instanceof Ride.RideBean) {
            ride = (Ride.RideBean) response;
            initViews();

        } else if (response instanceof Boolean) {

            makeToast("Successfully Rated");
        }
    }

    @Override
    public void onInternetDialogButtonClicked() {
        startActivity(IntentHelper.getDashboard(this));
    }

    @Override
    public void onTaskError(String errorMsg) {

        // When ErrorDialog.show returns null, no dismiss listener is set and the screen stays as
        // it is.
        AlertDialog dialog = ErrorDialog.show(this, errorMsg, false, false);

        if (dialog == null) {
            return;
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // The dashboard is started on dismissal without finishing this activity.
                startActivity(IntentHelper.getDashboard(ActivityRideBill.this));
            }
        });


    }

    private String formatTime(String time) {

        // DateFormat.parse reads from the start of the text and may ignore anything after the
        // seconds, such as a fraction or a zone suffix.
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        SimpleDateFormat outputFormat = new SimpleDateFormat("EEE MMM dd, hh:mm a");

        // Input is read as IST, but outputFormat uses the device's default time zone, so the shown
        // hour is shifted by the difference between the two.
        inputFormat.setTimeZone(TimeZone.getTimeZone("IST"));
        Date date = null;
        try {
            date = inputFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            // A start time in another form shows as a missing one does.
            return "null";
        }
        return outputFormat.format(date);
    }

    private void initViews() {
        // Actual cost goes through Formatter.getTaxedPrice once; every later use reads this field.
        this.totalAmount = Formatter.getTaxedPrice(ride.getActual().getCost());
        binding.viewCost.setText(totalAmount);
        // A missing start time shows the literal text "null", as a parse failure does.
        String ds = ride.getStart_time() != null ? formatTime(ride.getStart_time()) : "null";
        binding.viewDateTime.setText(ds);


        binding.viewPickUpLocation.setText(ValidationHelper.optional(ride.getStart_location()));
        binding.viewDropLocation.setText(ValidationHelper.optional(ride.getDrop_location()));

        if (ride.getDriver() != null) {
            AppMethods.loadThumbnail(binding.viewDriverImage, ride.getDriver().getImage());
            binding.viewDriverName.setText(ValidationHelper.optional(ride.getDriver().getFirst_name()));
        }

        if (ride.getCar() != null) {
            Ride.RideBean.CarBean carBean = ride.getCar();
            String number = ValidationHelper.optional(carBean.getNumber());
            // For a name "Sedan" and number "AB 12", the title reads "Sedan (AB 12 )".
            binding.viewCarTitle.setText(ValidationHelper.optional(carBean.getName())
                    .concat(" (")
                    .concat(number)
                    .concat(" )"));
        }
        // The server rating is set before the change listener is attached below, so filling the
        // bar does not post a rating.
        binding.viewRating.setRating(ride.getRating());
        // For a paid ride, the button keeps its layout text and the click handler below only goes
        // back.
        if (!ride.isPaid()) {
            binding.btnPay.setText("PAY ".concat("CHF ").concat(totalAmount));
        }
        binding.viewRating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

                // The listener ignores fromUser, so each change to the bar after this point posts
                // a new rating for this ride and user.
                HashMap<String, String> map = new HashMap<>();
                map.put("ride_id", String.valueOf(ride.getId()));
                map.put("user_id", String.valueOf(UserDAO.getInstance().getUserId()));
                map.put("rating", String.valueOf(binding.viewRating.getRating()));
                Api.post("add_rating", map, ActivityRideBill.this, false);
            }
        });

        binding.btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ride.isPaid()) {

                    // The card screen gets the flag true, the taxed total and the ride id as text.
                    startActivity(IntentHelper.getUserCards(ActivityRideBill.this, true, totalAmount, String.valueOf(ride.getId())));
                } else {
                    onBackPressed();
                }
            }
        });


        // The bill becomes visible only after every view above is filled.
        binding.rootBill.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {

        // getCallingActivity is non-null only when this screen was started for a result.
        if (getCallingActivity() == null) {
            goBackToDashboard();
        } else {

            super.onBackPressed();
        }

    }

    private void goBackToDashboard() {
        startActivity(IntentHelper.getDashboard(this));
        // finishAffinity closes this activity and those below it in the task, so the dashboard is
        // left as the root.
        finishAffinity();
    }
}
