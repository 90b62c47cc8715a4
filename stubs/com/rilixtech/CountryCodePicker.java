// Stand-in for CountryCodePicker (library not served): a view showing the selected country's
// calling code; tapping it picks another country. Numbers are checked with libphonenumber on the
// selected country and the registered phone field.
package com.rilixtech;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CountryCodePicker extends TextView {

    public interface OnCountryChangeListener {
        void onCountrySelected(Country selectedCountry);
    }

    private static final String DEFAULT_REGION = "CH";
    private final PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
    private Country selected;
    private TextView phoneField;
    private OnCountryChangeListener countryChangeListener;
    private boolean hintEnabled;

    public CountryCodePicker(Context context) {
        this(context, null);
    }

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPadding(16, 16, 16, 16);
        select(DEFAULT_REGION, false);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPicker();
            }
        });
    }

    /**
     * Lists bare region codes with their calling codes in a plain AlertDialog. The library's
     * picker instead shows a searchable dialog of country names and flags.
     */
    private void showPicker() {
        final List<String> regions = new ArrayList<>(phoneUtil.getSupportedRegions());
        Collections.sort(regions);
        String[] labels = new String[regions.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = regions.get(i) + " +" + phoneUtil.getCountryCodeForRegion(regions.get(i));
        }
        new AlertDialog.Builder(getContext()).setItems(labels, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                select(regions.get(which), true);
            }
        }).show();
    }

    private void select(String region, boolean notify) {
        selected = new Country(region, phoneUtil.getCountryCodeForRegion(region));
        setText("+" + selected.getPhoneCode());
        updateHint();
        if (notify && countryChangeListener != null) {
            countryChangeListener.onCountrySelected(selected);
        }
    }

    public void setCountryForPhoneCode(int phoneCode) {
        select(phoneUtil.getRegionCodeForCountryCode(phoneCode), true);
    }

    public int getSelectedCountryCodeAsInt() {
        return Integer.parseInt(selected.getPhoneCode());
    }

    public void registerPhoneNumberTextView(TextView textView) {
        phoneField = textView;
        updateHint();
    }

    public TextView getRegisteredPhoneNumberTextView() {
        return phoneField;
    }

    public void enableHint(boolean enable) {
        hintEnabled = enable;
        updateHint();
    }

    /** The stand-in never formats what is typed, so there is nothing to switch. */
    public void enablePhoneAutoFormatter(boolean enable) {
    }

    public void setOnCountryChangeListener(OnCountryChangeListener listener) {
        countryChangeListener = listener;
    }

    private void updateHint() {
        if (hintEnabled && phoneField != null) {
            Phonenumber.PhoneNumber example = phoneUtil.getExampleNumberForType(selected.getIso(),
                    PhoneNumberUtil.PhoneNumberType.MOBILE);
            if (example != null) {
                phoneField.setHint(String.valueOf(example.getNationalNumber()));
            }
        }
    }

    private String typedDigits() {
        return phoneField == null ? "" : phoneField.getText().toString().replaceAll("[^0-9]", "");
    }

    public boolean isValid() {
        if (phoneField == null) {
            return false;
        }
        try {
            return phoneUtil.isValidNumber(phoneUtil.parse(phoneField.getText().toString(), selected.getIso()));
        } catch (NumberParseException e) {
            return false;
        }
    }

    /** Country code and the national number, digits only, with no "+". */
    public String getFullNumber() {
        try {
            Phonenumber.PhoneNumber number = phoneUtil.parse(phoneField.getText().toString(), selected.getIso());
            return selected.getPhoneCode() + number.getNationalNumber();
        } catch (NumberParseException | NullPointerException e) {
            return selected.getPhoneCode() + typedDigits();
        }
    }
}
