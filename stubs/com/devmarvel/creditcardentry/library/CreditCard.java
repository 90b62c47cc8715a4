// Stand-in for the card-entry library's CreditCard (library not served): the number typed.
package com.devmarvel.creditcardentry.library;

public class CreditCard {

    private final String cardNumber;

    CreditCard(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getCardNumber() {
        return cardNumber;
    }
}
