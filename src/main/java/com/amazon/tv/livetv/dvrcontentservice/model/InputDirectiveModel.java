/*
 * Parses a JSON string into an immutable pair of an input ID and a numeric source ID. It returns
 * null instead of throwing when the text is not valid JSON or has no usable "source".
 */
package com.amazon.tv.livetv.dvrcontentservice.model;

import android.util.Log;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class InputDirectiveModel {

    private static final String TAG = "InputDirectiveModel";
    private final String mInputId;
    private final int mSourceId;

    public InputDirectiveModel(String inputId, int sourceId) {
        this.mInputId = inputId;
        this.mSourceId = sourceId;
    }

    public static InputDirectiveModel build(String jsonString) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonString);
            String inputId = jsonObject.optString("inputId");
            // optString returns an empty string, not null, for a missing key, so when neither key
            // is present the model keeps an empty input ID.
            if (!StringUtils.isNotEmpty(inputId))
                inputId = jsonObject.optString("input_id"); // prioritize inputId over input_id
            // getInt throws JSONException when "source" is missing or can't be read as an int, so
            // that input reaches the catch and the method returns null.
            int sourceId = jsonObject.getInt("source");
            return new InputDirectiveModel(inputId, sourceId);
        } catch (JSONException ex) {
            Log.e(TAG, "Found an error in parsing JSON string");
        }
        return null;
    }

    public String getInputId() {
        return mInputId;
    }
}
