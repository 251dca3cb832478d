/*
 * Maps the string in a JSON object's discovery_method_mask field to one of three discovery methods
 * by exact, case-sensitive comparison.
 */
package com.amazon.ftvopappmanager.api;

import org.json.JSONException;
import org.json.JSONObject;

public enum OpAppDiscoveryInfo {
    DIRECT_XML_AIT("DIRECT_XML_AIT"),
    DIRECT_FQDN("DIRECT_FQDN"),
    DIRECT_AIT("DIRECT_AIT");

    private final String methods;

    OpAppDiscoveryInfo(String methods) {
        this.methods = methods;
    }

    public static OpAppDiscoveryInfo fromJson(JSONObject json) {
        String methods;
        try {
            methods = json.getString("discovery_method_mask");
        } catch (JSONException exception) {
            throw new RuntimeException(exception);
        }
        for (OpAppDiscoveryInfo discoveryMethodType : OpAppDiscoveryInfo.values()) {
            if (discoveryMethodType.methods.equals(methods)) {
                return discoveryMethodType;
            }
        }
        // A string that matches no constant exactly yields null rather than an error; only a
        // missing field throws, as a RuntimeException.
        return null;
    }
}
