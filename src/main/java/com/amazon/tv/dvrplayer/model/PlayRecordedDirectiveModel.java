/*
 * Turns a playback directive URI into an immutable trio of recorded program id, input id and
 * source id. The providerId query parameter must hold a JSON object. Each string field is read
 * under a camelCase key and a snake_case key, and DirectiveStringUtils.pickString chooses between
 * them. build returns null when the parameter is empty, the JSON is malformed, or source cannot be
 * read as an int.
 */
package com.amazon.tv.dvrplayer.model;

import android.net.Uri;
import android.util.Log;

import com.amazon.tv.livetv.utils.DirectiveStringUtils;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayRecordedDirectiveModel {
    private final String mRecordedProgramId;
    private final String mInputId;
    private final int mSourceId;

    public PlayRecordedDirectiveModel(String recordedProgramId, String inputId, int sourceId) {
        this.mRecordedProgramId = recordedProgramId;
        this.mInputId = inputId;
        this.mSourceId = sourceId;
    }

    public static PlayRecordedDirectiveModel build(Uri uri) {
        PlayRecordedDirectiveModel playRecordedDirectiveModel;
        String providerId = uri.getQueryParameter("providerId");
        // StringUtils.isEmpty treats both an absent parameter (null) and an empty string as empty.
        if (StringUtils.isEmpty(providerId)) {
            Log.e("PlayRecdDirctiveModel", "received empty providerId");
            playRecordedDirectiveModel = null;
        } else {
            try {
                JSONObject root = new JSONObject(providerId);
                playRecordedDirectiveModel =
                    new PlayRecordedDirectiveModel(
                        DirectiveStringUtils.pickString(
                            root.optString("recordedProgramId"),
                            root.optString("recorded_program_id")),
                        DirectiveStringUtils.pickString(
                            root.optString("inputId"),
                            root.optString("input_id")),
                        root.getInt("source")
                );
            } catch (JSONException unused) {
                Log.e("PlayRecdDirctiveModel", "An error happened in parsing JSON string");
                return null;
            }
        }
        return playRecordedDirectiveModel;
    }

    public String getRecordedProgramId() {
        return this.mRecordedProgramId;
    }

    public String getInputId() {
        return this.mInputId;
    }

    public int getSourceId() {
        return this.mSourceId;
    }
}
