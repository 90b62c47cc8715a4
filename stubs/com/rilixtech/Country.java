// Stand-in for CountryCodePicker's Country (library not served): a region and its calling code.
package com.rilixtech;

public class Country {

    private final String iso;
    private final int phoneCode;

    public Country(String iso, int phoneCode) {
        this.iso = iso;
        this.phoneCode = phoneCode;
    }

    public String getIso() {
        return iso;
    }

    public String getPhoneCode() {
        return String.valueOf(phoneCode);
    }
}
