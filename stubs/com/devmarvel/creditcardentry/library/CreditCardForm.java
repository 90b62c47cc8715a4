// Stand-in for the card-entry library's CreditCardForm (library not served): a card-number field
// valid by the Luhn rule; expiry and CVV are separate fields of the app's layout.
package com.devmarvel.creditcardentry.library;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

public class CreditCardForm extends EditText {

    public CreditCardForm(Context context) {
        this(context, null);
    }

    public CreditCardForm(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setHint("Card number");
    }

    public void setCardNumber(String number, boolean nextField) {
        setText(number);
    }

    public CreditCard getCreditCard() {
        return new CreditCard(digits());
    }

    public boolean isCreditCardValid() {
        String digits = digits();
        if (digits.length() < 12 || digits.length() > 19) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int digit = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit *= 2;
                if (digit > 9) digit -= 9;
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    private String digits() {
        return getText().toString().replaceAll("[^0-9]", "");
    }
}
