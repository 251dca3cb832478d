/*
 * One support entry for a device and country: a packaging certificate and key, the name of the
 * supported engine, and the operator IDs it supports. fromJson needs all four keys; getString or
 * getJSONArray throws JSONException on a missing key. Only the engine name and the operator list
 * are read back through getters.
 */
package com.amazon.ftvopappmanager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class Support {

    private String terminalPackagingCertificate;
    private String terminalPackagingPrivateKey;
    private String engineSupported;
    private List<String> opappsSupported;

    Support(String terminalPackagingCertificate,
            String terminalPackagingPrivateKey,
            String engineSupported,
            List<String> opappsSupported) {
        this.terminalPackagingCertificate = terminalPackagingCertificate;
        this.terminalPackagingPrivateKey = terminalPackagingPrivateKey;
        this.engineSupported = engineSupported;
        this.opappsSupported = opappsSupported;
    }

    public static Support fromJson(JSONObject json) throws JSONException {
        return new Support(
            json.getString("terminal_packaging_certificate"),
            json.getString("terminal_packaging_private_key"),
            json.getString("engine_supported"),
                JsonHelper.jsonArrayToStringList(json.getJSONArray("opapps_supported"))
        );
    }

    public String getEngineSupported() {
        return this.engineSupported;
    }

    public List<String> getOpappsSupported() {
        return this.opappsSupported;
    }

}
