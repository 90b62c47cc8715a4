/*
 * Sets up each dashboard test: it logs in a rider, stubs the Robolectric geocoder and location
 * service, and brings the dashboard to a located state. Subclasses call locatedDashboard. It seeds
 * one driver close to HB, fixes the geocoded line, starts the activity, delivers a GPS fix at HB
 * and waits until the toolbar subtitle shows that line. addressIs and fix can be called again
 * later to move the rider.
 */
package torderio.hlstaxi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Locale;

import torderio.hlstaxi.application.App;
import torderio.hlstaxi.database.UserDAO;
import torderio.hlstaxi.helpers.IntentHelper;
import torderio.hlstaxi.ui.ActivityDashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A logged-in rider, the host's location fix and geocoder, and the dashboard's map.
 */
public abstract class DashboardFixture extends AppTest {

    /**
     * Zürich main station. Fix and camera assertions compare against this exact LatLng, so
     * equality depends on these literal coordinates.
     */
    protected static final LatLng HB = new LatLng(47.3779, 8.5403);
    /** The Economy driver waiting near Zürich HB. */
    protected int driver;

    @Before
    public void logIn() throws Exception {
        // Runs before every test, so each test starts with the full user logged in.
        loggedInUser(FULL, "secret1");
    }

    /** What the platform Geocoder answers for any point. */
    protected static void addressIs(String line) {
        Address address = new Address(Locale.ENGLISH);
        address.setAddressLine(0, line);
        // The shadow answers every reverse lookup with this single address, whatever point is
        // asked, until addressIs is called again.
        shadowOf(App.getInstance().getGeoCoder()).setFromLocation(Collections.singletonList(address));
    }

    /** The host's location service hands the app a fix. */
    protected static void fix(LatLng where) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(where.latitude);
        location.setLongitude(where.longitude);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The fix goes through the shadowed LocationManager, so it reaches the app by the same
        // route as a real GPS update.
        shadowOf(lm).simulateLocation(location);
    }

    protected static long cars(GoogleMap map) {
        // Only markers drawn with the car icon are counted, so the current-location marker is left
        // out.
        return map.getMarkers().stream().filter(m -> m.getIconResource() == R.drawable.ic_hls_car).count();
    }

    protected static String subtitle(Activity dashboard) {
        return ((TextView) dashboard.findViewById(R.id.toolbar_subtitle)).getText().toString();
    }

    /** The dashboard opened at Zürich HB with one Economy car nearby. */
    protected ActivityDashboard locatedDashboard() {
        // Under 100 m from HB, so this one driver should show as nearby once the rider is located
        // there.
        driver = server.addDriver("Marco", "41790000001", 1, 47.3785, 8.5410);
        addressIs("Bahnhofplatz 1, 8001 Zürich");
        ActivityDashboard dashboard = start(ActivityDashboard.class, IntentHelper.getDashboard(RuntimeEnvironment.getApplication()));
        map(dashboard);
        fix(HB);
        // Waiting on the subtitle rather than on the fix makes sure the reverse lookup has
        // finished before a test starts asserting.
        waitFor(() -> "Bahnhofplatz 1, 8001 Zürich".equals(subtitle(dashboard)));
        return dashboard;
    }
}
