/*
 * Collects card details, turns them into a Stripe token and registers that token with the backend.
 * In pay mode it then pays for a ride with the new card. Two text watchers keep the month and year
 * flags, and the add button checks those flags before any network call. Card.io scan results fill
 * the same fields, whether they come in the launching intent or from a scan started here. Both the
 * "add/card" and the "pay/ride" posts report back through onTaskSuccess, which tells the two steps
 * apart by the type of the result.
 */
package torderio.hlstaxi.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.stripe.android.Stripe;
import com.stripe.android.TokenCallback;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

import torderio.hlstaxi.R;
import torderio.hlstaxi.base.BaseActivity;
import torderio.hlstaxi.database.UserDAO;
import torderio.hlstaxi.databinding.ActivityAddCardBinding;
import torderio.hlstaxi.dialogs.DialogPaymentSuccess;
import torderio.hlstaxi.dialogs.ErrorDialog;
import torderio.hlstaxi.helpers.Constants;
import torderio.hlstaxi.helpers.IntentHelper;
import torderio.hlstaxi.helpers.ValidationHelper;
import torderio.hlstaxi.models.UserCard;
import torderio.hlstaxi.network.Api;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

public class ActivityAddCard extends BaseActivity {

    /**
     * Request code for the card.io scan; onActivityResult handles only results carrying this code
     * and passes all others to the base class.
     */
    private int CARD_SCAN_REQUEST_CODE = 9090;
    private ActivityAddCardBinding binding;
    /**
     * Set only by the expiry text watchers and read by the add button; editing a field back below
     * two characters clears its flag.
     */
    private boolean isMonthValid, isYearValid;
    /**
     * Intent extra keys for pay mode and the amount; the ride id is read under the literal key
     * "ride_id" instead.
     */
    public static final String kAddAndPay = "add_pay";
    public static final String kAmount = "amount";
    /**
     * Last two digits of the current calendar year, compared with the two-digit year the user
     * types.
     */
    private int currentYear;
    private boolean addAndPay;
    /**
     * Card returned by the add-card request in pay mode; pay() reads its id, so it must be set
     * before pay() runs.
     */
    private UserCard.CardBean addedCard;

