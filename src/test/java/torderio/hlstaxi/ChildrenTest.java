/*
 * Robolectric tests for the guardian and child screens, checked against the server's user state,
 * the guardian_* fields and the "children" list, and against the local UserDAO copy.
 * ActivityAddChildParent edits the guardian and then, for a new guardian, shows the child form in
 * the same activity. ActivityManageChild switches within itself between the child list and an add
 * or edit form, and changes its toolbar title to match. With the KFromRideNow extra it becomes a
 * picker that returns the ticked children's ids. fillChild fills every child field, taking the
 * birth date through the date picker dialog.
 */
package torderio.hlstaxi;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import torderio.hlstaxi.database.UserDAO;
import torderio.hlstaxi.models.User;
import torderio.hlstaxi.ui.ActivityAddChildParent;
import torderio.hlstaxi.ui.ActivityDashboard;
import torderio.hlstaxi.ui.ActivityManageChild;
import torderio.hlstaxi.ui.ActivityProfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The guardian and the children: add or edit the guardian, add, list, pick, edit and delete
 * children, each kept on the server.
 */
public class ChildrenTest extends AppTest {

    /**
     * Runs before every test, so each test starts logged in as FULL.
     */
    @Before
    public void logIn() throws Exception {
        loggedInUser(FULL, "secret1");
    }

    /**
     * The cast is unchecked because the server's user state holds plain Objects; this is the
     * stored list of children.
     */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> children() {
        return (List<Map<String, Object>>) server.userState(FULL).get("children");
    }

    /** Fills the child form as a user would; the date comes from the date picker. */
    private static void fillChild(Activity activity, String name) {
        type(activity, R.id.view_child_name, name);
        click(activity, R.id.rb_female);
        type(activity, R.id.view_school, "Schulhaus Hirschengraben");
        type(activity, R.id.view_teacher, "Frau Huber");
        click(activity, R.id.ll_child_dob);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 3 means April. The server then stores
        // "2015-4-9", without zero padding.
        picker.getDatePicker().updateDate(2015, 3, 9);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // Runs pending main-thread work so that the chosen date is applied before the caller
        // submits.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    private static ActivityAddChildParent guardianForm(Intent request) {
        ActivityAddChildParent form = start(ActivityAddChildParent.class, request);
        return form;
    }

    @Test
    public void aNewGuardianIsFollowedByTheFirstChild() {
        ActivityProfile profile = start(ActivityProfile.class, new Intent(RuntimeEnvironment.getApplication(), ActivityProfile.class));
        click(profile, R.id.btn_edit_parent);
        Intent request = shadowOf(profile).getNextStartedActivityForResult().intent;
        // The screen is built through a controller, not start, so that it can be recreated later
        // in the test.
        ActivityController<ActivityAddChildParent> screen = Robolectric.buildActivity(ActivityAddChildParent.class, request).setup();
        ActivityAddChildParent guardian = screen.get();
        type(guardian, R.id.view_user_name, "Beat Meier");
        guardian.findViewById(R.id.view_phone_number).requestFocus();
        // The number is typed without a country code; the server stores the code separately as
        // guardian_cc 41.
        type(guardian, R.id.view_phone_number, "791112233");
        type(guardian, R.id.view_address, "Bahnhofstrasse 1, Zürich");
        click(guardian, R.id.btn_submit);
        // Saving a new guardian replaces the guardian form with the child form inside the same
        // activity.
        waitFor(() -> guardian.findViewById(R.id.view_child_name) != null);
        assertEquals("Beat Meier", server.userState(FULL).get("guardian_name"));
        assertEquals(41, ((Number) server.userState(FULL).get("guardian_cc")).intValue());
        assertTrue(UserDAO.getInstance().isGuardianSaved());
        // Turning the device keeps the child form.
        ActivityAddChildParent form = screen.recreate().get();
        // Lets the recreated activity finish its pending main-thread work before its views are
        // checked.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(form.findViewById(R.id.view_child_name) != null);

        fillChild(form, "Lena");
        click(form, R.id.btn_submit);
        waitFor(form::isFinishing);
        assertEquals("Child successfully added", toast());
        assertEquals("Lena", children().get(0).get("name"));
        // The date picked as 2015, month index 3, day 9 is stored as 2015-4-9.
        assertEquals("2015-4-9", children().get(0).get("date_of_birth"));
        assertEquals("female", children().get(0).get("child_gender"));
        // Once the first child is saved, the screen starts the dashboard.
        assertEquals(ActivityDashboard.class.getName(), started(form).getComponent().getClassName());
    }

