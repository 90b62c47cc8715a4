/*
 * Drives the account screens end to end against the local test server. Each test starts an
 * activity, types into its fields and clicks, then polls the main looper with waitFor until a
 * toast, a dialog, a started screen or the server's state shows the result. SMS codes are read
 * from the log under PhoneAuthProvider's SMS tag. verifyPhone returns the OTP screen's result to
 * the form that started it, so the form carries on as after a real verification. registered()
 * leaves a user on the server and in Firebase but logged out, which several log-in tests need
 * before typing credentials.
 */
package torderio.hlstaxi;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthProvider;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import torderio.hlstaxi.database.UserDAO;
import torderio.hlstaxi.database.UserSP;
import torderio.hlstaxi.ui.ActivityDashboard;
import torderio.hlstaxi.ui.ActivityEmergencyContacts;
import torderio.hlstaxi.ui.ActivityForgetPassword;
import torderio.hlstaxi.ui.ActivityLogin;
import torderio.hlstaxi.ui.ActivityOTP;
import torderio.hlstaxi.ui.ActivitySignUp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Log in, sign up with the SMS code, reset the password, log out, and what any screen does on an
 * expired session, an update prompt or no network.
 */
public class AccountTest extends AppTest {

    /**
     * Local part without the country code; the app puts 41 in front, so the stored contact equals
     * FULL.
     */
    private static final String PHONE = "791234567";
    /** Firebase accounts outlive a test, so sign-up uses a number no other test registers. */
    private static final String NEW_PHONE = "791230000", NEW_FULL = "41791230000";

    /**
     * Explicit intent to the given screen class, built on the application context.
     */
    private Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** A user registered earlier: on the server and with the Firebase account sign-up made. */
    private void registered(String password) throws Exception {
        // loggedInUser signs up and stores the user; logging out right away keeps the server
        // record but leaves the app signed out.
        loggedInUser(FULL, password);
        UserDAO.getInstance().logout();
        // Both the email and the password are built from the full number, so they match for any
        // user registered this way.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(FULL + "_user@rider.example", "hlstaxi_" + FULL);
    }

    private ActivityLogin logIn(String phone, String password) {
        // Only submits the form; callers wait for the outcome themselves, since local validation
        // toasts at once while server answers come later.
        ActivityLogin login = start(ActivityLogin.class, intent(ActivityLogin.class));
        type(login, R.id.view_phone_number, phone);
        type(login, R.id.view_password, password);
        click(login, R.id.btn_sign_in);
        return login;
    }

    /** The code the last SMS carried, read from the log as the user reads the SMS. */
    private static String smsCode() {
        // Takes the newest entry and its last six characters, so the SMS text must end in the
        // code; with no entry yet, get throws.
        List<ShadowLog.LogItem> sms = ShadowLog.getLogsForTag(PhoneAuthProvider.SMS_LOG_TAG);
        String text = sms.get(sms.size() - 1).msg;
        return text.substring(text.length() - 6);
    }

    /** Runs the OTP screen the form opened, types the SMS code, and hands its result back. */
    private void verifyPhone(Activity form, String phone) {
        // getNextStartedActivityForResult consumes the request, so it can be read once per start;
        // the extra proves the form passed the full number.
        Intent request = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(phone, request.getStringExtra(ActivityOTP.kPhoneNumber));
        // Clearing the log first makes the next SMS entry belong to this OTP screen, so smsCode
        // cannot pick up an older code.
        ShadowLog.clear();
        ActivityOTP otp = start(ActivityOTP.class, request);
        waitFor(() -> !ShadowLog.getLogsForTag(PhoneAuthProvider.SMS_LOG_TAG).isEmpty());
        type(otp, R.id.view_otp, smsCode());
        click(otp, R.id.btn_submit);
        // Waits for either outcome: a finishing screen on success or a toast on failure.
        waitFor(() -> otp.isFinishing() || toast() != null);
        // Only a finishing OTP screen hands its result code back; on failure the form receives no
        // result.
        if (otp.isFinishing())
            shadowOf(form).receiveResult(intent(ActivityOTP.class), shadowOf(otp).getResultCode(), null);
    }

    @Test
    public void logInOpensTheDashboard() throws Exception {
        registered("secret1");
        ActivityLogin login = logIn(PHONE, "secret1");
        // Log-in ends asynchronously, so the flag on the stored user is polled rather than checked
        // once.
        waitFor(() -> UserDAO.getInstance().getUser().isLoggedIn());
        assertEquals(FULL, UserDAO.getInstance().getUser().getContact());
        assertEquals(ActivityDashboard.class.getName(), started(login).getComponent().getClassName());
    }

