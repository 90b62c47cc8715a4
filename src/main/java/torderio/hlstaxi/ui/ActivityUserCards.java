/*
 * Shows the user's saved cards and lets them add a card by camera scan or typed entry, delete one,
 * or pay for a ride with a chosen card. The network calls pass this activity as the listener, and
 * their results come back to onTaskSuccess, which tells them apart by type: a UserAllCards fills
 * the list, the string "card_deleted" removes a row, and a Boolean opens the payment success
 * dialog. The launch extras set pay mode, ride id and amount. These decide whether a newly added
 * card is paid with at once or whether the list reloads on return.
 */
package torderio.hlstaxi.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.android.volley.Request;

import torderio.hlstaxi.R;
import torderio.hlstaxi.adapters.UserCardsAdapter;
import torderio.hlstaxi.base.BaseActivity;
import torderio.hlstaxi.database.UserDAO;
import torderio.hlstaxi.databinding.ActivityMyCardsBinding;
import torderio.hlstaxi.dialogs.AddCardDialog;
import torderio.hlstaxi.dialogs.DialogPaymentSuccess;
import torderio.hlstaxi.helpers.IntentHelper;
import torderio.hlstaxi.models.UserAllCards;
import torderio.hlstaxi.network.Api;
import torderio.hlstaxi.network.UrlFactory;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import java.util.HashMap;

public class ActivityUserCards extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, AddCardDialog.Callbacks, UserCardsAdapter.DeleteUserCard {
    /**
     * Intent extra keys a caller uses to set pay mode and the ride amount, which is read as a
     * decimal string.
     */
    public static final String kEnablePay = "enable_pay";
    public static final String kAmount = "total_amount_of_ride";
    private String rideId;

    private ActivityMyCardsBinding binding;
    private UserCardsAdapter cardsAdapter;
    /**
     * Request codes that onActivityResult uses to tell a returning scan apart from a returning
     * add-card screen.
     */
    private int CARD_SCAN_REQUEST_CODE = 9090;
    private int ADD_CARD = 9091;
    /**
     * The delete response carries no id, so the id is kept here and read back when "card_deleted"
     * arrives. Only the latest delete is tracked.
     */
    private int deletedCardId;
    private boolean enablePay;
    private String amountToDeduct;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pay mode is on when the activity starts with no extras. With extras but no kEnablePay
        // key, getBoolean returns false.
        enablePay = true;
        binding = DataBindingUtil.setContentView(this, R.layout.activity_my_cards);
        binding.toolbar.toolbarTitle.setText(getString(R.string.text_action_mycards));

        if (getIntent().getExtras() != null) {
            enablePay = getIntent().getExtras().getBoolean(kEnablePay);
            amountToDeduct = getIntent().getExtras().getString(kAmount);
            rideId = getIntent().getExtras().getString("ride_id");
        }

        binding.toolbar.toolbarBack.setOnClickListener(this);
        binding.viewAddCard.setOnClickListener(this);
        getUserCards();
    }

    private void getUserCards() {
        Api.hit(UrlFactory.generateUrl("get/cards"),
                null, UrlFactory.getAppHeaders(), Request.Method.GET, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.view_add_card:
                new AddCardDialog(this);
                break;
        }
    }

    @Override
    public void onTaskSuccess(Object response) {
        super.onTaskSuccess(response);
        if (response instanceof UserAllCards) {
            UserAllCards cards = (UserAllCards) response;
            // The adapter is rebuilt on every list load and carries the current pay mode.
            cardsAdapter = new UserCardsAdapter(cards.getCards(), enablePay);
            binding.viewCardsLV.setAdapter(cardsAdapter);
        } else if (response instanceof String) {
            if (((String) response).equalsIgnoreCase("card_deleted")) {
                makeToast("Card deleted successfully");
                // The count is checked before the row is removed. A count of 1 means the last card
                // is going, so the stored payment-mode flag is cleared.
                if (cardsAdapter.getCount() == 1) {
                    UserDAO.getInstance().setPaymentModeAdded(false);
                }
                cardsAdapter.removeCardWithID(deletedCardId);
            }
        } else if (response instanceof Boolean)
            {
                super.onTaskSuccess(response);
                DialogPaymentSuccess dialog = new DialogPaymentSuccess(this, amountToDeduct, rideId, 3.0f);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        startActivity(IntentHelper.getDashboard(ActivityUserCards.this));
                        // Clears this activity and those below it in the task, so Back from the
                        // dashboard does not return to a paid ride's card list.
                        finishAffinity();
                    }
                });

                // Showing a dialog on a finishing activity can fail because its window is going
                // away, so the dialog is skipped then.
                if (!isFinishing()) dialog.show();

            }
    }

    @Override
    public void onTaskError(String error) {
        super.onTaskError(error);
        // Redraws the list after a failed request so rows reflect the adapter's data again.
        if (cardsAdapter != null)
            cardsAdapter.notifyDataSetChanged();
    }

    @Override
    public void addCardByScan() {
        Intent scanIntent = new Intent(this, CardIOActivity.class);

        // The scanner asks only for the card number, and with manual entry hidden the user can
        // only scan or cancel.
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, false);
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, false);
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, false);
        scanIntent.putExtra(CardIOActivity.EXTRA_HIDE_CARDIO_LOGO, true);

