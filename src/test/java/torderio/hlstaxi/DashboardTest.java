/*
 * Drives the dashboard through Robolectric: locating the rider, listing nearby cars, moving the
 * pickup by dragging or with the current-location button, a fresh fix, drivers reported before the
 * map exists, and choosing the pickup when location is denied. Results are read from three places:
 * UserDAO's pickup fields, the map's markers and camera, and the toolbar subtitle. The geocoder
 * answers whatever addressIs last set, so each move stubs the next line before triggering it.
 */
package torderio.hlstaxi;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.util.ArrayMap;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.location.places.ui.PlaceAutocompleteActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import torderio.hlstaxi.database.UserDAO;
import torderio.hlstaxi.helpers.IntentHelper;
import torderio.hlstaxi.ui.ActivityDashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The dashboard: finding the rider, the pickup address, nearby cars, moving the pickup.
 */
public class DashboardTest extends DashboardFixture {

    @Test
    public void theDashboardFindsTheRiderAndTheCarsNearby() {
        ActivityDashboard dashboard = locatedDashboard();
        // The fix becomes the stored pickup with its coordinates unchanged, and the geocoded line
        // becomes the pickup address.
        assertEquals(HB, UserDAO.getInstance().getPickUpLatLng());
        assertEquals("Bahnhofplatz 1, 8001 Zürich", UserDAO.getInstance().getPickAddress());
        GoogleMap map = map(dashboard);
        // Cars may arrive after the address, so the count is polled rather than asserted at once.
        waitFor(() -> cars(map) == 1);
        assertEquals(HB, map.getCameraPosition().target);
        assertTrue(dashboard.findViewById(R.id.view_enter_destination).isShown());
        // The header shows the full name of the account logged in by the fixture.
        assertEquals("Anna Meier", ((TextView) dashboard.findViewById(R.id.view_user_name)).getText().toString());
    }

    @Test
    public void draggingTheMapMovesThePickupAndRecentring() {
        ActivityDashboard dashboard = locatedDashboard();
        GoogleMap map = map(dashboard);
        waitFor(() -> cars(map) == 1);
        // Winterthur: too far for the car at Zürich HB.
        LatLng winterthur = new LatLng(47.4997, 8.7296);
        addressIs("Stadthausstrasse 4, 8400 Winterthur");
        // Winterthur is roughly 19 km from HB, which puts the pickup out of the seeded car's
        // range, so its marker must disappear.
        map.dragTo(winterthur);
        waitFor(() -> "Stadthausstrasse 4, 8400 Winterthur".equals(subtitle(dashboard)));
        assertEquals(winterthur, UserDAO.getInstance().getPickUpLatLng());
        waitFor(() -> cars(map) == 0);

        // The stub still answers with the Winterthur line, so it is reset before recentring;
        // otherwise the subtitle would never change back.
        addressIs("Bahnhofplatz 1, 8001 Zürich");
        // The button recentres on the last GPS fix, HB, not on the dragged point, and makes that
        // fix the pickup again.
        click(dashboard, R.id.btn_current_location);
        waitFor(() -> "Bahnhofplatz 1, 8001 Zürich".equals(subtitle(dashboard)));
        assertEquals(HB, map.getCameraPosition().target);
        assertEquals(HB, UserDAO.getInstance().getPickUpLatLng());
    }

    @Test
    public void aNewFixMovesTheCurrentLocationMarker() {
        ActivityDashboard dashboard = locatedDashboard();
        GoogleMap map = map(dashboard);
        LatLng winterthur = new LatLng(47.4997, 8.7296);
        android.location.Location location = new android.location.Location("gps");
        location.setLatitude(winterthur.latitude);
        location.setLongitude(winterthur.longitude);
        // Called directly rather than through the location service; the current-location marker
        // must then sit exactly on the new point.
        dashboard.onCurrentLocationFound(location);
        assertTrue(map.getMarkers().stream().anyMatch(m -> m.getIconResource() == R.drawable.ic_current_location
                && m.getPosition().equals(winterthur)));
    }

    @Test
    public void carsReportedBeforeTheMapIsReadyAreSkipped() {
        // Only create() runs, so the activity is never started or resumed and its map is not ready
        // when the drivers come in.
        ActivityDashboard dashboard = Robolectric.buildActivity(ActivityDashboard.class,
                IntentHelper.getDashboard(RuntimeEnvironment.getApplication())).create().get();
        ArrayMap<String, LatLng> drivers = new ArrayMap<>();
        drivers.put("7", HB);
        // One driver at HB is reported while no map is ready.
        dashboard.onDriversFound(drivers);
        // Fetching the map afterwards and waiting shows that the earlier report is dropped, not
        // drawn later.
        waitFor(() -> cars(map(dashboard)) == 0);
    }

    @Test
    public void withoutLocationThePickupIsChosenByName() {
        // Both location permissions are denied before start, so the dashboard has to go through
        // its permission fragment instead of locating the rider.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityDashboard dashboard = start(ActivityDashboard.class, IntentHelper.getDashboard(RuntimeEnvironment.getApplication()));
        map(dashboard);
        waitFor(() -> dashboard.getFragmentManager().findFragmentByTag("device_location_permission") != null);
        // The fragment receives a denial for both permissions directly, in the form the system
        // dialog would deliver it.
        dashboard.getFragmentManager().findFragmentByTag("device_location_permission").onRequestPermissionsResult(1,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("Location Permissions Denied", toast());
        // The screen takes touches again.
        assertEquals(0, dashboard.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // Without a known location, the subtitle opens Places autocomplete instead of
        // ActivityLocation; compare theSubtitleOpensThePickupChoice.
        click(dashboard, R.id.toolbar_subtitle);
        Intent search = shadowOf(dashboard).getNextStartedActivityForResult().intent;
        assertEquals(PlaceAutocompleteActivity.class.getName(), search.getComponent().getClassName());
        shadowOf(dashboard).receiveResult(search, Activity.RESULT_OK,
                PlaceAutocomplete.toResult(new Place("hb", "Zürich HB", "Bahnhofplatz 1, 8001 Zürich", HB)));
        // The subtitle joins the place name and its address with a comma and a space.
        assertEquals("Zürich HB, Bahnhofplatz 1, 8001 Zürich", subtitle(dashboard));
        assertEquals(HB, UserDAO.getInstance().getPickUpLatLng());
        // The chosen place becomes the pickup and the camera moves to it, just as a fix would have
        // done.
        assertEquals(HB, map(dashboard).getCameraPosition().target);
    }

    @Test
    public void theSubtitleOpensThePickupChoice() {
        ActivityDashboard dashboard = locatedDashboard();
        click(dashboard, R.id.toolbar_subtitle);
        // With a located rider, the subtitle opens ActivityLocation instead and asks for the
        // pickup through the requested_address extra.
        android.content.Intent request = org.robolectric.Shadows.shadowOf(dashboard).getNextStartedActivityForResult().intent;
        assertEquals(torderio.hlstaxi.ui.ActivityLocation.class.getName(), request.getComponent().getClassName());
        assertEquals(torderio.hlstaxi.enums.AddressType.PICK, request.getSerializableExtra("requested_address"));
    }
}