    @Test
    public void logInRefusesBadInput() throws Exception {
        registered("secret1");
        // A two-digit number and then a three-character password fail locally with toasts, before
        // any request is sent.
        logIn("12", "secret1");
        assertEquals("Invalid Phone Number", toast());
        logIn(PHONE, "abc");
        assertEquals("Password should be in between 5 to 20 characters", toast());
        // A wrong password reaches the server and comes back as a dialog, hence the wait.
        logIn(PHONE, "wrong-one");
        waitFor(() -> dialogMessage() != null);
        assertEquals("The password is incorrect.", dialogMessage());
        // This number differs from the registered one in its last digit, so the server does not
        // know it.
        logIn("791234568", "secret1");
        waitFor(() -> "User doesn't exist".equals(dialogMessage()));
        assertFalse(UserDAO.getInstance().getUser().isLoggedIn());
    }

    @Test
    public void signUpVerifiesThePhoneAndOpensTheDashboard() {
        // Every field is filled and the terms box ticked so validation passes and the form starts
        // the OTP screen.
        ActivitySignUp signUp = start(ActivitySignUp.class, intent(ActivitySignUp.class));
        type(signUp, R.id.view_user_name, "Anna Meier");
        type(signUp, R.id.view_phone_number, NEW_PHONE);
        type(signUp, R.id.view_password, "secret1");
        type(signUp, R.id.view_user_email, "anna@example.com");
        click(signUp, R.id.view_terms_check);
        click(signUp, R.id.btn_sign_in);
        verifyPhone(signUp, NEW_FULL);
        waitFor(() -> UserDAO.getInstance().getUser().isLoggedIn());
        // Checked on the server, which keeps what sign-up sent once the code was verified.
        assertEquals("Anna Meier", server.userState(NEW_FULL).get("first_name"));
        assertEquals(true, server.userState(NEW_FULL).get("is_contact_verified"));
        assertEquals(ActivityDashboard.class.getName(), started(signUp).getComponent().getClassName());
    }

    @Test
    public void signUpChecksTheFormAndRefusesATakenNumber() throws Exception {
        ActivitySignUp signUp = start(ActivitySignUp.class, intent(ActivitySignUp.class));
        // The empty form stops at the name; the toasts that follow show the order of the checks:
        // name, email, terms.
        click(signUp, R.id.btn_sign_in);
        assertEquals("Name can't be blank", toast());
        type(signUp, R.id.view_user_name, "Anna Meier");
        type(signUp, R.id.view_phone_number, PHONE);
        type(signUp, R.id.view_password, "secret1");
        type(signUp, R.id.view_user_email, "anna@");
        click(signUp, R.id.btn_sign_in);
        assertEquals("Invalid Email Address", toast());
        type(signUp, R.id.view_user_email, "anna@example.com");
        click(signUp, R.id.btn_sign_in);
        assertEquals("You must agree to the terms and conditions", toast());

        // The number is registered only after the form checks, so the refusal can come only from
        // the server after the SMS step.
        registered("other1");
        click(signUp, R.id.view_terms_check);
        click(signUp, R.id.btn_sign_in);
        verifyPhone(signUp, FULL);
        waitFor(() -> dialogMessage() != null);
        assertEquals("This contact is already registered.", dialogMessage());
        // The existing account keeps its password, so the refused sign-up changed nothing.
        assertEquals("other1", server.userState(FULL).get("password"));
    }

    @Test
    public void aWrongSmsCodeIsRefusedAndResendAppearsAfterTheCountdown() {
        // Started directly with only the phone extra; no form waits for its result.
        ActivityOTP otp = start(ActivityOTP.class, intent(ActivityOTP.class).putExtra(ActivityOTP.kPhoneNumber, FULL));
        waitFor(() -> !ShadowLog.getLogsForTag(PhoneAuthProvider.SMS_LOG_TAG).isEmpty());
        // Picks a code different from the one sent: 000000, unless that was the real code, then
        // 111111.
        String wrong = smsCode().equals("000000") ? "111111" : "000000";
        type(otp, R.id.view_otp, wrong);
        click(otp, R.id.btn_submit);
        waitFor(() -> "Invalid OTP".equals(toast()));
        assertFalse(otp.isFinishing());
        // A refused code empties the field and leaves the screen open.
        assertEquals("", ((android.widget.TextView) otp.findViewById(R.id.view_otp)).getText().toString());
        assertFalse(otp.findViewById(R.id.view_resend_otp).isShown());
        // 61 s of looper time lets the countdown run out, after which the resend link shows.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
        assertTrue(otp.findViewById(R.id.view_resend_otp).isShown());
    }

    @Test
    public void aForgottenPasswordIsResetAfterTheSmsCode() throws Exception {
        registered("secret1");
        ActivityForgetPassword forget = start(ActivityForgetPassword.class, intent(ActivityForgetPassword.class));
        type(forget, R.id.view_phone_number, PHONE);
        click(forget, R.id.btn_submit);
        // The submit first asks the server whether the number is registered, so the OTP screen
        // starts only after that reply.
        waitFor(() -> shadowOf(forget).peekNextStartedActivityForResult() != null);
        verifyPhone(forget, FULL);
        // After verification the same screen shows the new-password field instead of opening
        // another screen.
        assertTrue(forget.findViewById(R.id.view_password).isShown());
        type(forget, R.id.view_password, "newpass1");
        click(forget, R.id.btn_change_password);
        // The screen finishes once the change is confirmed; the toast, the saved password and the
        // next screen are checked afterwards.
        waitFor(forget::isFinishing);
        assertEquals("Password has been successfully changed. Log in", toast());
        assertEquals("newpass1", server.userState(FULL).get("password"));
        assertEquals(ActivityLogin.class.getName(), started(forget).getComponent().getClassName());
    }