// hides the manual entry button
        scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY, true);
        scanIntent.putExtra(CardIOActivity.EXTRA_USE_PAYPAL_ACTIONBAR_ICON, false);
        scanIntent.putExtra(CardIOActivity.EXTRA_GUIDE_COLOR, getResources().getColor(R.color.colorBlack));
        startActivityForResult(scanIntent, CARD_SCAN_REQUEST_CODE);
    }

    @Override
    public void addCardByEntry() {
        Intent intent = IntentHelper.getAddCard(this);
        // In pay mode the add screen gets the ride and amount and continues the payment itself, so
        // no result is awaited. Otherwise ADD_CARD brings control back here to reload the list.
        if (enablePay) {
            intent.putExtra("add_pay", true);
            intent.putExtra("ride_id", rideId);
            intent.putExtra("amount", amountToDeduct);
            startActivity(intent);
        } else startActivityForResult(intent, ADD_CARD);
    }

    @Override
    public void onDeletingUserCard(int cardId) {
        deletedCardId = cardId;
        HashMap<String, String> params = new HashMap<>();
        params.put("card_id", String.valueOf(cardId));

        // The reply comes back to onTaskSuccess as a string, where it is matched against
        // "card_deleted".
        Api.post("remove/card", params, this, false);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only a switch turning on starts a payment, and only when a ride id came with the intent.
        if (cardsAdapter != null && isChecked) {
            if (rideId != null) {
                // The button's tag is read as the adapter position of the card it belongs to.
                int cardPosition = (int) buttonView.getTag();
                HashMap<String, String> params = new HashMap<>();
                params.put("ride_id", rideId);
                params.put("user_id", String.valueOf(UserDAO.getInstance().getUserId()));
                if (amountToDeduct != null)
                    params.put("amount", String.valueOf(Math.round(Double.parseDouble(amountToDeduct) * 100)));

                params.put("card_id", String.valueOf(cardsAdapter.getItem(cardPosition).getId()));

                Api.post("pay/ride", params, this, false);
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CARD_SCAN_REQUEST_CODE) {
            // A cancelled scan returns no scan result extra, so nothing happens.
            if (data != null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
                CreditCard scanResult = data.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);
                Intent intent = IntentHelper.getAddCard(this);
                intent.putExtra(CardIOActivity.EXTRA_SCAN_RESULT, scanResult);
                // As with a typed card, pay mode pays at once; otherwise the list reloads on return.
                intent.putExtra("add_pay", enablePay);
                intent.putExtra("ride_id", rideId);
                intent.putExtra("amount", amountToDeduct);
                if (enablePay) startActivity(intent);
                else startActivityForResult(intent, ADD_CARD);
            }

        } else if (requestCode == ADD_CARD && resultCode == RESULT_OK) {
            // Only a successful add reloads the list. A cancelled add leaves it as it was.
            getUserCards();
        } else super.onActivityResult(requestCode, resultCode, data);
    }
}
