// Stand-in for the device platform's amazon.media.tv.dvr.parser.TvRecordingRuleOptionsParser (not available off-device).
package amazon.media.tv.dvr.parser;

import amazon.media.tv.dvr.rule.TvRecordingRuleOptions;

import org.json.JSONException;
import org.json.JSONObject;

public class TvRecordingRuleOptionsParser {

    public TvRecordingRuleOptions from(String serialized) {
        TvRecordingRuleOptions.Builder builder = new TvRecordingRuleOptions.Builder();
        try {
            JSONObject json = new JSONObject(serialized);
            builder.automaticDeletion(TvRecordingRuleOptions.AutomaticDeletionStrategy.valueOf(
                            json.optString("automaticDeletion", "MANUAL")))
                    .automaticDeletionLimit(json.optInt("automaticDeletionLimit"))
                    .padding(json.optLong("startPadding"), json.optLong("endPadding"));
        } catch (JSONException | IllegalArgumentException ignored) {
        }
        return builder.build();
    }
}
