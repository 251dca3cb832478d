/*
 * Map from country key to its Support entry, parsed from a JSON object. A malformed entry throws
 * and stops the whole parse.
 */
package com.amazon.ftvopappmanager;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

class SupportPerCountry extends HashMap<String, Support> {

    public static SupportPerCountry fromJson(JSONObject json)
            throws JSONException {
        SupportPerCountry supportPerCountry = new SupportPerCountry();
        Iterator<String> countries = json.keys();
        while (countries.hasNext()) {
            String country = countries.next();
            Support support = Support.fromJson(json.getJSONObject(country));
            supportPerCountry.put(country, support);
        }

        return supportPerCountry;
    }

    /**
     * Null when the country has no entry.
     */
    public Support getSupportForCountry(String country) {
        return this.get(country);
    }
}
