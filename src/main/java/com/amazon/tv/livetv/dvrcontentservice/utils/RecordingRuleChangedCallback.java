package com.amazon.tv.livetv.dvrcontentservice.utils;

import amazon.media.tv.dvr.recordingconflict.TvRecordingConflict;
import amazon.media.tv.dvr.rule.TvRecordingRuleRequest;

/**
 * Callback interface notified on success or failure of a
 * RecordingRuleRequest-Response
 */
public interface RecordingRuleChangedCallback {

    /**
     * Callback for when the RecordingRule operation succeeded.
     *
     * @param operation The operation that was performed
     */
    void onRecordingRuleOperationSucceeded(final TvRecordingRuleRequest.Operation operation);

    /**
     * Callback for when the actual conflict info is received.
     *
     * @param recordingConflict The conflict corresponding to the operation
     */
    void onRecordingRuleOperationConflictReceived(
            final TvRecordingConflict recordingConflict);

    /**
     * Callback for when the RecordingRule operation failed.
     *
     * @param operation The operation that was attempted
     * @param errorCode The error code received
     */
    void onRecordingRuleOperationFailed(final TvRecordingRuleRequest.Operation operation, final int errorCode);

    /**
     * Callback for when the recording rule has been removed
     */
    void onRecordingRuleRemoved();
}
