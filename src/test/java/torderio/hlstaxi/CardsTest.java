/*
 * Robolectric tests for the saved-card screens: listing cards, adding one by typing or by a
 * card.io scan, deleting, and paying a ride's bill with a card. Each test logs the same user in,
 * then drives ActivityUserCards, ActivityAddCard and ActivityPayment through their views. Results
 * are checked both on screen and in what the test server recorded under the user's "cards" list or
 * a ride's state. Hand-offs between screens are made by hand: the test takes the intent started
 * for a result, starts that activity itself, and passes the form's result code back with
 * receiveResult. Later effects are awaited with waitFor on a condition.
 */
package torderio.hlstaxi;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.quentindommerc.superlistview.SuperListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;
import torderio.hlstaxi.database.UserDAO;
import torderio.hlstaxi.helpers.IntentHelper;
import torderio.hlstaxi.ui.ActivityAddCard;
import torderio.hlstaxi.ui.ActivityDashboard;
import torderio.hlstaxi.ui.ActivityPayment;
import torderio.hlstaxi.ui.ActivityUserCards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Saved cards: list, add by typing or scanning, delete, and paying a ride's bill.
 */
public class CardsTest extends AppTest {

    /**
     * Runs before every test, so each test begins logged in as FULL.
     */
    @Before
    public void logIn() throws Exception {
        loggedInUser(FULL, "secret1");
    }

    /**
     * The cast is unchecked because the server's user state holds plain Objects. Reading the
     * server's list checks what was stored, apart from what the screen shows.
     */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> cards() {
        return (List<Map<String, Object>>) server.userState(FULL).get("cards");
    }

    /**
     * The cards view is a SuperListView; its rows live in the ListView it wraps, which this
     * returns.
     */
    private static ListView list(Activity cards) {
        return ((SuperListView) cards.findViewById(R.id.viewCardsLV)).getList();
    }

    /**
     * Passes pay, amount and rideId to IntentHelper.getUserCards, then waits until the list has an
     * adapter so that callers can build rows without getting a null adapter.
     */
    private static ActivityUserCards cardList(boolean pay, String amount, String rideId) {
        ActivityUserCards cards = start(ActivityUserCards.class, IntentHelper.getUserCards(RuntimeEnvironment.getApplication(), pay, amount, rideId));
        waitFor(() -> list(cards).getAdapter() != null);
        return cards;
    }

    /** Chooses an option of the add-card dialog and returns the screen it opened for a result. */
    private static Intent addCard(ActivityUserCards cards, int option) {
        // The option is the id of a dialog button, either view_fill_entry for typing or
        // view_scan_card for the camera.
        click(cards, R.id.view_add_card);
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
        return shadowOf(cards).getNextStartedActivityForResult().intent;
    }

    /**
     * Sets all five form fields, so each call replaces the previous entry; the name is the same in
     * every call.
     */
    private static void fillCard(Activity form, String number, String month, String year, String cvv) {
        type(form, R.id.view_credit_card_form, number);
        type(form, R.id.view_name_on_card, "Anna Meier");
        type(form, R.id.view_expiry_month, month);
        type(form, R.id.view_expiry_year, year);
        type(form, R.id.viewCVV, cvv);
    }

    private static String row(ListView list, int position, int id) {
        // Passing a null convertView makes the adapter build a fresh row, so the text read is
        // exactly what it binds for that position.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aTypedCardIsAddedAndListed() {
        ActivityUserCards cards = cardList(false, null, null);
        assertEquals(0, list(cards).getCount());
        Intent request = addCard(cards, R.id.view_fill_entry);
        ActivityAddCard form = start(ActivityAddCard.class, request);
        fillCard(form, "4242 4242 4242 4242", "04", "30", "123");
        click(form, R.id.view_add_card);
        waitFor(form::isFinishing);
        assertEquals("Card successfully added", toast());
        // Adding the first card turns the user's payment mode on in the local store.
        assertTrue(UserDAO.getInstance().isPaymentModeAdded());
        // The list gains the card only after this result is handed back, which the next wait
        // checks.
        shadowOf(cards).receiveResult(request, shadowOf(form).getResultCode(), null);
        waitFor(() -> list(cards).getCount() == 1);
        // Only the last four digits stay visible: 4242 4242 4242 4242 becomes XXXX-XXXX-XXXX-4242,
        // and the expiry 04 and 30 reads "Expiring in 04/30".
        assertEquals("XXXX-XXXX-XXXX-4242", row(list(cards), 0, R.id.view_card_number));
        assertEquals("Expiring in 04/30", row(list(cards), 0, R.id.view_card_expiry));
        assertEquals("Visa", cards().get(0).get("brand"));
    }

