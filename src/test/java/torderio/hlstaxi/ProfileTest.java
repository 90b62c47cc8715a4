/*
 * Drives the profile screens of a signed-in user through Robolectric and checks both what they
 * show and what the test server records. Before every test, logIn signs in FULL with password
 * secret1 through the shared helpers. Each test then opens a screen with start, acts on it with
 * type and click, and uses waitFor to let the network round-trip finish. Only then does it assert
 * on views, a toast or dialog message, and server.userState(FULL). The image and contact pickers
 * are answered by hand: pickPhoto feeds back a file URI made by photo, and PhoneBook serves the
 * one contact row the contacts screen reads.
 */
package torderio.hlstaxi;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import torderio.hlstaxi.database.UserDAO;
import torderio.hlstaxi.dialogs.ImageDialog;
import torderio.hlstaxi.helpers.IntentHelper;
import torderio.hlstaxi.ui.ActivityChangePassword;
import torderio.hlstaxi.ui.ActivityEditProfile;
import torderio.hlstaxi.ui.ActivityEmergencyContacts;
import torderio.hlstaxi.ui.ActivityProfile;
import torderio.hlstaxi.ui.ActivityReachUs;
import torderio.hlstaxi.ui.ActivitySettings;
import torderio.hlstaxi.ui.ActivitySupport;
import torderio.hlstaxi.ui.ActivityWeb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Profile, settings, emergency contacts, help and write-to-us.
 */
public class ProfileTest extends AppTest {

    /**
     * Runs before every test, so each test starts from the same signed-in user. Its password
     * secret1 is the one changingThePasswordChecksTheOldOne types as the correct current password.
     */
    @Before
    public void logIn() throws Exception {
        loggedInUser(FULL, "secret1");
    }

    /** A photo in the device's storage, as the gallery would hand it over. */
    private static Uri photo() throws Exception {
        // The file goes into the app's files directory so the screen can read it back through the
        // returned file URI. FileOutputStream overwrites, so each call replaces the previous
        // photo.jpg instead of appending to it.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.jpg");
        FileOutputStream out = new FileOutputStream(file);
        // A handful of bytes is enough, because the assertions look at the resulting upload URL
        // and the feedback count, not at the picture.
        out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        out.close();
        return Uri.fromFile(file);
    }

    /** Plays the image chooser: the picker's request is answered with the photo. */
    private static void pickPhoto(Activity activity) throws Exception {
        // The picker may be started after the click has returned, so this polls until a for-result
        // start is queued. Without the wait, getNextStartedActivityForResult could find nothing.
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Fails the test if the screen asked for anything other than a content pick, so a
        // different request is never silently answered with a photo.
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        // Replies to that exact request intent with RESULT_OK and the photo as data. This routes
        // the answer to the activity's onActivityResult, as a real gallery reply would.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(photo()));
    }

    @Test
    public void theProfileShowsTheUserAndTheSavedGuardian() {
        // A plain explicit intent is enough, because the profile screen is opened here with no
        // extras.
        ActivityProfile profile = start(ActivityProfile.class, new Intent(RuntimeEnvironment.getApplication(), ActivityProfile.class));
        assertEquals("Anna Meier", text(profile, R.id.view_user_name));
        // The phone number is shown as a plus followed by the stored FULL number.
        assertEquals("+" + FULL, text(profile, R.id.view_phone_number));
        assertEquals("anna@example.com", text(profile, R.id.view_email));
        // The user from logIn has no guardian, and the screen shows placeholder text instead of an
        // empty field.
        assertEquals("No guardian saved", text(profile, R.id.view_parent_name));

        // Only the local user in UserDAO is changed, not the server, and then the screen is opened
        // again. A fresh start showing the guardian means the profile reads it from the saved
        // user.
        torderio.hlstaxi.models.User.UserBean user = UserDAO.getInstance().getUser();
        user.setGuardian_name("Beat Meier");
        user.setGuardian_cc(41);
        user.setGuardian_contact("791112233");
        user.setGuardian_address("Bahnhofstrasse 1");
        UserDAO.getInstance().saveUser(user);
        profile = start(ActivityProfile.class, new Intent(RuntimeEnvironment.getApplication(), ActivityProfile.class));
        assertEquals("Beat Meier", text(profile, R.id.view_parent_name));
        // Country code 41 and contact 791112233 are joined behind a plus, giving +41791112233.
        assertEquals("+41791112233", text(profile, R.id.view_parent_contact));
    }

