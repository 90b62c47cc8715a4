// Stand-in for Stripe's Card (Stripe is a billing service, not rebuilt): the card fields the app
// sets, checked as Stripe checks them before asking for a token.
package com.stripe.android.model;

import java.util.Calendar;

public class Card {

    private final String number;
    private final Integer expMonth;
    private final Integer expYear;
    private final String cvc;

    /**
     * Only number, expiry and CVC are kept. Name, address and currency are ignored, while Stripe's
     * Card keeps them for the token request.
     */
    public Card(String number, Integer expMonth, Integer expYear, String cvc, String name,
                String addressLine1, String addressLine2, String addressCity, String addressState,
                String addressZip, String addressCountry, String currency) {
        this.number = number == null ? null : number.replaceAll("[^0-9]", "");
        this.expMonth = expMonth;
        this.expYear = expYear;
        this.cvc = cvc;
    }

    public boolean validateCard() {
        return validateNumber() && validateExpiryDate() && validateCVC();
    }

    public boolean validateNumber() {
        if (number == null || number.length() < 12 || number.length() > 19) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit *= 2;
                if (digit > 9) digit -= 9;
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    public boolean validateExpiryDate() {
        if (expMonth == null || expYear == null || expMonth < 1 || expMonth > 12) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        int year = getExpYear();
        int thisYear = now.get(Calendar.YEAR);
        return year > thisYear || (year == thisYear && expMonth >= now.get(Calendar.MONTH) + 1);
    }

    public boolean validateCVC() {
        // Any brand passes with three or four digits. Stripe's Card requires four for American
        // Express and three for the other brands.
        return cvc != null && cvc.matches("[0-9]{3,4}");
    }

    public String getLast4() {
        return number.substring(number.length() - 4);
    }

    /** VISA for 4…, MasterCard for 51–55 and 22–27, else Unknown. */
    public String getBrand() {
        if (number.startsWith("4")) return "Visa";
        int two = Integer.parseInt(number.substring(0, 2));
        if ((two >= 51 && two <= 55) || (two >= 22 && two <= 27)) return "MasterCard";
        // American Express, Discover, JCB and Diners Club numbers, which Stripe's Card names, all
        // come out as Unknown here.
        return "Unknown";
    }

    public Integer getExpMonth() {
        return expMonth;
    }

    /** The four-digit year; a two-digit year is taken in this century. */
    public int getExpYear() {
        return expYear < 100 ? 2000 + expYear : expYear;
    }
}
