/*
 * Holds one operator record parsed from JSON: organisation id, name, certificate, discovery
 * method, direct-discovery FQDN and URI, and its apps. Only the app list has a getter.
 */
package com.amazon.ftvopappmanager.api;

import org.json.JSONException;
import org.json.JSONObject;

public class OpAppOperator {
    private int orgId;
    private String name;
    private String certificate;
    private OpAppDiscoveryInfo discoveryMethodMask;
    private String discoveryDirectFqdn;
    private String discoveryDirectURI;
    private OpAppList apps;

    public OpAppOperator() {}

    public OpAppOperator(
            int orgId,
            String name,
            String certificate,
            OpAppDiscoveryInfo discoveryMethodMask,
            String discoveryDirectFqdn,
            String discoveryDirectURI,
            OpAppList apps) {
        this.orgId = orgId;
        this.name = name;
        this.certificate = certificate;
        this.discoveryMethodMask = discoveryMethodMask;
        this.discoveryDirectFqdn = discoveryDirectFqdn;
        this.discoveryDirectURI = discoveryDirectURI;
        this.apps = apps;
    }

    public static OpAppOperator fromJson(JSONObject json) throws JSONException {
        // Every key is required: a missing one throws JSONException from the getters, while a
        // missing discovery_method_mask throws RuntimeException and an unrecognised one stores
        // null.
        return new OpAppOperator(
                json.getInt("org_id"),
                json.getString("name"),
                json.getString("certificate"),
                OpAppDiscoveryInfo.fromJson(json),
                json.getString("discovery_direct_fqdn"),
                json.getString("discovery_direct_uri"),
                OpAppList.fromJson(json.getJSONArray("apps")));
    }

    public OpAppList getApps() {
        return this.apps;
    }
}
