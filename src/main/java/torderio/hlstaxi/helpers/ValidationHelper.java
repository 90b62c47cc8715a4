package torderio.hlstaxi.helpers;

import android.util.Patterns;

/**
 * Checks on form input and on stored values. Stored strings that are missing come back as the
 * text "null" (database/UserSP), so that text counts as empty here.
 */
public class ValidationHelper {

    public static boolean isNull(String value) {
        return value == null || value.trim().isEmpty() || value.equals("null");
    }

    public static boolean isValidEmail(String email) {
        return !isNull(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Between 5 and 20 characters.
     */
    public static boolean isValidPassword(String password) {
        return password != null && password.length() >= 5 && password.length() <= 20;
    }

    /**
     * The text to show: "" for a missing value.
     */
    public static String optional(String value) {
        return optional(value, "");
    }

    public static String optional(String value, String fallback) {
        return isNull(value) ? fallback : value;
    }

    public static String optionalBlank(String value) {
        return value == null ? "" : value;
    }
}
