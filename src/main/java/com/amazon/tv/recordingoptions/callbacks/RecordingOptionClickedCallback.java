package com.amazon.tv.recordingoptions.callbacks;

import com.amazon.tv.livetv.dvrcontentservice.model.RecordingOptionModel;

/**
 * Told when the user picks a recording option.
 */
public interface RecordingOptionClickedCallback {
    void onRecordingOptionClicked(RecordingOptionModel option);
}
