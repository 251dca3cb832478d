/*
 * Immutable pair of country-of-residence and preferred-marketplace strings, as read from
 * preferences or from the account attribute store.
 */
package com.amazon.tv.livetv.account;

public class UserLocation {
    // COR stands for Country of Residence
    private final String mCountryOfResidence;
    private final String mPreferredMarketplace;

    /**
     * Country comes first, then marketplace; AccountManager passes its values in that order.
     */
    public UserLocation(String cor, String pfm) {
        mCountryOfResidence = cor;
        mPreferredMarketplace = pfm;
    }

    public String getCountryOfResidence() {
        return mCountryOfResidence;
    }

    public String getPreferredMarketplace() {
        return mPreferredMarketplace;
    }

    @Override
    public String toString() {
        return "UserLocation" + "(mCountryOfResidence=" + this.getCountryOfResidence() + ", mPreferredMarketplace=" + this.getPreferredMarketplace() + ")";
    }
}
