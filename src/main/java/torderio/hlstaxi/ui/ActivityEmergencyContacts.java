/*
 * Drives the emergency-contact screen for the signed-in user, whose id is sent as driver_id on
 * each list and add request. onCreate requests the list. The add button runs a READ_CONTACTS
 * check, then the phone picker, and contactPicked posts the chosen name and number. onTaskSuccess
 * tells list replies from add replies by type, and each rebuilds the adapter from contactList. The
 * view switcher toggles between the list and the empty view. Deletes start from the adapter and
 * trim it in place.
 */
package torderio.hlstaxi.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import torderio.hlstaxi.R;
import torderio.hlstaxi.adapters.EmergencyContactAdapter;
import torderio.hlstaxi.base.BaseActivity;
import torderio.hlstaxi.callbacks.BaseCallBacks;
import torderio.hlstaxi.database.UserDAO;
import torderio.hlstaxi.databinding.ActivityEmergencyContactsBinding;
import torderio.hlstaxi.dialogs.ErrorDialog;
import torderio.hlstaxi.models.AddEmergencyContact;
import torderio.hlstaxi.models.AllEmergencyContacts;
import torderio.hlstaxi.models.Contact;
import torderio.hlstaxi.network.Api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lists the user's emergency contacts and lets the user add one from the phone's contacts or
 * delete one. Server replies for listing and adding arrive in onTaskSuccess; deletes use their own
 * callback.
 */
public class ActivityEmergencyContacts extends BaseActivity implements View.OnClickListener, EmergencyContactAdapter.DeleteEmergencyContact, PermissionListener {

    private ActivityEmergencyContactsBinding binding;
    /**
     * Replaced with a new instance on every list or add reply. The delete callback calls
     * removeContact on whichever instance is current.
     */
    private EmergencyContactAdapter adapter = null;

    /**
     * Holds the list from the last all_contacts reply. An add reply appends the returned contact
     * to it.
     */
    List<Contact> contactList = new ArrayList<>();
    List<Contact> contactListNew = new ArrayList<>();

