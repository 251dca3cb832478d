// Stand-in for the device platform's amazon.media.tv.dvr.parser.TvRecordingRuleFilterParser (not available off-device).
package amazon.media.tv.dvr.parser;

import amazon.media.tv.dvr.rule.filter.TvProgramFilter;
import amazon.media.tv.dvr.rule.filter.TvRecordingRuleFilter;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

public class TvRecordingRuleFilterParser {

    public TvRecordingRuleFilter from(String serialized) {
        TvRecordingRuleFilter.Builder builder = new TvRecordingRuleFilter.Builder();
        if (serialized == null) {
            return builder.build();
        }
        try {
            JSONObject json = new JSONObject(serialized);
            JSONObject program = json.optJSONObject("program");
            if (program != null) {
                builder.program(new TvProgramFilter.Builder()
                        .type(TvProgramFilter.Type.valueOf(program.optString("type", "NONE")))
                        .programId(program.optString("programId", null))
                        .showId(program.optString("showId", null))
                        .title(program.optString("title", null))
                        .time(program.optLong("startTime"), program.optLong("endTime"))
                        .build());
            }
            if (json.has("channel")) {
                builder.channel(Uri.parse(json.getString("channel")));
            }
            builder.newEpisodesOnly(json.optBoolean("newEpisodesOnly"));
        } catch (JSONException | IllegalArgumentException ignored) {
        }
        return builder.build();
    }
}