    private String rideId, amountToPay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_card);
        binding.toolbarOthers.toolbarTitle.setText(R.string.text_add_card);

        // Without extras, addAndPay stays false and rideId and amountToPay stay null, so the
        // screen only adds a card.
        if (getIntent().getExtras() != null) {
            addAndPay = getIntent().getExtras().getBoolean(kAddAndPay, false);
            rideId = getIntent().getExtras().getString("ride_id");
            amountToPay = getIntent().getExtras().getString(kAmount);
        }

        // A scan result in the launching intent fills the form further down, after both watchers
        // are attached, so the prefilled text runs through them.
        CreditCard scanResult = getIntent().getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);

        //validating expiry month
        binding.viewExpiryMonth.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Checks run only once two characters are typed: "13" or "00" gets an error and
                // leaves the flag false, while "07" is valid and moves focus to the year.
                if (editable.length() >= 2) {
                    boolean valid = true;
                    int month = Integer.parseInt(editable.toString());
                    if (month > 12 || month == 0) {
                        binding.viewExpiryMonth.setError(getString(R.string.invalid_expiry_month));
                        valid = false;
                    }
                    isMonthValid = valid;
                    if (valid) {
                        binding.viewExpiryYear.requestFocus();
                    }

                } else {
                    isMonthValid = false;
                }

            }
        });

        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        // Keeps the last two characters of the year string, so currentYear lies between 0 and 99.
        currentYear = Integer.parseInt(year.substring(year.length() - 2, year.length()));

        //validating expiry year
        binding.viewExpiryYear.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Detached while it works because the setText below would otherwise call this
                // watcher again.
                binding.viewExpiryYear.removeTextChangedListener(this);
                if (editable.length() >= 2) {
                    int enteredYear = Integer.parseInt(editable.toString());
                    // A year below currentYear is replaced by currentYear. Either way, a
                    // two-character entry sets the flag to true, so the button never sees a past
                    // year as invalid.
                    if (enteredYear < currentYear) {
                        binding.viewExpiryYear.setText(String.valueOf(currentYear));
                        binding.viewExpiryYear.setSelection(editable.length());
                    } else {
                        binding.viewCVV.requestFocus();
                    }

                    isYearValid = true;
                } else {
                    isYearValid = false;
                }
                // Reattached so that later edits are checked again.
                binding.viewExpiryYear.addTextChangedListener(this);
            }
        });

        if (scanResult != null) {
            // Spaces in the formatted number are removed before it goes into the card form.
            String num = scanResult.getFormattedCardNumber().replaceAll(" ", "");
            binding.viewCreditCardForm.setCardNumber(num, false);
            if (scanResult.expiryMonth != 0) {
                // Zero means the scan gave no expiry, so the field keeps its text. A month is
                // padded to two digits, for example 7 becomes "07", so the month watcher checks it
                // at once.
                binding.viewExpiryMonth.setText(String.format(Locale.US, "%02d", scanResult.expiryMonth));
            }
            if (scanResult.expiryYear != 0) {
                binding.viewExpiryYear.setText(String.valueOf(scanResult.expiryYear));
            }

            binding.viewNameOnCard.setText(ValidationHelper.optionalBlank(scanResult.cardholderName));
        }

        if (addAndPay) {
            binding.viewAddCard.setText(R.string.btn_text_pay_and_add);
        } else {
            binding.viewAddCard.setText(R.string.btn_text_add);
        }

        binding.viewAddCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in a fixed order: card number, name, month flag, year flag, then CVV
                // length. The first failure shows its error and stops; only when all pass are the
                // trimmed values sent to Stripe.
                if (binding.viewCreditCardForm.isCreditCardValid()) {

                    if (binding.viewNameOnCard.getText().toString().trim().length() > 0) {
                        if (isMonthValid) {
                            if (isYearValid) {
                                // The CVV must have 3 or 4 characters after trimming; the field
                                // takes at most 4.
                                if (binding.viewCVV.getText().toString().trim().length() < 3) {
                                    binding.viewCVV.setError(getString(R.string.error_invalid));
                                } else {
                                    String card_num = binding.viewCreditCardForm.getCreditCard().getCardNumber();
                                    String name = binding.viewNameOnCard.getText().toString().trim();
                                    String expiry_month = binding.viewExpiryMonth.getText().toString().trim();
                                    String expiry_year = binding.viewExpiryYear.getText().toString().trim();
                                    String cvv = binding.viewCVV.getText().toString().trim();
                                    validateCardOnStripe(card_num, name, Integer.valueOf(expiry_month), Integer.valueOf(expiry_year), cvv);
                                }
                            } else {
                                binding.viewExpiryYear.setError(getString(R.string.invalid_expiry_year));
                            }
                        } else {
                            binding.viewExpiryMonth.setError(getString(R.string.invalid_expiry_month));
                        }
                    } else {
                        binding.viewNameOnCard.setError(getString(R.string.error_invalid));
                    }
                } else {
                    makeToast(getString(R.string.error_invalid_card_num));
                }
            }
        });

        binding.viewScanNumberIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent scanIntent = new Intent(ActivityAddCard.this, CardIOActivity.class);

                // The scanner asks only for the number and hides its own manual entry; expiry, CVV
                // and postal code are not required, so those fields may still be empty after a
                // scan.
                scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, false);
                scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, false);
                scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, false);
                scanIntent.putExtra(CardIOActivity.EXTRA_HIDE_CARDIO_LOGO, true);
                scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY, true);
                scanIntent.putExtra(CardIOActivity.EXTRA_USE_PAYPAL_ACTIONBAR_ICON, false);
                scanIntent.putExtra(CardIOActivity.EXTRA_GUIDE_COLOR, getResources().getColor(R.color.colorBlack));

                startActivityForResult(scanIntent, CARD_SCAN_REQUEST_CODE);
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A scan that returns no data or no result extra changes nothing.
        if (requestCode == CARD_SCAN_REQUEST_CODE) {
            if (data != null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
                CreditCard scanResult = data.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);

                // Fills the fields the same way as the launching-intent path in onCreate.
                String num = scanResult.getFormattedCardNumber().replaceAll(" ", "");
                binding.viewCreditCardForm.setCardNumber(num, false);
                if (scanResult.expiryMonth != 0) {
                    binding.viewExpiryMonth.setText(String.format(Locale.US, "%02d", scanResult.expiryMonth));
                }
                if (scanResult.expiryYear != 0) {
                    binding.viewExpiryYear.setText(String.valueOf(scanResult.expiryYear));
                }

                binding.viewNameOnCard.setText(ValidationHelper.optionalBlank(scanResult.cardholderName));

            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Shows the loader, builds a Stripe card from the typed values with all remaining fields null,
     * and checks it locally with validateCard before any network call. A card that fails this
     * check goes straight to the error path.
     */
    private void validateCardOnStripe(String card_num, String name, int expiry_month, int expiry_year, String cvv) {
        showLoader();
        Stripe stripe = new Stripe(this, Constants.KEY_STRIPE);

        Card card = new Card(card_num, expiry_month, expiry_year, cvv, name, null, null, null, null, null, null, null);
        if (card.validateCard()) {

            stripe.createToken(card, new TokenCallback() {
                @Override
                public void onSuccess(Token token) {
                    // Posts the token id, not the card data. The response comes back to
                    // onTaskSuccess because this activity is passed as the callback.
                    dismissLoader();
                    HashMap<String, String> param = new HashMap<>();
                    param.put("stripe_token", token.getId());
                    Api.post("add/card", param, ActivityAddCard.this, false);
                }

                @Override
                public void onError(Exception error) {
                    // Errors from tokenizing and from the local check go directly to the base
                    // class handler, not to this class's onTaskError override.
                    ActivityAddCard.super.onTaskError(error.toString());
                }
            });

        } else {
            ActivityAddCard.super.onTaskError("UserCard not valid.");
        }

    }

    /**
     * Pays for the ride with the card just added and does nothing without a ride id. The amount is
     * sent in hundredths, rounded: "12.5" becomes 1250 and "3.456" becomes 346. Without an amount,
     * that key is left out.
     */
    private void pay() {
        if (rideId == null) {
            return;
        }
        HashMap<String, String> param = new HashMap<>();
        param.put("ride_id", rideId);
        param.put("user_id", String.valueOf(UserDAO.getInstance().getUserId()));
        if (amountToPay != null) {
            param.put("amount", String.valueOf(Math.round(Double.parseDouble(amountToPay) * 100)));
        }
        param.put("card_id", String.valueOf(addedCard.getId()));
        Api.post("pay/ride", param, this, false);
    }

    @Override
    public void onTaskSuccess(Object result) {
        super.onTaskSuccess(result);

        // In pay mode the first success is the added card, which triggers pay(); the payment
        // success then arrives as a Boolean and opens the success dialog. Results of any other
        // type do nothing here.
        if (addAndPay) {
            if (result instanceof UserCard.CardBean) {
                addedCard = (UserCard.CardBean) result;
                pay();
            } else if (result instanceof Boolean) {
                DialogPaymentSuccess dialog = new DialogPaymentSuccess(ActivityAddCard.this, amountToPay, rideId, 3F);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Closing the dialog opens the dashboard and finishes this activity and
                        // those below it with the same affinity, so back does not return to the
                        // card form.
                        startActivity(IntentHelper.getDashboard(ActivityAddCard.this));
                        finishAffinity();
                    }
                });
                if (!isFinishing()) {
                    dialog.show();
                }
            }
        } else {
            // Outside pay mode, any success result counts as the card being added, and the caller
            // receives RESULT_OK.
            UserDAO.getInstance().setPaymentModeAdded(true);
            makeToast("Card successfully added");
            setResult(RESULT_OK);
            finish();
        }

    }

    @Override
    public void onTaskError(String error) {
        // Hides the loader started before the request, then shows the message in an error dialog.
        dismissLoader();
        ErrorDialog.show(this, error, false, true);
    }
}
