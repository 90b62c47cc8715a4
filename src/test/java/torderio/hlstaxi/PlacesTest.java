/*
 * Exercises choosing and saving places, plus two dashboard panels. ActivityLocation is opened for
 * the drop address after an estimate call to the airport, and its recent-places list is read
 * through the expandable adapter. Favourites are added and removed through dialogs. Destinations
 * are picked by name, either through Places autocomplete or through the place search screen's
 * geocoder. The last two tests reuse the fixture's located dashboard to show an ongoing ride's
 * card and the ride-details panel.
 */
package torderio.hlstaxi;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import torderio.hlstaxi.enums.AddressType;
import torderio.hlstaxi.fragments.FragmentRideDetails;
import torderio.hlstaxi.helpers.IntentHelper;
import torderio.hlstaxi.ui.ActivityDashboard;
import torderio.hlstaxi.models.AppPlace;
import torderio.hlstaxi.ui.ActivityLocation;
import torderio.hlstaxi.ui.ActivityPlaces;
import torderio.hlstaxi.ui.ActivityTrackRide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Favourite places, the ongoing-ride card, the fare details and the ride-details panel.
 */
public class PlacesTest extends DashboardFixture {

    /**
     * The full line is used as a place's address; its name alone appears as the recent entry's
     * title.
     */
    private static final String AIRPORT = "Zürich Airport, 8058 Kloten";

    private ActivityLocation locationScreen() throws Exception {
        // With this estimate made, the airport is what the recent places list shows when the
        // screen opens.
        call("estimated_cost", "distance=9800", "time=1200", "drop_address=" + AIRPORT, "end_lat=47.4502", "end_lng=8.5618");
        ActivityLocation location = start(ActivityLocation.class, IntentHelper.getLocation(RuntimeEnvironment.getApplication(), AddressType.DROP));
        ExpandableListView recent = location.findViewById(R.id.list_recent);
        // The adapter is only set once the list has loaded, so tests wait for it before reading
        // any groups.
        waitFor(() -> recent.getExpandableListAdapter() != null);
        return location;
    }

    private static View child(ActivityLocation location, int group, int child) {
        ExpandableListView recent = location.findViewById(R.id.list_recent);
        // Builds the child row fresh from the adapter each time, so the result reflects the
        // current contents; rows built before a change go stale.
        return recent.getExpandableListAdapter().getChildView(group, child, false, null, recent);
    }

    @Test
    public void aRecentPlaceIsSavedAsFavouriteAndDeleted() throws Exception {
        ActivityLocation location = locationScreen();
        ExpandableListView recent = location.findViewById(R.id.list_recent);
        assertEquals("Recent Places", recent.getExpandableListAdapter().getGroup(0));
        // The recent entry's title is the place name only, while the saved favourite below keeps
        // the full line as its address.
        assertEquals("Zürich Airport", ((TextView) child(location, 0, 0).findViewById(R.id.view_title)).getText().toString());

        child(location, 0, 0).findViewById(R.id.view_fav_or_del).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.radio_work).performClick();
        dialog.findViewById(R.id.btn_submit).performClick();
        // After saving, a single group remains and it is Favourites, so the place no longer
        // appears under recent places.
        waitFor(() -> recent.getExpandableListAdapter().getGroupCount() == 1
                && "Favourites".equals(recent.getExpandableListAdapter().getGroup(0)));
        View favourite = child(location, 0, 0);
        assertEquals("work", ((TextView) favourite.findViewById(R.id.view_title)).getText().toString());
        assertEquals(AIRPORT, ((TextView) favourite.findViewById(R.id.view_address)).getText().toString());

