/*
 * Copies each element of a JSON array, in order, into a list of strings sized to the array length.
 */
package com.amazon.ftvopappmanager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class JsonHelper {
    public static List<String> jsonArrayToStringList(JSONArray jsonArray) throws JSONException {
        List<String> list = new ArrayList<>(jsonArray.length());
        for (int i = 0; i < jsonArray.length(); i++) {
            // An element that getString rejects throws, and no partial list is returned.
            list.add(jsonArray.getString(i));
        }
        return list;
    }
}