    @Test
    public void resetRefusesAnUnregisteredNumber() {
        ActivityForgetPassword forget = start(ActivityForgetPassword.class, intent(ActivityForgetPassword.class));
        type(forget, R.id.view_phone_number, PHONE);
        click(forget, R.id.btn_submit);
        waitFor(() -> "This contact is not registered.".equals(toast()));
        // No OTP screen was requested, so the SMS step is skipped for an unregistered number.
        assertNull(shadowOf(forget).getNextStartedActivityForResult());
    }

    @Test
    public void logOutFromTheDrawerClearsTheUser() throws Exception {
        loggedInUser(FULL, "secret1");
        ActivityDashboard dashboard = start(ActivityDashboard.class, intent(ActivityDashboard.class));
        ListView drawer = dashboard.findViewById(R.id.lv_drawer);
        // Clicks the drawer row at position 6, which this test relies on being log-out; reordering
        // the drawer breaks the test.
        drawer.performItemClick(drawer.getChildAt(6), 6, 6);
        // Log-out asks for confirmation; the positive button confirms it.
        press(android.app.AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> !UserDAO.getInstance().getUser().isLoggedIn());
        assertEquals(ActivityLogin.class.getName(), started(dashboard).getComponent().getClassName());
    }

    @Test
    public void anExpiredSessionSendsTheUserToLogIn() throws Exception {
        loggedInUser(FULL, "secret1");
        UserDAO.getInstance().getUser();
        server.setVersions("1.0.4", "1.0.4");
        // The server no longer knows the stored key, as after a log-out on another device.
        RuntimeEnvironment.getApplication().getSharedPreferences("carting_kidz_user", 0).edit().putString("api_key", "stale").commit();
        ActivityEmergencyContacts screen = start(ActivityEmergencyContacts.class, intent(ActivityEmergencyContacts.class));
        // The expected message comes from the app's string resources, so the test follows any
        // change of wording.
        waitFor(() -> RuntimeEnvironment.getApplication().getString(R.string.text_session_expire_message).equals(dialogMessage()));
        press(android.app.AlertDialog.BUTTON_POSITIVE);
        // Confirming the dialog logs the user out locally and opens the log-in screen.
        assertFalse(UserDAO.getInstance().getUser().isLoggedIn());
        assertEquals(ActivityLogin.class.getName(), started(screen).getComponent().getClassName());
        // A late expiry reaching the closing screen shows no dialog on it.
        screen.onSessionExpire();
        assertNull(dialogMessage());
    }

    @Test
    public void anOutdatedAppIsAskedToUpdate() throws Exception {
        registered("secret1");
        // With this pair the server reports an update the user may skip; the later pair makes it
        // forced.
        server.setVersions("1.0.5", "1.0.4");
        logIn(PHONE, "secret1");
        String optional = RuntimeEnvironment.getApplication().getString(R.string.text_normal_update);
        waitFor(() -> optional.equals(dialogMessage()));
        // Declining the optional update must also close the log-in's progress dialog, as the next
        // check requires.
        press(android.app.AlertDialog.BUTTON_NEGATIVE);
        assertTrue("the loader is gone", org.robolectric.shadows.ShadowDialog.getShownDialogs().stream()
                .allMatch(d -> d instanceof android.app.AlertDialog || !d.isShowing()));
        // A second log-in on the same day must not prompt again; the stored show time records the
        // first prompt.
        logIn(PHONE, "secret1");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // With a condition that is already true, waitFor runs one more 10 ms idle pass and
        // returns.
        waitFor(() -> true);
        assertNull("shown at most once a day", dialogMessage());
        assertTrue(UserSP.getLastUpdateDialogShowTime() > 0);

        // A newer required version makes the prompt forced, and it shows despite the once-a-day
        // limit.
        server.setVersions("1.0.6", "1.0.5");
        logIn(PHONE, "secret1");
        String forced = RuntimeEnvironment.getApplication().getString(R.string.text_force_update);
        waitFor(() -> forced.equals(dialogMessage()));
    }

    @Test
    public void withoutNetworkTheOfflineDialogShows() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // With no active network the app refuses at once, so the dialog is checked without
        // waiting.
        shadowOf(cm).setActiveNetworkInfo(null);
        logIn(PHONE, "secret1");
        assertEquals("You need to have Mobile Data or WiFi to perform this action.", dialogMessage());
    }
}