    @Test
    public void aCardWithAFourDigitCodeIsAddedAndShowsNoOtherCardsLogo() {
        // A Visa card is saved first so that the list has two rows: Visa at position 0 and the
        // 15-digit card at position 1.
        savedCard();
        ActivityAddCard form = start(ActivityAddCard.class, IntentHelper.getAddCard(RuntimeEnvironment.getApplication()));
        fillCard(form, "3782 822463 10005", "04", "30", "1234");
        click(form, R.id.view_add_card);
        waitFor(form::isFinishing);
        assertEquals("Card successfully added", toast());
        ActivityUserCards cards = cardList(false, null, null);
        waitFor(() -> list(cards).getCount() == 2);
        // The Visa row's view is reused for the card of no known brand.
        View row = list(cards).getAdapter().getView(0, null, list(cards));
        // Binding the Visa row sets a brand logo, so the next step can show that rebinding clears
        // it.
        assertTrue(((ImageView) row.findViewById(R.id.view_card_type_image)).getDrawable() != null);
        // Rebinding the same view for position 1 must overwrite the number and remove the stale
        // logo.
        list(cards).getAdapter().getView(1, row, list(cards));
        assertEquals("XXXX-XXXX-XXXX-0005", ((TextView) row.findViewById(R.id.view_card_number)).getText().toString());
        assertNull(((ImageView) row.findViewById(R.id.view_card_type_image)).getDrawable());
    }

