package com.amazon.tv.conflictmanagement.utils;

import android.util.Log;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Model class that wraps the conflict fields of a conflict directive.
 */
public class ConflictDirectiveModel {

    private final static String TAG = ConflictDirectiveModel.class.getSimpleName();
    /**
     * Conflict info string of the Conflict Directive
     */
    private final String mConflictInfo;

    /**
     * Input id of the conflict
     */
    private final String mInputId;

    /**
     * Source id of the conflict.
     */
    private final int mSourceId;

    public ConflictDirectiveModel(String conflictInfo, String inputId, int sourceId) {
        mConflictInfo = conflictInfo;
        mInputId = inputId;
        mSourceId = sourceId;
    }

    /**
     * Build a {@link ConflictDirectiveModel} using a json string passed as an argument
     * @param jsonString Json string containing conflict configuration
     * @return ConflictDirectiveModel returns object which corresponds to conflict model, or null if
     *         the json string is invalid
     */
    public static ConflictDirectiveModel build(String jsonString) {
        try {
            // Malformed json raises JSONException, and build then returns null instead of a
            // partial model.
            JSONObject jsonObject = new JSONObject(jsonString);
            // "conflictInfo" and "source" are required: getString and getInt throw when either is
            // missing, which also yields null.
            String conflictInfo = jsonObject.getString("conflictInfo");
            // The input id is optional and may appear under either "inputId" or "input_id". The
            // camelCase key wins when it is non-empty. optString gives an empty string when a key
            // is absent, so the id is never null.
            String inputId = jsonObject.optString("inputId");
            if (!StringUtils.isNotEmpty(inputId)) {
                inputId = jsonObject.optString("input_id");
            }
            int conflictSource = jsonObject.getInt("source");
            return new ConflictDirectiveModel(conflictInfo, inputId, conflictSource);
        } catch (JSONException e) {
            Log.e(TAG, "Invalid json string");
            return null;
        }
    }

    public String getConflictInfo() {
        return mConflictInfo;
    }

    public String getInputId() {
        return mInputId;
    }

    public int getSourceId() {
        return mSourceId;
    }
}
