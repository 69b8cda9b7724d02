/*
 * Serializable pairing of a country code with a display name for that country.
 */
package com.cylatec.domain.purchases;

import com.neovisionaries.i18n.CountryCode;

import java.io.Serializable;

public class RoamingCountry implements Serializable {

    private CountryCode mCountryCode;
    private String mLocalizedName;

    public CountryCode getCountryCode() {
        return mCountryCode;
    }

    public void setCountryCode(CountryCode countryCode) {
        mCountryCode = countryCode;
    }

    public String getLocalizedName() {
        return mLocalizedName;
    }

    public void setLocalizedName(String localizedName) {
        mLocalizedName = localizedName;
    }

    /**
     * Returns the localized name, so a list or adapter that calls toString shows it; the result is
     * null while the name is unset.
     */
    @Override
    public String toString() {
        return mLocalizedName;
    }
}
