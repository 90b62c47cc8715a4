package torderio.hlstaxi;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import backend.Backend;
import torderio.hlstaxi.services.AllDriversLocationService;
import torderio.hlstaxi.database.UserDAO;
import torderio.hlstaxi.models.User;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the replacement server runs on this machine and the app points at it;
 * the host grants location and has GPS on.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** The rider the tests log in as: +41 79 123 45 67. */
    protected static final String FULL = "41791234567";

    protected Backend server;

    @Before
    public void startServer() throws Exception {
        server = new Backend();
        String url = server.start();
        System.setProperty("hlstaxi.base_url", url);
        System.setProperty("hlstaxi.maps_url", url);
        UserDAO.getInstance().reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // As on a device: unbinding does not call onServiceDisconnected.
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceCallsOnServiceDisconnected(false);
    }

    /**
     * Plays the system's part for bindService, which Robolectric leaves out: creates the service,
     * hands it the intent in onBind, and gives that binder to whoever binds this intent.
     */
    protected static <S extends android.app.Service> S bindable(Class<S> type, Intent intent) {
        S service = Robolectric.buildService(type, intent).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent,
                new android.content.ComponentName(RuntimeEnvironment.getApplication(), type), service.onBind(intent));
        return service;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Runs the main looper, its clock moving on as real time does, until the condition holds, or
     * fails after 10 s.
     */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS);
                if (condition.call()) return;
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not reached");
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The screen's map, once its MapView has handed it over. */
    protected static GoogleMap map(Activity activity) {
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) activity.findViewById(R.id.map)).getMapAsync(googleMap -> map[0] = googleMap);
        waitFor(() -> map[0] != null);
        return map[0];
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A request to the server as the app sends it (form fields, the stored access token). */
    protected String call(String path, String... fields) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.getBaseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("accessToken", UserDAO.getInstance().getAccessToken());
        StringBuilder body = new StringBuilder();
        for (String field : fields) {
            int eq = field.indexOf('=');
            body.append(body.length() == 0 ? "" : "&").append(field, 0, eq + 1)
                    .append(java.net.URLEncoder.encode(field.substring(eq + 1), "UTF-8"));
        }
        c.getOutputStream().write(body.toString().getBytes("UTF-8"));
        return new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    /** Signs a user up on the server and stores it as the app does after logging in. */
    protected User.UserBean loggedInUser(String contact, String password) throws Exception {
        String reply = call("signup", "full_name=Anna Meier", "email=anna@example.com", "is_contact_verified=true",
                "contact=" + contact, "password=" + password);
        User.UserBean user = new com.google.gson.Gson().fromJson(reply, User.class).getUser();
        UserDAO.getInstance().saveUser(user);
        // The drivers' service reads the user when it is created, as after a real log-in.
        bindable(AllDriversLocationService.class, new Intent(RuntimeEnvironment.getApplication(), AllDriversLocationService.class));
        return user;
    }

    /** A card on the account, made through the Stripe stand-in as the card screen does. */
    protected String cardOnFile() throws Exception {
        com.stripe.android.model.Token[] token = new com.stripe.android.model.Token[1];
        new com.stripe.android.Stripe(RuntimeEnvironment.getApplication(), "key").createToken(
                new com.stripe.android.model.Card("4242424242424242", 4, 30, "123", "Anna Meier", null, null, null, null, null, null, null),
                new com.stripe.android.TokenCallback() {
                    public void onSuccess(com.stripe.android.model.Token t) {
                        token[0] = t;
                    }

                    public void onError(Exception e) {
                    }
                });
        waitFor(() -> token[0] != null);
        String reply = call("add/card", "stripe_token=" + token[0].getId());
        return String.valueOf(new com.google.gson.Gson().fromJson(reply, torderio.hlstaxi.models.UserCard.class).getCard().getId());
    }

    /** A ride the logged-in user booked from Zürich HB to the airport; returns its id. */
    protected int bookedRide() throws Exception {
        call("car_categories", "current_latitude=47.3779", "current_longitude=8.5403", "pickup_address=Zürich HB");
        call("estimated_cost", "distance=9800", "time=1200", "drop_address=Zürich Airport", "end_lat=47.4502", "end_lng=8.5618");
        call("api/v1/ride/request/customer", "category_id=1");
        return server.lastRideOf(UserDAO.getInstance().getUser().getContact());
    }

    /** The booked ride, accepted by a driver near Zürich HB; returns the driver's id. */
    protected int acceptedBy(int ride) {
        int driver = server.addDriver("Marco", "41790000001", 1, 47.3780, 8.5400);
        server.acceptRide(ride, driver);
        return driver;
    }

    /** A ride taken by a driver and ended with the given cost; returns its id. */
    protected int endedRide(double cost) throws Exception {
        int ride = bookedRide();
        acceptedBy(ride);
        server.startRide(ride);
        server.endRide(ride, cost);
        return ride;
    }

    /** The message of the newest framework alert dialog, or null when none is showing. */
    protected static String dialogMessage() {
        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null || !dialog.isShowing() ? null
                : String.valueOf(shadowOf(dialog).getMessage());
    }

    /** Presses a button of the newest framework alert dialog. */
    protected static void press(int which) {
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    protected static String toast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** The screen the activity started last, or null; the ones before it are passed over. */
    protected static Intent started(Activity activity) {
        Intent last = shadowOf(activity).getNextStartedActivity();
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // older ones
        }
        return last;
    }
}
