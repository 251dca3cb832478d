/*
 * Builds an engine map from a JSON object, parsing the object under each key with
 * OpAppEngine.fromJson and storing it under that key.
 */
package com.amazon.ftvopappmanager;

import com.amazon.ftvopappmanager.api.OpAppEngine;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

class OpAppEngineMap extends HashMap<String, OpAppEngine>
{
    public static OpAppEngineMap fromJson(JSONObject json)
    {
        OpAppEngineMap engineMap = new OpAppEngineMap();
        Iterator<String> keys = json.keys();
        while (keys.hasNext())
        {
            String key = keys.next();
            try
            {
                // A key whose value is not an object or fails to parse is printed and skipped, so
                // the remaining keys still load.
                engineMap.put(key, OpAppEngine.fromJson(json.getJSONObject(key)));
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        return engineMap;
    }
}
