package com.amazon.tv.conflictmanagement;

import amazon.media.tv.TvInputResponse;
import amazon.media.tv.dvr.rule.TvRecordingRuleRequest;

/**
 * This interface allows to be notified when a conflict status has been retrieved.
 */
public interface IRecordingRuleRequestListener {

    /**
     * Called when the rule client has connected and can accept requests.
     */
    void onRecordingRuleClientConnected();

    /**
     * Delivers the response together with the request it answers and the input it came from.
     */
    void onRecordingRuleRequestHasResult(final TvInputResponse response,
                                         final TvRecordingRuleRequest tvRecordingRuleRequest,
                                         final String inputId);
}
