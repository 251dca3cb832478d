/*
 * Turns a recording directive's JSON text into an immutable value object holding input id, program
 * id, recording type, start and end times, source id and qualifier. The static build method is the
 * only parser. It takes each id from either a camelCase or a snake_case key through
 * DirectiveStringUtils.pickString. It maps non-positive times to -1. It requires the "source" and
 * "qualifiers" keys. Getters expose input, program, recording type and source.
 */
package com.amazon.tv.livetv;

import android.util.Log;

import com.amazon.tv.livetv.utils.DirectiveStringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Model parsed from the JSON message of a recording directive.
 */
public class RecordingDirectiveModel {

    /**
     * All fields are final and set once by the constructor, so a model never changes after build
     * returns it.
     */
    private final String mProgramId;
    private final String mRecordingType;
    private final String mInputId;
    private final long mProgramStartTime;
    private final long mProgramEndTime;
    private final int mSourceId;
    private final String mQualifier;

    public RecordingDirectiveModel(String inputId, String programId, String recordingType,
                                    long programStartTime, long programEndTime, int sourceId, String qualifier) {
        mInputId = inputId;
        mProgramId = programId;
        mRecordingType = recordingType;
        mProgramStartTime = programStartTime;
        mProgramEndTime = programEndTime;
        mSourceId = sourceId;
        mQualifier = qualifier;
    }

    /**
     * Accepts either "inputId" or "input_id", "programId" or "program_id", "recordingType"
     * or "recording_type" as keys. Returns null if the JSON string cannot be parsed.
     **/
    public static RecordingDirectiveModel build(String intentData){
        try {
            JSONObject jsonString = new JSONObject(intentData);
            // optString returns an empty string for a missing key, so pickString always gets two
            // non-null candidates. This happens even when neither spelling is present.
            String inputId = DirectiveStringUtils.pickString(jsonString.optString("inputId"), jsonString.optString("input_id"));
            String programId = DirectiveStringUtils.pickString(jsonString.optString("programId"), jsonString.optString("program_id"));
            String recordingType = DirectiveStringUtils.pickString(jsonString.optString("recordingType"), jsonString.optString("recording_type"));
            // Non-positive times are stored as -1.
            long programStartTime = jsonString.optLong("program_start_time");
            // optLong falls back to 0 for a missing or non-numeric value, so an absent
            // program_start_time becomes 0 and then -1.
            programStartTime = programStartTime > 0 ? programStartTime : -1L;
            long programEndTime = jsonString.optLong("program_end_time");
            programEndTime = programEndTime > 0 ? programEndTime : -1L;
            // Unlike the optional keys above, getInt and getString throw JSONException when
            // "source" or "qualifiers" is missing. A directive lacking either one makes build
            // return null instead of a partial model.
            int sourceId = jsonString.getInt("source");
            String qualifier = jsonString.getString("qualifiers");

            return new RecordingDirectiveModel(inputId, programId, recordingType, programStartTime, programEndTime,
                    sourceId, qualifier);
        } catch (JSONException e) {
            Log.e("RecordDirectiveModel", "Found an error in parsing JSON string");
            // Callers must check for null; RecordingReceiver drops the broadcast in that case.
            return null;
        }
    }

    public String getInputId() {
        return mInputId;
    }

    public String getProgramId() {
        return mProgramId;
    }

    public String getRecordingType() {
        return mRecordingType;
    }

    public int getSourceId() {
        return mSourceId;
    }

}
