package com.amazon.tv.livetv.dvr;

import java.util.List;

/**
 * Each model can be turned back into a TvRecordingRule through buildTvRecordingRule.
 */
public interface RecordingRuleLoadedListener {

    /**
     * Callback for when Recording Rules are loaded
     *
     * @param recordingRuleModelList list of recording rules
     */
    void onRecordingRulesLoaded(List<RecordingRuleModel> recordingRuleModelList);
}
