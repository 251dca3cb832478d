// Stand-in for the AWS remote-configuration SDK's Configuration: one JSON document.
package com.amazonaws.mobileconnectors.remoteconfiguration;

import org.json.JSONException;
import org.json.JSONObject;

public class Configuration {
    private final String mJson;

    Configuration(String json) {
        mJson = json;
    }

    public String getAsJsonString() {
        return mJson;
    }

    public JSONObject getAsJsonObject() {
        try {
            return new JSONObject(mJson);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
