/*
 * Defines a default country of residence: the country code of the US locale.
 */
package com.amazon.tv.util;

import java.util.Locale;

public class UserLocationManager
{
    private static final String DEFAULT_COUNTRY_OF_RESIDENCE = Locale.US.getCountry();

    public static String getPreferredMarketplace()
    {
        throw null;
    }
}