    /**
     * Request code for the phone picker; onActivityResult only acts on results carrying it.
     */
    private static final int RESULT_PICK_CONTACT = 11;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_emergency_contacts);

        setAppTitle(R.string.text_action_emergency_contact);
        binding.btnAddContacts.setOnClickListener(this);

        // Fetch starts as soon as the layout is set; the reply arrives in onTaskSuccess as
        // AllEmergencyContacts.
        getEmergencyContactData();
    }

    private void getEmergencyContactData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("driver_id", String.valueOf(UserDAO.getInstance().getUserId()));
        // Passing this as the callback routes the reply to this activity's onTaskSuccess or
        // onTaskError.
        Api.post("all_contacts", params, this, false);
    }

    @Override
    public void onClick(View view) {

        // Base handling runs before the switch on this screen's own button.
        super.onClick(view);

        switch (view.getId()) {

            case R.id.btn_add_contacts:

                // TedPermission calls onPermissionGranted when READ_CONTACTS is held or granted.
                // On refusal it shows the denied message and calls onPermissionDenied.
                TedPermission.with(this)
                        .setPermissionListener(this)
                        .setDeniedMessage("If you reject permission,you can not import contact\n\nPlease turn on permissions at [Setting] >                   [Permission]")
                        .setPermissions(Manifest.permission.READ_CONTACTS)
                        .check();

                break;
        }
    }

    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        // Cancelled picks and other request codes are dropped without reaching super.
        if (reqCode == RESULT_PICK_CONTACT && resultCode == Activity.RESULT_OK) {
            contactPicked(data.getData());
        }
    }

    /**
     * The URI points at one row of the phone table, because the picker was opened on
     * Phone.CONTENT_URI, so the number and display name come from that first row. Any exception is
     * printed, and no contact is posted.
     */
    private void contactPicked(Uri data) {
        try {
            ContentResolver cr = getContentResolver();
            Cursor cur = cr.query(data, null, null, null, null);
            cur.moveToFirst();
            int phoneIdx = cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            int nameIdx = cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
            String phone = cur.getString(phoneIdx);
            String name = cur.getString(nameIdx);
            cur.close();
            addContact(name, phone);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Two-step lookup: reads the contact _ID from the given URI, then queries phone rows for that
     * ID with TYPE_MOBILE, ordered by display name, and posts the first row's values. Returns
     * without posting if either cursor is null, and shows a toast if no ID was found.
     */
    private void retrieveContactNumber(Uri contactData) {

        String contactNumber = null;
        // getting contacts ID
        Cursor cursorID = getContentResolver().query(contactData, new String[]{ContactsContract.Contacts._ID}, null, null, null);

        if (null == cursorID) return;

        String contactID = null;
        if (cursorID.moveToFirst()) {
            contactID = cursorID.getString(cursorID.getColumnIndex(ContactsContract.Contacts._ID));
        }
        cursorID.close();

        // Using the contact ID now we will get contact phone number
        if (contactID != null) {
            Cursor cursorPhone = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},

                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ? AND " +

                            ContactsContract.CommonDataKinds.Phone.TYPE + " = " +
                            ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE,

                    new String[]{contactID},
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);

            if (null == cursorPhone) return;

            String name = null;
            if (cursorPhone.moveToFirst()) {
                contactNumber = cursorPhone.getString(cursorPhone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                name = cursorPhone.getString(cursorPhone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            }
            addContact(name, contactNumber);
            cursorPhone.close();
        } else {
            makeToast("Error! while parsing phone number");
        }
    }

    /**
     * The whole display name goes into first_name, with last_name and image sent empty. The reply
     * comes back to onTaskSuccess as AddEmergencyContact.
     */
    private void addContact(String name, String number) {
        HashMap<String, String> params = new HashMap<>();
        params.put("first_name", name);
        params.put("last_name", "");
        params.put("contact", number);
        params.put("image", "");
        params.put("driver_id", String.valueOf(UserDAO.getInstance().getUserId()));
        Api.post("emergency_contact", params, this, false);
    }

    @Override
    public void onTaskSuccess(Object response) {
        super.onTaskSuccess(response);

        if (response instanceof AllEmergencyContacts) {

            this.contactList = ((AllEmergencyContacts) response).getContacts();

            if (contactList != null && contactList.size() > 0) {
                adapter = new EmergencyContactAdapter(contactList);
                binding.lvEmergencyContacts.setAdapter(adapter);

                // ViewSwitcher holds two children and wraps when stepping past either end, so
                // showPrevious toggles between them. With contacts present, child 1 (empty view)
                // steps back to child 0 (the list).
                if (binding.vsEmergencyContacts.getDisplayedChild() == 1) binding.vsEmergencyContacts.showPrevious();
            } else {
                // With no contacts, showPrevious from child 0 wraps to child 1, so the empty view
                // shows.
                if (binding.vsEmergencyContacts.getDisplayedChild() == 0) binding.vsEmergencyContacts.showPrevious();
            }

        } else if (response instanceof AddEmergencyContact) {

            AddEmergencyContact addEmergencyContact = (AddEmergencyContact) response;
            // The server's returned contact is appended, and a fresh adapter is built rather than
            // the old one being notified.
            contactList.add(addEmergencyContact.getEmergency_contact());

            adapter = new EmergencyContactAdapter(contactList);
            binding.lvEmergencyContacts.setAdapter(adapter);

            if (binding.vsEmergencyContacts.getDisplayedChild() == 1) binding.vsEmergencyContacts.showPrevious();
        } else {
            // Any reply that is neither type is taken to mean the contact already exists.
            ErrorDialog.show(this, "Contact already exist");
        }
    }

    @Override
    public void onDeletingEmergencyContact(final int position, int id) {

        // The loader is shown through the activity. The callback below makes its own showLoader
        // and dismissLoader no-ops, so success dismisses it through
        // ActivityEmergencyContacts.super.dismissLoader.
        showLoader();
        HashMap<String, String> params = new HashMap<>();
        params.put("contact_id", String.valueOf(id));
        // A separate callback keeps the delete reply out of this activity's onTaskSuccess, whose
        // fallback branch would show the duplicate-contact dialog.
        Api.post("remove/contacts", params, new BaseCallBacks() {

            @Override
            public void showLoader() {
                //Nothing
            }

            @Override
            public void dismissLoader() {
                //Nothing
            }

            @Override
            public void onTaskSuccess(Object response) {
                ActivityEmergencyContacts.super.dismissLoader();
                makeToast("Contact deleted successfully");
                // Removes the row at the position captured when the delete was requested.
                adapter.removeContact(position);

                // When the last row is gone and the list child (0) is showing, showPrevious wraps
                // to the empty view.
                if (binding.lvEmergencyContacts.getAdapter().getCount() == 0 && binding.vsEmergencyContacts.getDisplayedChild() == 0) {
                    binding.vsEmergencyContacts.showPrevious();
                }
            }

            @Override
            public void onTaskError(String error) {
                // Errors go to the base activity's handling, as for the other requests.
                ActivityEmergencyContacts.super.onTaskError(error);
            }

            @Override
            public void onFragmentDetach(String tag) {
                //Nothing
            }

            @Override
            public void onAppNeedUpdate() {
                //Nothing
            }

            @Override
            public void onAppNeedForceUpdate() {
                //Nothing
            }

            @Override
            public void onSessionExpire() {
                //Nothing
            }

            @Override
            public void onInternetNotFound() {
                //Nothing
            }

            @Override
            public void delayAppUpdate() {
                //Nothing
            }
        }, false);
    }

    @Override
    public void onTaskError(String msg) {
        super.onTaskError(msg);
    }

    @Override
    public void onPermissionGranted() {
        // Picking from the phone table returns a phone-row URI, which contactPicked reads in
        // onActivityResult.
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        startActivityForResult(intent, RESULT_PICK_CONTACT);
    }

    /**
     * Nothing is done on refusal beyond TedPermission's denied message.
     */
    @Override
    public void onPermissionDenied(List<String> deniedPermissions) {
    }
}
