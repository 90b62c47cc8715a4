/*
 * Static factories that pair each screen class with the extras it expects, so callers build
 * intents in one place instead of repeating keys. Most extras use keys defined as constants on the
 * target activity, while the bill, cards and ride-result screens get their ride value under the
 * literal key "ride_id". None of the methods start an activity; the caller passes the intent to
 * startActivity or a similar call.
 */
package torderio.hlstaxi.helpers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import torderio.hlstaxi.enums.AddressType;
import torderio.hlstaxi.models.Ride;
import torderio.hlstaxi.ui.ActivityAddCard;
import torderio.hlstaxi.ui.ActivityAddChildParent;
import torderio.hlstaxi.ui.ActivityChangePassword;
import torderio.hlstaxi.ui.ActivityDashboard;
import torderio.hlstaxi.ui.ActivityEditProfile;
import torderio.hlstaxi.ui.ActivityEmergencyContacts;
import torderio.hlstaxi.ui.ActivityForgetPassword;
import torderio.hlstaxi.ui.ActivityLocation;
import torderio.hlstaxi.ui.ActivityLogin;
import torderio.hlstaxi.ui.ActivityOTP;
import torderio.hlstaxi.ui.ActivityProfile;
import torderio.hlstaxi.ui.ActivityReachUs;
import torderio.hlstaxi.ui.ActivityRideBill;
import torderio.hlstaxi.ui.ActivityRideCancelled;
import torderio.hlstaxi.ui.ActivityRideCompleted;
import torderio.hlstaxi.ui.ActivityRideScheduled;
import torderio.hlstaxi.ui.ActivitySettings;
import torderio.hlstaxi.ui.ActivitySignUp;
import torderio.hlstaxi.ui.ActivitySupport;
import torderio.hlstaxi.ui.ActivityTrackRide;
import torderio.hlstaxi.ui.ActivityUserCards;
import torderio.hlstaxi.ui.ActivityWeb;

/**
 * Builds the intents that open each screen, with the extras that screen reads.
 */
public class IntentHelper {

    public static Intent getLogin(Context context) {
        return new Intent(context, ActivityLogin.class);
    }

    public static Intent getSignUp(Context context) {
        return new Intent(context, ActivitySignUp.class);
    }

    public static Intent getForgetPassword(Context context) {
        return new Intent(context, ActivityForgetPassword.class);
    }

    /**
     * The phone number is digits only, without "+".
     */
    public static Intent getOTP(Context context, String phoneNumber) {
        return new Intent(context, ActivityOTP.class).putExtra(ActivityOTP.kPhoneNumber, phoneNumber);
    }

    /**
     * Opens a fresh dashboard as the only screen of the task.
     */
    public static Intent getDashboard(Context context) {
        // Clearing the task removes every screen already in it, so Back from the dashboard leaves
        // the app.
        return new Intent(context, ActivityDashboard.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    public static Intent getProfileActivity(Context context) {
        return new Intent(context, ActivityProfile.class);
    }

    public static Intent getEditProfileActivity(Context context) {
        return new Intent(context, ActivityEditProfile.class);
    }

    public static Intent getSettings(Context context) {
        return new Intent(context, ActivitySettings.class);
    }

    public static Intent getChangePasswordActivity(Context context) {
        return new Intent(context, ActivityChangePassword.class);
    }

    public static Intent getEmergencyContactsIntent(Context context) {
        return new Intent(context, ActivityEmergencyContacts.class);
    }

    public static Intent addSupport(Context context) {
        return new Intent(context, ActivitySupport.class);
    }

    public static Intent getWriteToUsActivity(Context context) {
        return new Intent(context, ActivityReachUs.class);
    }

    public static Intent getWeb(Context context, int titleRes, String url) {
        // The title goes in as a string resource id, not as text.
        return new Intent(context, ActivityWeb.class).putExtra(ActivityWeb.kTitle, titleRes).putExtra(ActivityWeb.kUrl, url);
    }

    public static Intent getAddChildParent(Context context, boolean editParent) {
        // The boolean is always put, so the screen sees false explicitly rather than a missing
        // extra.
        return new Intent(context, ActivityAddChildParent.class).putExtra(ActivityAddChildParent.kEditParent, editParent);
    }

    public static Intent getLocation(Context context, AddressType addressType) {
        return new Intent(context, ActivityLocation.class).putExtra(ActivityLocation.REQUESTED_ADDRESS, addressType);
    }

    public static Intent getUserCards(Context context, boolean enablePay, String amount, String rideId) {
        // The amount travels as text, and the ride id uses the literal "ride_id" key rather than a
        // constant on ActivityUserCards.
        return new Intent(context, ActivityUserCards.class)
                .putExtra(ActivityUserCards.kEnablePay, enablePay)
                .putExtra(ActivityUserCards.kAmount, amount)
                .putExtra("ride_id", rideId);
    }

    public static Intent getAddCard(Context context) {
        return new Intent(context, ActivityAddCard.class);
    }

    public static Intent getTrackRide(Context context, String rideId) {
        // Unlike the bill screen, tracking reads its ride id from the constant kRideId.
        return new Intent(context, ActivityTrackRide.class).putExtra(ActivityTrackRide.kRideId, rideId);
    }

    public static Intent getRideBill(Context context, String rideId) {
        // The bill screen gets only the ride id, under the same literal key as getUserCards.
        return new Intent(context, ActivityRideBill.class).putExtra("ride_id", rideId);
    }

    public static Intent getRideCancelledActivity(Context context, Ride.RideBean ride) {
        // This and the next two methods put the whole RideBean, not an id, under "ride_id", so the
        // receiving screen must read an object back from that key.
        return new Intent(context, ActivityRideCancelled.class).putExtra("ride_id", ride);
    }

    public static Intent getRideCompletedActivity(Context context, Ride.RideBean ride) {
        return new Intent(context, ActivityRideCompleted.class).putExtra("ride_id", ride);
    }

    public static Intent getRideScheduledActivity(Context context, Ride.RideBean ride) {
        return new Intent(context, ActivityRideScheduled.class).putExtra("ride_id", ride);
    }

    public static Intent getPlayStoreIntent() {
        // No context is needed; startActivity throws ActivityNotFoundException on a device with no
        // app for market: links.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=torderio.hlstaxi"));
    }
}
