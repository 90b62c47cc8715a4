/*
 * Holds a shared, non-final Stripe publishable key string.
 */
package torderio.hlstaxi.helpers;

public class Constants {

    /**
     * Stripe publishable key.
     */
    public static String KEY_STRIPE = "pk_test_hlstaxi";
}
