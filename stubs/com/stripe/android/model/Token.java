// Stand-in for Stripe's Token (billing service, not rebuilt): a one-time id for a card.
package com.stripe.android.model;

public class Token {

    private final String id;
    private final Card card;

    public Token(String id, Card card) {
        this.id = id;
        this.card = card;
    }

    public String getId() {
        return id;
    }

    public Card getCard() {
        return card;
    }
}
