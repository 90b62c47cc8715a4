/*
 * Payment listener: base callbacks plus a completion event carrying the card id and amount.
 */
package torderio.hlstaxi.callbacks;

public interface PaymentCallbacks extends BaseCallBacks {
    void onTaskError(String message);
    void onSessionExpire();
    void onPaymentDone(String cardId, long amount);
}
