/*
 * Drives the booking flow on the dashboard against the local test server, starting from
 * DashboardFixture's locatedDashboard. withDestination first makes the server know the airport
 * from an earlier estimate, then picks the first recent place on the location screen and feeds its
 * result back; the car-category rows then fill in, and most tests start from there. Tests that
 * race a click against a server answer click while holding the server object's monitor. Services
 * the app binds are created beforehand with bindable, since the test runtime does not create them
 * itself.
 */
package torderio.hlstaxi;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import torderio.hlstaxi.database.UserDAO;
import torderio.hlstaxi.fragments.FragmentCarCategories;
import torderio.hlstaxi.helpers.IntentHelper;
import torderio.hlstaxi.helpers.Formatter;
import torderio.hlstaxi.services.CheckingRideService;
import torderio.hlstaxi.ui.ActivityDashboard;
import torderio.hlstaxi.ui.ActivityLocation;
import torderio.hlstaxi.ui.ActivityTrackRide;
import torderio.hlstaxi.ui.ActivityUserCards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Choosing a destination, comparing car categories and booking a ride now or for later.
 */
public class BookingTest extends DashboardFixture {

    /**
     * Must equal the stored drop address exactly, since the test asserts the picked recent place
     * stores this string.
     */
    private static final String AIRPORT = "Zürich Airport, 8058 Kloten";

