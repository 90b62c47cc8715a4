package torderio.hlstaxi.helpers;

import java.util.Locale;

/**
 * Prices are plain dot-decimal text with two places, no currency: callers add "CHF ".
 */
public class Formatter {

    /**
     * Swiss VAT added to every fare.
     */
    private static final double TAX_RATE = 0.077;

    public static String getTaxedPrice(double cost) {
        return roundDecimalByTwoDigits(cost + tax(cost));
    }

    public static String getTaxedPrice(String cost) {
        return getTaxedPrice(Double.parseDouble(cost));
    }

    public static String getTaxAmount(double cost) {
        return roundDecimalByTwoDigits(tax(cost));
    }

    public static String getTaxAmount(String cost) {
        return getTaxAmount(Double.parseDouble(cost));
    }

    private static double tax(double cost) {
        return Math.round(cost * TAX_RATE * 100) / 100.0;
    }

    public static String roundDecimalByTwoDigits(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    public static String roundDecimalByOneDigit(float value) {
        return String.format(Locale.US, "%.1f", value);
    }

    /**
     * Metres as kilometres with one decimal, e.g. "3.2 km".
     */
    public static String getKm(double metres) {
        return String.format(Locale.US, "%.1f km", metres / 1000);
    }
}