    @Test
    public void theGuardianIsEditedInPlace() {
        // The guardian is saved only in the local store; the edit form reads its fields from
        // there.
        User.UserBean user = UserDAO.getInstance().getUser();
        user.setGuardian_name("Beat Meier");
        user.setGuardian_cc(41);
        user.setGuardian_contact("791112233");
        user.setGuardian_address("Bahnhofstrasse 1");
        UserDAO.getInstance().saveUser(user);
        // With the flag true the form opens in edit mode, with the "Edit Parent" title and the
        // saved values filled in.
        ActivityAddChildParent form = guardianForm(torderio.hlstaxi.helpers.IntentHelper.getAddChildParent(RuntimeEnvironment.getApplication(), true));
        assertEquals("Edit Parent", text(form, R.id.view_title));
        assertEquals("Beat Meier", text(form, R.id.view_user_name));
        type(form, R.id.view_address, "Seestrasse 5");
        form.findViewById(R.id.view_phone_number).requestFocus();
        click(form, R.id.btn_submit);
        waitFor(form::isFinishing);
        assertEquals("Details successfully updated", toast());
        // Editing returns RESULT_OK and updates both the server and the local copy.
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertEquals("Seestrasse 5", server.userState(FULL).get("guardian_address"));
        assertEquals("Seestrasse 5", UserDAO.getInstance().getUser().getGuardian_address());
    }

    @Test
    public void theGuardianFormChecksItsFields() {
        // With the flag false the form opens empty. It checks name, phone and address in that
        // order and stops at the first invalid field.
        ActivityAddChildParent form = guardianForm(torderio.hlstaxi.helpers.IntentHelper.getAddChildParent(RuntimeEnvironment.getApplication(), false));
        click(form, R.id.btn_submit);
        assertEquals("Invalid Name", toast());
        type(form, R.id.view_user_name, "Beat Meier");
        form.findViewById(R.id.view_phone_number).requestFocus();
        // Two digits are refused as a phone number.
        type(form, R.id.view_phone_number, "12");
        click(form, R.id.btn_submit);
        assertEquals("Invalid Phone Number", toast());
        type(form, R.id.view_phone_number, "791112233");
        click(form, R.id.btn_submit);
        assertEquals("Invalid Address", toast());
    }