    @Test
    public void editingTheProfileUploadsTheNewPhoto() throws Exception {
        // Camera and storage access are granted before the screen starts, the state in which this
        // test expects the image click to lead to the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityEditProfile edit = start(ActivityEditProfile.class, IntentHelper.getEditProfileActivity(RuntimeEnvironment.getApplication()));
        type(edit, R.id.view_user_name, "Anna Muster");
        // The click opens the chooser and pickPhoto answers it. The screen keeps the picked photo
        // until submit.
        click(edit, R.id.view_user_image);
        pickPhoto(edit);
        click(edit, R.id.btn_submit);
        // Submit goes over the network, so the test waits until the screen finishes itself. Only
        // then does it check the toast and the RESULT_OK the screen hands back to its caller.
        waitFor(edit::isFinishing);
        assertEquals("Successfully updated", toast());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // The server keeps the upload under its uploads path and stores a full URL. The next
        // assertion requires the local user to hold exactly that same URL.
        String image = (String) server.userState(FULL).get("image");
        assertTrue(image.startsWith(server.getBaseUrl() + "uploads/"));
        assertEquals(image, UserDAO.getInstance().getUser().getImage());
        // A successful submit updates both the server record and the user in UserDAO, shown here
        // by the typed first name.
        assertEquals("Anna Muster", UserDAO.getInstance().getUser().getFirst_name());
    }

    @Test
    public void withoutAPhotoTheProfileIsSavedWithNoFile() {
        // Clearing the saved image first makes the screen open with no photo at all, the case
        // where submit must send the profile without a file.
        torderio.hlstaxi.models.User.UserBean user = UserDAO.getInstance().getUser();
        user.setImage(null);
        UserDAO.getInstance().saveUser(user);
        ActivityEditProfile edit = start(ActivityEditProfile.class, IntentHelper.getEditProfileActivity(RuntimeEnvironment.getApplication()));
        type(edit, R.id.view_email, "anna.muster@example.com");
        click(edit, R.id.btn_submit);
        waitFor(edit::isFinishing);
        assertEquals("anna.muster@example.com", server.userState(FULL).get("email"));
        // The server ends with no image, so an update without a photo does not add one.
        assertNull(server.userState(FULL).get("image"));

        // A fresh screen is started, because the first one has finished.
        edit = start(ActivityEditProfile.class, IntentHelper.getEditProfileActivity(RuntimeEnvironment.getApplication()));
        type(edit, R.id.view_email, "anna@");
        click(edit, R.id.btn_submit);
        // An address ending in @ fails the screen's email check before any request is made, which
        // is why the toast is read without waiting.
        assertEquals("Invalid Email", toast());
    }

    @Test
    public void changingThePasswordChecksTheOldOne() {
        ActivityChangePassword change = start(ActivityChangePassword.class, IntentHelper.getChangePasswordActivity(RuntimeEnvironment.getApplication()));
        type(change, R.id.view_current_password, "secret1");
        type(change, R.id.view_new_password, "better2");
        type(change, R.id.view_confirm_password, "better3");
        // The new and confirm values differ (better2 against better3), so the change is refused
        // locally. The toast is again read with no wait.
        click(change, R.id.btn_submit);
        assertEquals("New and Confirm password doesn't match", toast());
        type(change, R.id.view_current_password, "wrong1");
        type(change, R.id.view_confirm_password, "better2");
        click(change, R.id.btn_submit);
        // With matching new values but a wrong current password, the request does go out. The
        // refusal comes back from the server as a dialog, so the test has to wait for it.
        waitFor(() -> "The current password is incorrect.".equals(dialogMessage()));
        // Only the current password is retyped; the new and confirm fields still hold better2 from
        // the step before.
        type(change, R.id.view_current_password, "secret1");
        click(change, R.id.btn_submit);
        waitFor(change::isFinishing);
        assertEquals("Password Changed Successfully", toast());
        assertEquals("better2", server.userState(FULL).get("password"));
    }

