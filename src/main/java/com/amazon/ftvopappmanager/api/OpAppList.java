/*
 * Parses a JSON array of app objects into OpApp entries in array order; one malformed entry stops
 * the whole parse with the RuntimeException thrown by OpApp.fromJson.
 */
package com.amazon.ftvopappmanager.api;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class OpAppList extends ArrayList<OpApp> {
    public static OpAppList fromJson(JSONArray json) throws JSONException {
        OpAppList opAppList = new OpAppList();
        for (int i = 0; i < json.length(); i++) {
            opAppList.add(OpApp.fromJson(json.getJSONObject(i)));
        }
        return opAppList;
    }
}
