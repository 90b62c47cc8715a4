package torderio.hlstaxi;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import android.widget.TextView;

import org.junit.Test;

import torderio.hlstaxi.database.UserDAO;
import torderio.hlstaxi.ui.ActivityDashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The dashboard: finding the rider, the pickup address, nearby cars, moving the pickup.
 */
public class DashboardTest extends DashboardFixture {

    @Test
    public void theDashboardFindsTheRiderAndTheCarsNearby() {
        ActivityDashboard dashboard = locatedDashboard();
        assertEquals(HB, UserDAO.getInstance().getPickUpLatLng());
        assertEquals("Bahnhofplatz 1, 8001 Zürich", UserDAO.getInstance().getPickAddress());
        GoogleMap map = map(dashboard);
        waitFor(() -> cars(map) == 1);
        assertEquals(HB, map.getCameraPosition().target);
        assertTrue(dashboard.findViewById(R.id.view_enter_destination).isShown());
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
        map.dragTo(winterthur);
        waitFor(() -> "Stadthausstrasse 4, 8400 Winterthur".equals(subtitle(dashboard)));
        assertEquals(winterthur, UserDAO.getInstance().getPickUpLatLng());
        waitFor(() -> cars(map) == 0);

        addressIs("Bahnhofplatz 1, 8001 Zürich");
        click(dashboard, R.id.btn_current_location);
        waitFor(() -> "Bahnhofplatz 1, 8001 Zürich".equals(subtitle(dashboard)));
        assertEquals(HB, map.getCameraPosition().target);
        assertEquals(HB, UserDAO.getInstance().getPickUpLatLng());
    }

    @Test
    public void theSubtitleOpensThePickupChoice() {
        ActivityDashboard dashboard = locatedDashboard();
        click(dashboard, R.id.toolbar_subtitle);
        android.content.Intent request = org.robolectric.Shadows.shadowOf(dashboard).getNextStartedActivityForResult().intent;
        assertEquals(torderio.hlstaxi.ui.ActivityLocation.class.getName(), request.getComponent().getClassName());
        assertEquals(torderio.hlstaxi.enums.AddressType.PICK, request.getSerializableExtra("requested_address"));
    }
}