    private ActivityManageChild manage(boolean forRide) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityManageChild.class);
        // KFromRideNow switches the screen from managing children to picking them for a ride.
        if (forRide) intent.putExtra("KFromRideNow", true);
        return start(ActivityManageChild.class, intent);
    }

    private static ListView list(Activity activity) {
        return activity.findViewById(R.id.lv_child);
    }

    private void addChild(ActivityManageChild screen, String name) {
        // The count taken before adding lets this work for any number of existing children. It
        // waits until both the server and the list show one more.
        int before = children().size();
        click(screen, R.id.root_add_child);
        assertEquals("Add Child", text(screen, R.id.toolbar_title));
        fillChild(screen, name);
        click(screen, R.id.btn_submit);
        waitFor(() -> children().size() == before + 1 && list(screen) != null && list(screen).getAdapter() != null
                && list(screen).getCount() == before + 1);
    }

    private static void menu(ListView list, int row, int item) {
        // Binds a fresh row and opens its overflow menu. The popup's listener is then called
        // directly with the chosen item, as a tap would do.
        View view = list.getAdapter().getView(row, null, list);
        view.findViewById(R.id.iv_child_menu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    @Test
    public void childrenAreAddedEditedAndDeleted() {
        ActivityManageChild screen = manage(false);
        // Without KFromRideNow the title is the manage-children text.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.text_manage_child), text(screen, R.id.toolbar_title));
        addChild(screen, "Lena");
        assertEquals("Child successfully added", toast());
        View row = list(screen).getAdapter().getView(0, null, list(screen));
        assertEquals("Lena", ((TextView) row.findViewById(R.id.tv_child_name)).getText().toString());
        // The row's description line shows the stored birth date.
        assertEquals("2015-4-9", ((TextView) row.findViewById(R.id.tv_child_description)).getText().toString());

        // Edit opens the form in the same screen, filled with the child's current values.
        menu(list(screen), 0, R.id.action_child_edit);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals("Edit Child", text(screen, R.id.toolbar_title));
        assertEquals("Lena", text(screen, R.id.view_child_name));
        type(screen, R.id.view_school, "Schulhaus Kern");
        click(screen, R.id.btn_submit);
        // The wait covers both the server's new school and the list coming back with its single
        // row.
        waitFor(() -> "Schulhaus Kern".equals(children().get(0).get("school_name")) && list(screen) != null
                && list(screen).getAdapter() != null && list(screen).getCount() == 1);
        assertEquals("Child updated successfully", toast());
        // Fields left unchanged, such as the gender, keep their values after the edit.
        assertEquals("female", children().get(0).get("child_gender"));

        // Delete needs no confirmation; the child leaves both the server and the list.
        menu(list(screen), 0, R.id.action_child_delete);
        waitFor(() -> children().isEmpty() && list(screen).getCount() == 0);
    }

    @Test
    public void theChildFormChecksItsFields() {
        // The child form checks name, then gender, then birth date, stopping at the first one
        // missing.
        ActivityManageChild screen = manage(false);
        click(screen, R.id.root_add_child);
        click(screen, R.id.btn_submit);
        assertEquals("Invalid Child Name", toast());
        type(screen, R.id.view_child_name, "Lena");
        click(screen, R.id.btn_submit);
        assertEquals("Invalid Gender", toast());
        click(screen, R.id.rb_male);
        type(screen, R.id.view_school, "Schulhaus Kern");
        type(screen, R.id.view_teacher, "Frau Huber");
        click(screen, R.id.btn_submit);
        assertEquals("Select DOB", toast());
        // No invalid submit reached the server.
        assertTrue(children().isEmpty());
    }

    @Test
    public void childrenArePickedForARide() {
        ActivityManageChild screen = manage(false);
        addChild(screen, "Lena");
        addChild(screen, "Tim");
        // Tim is the second child on the server; his id is what the picker must return.
        int tim = ((Number) children().get(1).get("id")).intValue();

        ActivityManageChild picker;
        // Submitting before the list has come asks for a choice.
        synchronized (server) {
            picker = manage(true);
            click(picker, R.id.btn_pick_child_sbmt);
            assertEquals("Select at least 1 child", toast());
        }
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.text_select_child), text(picker, R.id.toolbar_title));
        // Once both children are listed, submitting with none ticked is still refused.
        waitFor(() -> list(picker).getAdapter() != null && list(picker).getCount() == 2);
        click(picker, R.id.btn_pick_child_sbmt);
        assertEquals("Select at least 1 child", toast());
        // Position 1 is Tim's row.
        View row = list(picker).getAdapter().getView(1, null, list(picker));
        ((android.widget.CompoundButton) row.findViewById(R.id.cb_add_child)).setChecked(true);
        // The ticked row's view, reused for Lena, shows Lena unticked, and Tim stays chosen.
        list(picker).getAdapter().getView(0, row, list(picker));
        assertFalse(((android.widget.CompoundButton) row.findViewById(R.id.cb_add_child)).isChecked());
        click(picker, R.id.btn_pick_child_sbmt);
        // A valid pick finishes the screen at once and returns RESULT_OK.
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The result intent carries the ticked ids as a serializable list under "child", here
        // holding only Tim's id.
        ArrayList<Integer> ids = (ArrayList<Integer>) shadowOf(picker).getResultIntent().getSerializableExtra("child");
        assertEquals(1, ids.size());
        assertEquals(tim, ids.get(0).intValue());
    }
}
