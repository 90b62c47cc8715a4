/*
 * Lists emergency contacts by first name and number, each with a delete icon. A delete tap goes to
 * the hosting context when it implements DeleteEmergencyContact, with the row position and the
 * contact id. The adapter itself drops the row only when removeContact is called. The list is held
 * by reference, so removeContact and addContact also change the caller's list.
 */
package torderio.hlstaxi.adapters;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import torderio.hlstaxi.R;
import torderio.hlstaxi.databinding.ItemViewEmergencyContactBinding;
import torderio.hlstaxi.helpers.ValidationHelper;
import torderio.hlstaxi.models.Contact;

import java.util.List;

public class EmergencyContactAdapter extends BaseAdapter {
  /**
   * Must not be null when the view first asks for a count, because getCount calls size on it
   * directly.
   */
  private List<Contact> contact;

  public EmergencyContactAdapter(List<Contact> contact) {
    this.contact = contact;
  }

  @Override
  public int getCount() {
    return contact.size();
  }

  @Override
  public Object getItem(int i) {
    // Returns the position, not the contact.
    return i;
  }

  @Override
  public long getItemId(int i) {
    return i;
  }

  @Override
  public View getView(final int i, View view, final ViewGroup viewGroup) {
    ItemViewEmergencyContactBinding binding = DataBindingUtil.getBinding(view);
    if (binding == null) {
      binding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()),
          R.layout.item_view_emergency_contact, viewGroup, false);
    }

    binding.tvContactName.setText(ValidationHelper.optional(contact.get(i).getFirst_name()));
    binding.tvContactNo.setText(ValidationHelper.optional(contact.get(i).getContact()));

    // The listener captures position i at bind time, which is the index the host later passes back
    // to removeContact.
    binding.ivDelete.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (viewGroup.getContext() instanceof DeleteEmergencyContact) {
          ((DeleteEmergencyContact) viewGroup.getContext())
              .onDeletingEmergencyContact(i, contact.get(i).getId());
        }
      }
    });
    return binding.getRoot();
  }

  public void removeContact(int position) {
    // Does nothing on a null or empty list; otherwise it removes the given position and redraws.
    if (contact == null || contact.isEmpty()) return;
    contact.remove(position);
    notifyDataSetChanged();

  }

  /**
   * Appends the new contacts after the existing ones and redraws the whole list.
   */
  public void addContact(List<Contact> contacts) {
    contact.addAll(contacts);
    notifyDataSetChanged();
  }

  public interface DeleteEmergencyContact {

    void onDeletingEmergencyContact(int position, int id);
  }
}
