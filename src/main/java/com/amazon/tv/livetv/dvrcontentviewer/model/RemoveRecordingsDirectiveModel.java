/*
 * Parses a remove-recordings directive URI into the recorded program ids, the source number and an
 * input id. build reads the providerId query parameter as a JSON object. It logs and returns null
 * when the parameter is missing or empty, when the JSON is malformed, or when recorded_program_ids
 * or an integer source is missing.
 */
package com.amazon.tv.livetv.dvrcontentviewer.model;

import android.net.Uri;
import android.util.Log;

import com.amazon.tv.livetv.utils.DirectiveStringUtils;

import java.util.ArrayList;

import lombok.AllArgsConstructor;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Represents a model for delete directive extras. */
@AllArgsConstructor
public class RemoveRecordingsDirectiveModel {
    private final ArrayList mIdList;
    private final int mSourceId;
    private final String mInputId;

    public static RemoveRecordingsDirectiveModel build(final Uri uri) {
        String removeRecordingsExtras = uri.getQueryParameter("providerId");
        if (StringUtils.isEmpty(removeRecordingsExtras)) {
            Log.e("RemoveRecordingModel", "Received invalid providerId");
            return null;
        }
        try {
            JSONObject jobj = new JSONObject(removeRecordingsExtras);
            JSONArray jArray = jobj.getJSONArray("recorded_program_ids");
            int sourceId = jobj.getInt("source");
            ArrayList mIdList = new ArrayList();
            for (int i = 0; i < jArray.length(); i++) {
                mIdList.add(jArray.getString(i));
            }
            // optString yields an empty string for an absent key, so both spellings, inputId and
            // input_id, are read and DirectiveStringUtils.pickString decides between them.
            String inputId = DirectiveStringUtils.pickString(jobj.optString("inputId"), jobj.optString("input_id"));
            return new RemoveRecordingsDirectiveModel(mIdList, sourceId, inputId);
        } catch (JSONException e) {
            Log.e("RemoveRecordingModel", "Found an error in parsing json string");
            return null;
        }
    }

    public ArrayList getIdList() {
        return mIdList;
    }

    public int getSourceId() {
        return mSourceId;
    }

    public String getInputId() {
        return mInputId;
    }
}
