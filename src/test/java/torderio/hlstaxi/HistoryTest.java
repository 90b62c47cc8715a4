/*
 * Checks the ride history list and the detail screens it leads to, against a test server whose
 * rides are created through the app's own API calls. Rides are booked, accepted, scheduled,
 * cancelled, ended and paid to produce every status. The list is then read through its adapter,
 * and rows are clicked to see which screen opens. Detail screens are started with a RideBean built
 * from the server's stored ride state, so each assertion matches what the server holds.
 */
package torderio.hlstaxi;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quentindommerc.superlistview.SuperListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import torderio.hlstaxi.helpers.IntentHelper;
import torderio.hlstaxi.models.Ride;
import torderio.hlstaxi.ui.ActivityRideBill;
import torderio.hlstaxi.ui.ActivityRideCancelled;
import torderio.hlstaxi.ui.ActivityRideCompleted;
import torderio.hlstaxi.ui.ActivityRideHistory;
import torderio.hlstaxi.ui.ActivityRideScheduled;
import torderio.hlstaxi.ui.ActivityTrackRide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Ride history and the screens of past, cancelled and scheduled rides.
 */
public class HistoryTest extends AppTest {

    @Before
    public void logIn() throws Exception {
        loggedInUser(FULL, "secret1");
    }

    private Ride.RideBean bean(int ride) {
        Gson gson = new Gson();
        // Round-tripping through JSON turns the server's ride fields into the RideBean the app
        // parses, so the field names must match the bean's serialized names.
        return gson.fromJson(gson.toJson(server.rideState(ride)), Ride.RideBean.class);
    }

    private int scheduledRide() throws Exception {
        // The calls follow the booking order: categories at the pickup, then an estimate to the
        // airport, then a request scheduled 7,200,000 ms (two hours) from now.
        call("car_categories", "current_latitude=47.3779", "current_longitude=8.5403", "pickup_address=Zürich HB");
        call("estimated_cost", "distance=9800", "time=1200", "drop_address=Zürich Airport", "end_lat=47.4502", "end_lng=8.5618");
        call("api/v1/ride/later/customer", "schedule_time=" + (System.currentTimeMillis() + 7200000), "category_id=1");
        // The id is taken from the server because the scheduling response is not read here.
        return server.lastRideOf(FULL);
    }

    private static String status(ListView list, int position) {
        // A fresh row is built with no recycled view, so its text reflects only the ride at that
        // position.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.tv_payment_status)).getText().toString();
    }