        favourite.findViewById(R.id.view_fav_or_del).performClick();
        // Confirming the delete dialog removes the favourite and leaves no groups at all.
        press(android.app.AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> recent.getExpandableListAdapter().getGroupCount() == 0);
    }

    @Test
    public void anOtherLabelMustBeTyped() throws Exception {
        ActivityLocation location = locationScreen();
        child(location, 0, 0).findViewById(R.id.view_fav_or_del).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // Choosing other needs a typed label; submitting without one keeps the dialog open with
        // the invalid error on the input.
        dialog.findViewById(R.id.radio_other).performClick();
        dialog.findViewById(R.id.btn_submit).performClick();
        assertTrue(dialog.isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_invalid),
                ((TextView) dialog.findViewById(R.id.view_input_address)).getError().toString());
        ((TextView) dialog.findViewById(R.id.view_input_address)).setText("Gym");
        dialog.findViewById(R.id.btn_submit).performClick();
        ExpandableListView recent = location.findViewById(R.id.list_recent);
        waitFor(() -> "Favourites".equals(recent.getExpandableListAdapter().getGroup(0)));
        // The typed label becomes the favourite's title.
        assertEquals("Gym", ((TextView) child(location, 0, 0).findViewById(R.id.view_title)).getText().toString());
    }

    /** What the platform Geocoder finds for a place name. */
    private static void placeSearchFinds(String name, String line, double lat, double lng) {
        android.location.Address address = new android.location.Address(java.util.Locale.ENGLISH);
        address.setFeatureName(name);
        address.setAddressLine(0, line);
        address.setLatitude(lat);
        address.setLongitude(lng);
        // The Places geocoder shadow answers every lookup with this one address, which carries a
        // name and coordinates so the search screen can return a position.
        shadowOf(com.google.android.gms.location.places.Places.geocoder(RuntimeEnvironment.getApplication()))
                .setFromLocation(java.util.Collections.singletonList(address));
    }

    @Test
    public void thePlaceSearchScreenReturnsThePickedPlace() {
        placeSearchFinds("Zürich Airport", AIRPORT, 47.4502, 8.5618);
        ActivityPlaces places = start(ActivityPlaces.class, new Intent(RuntimeEnvironment.getApplication(), ActivityPlaces.class)
                .putExtra(ActivityPlaces.kAddressType, "Drop"));
        assertEquals("Drop", ((TextView) places.findViewById(R.id.toolbar_title)).getText().toString());
        android.widget.AutoCompleteTextView field = places.findViewById(R.id.view_places);
        // One letter is below the field's threshold: no search, no crash.
        type(places, R.id.view_places, "a");
        type(places, R.id.view_places, "airport");
        // The single result fills the dropdown, and by then the progress indicator is hidden
        // again.
        waitFor(() -> field.getAdapter().getCount() == 1);
        assertFalse(places.findViewById(R.id.progress_places).isShown());
        // The listener gets null views and position 0, so it has to work from the adapter's item
        // alone.
        field.getOnItemClickListener().onItemClick(null, null, 0, 0);
        waitFor(places::isFinishing);
        // The picked place comes back as a parcelable AppPlace carrying the full address line and
        // its coordinates.
        AppPlace place = shadowOf(places).getResultIntent().getParcelableExtra(ActivityPlaces.kPlace);
        assertEquals(AIRPORT, place.getDescription());
        assertEquals(new com.google.android.gms.maps.model.LatLng(47.4502, 8.5618), place.getPosition());
    }

    @Test
    public void aDestinationIsFoundByName() throws Exception {
        ActivityLocation location = locationScreen();
        click(location, R.id.view_drop_location);
        Intent search = shadowOf(location).getNextStartedActivityForResult().intent;
        // Tapping the drop field opens Places autocomplete.
        assertEquals(com.google.android.gms.location.places.ui.PlaceAutocompleteActivity.class.getName(), search.getComponent().getClassName());
        com.google.android.gms.location.places.Place airport = new com.google.android.gms.location.places.Place(
                "a1", "Zürich Airport", "8058 Kloten", new com.google.android.gms.maps.model.LatLng(47.4502, 8.5618));
        shadowOf(location).receiveResult(search, android.app.Activity.RESULT_OK,
                com.google.android.gms.location.places.ui.PlaceAutocomplete.toResult(airport));
        // The screen finishes as soon as the result arrives, and the drop address is stored as the
        // name, a comma, then the address.
        assertTrue(location.isFinishing());
        assertEquals("Zürich Airport, 8058 Kloten", torderio.hlstaxi.database.UserDAO.getInstance().getDropAddress());
        assertEquals(47.4502, torderio.hlstaxi.database.UserDAO.getInstance().getUserDropLocation().latitude, 0);
    }

    @Test
    public void theSavedDestinationStaysWhenTheMapIsNotMoved() throws Exception {
        // UserDAO is seeded before the screen starts, so it opens with a drop address and point
        // already saved.
        torderio.hlstaxi.database.UserDAO.getInstance().setPickAddress("Zürich HB");
        torderio.hlstaxi.database.UserDAO.getInstance().setDropAddress(AIRPORT);
        torderio.hlstaxi.database.UserDAO.getInstance().setDropLocation(new com.google.android.gms.maps.model.LatLng(47.4502, 8.5618));
        ActivityLocation location = locationScreen();
        click(location, R.id.view_select_on_map);
        // Submitting without moving the map keeps the saved address and point instead of replacing
        // them with the map centre.
        click(location, R.id.btn_submit);
        assertTrue(location.isFinishing());
        assertEquals(AIRPORT, torderio.hlstaxi.database.UserDAO.getInstance().getDropAddress());
        assertEquals(47.4502, torderio.hlstaxi.database.UserDAO.getInstance().getUserDropLocation().latitude, 0);
    }

    @Test
    public void anOngoingRideShowsOnTheDashboard() throws Exception {
        server.addDriver("Marco", "41790000001", 1, 47.3780, 8.5400);
        call("car_categories", "current_latitude=47.3779", "current_longitude=8.5403", "pickup_address=Zürich HB");
        call("estimated_cost", "distance=9800", "time=1200", "drop_address=" + AIRPORT, "end_lat=47.4502", "end_lng=8.5618");
        call("api/v1/ride/request/customer", "category_id=1");
        // The server ids are hard-coded, so this test relies on its rides being numbered from 1; a
        // second driver accepts ride 1, the one the card must show.
        server.acceptRide(1, server.addDriver("Nina", "41790000002", 1, 47.3781, 8.5401));
        // A later ride that its driver cancelled is not ongoing.
        call("api/v1/ride/request/customer", "category_id=1");
        server.acceptRide(2, server.addDriver("Luca", "41790000003", 1, 47.3782, 8.5402));
        // Ride 2 is accepted and then cancelled by its driver.
        server.driverCancels(2);
        ActivityDashboard dashboard = locatedDashboard();
        View card = dashboard.findViewById(R.id.view_booked_ride);
        waitFor(card::isShown);
        // The card's date-time field shows the accepting driver's name.
        assertEquals("Nina", ((TextView) card.findViewById(R.id.tv_ride_date_time)).getText().toString());
        assertEquals("Economy, CRN1", ((TextView) card.findViewById(R.id.tv_ride_car_type)).getText().toString());
        assertEquals(AIRPORT, ((TextView) card.findViewById(R.id.tv_ride_drop_address)).getText().toString());
        card.performClick();
        Intent tracking = shadowOf(dashboard).getNextStartedActivityForResult().intent;
        assertEquals(ActivityTrackRide.class.getName(), tracking.getComponent().getClassName());
        // The ride id is passed to tracking as a string extra.
        assertEquals("1", tracking.getStringExtra("ride_id"));
        card.findViewById(R.id.btn_cancel).performClick();
        // The card's cancel button hides the card; nothing is asserted here about the ride itself.
        assertFalse(card.isShown());
    }

    @Test
    public void theRideDetailsPanelEstimatesAndConfirms() throws Exception {
        ActivityDashboard dashboard = locatedDashboard();
        torderio.hlstaxi.database.UserDAO.getInstance().setDropAddress(AIRPORT);
        torderio.hlstaxi.database.UserDAO.getInstance().setDropLocation(new com.google.android.gms.maps.model.LatLng(47.4502, 8.5618));
        // The fragment is placed straight into the dashboard frame with the id "2"; once the
        // estimate returns, the fare list's first entry carries that same id.
        dashboard.setFragment(R.id.frame_dashboard, FragmentRideDetails.newInstance("2"), "ride_details");
        // Disabled until the estimate comes back, then it can confirm.
        waitFor(() -> dashboard.findViewById(R.id.btn_confirm) != null && dashboard.findViewById(R.id.btn_confirm).isEnabled());
        assertEquals(2, torderio.hlstaxi.database.UserDAO.getInstance().getFareList().get(0).getId());
    }
}
