/*
 * Follows a booked and accepted ride from the rider's side. It covers the tracking screen and its
 * TrackDriverService, a cancel by the rider or by the driver, the bill screen, and push data
 * handled by AppNotifications. bookAndAccept runs before each test and keeps the ride and driver
 * ids in fields, which the helpers put into intents and push maps. Server calls such as
 * moveDriver, driverReached, startRide, endRide and driverCancels change the ride. Each test then
 * waits until the screen, the tray or a callback reflects the change.
 */
package torderio.hlstaxi;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RatingBar;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

import torderio.hlstaxi.callbacks.RideStatusCallbacks;
import torderio.hlstaxi.helpers.IntentHelper;
import torderio.hlstaxi.notifications.AppNotifications;
import torderio.hlstaxi.services.TrackDriverService;
import torderio.hlstaxi.ui.ActivityDashboard;
import torderio.hlstaxi.ui.ActivityRideBill;
import torderio.hlstaxi.ui.ActivitySplash;
import torderio.hlstaxi.ui.ActivityTrackRide;
import torderio.hlstaxi.ui.ActivityUserCards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A booked ride: tracking the driver, cancelling, the driver's cancel, the end of the ride, the
 * bill, and the pushes that tell of each step.
 */
public class RideTest extends AppTest {

    /**
     * Ids of the ride booked and of the driver who accepted it, set again by bookAndAccept before
     * every test.
     */
    private int ride;
    private int driver;

