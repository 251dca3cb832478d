// Stand-in for the device platform's amazon.media.tv.dvr.parser.TvRecordedProgramDataParser (not available off-device).
package amazon.media.tv.dvr.parser;

import amazon.media.tv.dvr.recorded.TvRecordedProgramData;

import org.json.JSONException;
import org.json.JSONObject;

public class TvRecordedProgramDataParser {

    public TvRecordedProgramData from(String serialized) {
        try {
            JSONObject json = new JSONObject(serialized);
            return new TvRecordedProgramData(json.optString("programId", null), json.optString("showId", null));
        } catch (JSONException e) {
            return new TvRecordedProgramData(null, null);
        }
    }
}