    @Test
    public void historyShowsEachRidesStateAndLoadsMore() throws Exception {
        // Sixteen plain bookings plus the five rides below make 21, one more than the first page
        // of 20.
        for (int i = 0; i < 16; i++) bookedRide();
        int ongoing = bookedRide();
        acceptedBy(ongoing);
        int scheduled = scheduledRide();
        int cancelled = bookedRide();
        call("api/v1/user/cancel/ride", "ride_id=" + cancelled);
        int paid = endedRide(12.50);
        call("pay/ride", "ride_id=" + paid, "user_id=1", "amount=1346", "card_id=" + cardOnFile());
        int unpaid = endedRide(20);

        ActivityRideHistory history = start(ActivityRideHistory.class, new Intent(RuntimeEnvironment.getApplication(), ActivityRideHistory.class));
        ListView list = ((SuperListView) history.findViewById(R.id.lv_ride_history)).getList();
        // The list is newest first, so the first five rows are the last five rides created, in
        // reverse order.
        waitFor(() -> list.getAdapter() != null && list.getCount() == 20);
        assertEquals("Payment Pending", status(list, 0));
        assertEquals("Completed", status(list, 1));
        assertEquals("Cancelled", status(list, 2));
        assertEquals("Scheduled", status(list, 3));
        assertEquals("Ongoing", status(list, 4));
        View row = list.getAdapter().getView(0, null, list);
        // The fare includes tax: 20 shows as CHF 21.54, in the same proportion as 12.50 plus 0.96
        // giving 13.46 in aCompletedRideShowsItsCostsAndMailsTheInvoice.
        assertEquals("CHF 21.54", ((TextView) row.findViewById(R.id.tv_ride_fare)).getText().toString());
        // The car-type line joins the category and the ride id, with CRN before the id.
        assertEquals("Economy, CRN" + unpaid, ((TextView) row.findViewById(R.id.tv_ride_car_type)).getText().toString());

        // The next page fails once, offline, and is asked for again.
        server.stop();
        // Scrolling to the last row requests the next page while the server is down, which must
        // bring up the network error dialog.
        list.setSelection(19);
        waitFor(() -> RuntimeEnvironment.getApplication().getString(R.string.error_network).equals(dialogMessage()));
        // The restarted server's address replaces the base URL property before the next page is
        // requested.
        System.setProperty("hlstaxi.base_url", server.start());
        // Scrolling away and back to the end requests the page a second time; it holds the one
        // remaining ride, which makes 21.
        list.setSelection(0);
        list.setSelection(19);
        waitFor(() -> list.getCount() == 21);
        // A refresh that brings a full page again lets the older rides be loaded once more.
        history.onRefresh();
        // A refresh replaces the list with the first page only, so 20 rows again.
        waitFor(() -> list.getCount() == 20);
        list.setSelection(0);
        list.setSelection(19);
        waitFor(() -> list.getCount() == 21);

        // Positions map to screens: the unpaid ride to the bill, the paid one to completed, then
        // cancelled, scheduled, and the ongoing ride to live tracking.
        Object[][] routes = {{0, ActivityRideBill.class}, {1, ActivityRideCompleted.class}, {2, ActivityRideCancelled.class},
                {3, ActivityRideScheduled.class}, {4, ActivityTrackRide.class}};
        for (Object[] route : routes) {
            int position = (Integer) route[0];
            list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
            // Each click's launched activity is read before the next click.
            Intent next = started(history);
            assertEquals(((Class<?>) route[1]).getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void aCompletedRideShowsItsCostsAndMailsTheInvoice() throws Exception {
        int ride = endedRide(12.50);
        ActivityRideCompleted completed = start(ActivityRideCompleted.class,
                IntentHelper.getRideCompletedActivity(RuntimeEnvironment.getApplication(), bean(ride)));
        // The title ends with the ride id; what comes before it depends on the ride's timestamp
        // (see aTimestampInAnotherFormShowsAsUnknown).
        assertTrue(text(completed, R.id.toolbar_title).endsWith("(CRN" + ride + ")"));
        assertEquals("CHF 12.50", text(completed, R.id.view_trip_cost));
        assertEquals("CHF 0.96", text(completed, R.id.view_tax_amount));
        // The total is trip cost plus tax: 12.50 + 0.96 = 13.46.
        assertEquals("CHF 13.46", text(completed, R.id.view_total_amount));
        assertEquals("9.8 km", text(completed, R.id.view_distance));
        assertEquals("Zürich Airport", text(completed, R.id.view_drop_location));

        click(completed, R.id.btn_invoice);
        android.app.Dialog invoice = ShadowDialog.getLatestDialog();
        ((TextView) invoice.findViewById(R.id.view_email)).setText("anna@");
        // An address with no domain fails the check on the device, leaving an error on the field.
        invoice.findViewById(R.id.btn_submit).performClick();
        assertEquals("Invalid", ((TextView) invoice.findViewById(R.id.view_email)).getError().toString());
        ((TextView) invoice.findViewById(R.id.view_email)).setText("anna@example.com");
        invoice.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> "A mail with invoice has been sent to you. Thanks".equals(toast()));
        // Only the second, valid submit is counted, so the server records exactly one invoice.
        assertEquals(1, server.userState(FULL).get("invoices"));
    }

    @Test
    public void aCancelledRideShowsNoCost() throws Exception {
        int ride = bookedRide();
        call("api/v1/user/cancel/ride", "ride_id=" + ride);
        ActivityRideCancelled cancelled = start(ActivityRideCancelled.class,
                IntentHelper.getRideCancelledActivity(RuntimeEnvironment.getApplication(), bean(ride)));
        // A cancelled ride's cost shows as a number with one decimal, here CHF 0.0.
        assertEquals("CHF 0.0", text(cancelled, R.id.view_cost));
        assertEquals("Zürich HB", text(cancelled, R.id.view_pick_up_location));
    }

    @Test
    public void aTimestampInAnotherFormShowsAsUnknown() throws Exception {
        int ride = endedRide(12.50);
        Ride.RideBean odd = new Gson().fromJson(new Gson().toJson(server.rideState(ride))
                .replaceAll("\"(created_at|start_time)\":\"[^\"]*\"", "\"$1\":\"17.12.2026 10:00\""), Ride.RideBean.class);
        ActivityRideCompleted completed = start(ActivityRideCompleted.class,
                IntentHelper.getRideCompletedActivity(RuntimeEnvironment.getApplication(), odd));
        // A timestamp in that form shows as n/a in the title while the CRN suffix is kept; the
        // cancelled screen below does the same.
        assertEquals("n/a (CRN" + ride + ")", text(completed, R.id.toolbar_title));
        assertEquals("n/a", text(completed, R.id.view_start_time));
        ActivityRideCancelled cancelled = start(ActivityRideCancelled.class,
                IntentHelper.getRideCancelledActivity(RuntimeEnvironment.getApplication(), odd));
        assertEquals("n/a (CRN" + ride + ")", text(cancelled, R.id.toolbar_title));
    }

    @Test
    public void aScheduledRideIsShownAndCancelled() throws Exception {
        int ride = scheduledRide();
        ActivityRideScheduled scheduled = start(ActivityRideScheduled.class,
                IntentHelper.getRideScheduledActivity(RuntimeEnvironment.getApplication(), bean(ride)));
        assertTrue(text(scheduled, R.id.toolbar_title).endsWith("(CRN" + ride + ")"));
        assertEquals("Economy", text(scheduled, R.id.view_car_cat));
        click(scheduled, R.id.btn_cancel_ride);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(scheduled::isFinishing);
        assertEquals("Booking has been cancelled successfully", toast());
        // After a successful cancel, the screen finishes with RESULT_OK and the server marks the
        // ride cancelled.
        assertEquals(Activity.RESULT_OK, shadowOf(scheduled).getResultCode());
        assertEquals(true, server.rideState(ride).get("is_cancel"));
    }
}
