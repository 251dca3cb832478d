package com.amazon.tv.recordingoptions.callbacks;

import com.amazon.tv.livetv.dvrcontentservice.model.RecordingRuleModel;

/**
 * Told when a recording rule has been loaded; the model is null when it was not found.
 */
public interface RecordingRuleLoadingCallback {
    void onRecordingRuleLoaded(RecordingRuleModel ruleModel);
}
