/*
 * Holds the parsed op app configuration: the operator map, the engine map and the per-device,
 * per-country support table. Given a device model and a country, it finds that pair's support
 * entry and returns the IDs of its operators' apps, optionally only those for one protocol. It
 * also resolves the input ID for a protocol: first the engine name for the model and country, then
 * that engine. A missing piece at any step gives an empty list or null rather than an exception.
 */
package com.amazon.ftvopappmanager;

import android.util.Log;

import com.amazon.ftvopappmanager.api.OpApp;
import com.amazon.ftvopappmanager.api.OpAppEngine;
import com.amazon.ftvopappmanager.api.OpAppId;
import com.amazon.ftvopappmanager.api.OpAppOperator;
import com.amazon.ftvopappmanager.api.OpAppOperatorMap;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class OpAppConfigData {

    private static final String TAG = OpAppConfigData.class.getSimpleName();
    private OpAppOperatorMap supportedOperators;
    private OpAppEngineMap supportedEngine;
    private SupportPerDevice supportPerDeviceCountry;

    OpAppConfigData(OpAppOperatorMap supportedOperators,
                    OpAppEngineMap supportedEngine,
                    SupportPerDevice supportPerDeviceCountry) {
        this.supportedOperators = supportedOperators;
        this.supportedEngine = supportedEngine;
        this.supportPerDeviceCountry = supportPerDeviceCountry;
    }

    /**
     * All three keys must be present; a missing key makes getJSONObject throw JSONException, so no
     * partial config is built.
     */
    public static OpAppConfigData fromJson(JSONObject json) throws JSONException {
        return new OpAppConfigData(
            OpAppOperatorMap.fromJson(json.getJSONObject("supported_operators")),
            OpAppEngineMap.fromJson(json.getJSONObject("supported_engine")),
            SupportPerDevice.fromJson(json.getJSONObject("support_per_device_country"))
        );
    }

    /**
     * A null protocol switches off the protocol filter, so every app of every supported operator
     * is returned.
     */
    public List<OpAppId> getSupportForModel(String model, String country) {
        return getSupportForModel(model, country, null);
    }

    /**
     * Returns null when no engine is named for the model and country, or when that name is not in
     * the engine map.
     */
    public String getInputIdForProtocol(String model, String country, String protocol) {
        String engineName =
            supportPerDeviceCountry.getEngineForDeviceAndCountry(model, country);
        if (engineName == null) {
            return null;
        }

        OpAppEngine engine = supportedEngine.get(engineName);
        if (engine == null) {
            return null;
        }

        return engine.getInputId(protocol);
    }

    /**
     * Every failure path returns a new, empty, mutable list rather than null, so callers can
     * iterate the result without a check.
     */
    public List<OpAppId> getSupportForModel(String model, String country, String protocol) {
        if (model == null || country == null) {
            Log.e(TAG, "Failed to get support For Model due to missing Model or Country");
            return new ArrayList<>();
        }

        Support modelSupports = supportPerDeviceCountry.getSupportForDeviceAndCountry(model, country);
        if (modelSupports == null) {
            Log.e(TAG, "Failed to get support For Model due to missing config for " +
                    "Model: " + model + " on Country: " + country);
            return new ArrayList<>();
        }

        List<OpAppId> opAppIds = new ArrayList<>();
        // An operator ID absent from supportedOperators is skipped without logging. An ID listed
        // twice adds its apps twice, because the result is a List, not a Set.
        for (String operatorId : modelSupports.getOpappsSupported()) {
            OpAppOperator operator = supportedOperators.get(operatorId);
            if (operator != null) {
                List<OpApp> opApps = operator.getApps();
                for (OpApp app : opApps) {
                    // Example: with protocol null, all apps pass; with a protocol given, only apps
                    // whose input contains it are kept.
                    if (protocol == null || app.getInput().contains(protocol)) {
                        opAppIds.add(app.getId());
                    }
                }
            }
        }

        return opAppIds;
    }
}
