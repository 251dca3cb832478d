/*
 * Turns the JSON carried in a URI query parameter into a list of recording rule ids, a source id
 * and an input id. build() is the entry point from a URI, and the constructor takes values already
 * parsed. Every failure is logged and ends in a null return instead of an exception, so callers
 * must check for null.
 */
package com.amazon.tv.recordingoptions.model;

import android.net.Uri;
import android.util.Log;

import com.amazon.tv.livetv.utils.DirectiveStringUtils;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Represents a model for remove recording rule directive extras. */
public class RemoveRecordingRuleDirectiveModel {
    private final ArrayList<String> mRecordingRuleIdList;
    private final int mSourceId;
    private final String mInputId;

    public RemoveRecordingRuleDirectiveModel(ArrayList<String> recordingRuleIdList, int sourceId, String inputId) {
        mRecordingRuleIdList = recordingRuleIdList;
        mSourceId = sourceId;
        mInputId = inputId;
    }

    /**
     * Reads JSON from the "providerId" query parameter. Returns null when it is empty or
     * malformed, or when "recording_rule_ids" or "source" is missing.
     */
    public static RemoveRecordingRuleDirectiveModel build(final Uri uri) {
        String extras = uri.getQueryParameter("providerId");
        if (StringUtils.isEmpty(extras)) {
            Log.e("RemoveRecRuleModel", "Received invalid providerId");
            return null;
        }
        try {
            JSONObject jobj = new JSONObject(extras);
            JSONArray jArray = jobj.getJSONArray("recording_rule_ids");
            // getInt throws JSONException on a missing key or a value not readable as a number,
            // which the catch below turns into null.
            int sourceId = jobj.getInt("source");
            ArrayList<String> idList = new ArrayList<>();
            // An empty id array gives an empty list, not null; each entry is read with getString.
            for (int i = 0; i < jArray.length(); i++) {
                idList.add(jArray.getString(i));
            }
            // The input id may sit under either key spelling; optString does not throw on a
            // missing key, so an absent input id never makes the parse fail.
            String inputId = DirectiveStringUtils.pickString(jobj.optString("inputId"), jobj.optString("input_id"));
            return new RemoveRecordingRuleDirectiveModel(idList, sourceId, inputId);
        } catch (JSONException e) {
            Log.e("RemoveRecRuleModel", "Found an error in parsing json string");
            return null;
        }
    }

    /**
     * Returns the stored list itself, so a caller's changes to it alter this model.
     */
    public ArrayList<String> getRecordingRuleIdList() {
        return mRecordingRuleIdList;
    }

    public int getSourceId() {
        return mSourceId;
    }

    public String getInputId() {
        return mInputId;
    }
}
