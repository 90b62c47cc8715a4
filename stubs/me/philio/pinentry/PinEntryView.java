// Stand-in for PinEntryView (the one served version, 1.0.6, lacks OnPinEnteredListener and
// setCode): a digit field that hands the code to its listener once all digits are typed.
package me.philio.pinentry;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class PinEntryView extends EditText {

    public interface OnPinEnteredListener {
        void onPinEntered(String pin);
    }

    private final int numDigits = 6;
    private OnPinEnteredListener listener;

    public PinEntryView(Context context) {
        this(context, null);
    }

    public PinEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(numDigits)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == numDigits && listener != null) {
                    listener.onPinEntered(s.toString());
                }
            }
        });
    }

    public void setOnPinEnteredListener(OnPinEnteredListener listener) {
        this.listener = listener;
    }

    /** Shows the given code; null clears the entry. */
    public void setCode(String code) {
        setText(code == null ? "" : code);
    }
}
