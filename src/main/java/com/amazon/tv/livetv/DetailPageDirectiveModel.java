/*
 * Parses a deep-link Uri into the program id, program type and source id needed to open a detail
 * page. The "providerId" query parameter carries a JSON string in one of two shapes. build picks
 * the shape by whether that text contains "programId", and it returns null for a missing, empty or
 * malformed parameter.
 */
package com.amazon.tv.livetv;

import android.net.Uri;
import android.util.Log;

import com.amazon.livetv.contentservice.utils.ProgramType;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailPageDirectiveModel {

    private final String mProgramId;
    private final String mProgramType;
    private final int mSourceId;

    public DetailPageDirectiveModel(String programId, String programType, int sourceId) {
        this.mProgramId = programId;
        this.mProgramType = programType;
        this.mSourceId = sourceId;
    }

    /**
     * For example, {"programId":"a","programType":"b","provider":"p11cat"} yields ("a", "b", 100),
     * and {"program_id":"a","type":2,"source":5} yields ("a", the SHOW live type id, 5).
     */
    public static DetailPageDirectiveModel build(Uri data) {
        String directiveData = data.getQueryParameter("providerId");
        if (StringUtils.isEmpty(directiveData)) {
            Log.e("DtlPageDirectiveModel", "Received invalid data");
            return null;
        }

        try {
            JSONObject dataJSON = new JSONObject(directiveData);
            // This is a substring test on the raw text, so "programId" appearing anywhere after
            // the first character, even inside a value, selects this branch.
            if (isLCSDirective(directiveData)) {
                String programId = dataJSON.getString("programId");
                String programType = dataJSON.getString("programType");
                // Any provider other than that exact literal maps to source 0; a missing provider
                // key throws and ends in the null return.
                int sourceId = dataJSON.getString("provider").equals("p11cat") ? 100 : 0;
                return new DetailPageDirectiveModel(programId, programType, sourceId);
            } else {
                String programId = dataJSON.getString("program_id");
                // optInt gives 0 when "type" is missing, so that case becomes an episode; getInt
                // on "source" throws when the key is absent.
                int programLiveType = dataJSON.optInt("type");
                int sourceId = dataJSON.getInt("source");

                // live type 2 denotes a series
                String programType = programLiveType == 2
                        ? ProgramType.SHOW.getLiveTypeId() : ProgramType.EPISODE.getLiveTypeId();
                return new DetailPageDirectiveModel(programId, programType, sourceId);
            }
        } catch (JSONException e) {
            // Missing required keys and invalid JSON both return null, the same result as empty
            // input.
            Log.e("DtlPageDirectiveModel", "Found an error in paring JSON string");
            return null;
        }
    }

    private static boolean isLCSDirective(String jsonString) {
        final int idx = jsonString.indexOf("programId");
        // indexOf returns -1 when the key is absent. The text has already parsed as a JSON object,
        // so it cannot begin with the key itself.
        return idx > 0 ? true : false;
    }

    public String getProgramId() {
        return mProgramId;
    }

    public String getProgramType() {
        return mProgramType;
    }

    public int getSourceId() {
        return mSourceId;
    }
}
