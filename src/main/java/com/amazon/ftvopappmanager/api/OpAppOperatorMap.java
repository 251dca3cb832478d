/*
 * Turns a JSON object into an operator map, each key mapping to the OpAppOperator parsed from the
 * object stored under it.
 */
package com.amazon.ftvopappmanager.api;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class OpAppOperatorMap extends HashMap<String, OpAppOperator>
{
    public static OpAppOperatorMap fromJson(JSONObject json)
    {
        OpAppOperatorMap operatorMap = new OpAppOperatorMap();
        Iterator<String> keys = json.keys();
        while (keys.hasNext())
        {
            String key = keys.next();
            try
            {
                // Parse failures are caught per key: the stack trace is printed, that key is left
                // out and the loop carries on.
                operatorMap.put(key, OpAppOperator.fromJson(json.getJSONObject(key)));
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        return operatorMap;
    }
}
