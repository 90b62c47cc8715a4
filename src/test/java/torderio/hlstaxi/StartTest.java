/*
 * Launches the splash screen with a launcher intent, as the system would, and checks where it
 * sends a new install and a signed-in user, printing each screen's simple name on the way.
 */
package torderio.hlstaxi;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import torderio.hlstaxi.ui.ActivityDashboard;
import torderio.hlstaxi.ui.ActivityLogin;
import torderio.hlstaxi.ui.ActivitySplash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app from the launcher, as Android would, and prints each screen it reaches (the
 * README's start command runs this class).
 */
public class StartTest extends AppTest {

    /** Launches the splash screen and returns the screen it opens once the token is there. */
    private Intent launch() {
        ActivityController<ActivitySplash> splash = Robolectric.buildActivity(ActivitySplash.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        System.out.println("Screen: " + ActivitySplash.class.getSimpleName());
        // Moves the main looper clock forward four seconds, so work the splash has scheduled
        // within that time runs before the started intent is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = started(splash.get());
        assertTrue(splash.get().isFinishing());
        String name = next.getComponent().getClassName();
        // Prints only the part of the class name after the last dot.
        System.out.println("Screen: " + name.substring(name.lastIndexOf('.') + 1));
        return next;
    }

    @Test
    public void aNewInstallOpensTheLoginForm() {
        Intent next = launch();
        assertEquals(ActivityLogin.class.getName(), next.getComponent().getClassName());
        ActivityLogin login = start(ActivityLogin.class, next);
        assertTrue(login.findViewById(R.id.view_phone_number).isShown());
        assertTrue(login.findViewById(R.id.btn_sign_in).isShown());
    }

    @Test
    public void aLoggedInUserLandsOnTheDashboard() throws Exception {
        loggedInUser(FULL, "secret1");
        Intent next = launch();
        assertEquals(ActivityDashboard.class.getName(), next.getComponent().getClassName());
        // The dashboard is started with CLEAR_TASK, so earlier screens are cleared from the task.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