    @Test
    public void theCardFormRefusesBadEntries() {
        ActivityAddCard form = start(ActivityAddCard.class, IntentHelper.getAddCard(RuntimeEnvironment.getApplication()));
        // The number differs from the valid one only in its last digit, so the rejection comes
        // from the number check and shows as a toast.
        fillCard(form, "4242 4242 4242 4241", "04", "30", "123");
        click(form, R.id.view_add_card);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_invalid_card_num), toast());
        // Month 13 is out of range; this error shows on the month field itself instead of as a
        // toast.
        fillCard(form, "4242 4242 4242 4242", "13", "30", "123");
        click(form, R.id.view_add_card);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.invalid_expiry_month),
                ((TextView) form.findViewById(R.id.view_expiry_month)).getError().toString());
        // A two-digit code is refused for a Visa number, and the error shows on the CVV field.
        fillCard(form, "4242 4242 4242 4242", "04", "30", "12");
        click(form, R.id.view_add_card);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_invalid),
                ((TextView) form.findViewById(R.id.viewCVV)).getError().toString());
        // A year already past becomes this year; a month already past this year is expired.
        fillCard(form, "4242 4242 4242 4242", "01", "20", "123");
        int thisYear = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
        // The year field shows the current year in two digits, so 2025 would show as "25".
        assertEquals(String.valueOf(thisYear % 100), ((TextView) form.findViewById(R.id.view_expiry_year)).getText().toString());
        // Calendar.MONTH counts from 0, so this is true from February on. Only then is January of
        // this year already past and refused by the server as expired.
        if (java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) > 0) {
            click(form, R.id.view_add_card);
            waitFor(() -> "UserCard not valid.".equals(dialogMessage()));
        }
        // None of the bad entries reached the server.
        assertTrue(cards().isEmpty());
    }

    @Test
    public void aScannedCardFillsTheFormAndIsAdded() {
        ActivityUserCards cards = cardList(false, null, null);
        Intent scan = addCard(cards, R.id.view_scan_card);
        // The scan option starts card.io with manual entry turned off, so the camera is the only
        // way in.
        assertEquals(CardIOActivity.class.getName(), scan.getComponent().getClassName());
        assertTrue(scan.getBooleanExtra(CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY, false));
        // The camera's part: card.io returns what it read.
        shadowOf(cards).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra(CardIOActivity.EXTRA_SCAN_RESULT, new CreditCard("5555555555554444", 4, 2031, null, null, null)));
        // After the scan result, the list screen opens the add form for a result, carrying the
        // scanned data.
        Intent request = shadowOf(cards).getNextStartedActivityForResult().intent;
        ActivityAddCard form = start(ActivityAddCard.class, request);
        // Month 4 from the scan is shown padded to two digits.
        assertEquals("04", ((TextView) form.findViewById(R.id.view_expiry_month)).getText().toString());
        // Name and CVV are typed because the scan did not provide them.
        type(form, R.id.view_name_on_card, "Anna Meier");
        type(form, R.id.viewCVV, "321");
        click(form, R.id.view_add_card);
        waitFor(form::isFinishing);
        assertEquals("Card successfully added", toast());
        shadowOf(cards).receiveResult(request, shadowOf(form).getResultCode(), null);
        waitFor(() -> list(cards).getCount() == 1);
        assertEquals("XXXX-XXXX-XXXX-4444", row(list(cards), 0, R.id.view_card_number));
        // The server records the brand from the number, here MasterCard for a 5555 prefix.
        assertEquals("MasterCard", cards().get(0).get("brand"));
    }

    /** Adds a card through the form, as a user would. */
    private void savedCard() {
        // Waits only for the form to finish, with no list screen open and no check of the toast.
        ActivityAddCard form = start(ActivityAddCard.class, IntentHelper.getAddCard(RuntimeEnvironment.getApplication()));
        fillCard(form, "4242 4242 4242 4242", "04", "30", "123");
        click(form, R.id.view_add_card);
        waitFor(form::isFinishing);
    }

    @Test
    public void deletingTheLastCardTurnsThePaymentModeOff() {
        savedCard();
        ActivityUserCards cards = cardList(false, null, null);
        waitFor(() -> list(cards).getCount() == 1);
        // The delete button is clicked on a freshly bound row; no confirmation step comes before
        // the success toast.
        list(cards).getAdapter().getView(0, null, list(cards)).findViewById(R.id.view_delete_card).performClick();
        waitFor(() -> "Card deleted successfully".equals(toast()));
        // Removing the last card turns the local payment mode off again.
        assertFalse(UserDAO.getInstance().isPaymentModeAdded());
        assertEquals(0, list(cards).getCount());
        assertTrue(cards().isEmpty());
    }

    @Test
    public void thePaymentScreenLeadsToTheCards() {
        ActivityPayment payment = start(ActivityPayment.class, new Intent(RuntimeEnvironment.getApplication(), ActivityPayment.class));
        // The PayPal option only shows a toast and starts no screen.
        click(payment, R.id.ll_paypal);
        assertEquals("In Development", toast());
        click(payment, R.id.ll_card);
        Intent next = started(payment);
        assertEquals(ActivityUserCards.class.getName(), next.getComponent().getClassName());
        // The default passed here is true, so the check fails unless the card option explicitly
        // sets enable_pay to false.
        assertFalse(next.getBooleanExtra("enable_pay", true));
    }

    /** The success dialog: rating it sends the rating; closing it opens the dashboard. */
    private void rateAfterPaying(Activity screen, int ride) {
        // The success dialog shows the amount given to cardList, 13.46, prefixed with CHF.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("CHF 13.46", ((TextView) dialog.findViewById(R.id.view_cost)).getText().toString());
        ((RatingBar) dialog.findViewById(R.id.view_rating)).setRating(5f);
        assertEquals("Thanks for rating us", toast());
        // Setting the rating is enough to send it; the test polls the ride's state until the
        // server holds 5.
        waitFor(() -> ((Number) server.rideState(ride).get("rating")).floatValue() == 5f);
        // After rating, the screen that showed the dialog starts the dashboard.
        assertEquals(ActivityDashboard.class.getName(), started(screen).getComponent().getClassName());
    }

    @Test
    public void aBillIsPaidWithASavedCard() throws Exception {
        savedCard();
        // The ride's fare is 12.50, while the list screen is given 13.46 to charge.
        int ride = endedRide(12.50);
        ActivityUserCards cards = cardList(true, "13.46", String.valueOf(ride));
        waitFor(() -> list(cards).getCount() == 1);
        View row = list(cards).getAdapter().getView(0, null, list(cards));
        // In pay mode the delete button is hidden on each row.
        assertFalse(row.findViewById(R.id.view_delete_card).isShown());
        ((CompoundButton) row.findViewById(R.id.viewCardSelectCB)).setChecked(true);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof torderio.hlstaxi.dialogs.DialogPaymentSuccess);
        assertEquals(true, server.rideState(ride).get("paid"));
        // The charge follows the amount passed to the screen, not the fare: 13.46 becomes 1346
        // cents.
        assertEquals(1346L, server.rideState(ride).get("paid_cents"));
        rateAfterPaying(cards, ride);
    }

    @Test
    public void aNewCardIsAddedAndPaysTheBill() throws Exception {
        // With no saved card, the bill has to be paid through the add form.
        int ride = endedRide(12.50);
        ActivityUserCards cards = cardList(true, "13.46", String.valueOf(ride));
        click(cards, R.id.view_add_card);
        ShadowDialog.getLatestDialog().findViewById(R.id.view_fill_entry).performClick();
        Intent request = started(cards);
        // In pay mode the add intent carries kAddAndPay, and the form's button shows the
        // pay-and-add label.
        assertTrue(request.getBooleanExtra(ActivityAddCard.kAddAndPay, false));
        ActivityAddCard form = start(ActivityAddCard.class, request);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.btn_text_pay_and_add),
                ((TextView) form.findViewById(R.id.view_add_card)).getText().toString());
        fillCard(form, "4242 4242 4242 4242", "04", "30", "123");
        click(form, R.id.view_add_card);
        // One submit both saves the card and pays the ride before the success dialog appears.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof torderio.hlstaxi.dialogs.DialogPaymentSuccess);
        assertEquals(1, cards().size());
        assertEquals(true, server.rideState(ride).get("paid"));
        // Here the success dialog belongs to the form, so the dashboard is started from the form.
        rateAfterPaying(form, ride);
    }
}