    @Before
    public void bookAndAccept() throws Exception {
        loggedInUser(FULL, "secret1");
        ride = bookedRide();
        driver = acceptedBy(ride);
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Opens tracking, the system binding the tracking service for this ride and driver. */
    private ActivityTrackRide tracking() {
        return trackingScreen().get();
    }

    private ActivityController<ActivityTrackRide> trackingScreen() {
        // The service intent carries both ids as strings. bindable is called before the activity
        // is built, so the binding the screen makes while starting finds this service.
        bindable(TrackDriverService.class, new Intent(RuntimeEnvironment.getApplication(), TrackDriverService.class)
                .putExtra("ride_id", String.valueOf(ride)).putExtra("driver_id", String.valueOf(driver)));
        // setup runs the activity through create, start and resume, so the returned screen is
        // already resumed.
        ActivityController<ActivityTrackRide> screen = Robolectric.buildActivity(ActivityTrackRide.class,
                IntentHelper.getTrackRide(RuntimeEnvironment.getApplication(), String.valueOf(ride))).setup();
        // The toolbar reading driver assigned shows that the first ride status has arrived, so
        // every caller starts from that state.
        waitFor(() -> string(R.string.txt_driver_assigned).equals(text(screen.get(), R.id.toolbar_title)));
        return screen;
    }

    @Test
    public void trackingFollowsTheDriverThroughTheRide() {
        ActivityTrackRide track = tracking();
        // The OTP is checked by pattern, because its four digits are not fixed by the test.
        assertTrue(text(track, R.id.view_otp).matches("OTP : \\d{4}"));
        assertEquals("Marco", text(track, R.id.view_driver_name));
        assertEquals("Zürich HB", text(track, R.id.view_pick_up_location));
        GoogleMap map = map(track);
        // After moveDriver, the wait needs a marker with both the car icon and the exact new
        // position, so an older car marker does not satisfy it.
        server.moveDriver(driver, 47.3790, 8.5420);
        waitFor(() -> map.getMarkers().stream().anyMatch(m -> m.getIconResource() == R.drawable.ic_hls_car
                && m.getPosition().equals(new LatLng(47.3790, 8.5420))));

        server.driverReached(ride);
        waitFor(() -> string(R.string.txt_driver_reached).equals(text(track, R.id.toolbar_title)));
        // Driver reached also posts a tray notification, read here by notification id 0.
        assertEquals("Your cab has arrived.", shadowOf(shadowOf(notifications()).getNotification(0)).getContentTitle().toString());
        server.startRide(ride);
        waitFor(() -> string(R.string.txt_ride_started).equals(text(track, R.id.toolbar_title)));
        // Once the ride has started, the cancel button is hidden.
        assertFalse(track.findViewById(R.id.btn_cancel_ride).isShown());

        // Calling the driver opens the dialer with the driver's number rather than placing the
        // call.
        click(track, R.id.btn_call_driver);
        Intent dial = started(track);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+41790000001", dial.getDataString());
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void aRideLoadedAgainAfterATrackingErrorIsTrackedAgain() {
        ActivityController<ActivityTrackRide> screen = trackingScreen();
        // A tracking error is raised directly on the activity. The later newIntent for the same
        // ride must bind the service again, and the wait requires exactly one bound connection.
        screen.get().onTrackError("Permission denied");
        screen.newIntent(IntentHelper.getTrackRide(RuntimeEnvironment.getApplication(), String.valueOf(ride)));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size() == 1);
        server.driverReached(ride);
        // A status change after the rebind still reaches the screen.
        waitFor(() -> string(R.string.txt_driver_reached).equals(text(screen.get(), R.id.toolbar_title)));
    }

    /** Counts the status callbacks a tracking service gives. */
    private static class Statuses implements RideStatusCallbacks {
        /**
         * Only onDriverReached changes this count; every other callback is ignored.
         */
        int reached;

        public void onTrackError(String message) { }
        public void onDriverLocationUpdated(LatLng latLng) { }
        public void onRideCompleted(String paymentId) { }
        public void onRideCancelledByDriver() { }
        public void onDriverAssigned() { }
        public void onDriverReached() { reached++; }
        public void onRideStarted() { }
        public void onStatusUnknown() { }
    }

    @Test
    public void trackingStartedAgainWithoutADriverIdReportsEachChangeOnce() {
        // The service intent carries ride_id only, with no driver_id, which is the case this test
        // covers.
        TrackDriverService service = bindable(TrackDriverService.class, new Intent(RuntimeEnvironment.getApplication(),
                TrackDriverService.class).putExtra("ride_id", String.valueOf(ride)));
        Statuses statuses = new Statuses();
        service.setCallbacks(statuses);
        // startTracking is called twice in a row, yet one driver-reached change must give one
        // callback, not one per call.
        service.startTracking();
        service.startTracking();
        server.driverReached(ride);
        waitFor(() -> statuses.reached > 0);
        // Draining the main looper after the first callback lets any second delivery run before
        // the count is checked as 1.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(1, statuses.reached);
    }

    @Test
    public void theRiderCancelsFromTracking() {
        ActivityTrackRide track = tracking();
        // Cancel asks for confirmation first. Only pressing the positive button sends the cancel
        // to the server.
        click(track, R.id.btn_cancel_ride);
        android.support.v7.app.AlertDialog confirm = (android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        confirm.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Booking has been cancelled successfully".equals(toast()));
        assertEquals(true, server.rideState(ride).get("is_cancel"));
        // After a successful cancel, the tracking screen opens the dashboard.
        assertEquals(ActivityDashboard.class.getName(), started(track).getComponent().getClassName());
    }

    @Test
    public void theDriverCancels() {
        ActivityTrackRide track = tracking();
        // A driver cancel shows a support AlertDialog. The wait needs both that type and that it
        // is showing before the title and button are used.
        server.driverCancels(ride);
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertEquals(string(R.string.txt_ride_cancelled_by_driver), text(track, R.id.toolbar_title));
        ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // The dashboard opens only after the dialog's positive button is pressed, so the test
        // waits for the started activity.
        waitFor(() -> shadowOf(track).peekNextStartedActivity() != null);
        assertEquals(ActivityDashboard.class.getName(), started(track).getComponent().getClassName());
        assertEquals(true, server.rideState(ride).get("is_cancel"));
    }

    @Test
    public void theEndOfTheRideOpensTheBill() {
        ActivityTrackRide track = tracking();
        // The ride is started and then ended with a fare of 12.50. The screen shows the completed
        // title and moves on to the bill with the ride id.
        server.startRide(ride);
        server.endRide(ride, 12.50);
        waitFor(() -> string(R.string.txt_ride_completed).equals(text(track, R.id.toolbar_title)));
        waitFor(() -> shadowOf(track).peekNextStartedActivity() != null);
        Intent bill = started(track);
        assertEquals(ActivityRideBill.class.getName(), bill.getComponent().getClassName());
        assertEquals(String.valueOf(ride), bill.getStringExtra("ride_id"));
    }

    @Test
    public void theBillShowsTheAmountTakesARatingAndOffersToPay() {
        server.startRide(ride);
        server.endRide(ride, 12.50);
        ActivityRideBill bill = start(ActivityRideBill.class, IntentHelper.getRideBill(RuntimeEnvironment.getApplication(), String.valueOf(ride)));
        // The bill's root view becomes visible only after its data has loaded, so the text checks
        // wait for it.
        waitFor(() -> bill.findViewById(R.id.root_bill).isShown());
        // The shown cost differs from the fare given to endRide: 12.50 becomes 13.46. The pay
        // button and the amount extra passed to payment carry the same 13.46 string.
        assertEquals("13.46", text(bill, R.id.view_cost));
        assertEquals("Zürich HB", text(bill, R.id.view_pick_up_location));
        assertEquals("Zürich Airport", text(bill, R.id.view_drop_location));
        assertEquals("Marco", text(bill, R.id.view_driver_name));
        assertEquals("PAY CHF 13.46", text(bill, R.id.btn_pay));

        ((RatingBar) bill.findViewById(R.id.view_rating)).setRating(4f);
        // Setting the rating is enough for it to reach the server with no separate submit, which
        // then holds 4.0.
        waitFor(() -> "Successfully Rated".equals(toast()));
        assertEquals(4.0, ((Number) server.rideState(ride).get("rating")).doubleValue(), 0);

        // Pay opens the card screen in pay mode, passing the total and the ride id as string
        // extras.
        click(bill, R.id.btn_pay);
        Intent pay = started(bill);
        assertEquals(ActivityUserCards.class.getName(), pay.getComponent().getClassName());
        assertTrue(pay.getBooleanExtra("enable_pay", false));
        assertEquals("13.46", pay.getStringExtra("total_amount_of_ride"));
        assertEquals(String.valueOf(ride), pay.getStringExtra("ride_id"));
    }

    private static void push(Map<String, String> data) {
        // A new AppNotifications service is created for each push and handed the data map
        // directly, as a Firebase data message would be. Idling the main looper then runs any
        // queued UI work before the caller asserts.
        AppNotifications service = Robolectric.buildService(AppNotifications.class).create().get();
        service.onMessageReceived(new RemoteMessage(data, null));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    private Map<String, String> data(String type) {
        // Every field a push type may need is filled in, whatever the type. The otp 123456 and
        // cost 12.50 let the tests check how notifications reformat them.
        Map<String, String> data = new HashMap<>();
        data.put("notification_type", type);
        data.put("ride_id", String.valueOf(ride));
        data.put("otp", "123456");
        data.put("car_number", "ZH 10002");
        data.put("cost", "12.50");
        return data;
    }

    @Test
    public void aPushReachesTheResumedTrackingScreen() {
        ActivityTrackRide track = tracking();
        // With the screen resumed, the push changes its title directly. No wait is needed, because
        // push has already drained the looper.
        push(data("driver_reached"));
        assertEquals(string(R.string.txt_driver_reached), text(track, R.id.toolbar_title));
    }

    @Test
    public void aPushWithNoScreenListeningBecomesANotification() {
        // Pausing leaves no screen in front to take pushes, so they become notifications. The tray
        // already holds the on-the-way notification from tracking before any push is sent.
        trackingScreen().pause();
        NotificationManager nm = notifications();
        assertEquals("Your ride is on the way.", shadowOf(shadowOf(nm).getNotification(0)).getContentTitle().toString());
        // A push of no known type leaves the tray as it was.
        Map<String, String> untyped = new HashMap<>();
        untyped.put("ride_id", String.valueOf(ride));
        push(untyped);
        assertEquals("Your ride is on the way.", shadowOf(shadowOf(nm).getNotification(0)).getContentTitle().toString());

        // Each push here lands on notification id 0, replacing the last one. ride_ended shows cost
        // 12.50 as a CHF 13.46 total, and tapping it opens the bill.
        push(data("ride_ended"));
        Notification ended = shadowOf(nm).getNotification(0);
        assertEquals("Your total bill is CHF 13.46", shadowOf(ended).getContentTitle().toString());
        Intent tap = shadowOf(ended.contentIntent).getSavedIntent();
        assertEquals(ActivityRideBill.class.getName(), tap.getComponent().getClassName());

        push(data("ride_accepted"));
        Notification accepted = shadowOf(nm).getNotification(0);
        // The text joins the car number with the last four digits of otp 123456, giving OTP-3456.
        assertEquals("ZH 10002. OTP-3456", shadowOf(accepted).getContentText().toString());

        push(data("driver_cancelled"));
        Notification cancelled = shadowOf(nm).getNotification(0);
        assertEquals("Your ride has been cancelled by the driver.", shadowOf(cancelled).getContentTitle().toString());
        // Tapping a driver-cancel notification opens tracking for the ride, not the dashboard.
        tap = shadowOf(cancelled.contentIntent).getSavedIntent();
        assertEquals(ActivityTrackRide.class.getName(), tap.getComponent().getClassName());
        assertEquals(String.valueOf(ride), tap.getStringExtra("ride_id"));
    }

    @Test
    public void aTrayTapOpensTheRideScreen() {
        // Each pair is a push type and the screen a tray tap must reach. The splash reads
        // notification_type and ride_id from its launch intent, forwards the ride id to the next
        // screen and finishes.
        for (String[] route : new String[][]{{"ride_accepted", ActivityTrackRide.class.getName()},
                {"driver_cancelled", ActivityTrackRide.class.getName()}, {"ride_ended", ActivityRideBill.class.getName()}}) {
            Intent launch = new Intent(RuntimeEnvironment.getApplication(), ActivitySplash.class)
                    .putExtra("notification_type", route[0]).putExtra("ride_id", String.valueOf(ride));
            ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class, launch).setup().get();
            Intent next = started(splash);
            assertEquals(route[1], next.getComponent().getClassName());
            assertEquals(String.valueOf(ride), next.getStringExtra("ride_id"));
            assertTrue(splash.isFinishing());
        }
    }
}