    @Test
    public void theNotificationSwitchIsToggledOnTheServer() {
        ActivitySettings settings = start(ActivitySettings.class, IntentHelper.getSettings(RuntimeEnvironment.getApplication()));
        assertEquals("Version 1.0.4", text(settings, R.id.view_version));
        Switch notifications = settings.findViewById(R.id.view_notification_switch);
        // The user from logIn has notifications on, so the first click turns them off.
        assertTrue(notifications.isChecked());
        notifications.performClick();
        // Waits on the stored user flag instead of the switch, because the switch's checked state
        // changes as soon as it is clicked.
        waitFor(() -> !UserDAO.getInstance().getUser().isNotificationEnabled());
        assertEquals(false, server.userState(FULL).get("notificationEnabled"));

        // With the server stopped, the second click fails. The screen shows the network error and
        // puts the switch back, so it stays off rather than turning on.
        server.stop();
        notifications.performClick();
        waitFor(() -> dialogMessage() != null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_network), dialogMessage());
        assertFalse("restored after the error", notifications.isChecked());
    }

    @Test
    public void termsOpenInTheWebScreen() {
        ActivitySettings settings = start(ActivitySettings.class, IntentHelper.getSettings(RuntimeEnvironment.getApplication()));
        click(settings, R.id.view_terms);
        // started returns the web-screen intent the terms link fired. That intent is then launched
        // for real to check the page title and that the web view loaded the server's user/terms
        // page.
        Intent web = started(settings);
        ActivityWeb page = start(ActivityWeb.class, web);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.text_terms), text(page, R.id.toolbar_title));
        assertEquals(server.getBaseUrl() + "user/terms", shadowOf((android.webkit.WebView) page.findViewById(R.id.view_web)).getLastLoadedUrl());
    }

    /** The phone book: one contact, as the host's contacts provider answers the pick. */
    public static class PhoneBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Every query, whatever its URI, projection or selection, answers the same single row
            // with a number and a display name column. Any lookup the screen makes therefore sees
            // one contact.
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER,
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME});
            cursor.addRow(new Object[]{"+41 79 555 00 11", "Carla Keller"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // This method and the write methods below do nothing, because the tests only ever read
            // contacts.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static void pickFromPhoneBook(Activity contacts) {
        // The add button starts a pick on the phone-number content URI. The check below fails if
        // the screen asks for any other kind of contact data.
        click(contacts, R.id.btn_add_contacts);
        Intent pick = shadowOf(contacts).getNextStartedActivityForResult().intent;
        assertEquals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, pick.getData());
        // Answers with a row URI under that content URI. The id 7 makes no difference, because
        // PhoneBook ignores the URI and returns its one contact.
        shadowOf(contacts).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, "7")));
    }

    @Test
    public void emergencyContactsAreAddedFromThePhoneBookOnceAndDeleted() {
        // Registers PhoneBook under the contacts authority, so the screen's resolver queries on
        // ContactsContract URIs reach it.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        ActivityEmergencyContacts contacts = start(ActivityEmergencyContacts.class, IntentHelper.getEmergencyContactsIntent(RuntimeEnvironment.getApplication()));
        android.widget.ViewSwitcher switcher = contacts.findViewById(R.id.vs_emergency_contacts);
        // The switcher shows child 1 while there are no contacts. Waiting for it means the initial
        // load of saved contacts has finished before the first pick.
        waitFor(() -> switcher.getDisplayedChild() == 1);

        ListView list = contacts.findViewById(R.id.lv_emergency_contacts);
        pickFromPhoneBook(contacts);
        waitFor(() -> list.getAdapter() != null && list.getCount() == 1);
        // Picking the same contact a second time is refused with a dialog, and the server still
        // holds one entry. A contact already in the list is therefore not added twice.
        pickFromPhoneBook(contacts);
        waitFor(() -> dialogMessage() != null);
        assertEquals("Contact already exist", dialogMessage());
        assertEquals(1, ((List<?>) server.userState(FULL).get("contacts")).size());
        assertEquals(0, switcher.getDisplayedChild());
        // The first row is built through the adapter directly, so its name and delete button can
        // be reached without a laid-out list.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Carla Keller", ((TextView) row.findViewById(R.id.tv_contact_name)).getText().toString());

        // Deleting the only contact empties the server list and switches back to child 1, the
        // empty view.
        row.findViewById(R.id.iv_delete).performClick();
        waitFor(() -> "Contact deleted successfully".equals(toast()));
        assertTrue(((List<?>) server.userState(FULL).get("contacts")).isEmpty());
        assertEquals(1, switcher.getDisplayedChild());
    }

    @Test
    public void helpShowsTheFaqOneCategoryOpenAtATime() {
        ActivitySupport help = start(ActivitySupport.class, IntentHelper.addSupport(RuntimeEnvironment.getApplication()));
        assertEquals("Hi Anna Meier", text(help, R.id.tvUserName));
        ExpandableListView faq = help.findViewById(R.id.list_faq);
        // The FAQ adapter is not there at once, so the test waits for it before counting the two
        // groups.
        waitFor(() -> faq.getExpandableListAdapter() != null);
        assertEquals(2, faq.getExpandableListAdapter().getGroupCount());
        // Expanding group 1 after group 0 leaves group 0 collapsed, so the screen keeps at most
        // one category open.
        faq.expandGroup(0);
        faq.expandGroup(1);
        assertFalse(faq.isGroupExpanded(0));
        assertTrue(faq.isGroupExpanded(1));
        click(help, R.id.tvReachUs);
        assertEquals(ActivityReachUs.class.getName(), started(help).getComponent().getClassName());
    }

    @Test
    public void writingToUsSendsTheMessageWithAPhoto() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityReachUs write = start(ActivityReachUs.class, IntentHelper.getWriteToUsActivity(RuntimeEnvironment.getApplication()));
        type(write, R.id.et_write_message, "Hey");
        // The three-letter message is below the screen's minimum length. Submit therefore puts an
        // error on the field instead of sending.
        click(write, R.id.tvSubmit);
        assertEquals("Message length is too short.", ((TextView) write.findViewById(R.id.et_write_message)).getError().toString());

        // The photo button opens the picker, which is answered with the test photo before the real
        // message is typed.
        click(write, R.id.ivWriteUs);
        pickPhoto(write);
        type(write, R.id.et_write_message, "The driver was very kind.");
        click(write, R.id.tvSubmit);
        waitFor(write::isFinishing);
        assertEquals("Your feedback has been successfully reached to us, we will revert back as soon as possible", toast());
        // The server counts one received feedback message.
        assertEquals(1, server.userState(FULL).get("feedback"));
    }

    @Test
    public void anImageOpensFullScreen() {
        ActivityProfile profile = start(ActivityProfile.class, new Intent(RuntimeEnvironment.getApplication(), ActivityProfile.class));
        // Constructing the dialog is enough to leave it showing; no show call follows.
        ImageDialog dialog = new ImageDialog(profile, server.getBaseUrl() + "uploads/none.jpg");
        assertTrue(dialog.isShowing());
    }
}
