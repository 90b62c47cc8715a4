/*
 * Backs a list of the user's saved cards, copying them into its own list so later additions or
 * removals in the caller's list don't reach it. getView binds each row through data binding.
 * Depending on the enablePay flag set at construction, a row shows either a select checkbox wired
 * to the host context's checked-change listener or a delete button that reports the card id
 * through DeleteUserCard. removeCardWithID drops a card and refreshes the list view. Each callback
 * is reached only when the view parent's context implements the matching interface.
 */
package torderio.hlstaxi.adapters;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;

import torderio.hlstaxi.R;
import torderio.hlstaxi.databinding.ItemViewUserCardBinding;
import torderio.hlstaxi.helpers.ValidationHelper;
import torderio.hlstaxi.models.UserAllCards;

import java.util.ArrayList;
import java.util.List;

public class UserCardsAdapter extends BaseAdapter {
    /**
     * Never null; starts empty, so a null or empty input list gives zero rows.
     */
    private List<UserAllCards.CardsBean> cards = new ArrayList<>();
    /**
     * True shows a select checkbox on each row, false shows a delete button instead.
     */
    private boolean enablePay;

    public UserCardsAdapter(List<UserAllCards.CardsBean> userCards, boolean enablePay) {
        this.enablePay = enablePay;
        if (userCards != null && !userCards.isEmpty())
            cards.addAll(userCards);
    }

    /**
     * Scans every card and keeps the last one whose id matches, so with duplicate ids only that
     * last card is removed; an unknown id changes nothing and triggers no refresh.
     */
    public void removeCardWithID(int id) {
        if (cards != null && !cards.isEmpty()) {
            UserAllCards.CardsBean cardBean = null;
            for (UserAllCards.CardsBean card : cards) {
                if (card.getId() == id) {
                    cardBean = card;
                }
            }
            if (cardBean != null) {
                cards.remove(cardBean);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public UserAllCards.CardsBean getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the card id as the row id; the delete handler casts it back to int.
        return cards.get(position).getId();
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // Reuses the binding attached to a recycled row view when there is one, otherwise inflates
        // a fresh row.
        ItemViewUserCardBinding binding = DataBindingUtil.getBinding(convertView);
        if (binding == null)
            binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_view_user_card, parent, false);
        // Tags the checkbox with its row position, so a listener shared by all rows can read from
        // the box which row it belongs to.
        binding.viewCardSelectCB.setTag(position);
        binding.viewDeleteCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (parent.getContext() instanceof DeleteUserCard) {
                    ((DeleteUserCard) parent.getContext()).onDeletingUserCard((int) getItemId(position));
                }
            }
        });
        // Pay mode hides the delete button, so a row can only be selected.
        if (enablePay) {
            binding.viewCardSelectCB.setVisibility(View.VISIBLE);
            binding.viewDeleteCard.setVisibility(View.GONE);
            // Clears any checked state carried over from a recycled row, without reporting it to
            // the listener of the row's earlier card.
            binding.viewCardSelectCB.setOnCheckedChangeListener(null);
            binding.viewCardSelectCB.setChecked(false);
            // If the host context doesn't implement the listener, the box is left with no listener
            // after the reset above.
            if (parent.getContext() instanceof CompoundButton.OnCheckedChangeListener) {
                CompoundButton.OnCheckedChangeListener listener = (CompoundButton.OnCheckedChangeListener) parent.getContext();
                binding.viewCardSelectCB.setOnCheckedChangeListener(listener);
            }
        } else {
            binding.viewCardSelectCB.setVisibility(View.GONE);
            binding.viewDeleteCard.setVisibility(View.VISIBLE);
            if (parent.getContext() instanceof DeleteUserCard) {
                final DeleteUserCard deleteCB = (DeleteUserCard) parent.getContext();
                binding.viewDeleteCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteCB.onDeletingUserCard(getItem(position).getId());
                    }
                });
            }
        }

        // For last4 "1234" this shows "XXXX-XXXX-XXXX-1234"; the value first goes through
        // ValidationHelper.optional.
        binding.viewCardNumber.setText("XXXX-XXXX-XXXX-".concat(ValidationHelper.optional(getItem(position).getLast4())));
        // Month and year are joined as given, with a slash and no padding between them.
        String expiry = "Expiring in ".concat(getItem(position).getExp_month()).concat("/").concat(getItem(position).getExp_year());
        binding.viewCardExpiry.setText(expiry);
        // Brand matching ignores case. Brands other than VISA and MasterCard get a grey background
        // instead of a logo. A recycled row drops its earlier card's logo and background first.
        binding.viewCardTypeImage.setImageDrawable(null);
        binding.viewCardTypeImage.setBackground(null);
        if (getItem(position).getBrand().equalsIgnoreCase("VISA")) {
            binding.viewCardTypeImage.setImageDrawable(parent.getContext().getResources().getDrawable(R.drawable.visa));
        } else if (getItem(position).getBrand().equalsIgnoreCase("MasterCard")) {
            binding.viewCardTypeImage.setImageDrawable(parent.getContext().getResources().getDrawable(R.drawable.master_card));
        } else {
            binding.viewCardTypeImage.setBackgroundColor(parent.getContext().getResources().getColor(R.color.colorButtonGrey));
        }
        return binding.getRoot();
    }

    /**
     * Implemented by the hosting context to receive the id of the card whose delete button was
     * tapped; the adapter does not remove the card itself.
     */
    public interface DeleteUserCard {
        void onDeletingUserCard(int deleteCardID);
    }
}