    /** Picks the airport, a place of an earlier ride, as the drop; the dashboard shows the cars. */
    private ActivityDashboard withDestination() throws Exception {
        ActivityDashboard dashboard = locatedDashboard();
        // This estimate leaves the airport among the recent places, so the location screen has a
        // first entry to pick.
        call("estimated_cost", "distance=9800", "time=1200", "drop_address=" + AIRPORT, "end_lat=47.4502", "end_lng=8.5618");
        click(dashboard, R.id.view_enter_destination);
        // The dashboard starts the location screen for a result; that intent is replayed into a
        // real activity here.
        Intent request = shadowOf(dashboard).getNextStartedActivityForResult().intent;
        ActivityLocation location = start(ActivityLocation.class, request);
        ExpandableListView recent = location.findViewById(R.id.list_recent);
        waitFor(() -> recent.getExpandableListAdapter() != null);
        // Group 0 must be expanded before its first child has a flat position; the packed position
        // of child 0 in group 0 maps to that row.
        recent.expandGroup(0);
        recent.performItemClick(null, recent.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
        // Picking a place finishes the location screen at once and stores the drop in UserDAO.
        assertTrue(location.isFinishing());
        assertEquals(AIRPORT, UserDAO.getInstance().getDropAddress());
        // The result code is handed back to the dashboard here; the test runtime does not return
        // results by itself.
        shadowOf(dashboard).receiveResult(request, shadowOf(location).getResultCode(), null);
        // The first category row existing means the category list has loaded.
        waitFor(() -> row(dashboard, 0) != null);
        return dashboard;
    }

    /**
     * Returns null while the list is missing or the row is not laid out, so polling it with
     * waitFor does not throw.
     */
    private static View row(Activity dashboard, int position) {
        RecyclerView list = dashboard.findViewById(R.id.rv_car_categories);
        RecyclerView.ViewHolder holder = list == null ? null : list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static String rowText(Activity dashboard, int position, int id) {
        // Throws if the row is missing, so call it only once row() has returned a view.
        return ((TextView) row(dashboard, position).findViewById(id)).getText().toString();
    }

    @Test
    public void aDestinationShowsTheRouteFaresAndTheNearestCar() throws Exception {
        ActivityDashboard dashboard = withDestination();
        GoogleMap map = map(dashboard);
        // The route is drawn once directions arrive; with the test server it has exactly two
        // points.
        waitFor(() -> !map.getPolylines().isEmpty());
        assertEquals(2, map.getPolylines().get(0).getPoints().size());
        assertEquals(2, map.getMarkers().stream().filter(m -> m.getIconResource() == R.drawable.uber_pin).count());
        assertEquals("Economy", rowText(dashboard, 0, R.id.view_car_title));
        waitFor(() -> rowText(dashboard, 0, R.id.view_car_fare).startsWith("CHF "));
        double fare = UserDAO.getInstance().getFareList().get(0).getFare();
        // Row 0 shows the taxed price of the first fare in UserDAO after a CHF prefix, so rows
        // follow the fare list's order.
        assertEquals("CHF " + Formatter.getTaxedPrice(fare), rowText(dashboard, 0, R.id.view_car_fare));
        // Row 0's category has a car one minute away; row 1's category has none.
        waitFor(() -> "1 min".equals(rowText(dashboard, 0, R.id.view_car_time)));
        waitFor(() -> "no cars".equals(rowText(dashboard, 1, R.id.view_car_time)));
        // The ride-now button names the selected category, which is the first row by default.
        assertEquals("Get Economy", ((TextView) dashboard.findViewById(R.id.btn_ride_now)).getText().toString());
        assertTrue(dashboard.findViewById(R.id.btn_ride_now).isEnabled());
        View panel = dashboard.findViewById(R.id.frame_dashboard);
        assertEquals(AIRPORT, ((TextView) panel.findViewById(R.id.view_drop_location)).getText().toString());

        // A fare for a category not shown here is passed over; the next ones still show.
        dashboard.onTaskSuccess(new com.google.gson.Gson().fromJson("{\"fareList\":[{\"id\":9,\"fare\":5},{\"id\":1,\"fare\":30}]}",
                torderio.hlstaxi.models.RideFare.class));
        // Id 9 matches no row and is skipped; id 1 then puts the taxed price of 30 into row 0.
        waitFor(() -> ("CHF " + Formatter.getTaxedPrice(30.0)).equals(rowText(dashboard, 0, R.id.view_car_fare)));
    }

    @Test
    public void anEmptyCategoryListLeavesTheScreenTouchable() throws Exception {
        // Started without locatedDashboard, so the screen has no location fix yet.
        ActivityDashboard dashboard = start(ActivityDashboard.class, IntentHelper.getDashboard(RuntimeEnvironment.getApplication()));
        map(dashboard);
        // No fix yet: the screen takes no touches.
        assertTrue((dashboard.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0);
        // Pickup and drop are set directly in UserDAO, skipping the location screen.
        UserDAO.getInstance().setPickUpLocation(HB);
        UserDAO.getInstance().setDropAddress(AIRPORT);
        UserDAO.getInstance().setDropLocation(new LatLng(47.4502, 8.5618));
        // The fragment is added and fed its empty result while the server object's monitor is
        // held, so the check below concerns the list handed in here.
        synchronized (server) {
            dashboard.setFragment(R.id.frame_dashboard, new FragmentCarCategories(), "cars");
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            // The server has no category for this area.
            ((FragmentCarCategories) dashboard.getFragment("cars")).onTaskSuccess(new java.util.ArrayList<>());
        }
        // Even with no categories the touch block is lifted; otherwise the screen would stay
        // frozen.
        assertEquals(0, dashboard.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /** A finger's tap on a car category row. */
    private static void tap(Activity dashboard, int position) {
        // The events are dispatched to the list rather than to the row, so touch handling on the
        // list sees a real tap.
        RecyclerView list = dashboard.findViewById(R.id.rv_car_categories);
        View row = row(dashboard, position);
        // The centre is computed from getLeft and getTop, which are relative to the list, so it
        // lies in the list's coordinates.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down at the same spot, so together they make a tap.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    @Test
    public void tappingTheSelectedCarShowsItsFareDetails() throws Exception {
        ActivityDashboard dashboard = withDestination();
        waitFor(() -> rowText(dashboard, 0, R.id.view_car_fare).startsWith("CHF "));
        // The first tap on row 1 selects it and renames the button.
        tap(dashboard, 1);
        waitFor(() -> "Get Comfort".equals(((TextView) dashboard.findViewById(R.id.btn_ride_now)).getText().toString()));
        // A second tap on the row that is already selected opens its fare details dialog.
        tap(dashboard, 1);
        android.app.Dialog details = ShadowDialog.getLatestDialog();
        assertEquals("Comfort", ((TextView) details.findViewById(R.id.tv_show_dialog_title)).getText().toString());
        // Index 1 matches row 1, so the details use the fare at the row's position.
        double fare = UserDAO.getInstance().getFareList().get(1).getFare();
        assertEquals("CHF " + Formatter.getTaxedPrice(fare),
                ((TextView) details.findViewById(R.id.tv_show_dialog_bottom_price_text)).getText().toString());
        // The info button opens a further dialog that shows the minimum price.
        details.findViewById(R.id.view_info).performClick();
        android.app.Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.findViewById(R.id.root_min_price).isShown());
        assertTrue(((TextView) info.findViewById(R.id.view_min_price)).getText().toString().startsWith("CHF "));
    }

    @Test
    public void withoutACardRideNowAsksForPaymentSetup() throws Exception {
        ActivityDashboard dashboard = withDestination();
        // Waits for the button to become enabled before pressing it.
        waitFor(() -> dashboard.findViewById(R.id.btn_ride_now).isEnabled());
        click(dashboard, R.id.btn_ride_now);
        // The payment prompt is a support-library AlertDialog, so it is found through
        // ShadowDialog; dialogMessage reads only framework alert dialogs.
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(ActivityUserCards.class.getName(), started(dashboard).getComponent().getClassName());
        // No ride was created: lastRideOf still returns 0.
        assertEquals(0, server.lastRideOf(FULL));
    }

    @Test
    public void rideNowWaitsForADriverThenOpensTracking() throws Exception {
        // A card on file lets ride-now go past the payment prompt.
        cardOnFile();
        ActivityDashboard dashboard = withDestination();
        waitFor(() -> dashboard.findViewById(R.id.btn_ride_now).isEnabled());
        // The service the app will bind is created beforehand for ride id 1, the first ride the
        // server makes in this test.
        bindable(CheckingRideService.class, new Intent(RuntimeEnvironment.getApplication(), CheckingRideService.class).putExtra("ride_id", "1"));
        click(dashboard, R.id.btn_ride_now);
        waitFor(() -> server.lastRideOf(FULL) == 1);
        Map<String, Object> ride = server.rideState(1);
        assertEquals(AIRPORT, ride.get("end_location"));
        assertEquals("Bahnhofplatz 1, 8001 Zürich", ride.get("start_location"));
        assertTrue(dashboard.findViewById(R.id.view_cancel_ride_request).isShown());

        // Drains the screens started so far so the later check sees only the tracking screen.
        started(dashboard);
        server.acceptRide(1, driver);
        waitFor(() -> dashboard.findViewById(R.id.view_driver_details).isShown());
        assertEquals("Marco", ((TextView) dashboard.findViewById(R.id.view_driver_name)).getText().toString());
        assertTrue(((TextView) dashboard.findViewById(R.id.view_otp)).getText().toString().startsWith("OTP : "));
        // The tracking screen opens some time after the driver panel shows, hence a second wait.
        waitFor(() -> shadowOf(dashboard).peekNextStartedActivity() != null);
        Intent tracking = started(dashboard);
        assertEquals(ActivityTrackRide.class.getName(), tracking.getComponent().getClassName());
        // The ride id travels as a string extra.
        assertEquals("1", tracking.getStringExtra("ride_id"));
    }

    @Test
    public void aPendingRequestCanBeCancelled() throws Exception {
        cardOnFile();
        ActivityDashboard dashboard = withDestination();
        waitFor(() -> dashboard.findViewById(R.id.btn_ride_now).isEnabled());
        bindable(CheckingRideService.class, new Intent(RuntimeEnvironment.getApplication(), CheckingRideService.class).putExtra("ride_id", "1"));
        click(dashboard, R.id.btn_ride_now);
        // The request is answered and the app has bound the service that waits for a driver.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().stream()
                .anyMatch(c -> c.getClass().getName().startsWith(torderio.hlstaxi.fragments.FragmentCheckingRides.class.getName())));
        // One more short idle pass lets the work that follows the binding run before the cancel.
        waitFor(() -> true);
        click(dashboard, R.id.view_cancel_ride_request);
        // The cancel reaches the server, and the dashboard then starts itself again.
        waitFor(() -> Boolean.TRUE.equals(server.rideState(1).get("is_cancel")));
        assertEquals(ActivityDashboard.class.getName(), started(dashboard).getComponent().getClassName());
    }

    /** Runs the main looper for a second of real time, as replies come in. */
    private static void aSecondPasses() {
        // Reuses waitFor for its looper idling; the condition becomes true after 1000 ms of wall
        // time, well inside the 10 s limit.
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void aRequestCancelledBeforeItsAnswerIsCancelledOnTheServer() throws Exception {
        cardOnFile();
        ActivityDashboard dashboard = withDestination();
        waitFor(() -> dashboard.findViewById(R.id.btn_ride_now).isEnabled());
        // Both clicks happen while the server object's monitor is held; the ride must then exist
        // and end up cancelled on the server.
        synchronized (server) {
            click(dashboard, R.id.btn_ride_now);
            click(dashboard, R.id.view_cancel_ride_request);
        }
        waitFor(() -> server.lastRideOf(FULL) == 1 && Boolean.TRUE.equals(server.rideState(1).get("is_cancel")));
    }

    @Test
    public void anAnswerAfterTheSearchWasLeftIsIgnored() throws Exception {
        cardOnFile();
        ActivityDashboard dashboard = withDestination();
        waitFor(() -> dashboard.findViewById(R.id.btn_ride_now).isEnabled());
        synchronized (server) {
            click(dashboard, R.id.btn_ride_now);
            // Popping the back stack leaves the search before the request is answered.
            dashboard.getFragmentManager().popBackStackImmediate();
        }
        waitFor(() -> server.lastRideOf(FULL) == 1);
        aSecondPasses();
        // No connection of FragmentCheckingRides remains bound, so the late answer did not start
        // watching the ride.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().stream()
                .noneMatch(c -> c.getClass().getName().startsWith(torderio.hlstaxi.fragments.FragmentCheckingRides.class.getName())));
    }

    @Test
    public void aCancelledRequestIsNoLongerWatched() throws Exception {
        int ride = bookedRide();
        // Created directly with the booked ride's id; no screen is involved.
        CheckingRideService service = bindable(CheckingRideService.class, new Intent(RuntimeEnvironment.getApplication(),
                CheckingRideService.class).putExtra("ride_id", String.valueOf(ride)));
        // A one-element array lets the anonymous callback count its calls.
        int[] notAccepted = {0};
        service.setCallbacks(new torderio.hlstaxi.callbacks.RideConfirmCallback() {
            public void onRideConfirmed() {
            }

            public void onRideNotAccept() {
                notAccepted[0]++;
            }
        });
        // Starts watching the ride status, then cancels right away; cancelling reports
        // not-accepted once.
        service.getRideStatus();
        service.cancelRideRequest();
        waitFor(() -> notAccepted[0] == 1);
        // The server drops the cancelled request's node.
        com.google.firebase.database.FirebaseDatabase.getInstance().getReference().child("Ride_Status_" + ride).setValue(null);
        // After the node is removed a second passes; the count must stay at 1, so the removal is
        // not reported as another refusal.
        aSecondPasses();
        assertEquals(1, notAccepted[0]);
        assertEquals(true, server.rideState(ride).get("is_cancel"));
    }

    @Test
    public void changingTheAddressReturnsToTheDestinationPrompt() throws Exception {
        ActivityDashboard dashboard = withDestination();
        // Changing the address clears the drop and returns to the destination prompt.
        click(dashboard, R.id.btn_change_address);
        waitFor(() -> dashboard.findViewById(R.id.view_enter_destination) != null
                && dashboard.findViewById(R.id.view_enter_destination).isShown());
        assertNull(UserDAO.getInstance().getDropAddress());
        assertTrue(dashboard.findViewById(R.id.btn_current_location).isShown());
        // Every nearby car is drawn again on the cleared map.
        GoogleMap map = map(dashboard);
        // Waits until cars(map) reports 1 on the map drawn again after the clearing.
        waitFor(() -> cars(map) == 1);
    }

    @Test
    public void backWhileWaitingForADriverOpensAFreshDashboard() throws Exception {
        cardOnFile();
        ActivityDashboard dashboard = withDestination();
        waitFor(() -> dashboard.findViewById(R.id.btn_ride_now).isEnabled());
        bindable(CheckingRideService.class, new Intent(RuntimeEnvironment.getApplication(), CheckingRideService.class).putExtra("ride_id", "1"));
        click(dashboard, R.id.btn_ride_now);
        // Waits only until the cancel view exists, which shows the dashboard is waiting for a
        // driver.
        waitFor(() -> dashboard.findViewById(R.id.view_cancel_ride_request) != null);
        // Drains the screens started so far so the check after the back press sees only its
        // screen.
        started(dashboard);
        dashboard.onBackPressed();
        assertEquals(ActivityDashboard.class.getName(), started(dashboard).getComponent().getClassName());
        // Going back also clears the drop address.
        assertNull(UserDAO.getInstance().getDropAddress());
    }

    @Test
    public void aRideIsScheduledForLater() throws Exception {
        cardOnFile();
        ActivityDashboard dashboard = withDestination();
        // Comparing the first three characters waits until the fare shows in CHF.
        waitFor(() -> "CHF".equals(rowText(dashboard, 0, R.id.view_car_fare).substring(0, 3)));
        // It is 23:xx where the rider is: two hours on is tomorrow.
        TimeZone home = TimeZone.getDefault();
        // The offset puts local time at 23:xx: with the UTC hour at 9 it is 14, and 9 + 14 = 23.
        int offset = 23 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // The default time zone is shared by the whole JVM, so it is restored in finally even if
        // the clicks fail.
        TimeZone.setDefault(new SimpleTimeZone(offset * 3600000, "Late"));
        try {
            click(dashboard, R.id.btn_ride_later);
            android.app.Dialog later = ShadowDialog.getLatestDialog();
            // The done button accepts the time the dialog has preset.
            later.findViewById(R.id.done).performClick();
        } finally {
            TimeZone.setDefault(home);
        }
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof torderio.hlstaxi.dialogs.RideScheduledDialog);
        Map<String, Object> ride = server.rideState(1);
        assertEquals("scheduled", ride.get("ride_type"));
        // The scheduled time lies more than an hour ahead, so the roll-over to the next day at
        // 23:xx was handled.
        assertTrue(((Number) ride.get("schedule_time")).longValue() > System.currentTimeMillis() + 3600000);
        // Dismissing the confirmation returns the dashboard to the destination prompt.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_got_it).performClick();
        waitFor(() -> dashboard.findViewById(R.id.view_enter_destination) != null
                && dashboard.findViewById(R.id.view_enter_destination).isShown());
    }
}
