/*
 * Holds a lookup from protocol name to input id, built from the protocol_to_input_id object of a
 * JSON document.
 */
package com.amazon.ftvopappmanager.api;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OpAppEngine {
    private Map<String, String> protocolToInputId;

    public OpAppEngine(Map<String, String> protocolToInputId) {
        this.protocolToInputId = protocolToInputId;
    }

    public static OpAppEngine fromJson(JSONObject json) throws JSONException {
        JSONObject protocolToInputIdJson = json.getJSONObject("protocol_to_input_id");
        Map<String, String> protocolToInputId = new HashMap<>();
        Iterator<String> keys = protocolToInputIdJson.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Every key of the nested object is copied in; the key type rules out duplicates,
            // since a JSONObject holds each key once.
            protocolToInputId.put(key, protocolToInputIdJson.getString(key));
        }
        return new OpAppEngine(protocolToInputId);
    }

    public String getInputId(String protocol) {
        // Returns null for a protocol with no entry; the map given to the constructor is used
        // directly, so later changes to it show here.
        return this.protocolToInputId.get(protocol);
    }

}
