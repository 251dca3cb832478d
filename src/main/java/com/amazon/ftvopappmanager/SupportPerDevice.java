package com.amazon.ftvopappmanager;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Maps a device key to its per-country support table, parsed from a JSON object keyed by device.
 */
class SupportPerDevice extends HashMap<String, SupportPerCountry>
{
    public static SupportPerDevice fromJson(JSONObject json)
    {
        SupportPerDevice supportPerDevice = new SupportPerDevice();

        Iterator<String> keys = json.keys();
        while (keys.hasNext())
        {
            String key = keys.next();
            try
            {
                // An entry that throws JSONException is logged and skipped, so the map can hold
                // fewer devices than the JSON has keys.
                supportPerDevice.put(key, SupportPerCountry.fromJson(json.getJSONObject(key)));
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        return supportPerDevice;
    }

    /**
     * Returns Support object for given device & country value
     * @param device
     * @param country
     * @return Support
     */
    public Support getSupportForDeviceAndCountry(String device, String country)
    {
        SupportPerCountry supportPerCountry = get(device);
        // Null for an unknown device; otherwise whatever the per-country lookup returns.
        return supportPerCountry == null ? null : supportPerCountry.getSupportForCountry(country);
    }

    /**
     * Returns Engine value for given device & country value
     * @param device
     * @param country
     * @return Engine
     */
    public String getEngineForDeviceAndCountry(String device, String country)
    {
        Support support = getSupportForDeviceAndCountry(device, country);
        return support == null ? null : support.getEngineSupported();
    }
}
