// Stand-in for Stripe (a billing service, not rebuilt): createToken gives a token for a card that
// validateCard() accepts and an error otherwise, on the main thread. The tokens it made stay
// readable by id, as a backend reads them from Stripe.
package com.stripe.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Stripe {

    private static final Map<String, Token> TOKENS = new HashMap<>();

    public Stripe(Context context, String publishableKey) {
    }

    public void createToken(final Card card, final TokenCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!card.validateCard()) {
                    callback.onError(new IllegalArgumentException("Your card's details are invalid."));
                    return;
                }
                Token token = new Token("tok_" + UUID.randomUUID().toString().replace("-", ""), card);
                synchronized (TOKENS) {
                    TOKENS.put(token.getId(), token);
                }
                callback.onSuccess(token);
            }
        });
    }

    /** The token made for this id, or null when Stripe made none. */
    public static Token retrieveToken(String id) {
        synchronized (TOKENS) {
            return TOKENS.get(id);
        }
    }
}
