package com.amazon.tv.conflictmanagement.model;

import android.net.Uri;

/**
 * This model contains the {@link Uri} and source information related to
 * Scheduled Recording (future recording) and Recorded programs (current recording).
 */
public class RecordingConflictItem {

    // Uri for the recording
    private final Uri mRecordingUri;

    // Flag indicating future recording if true or current recording
    private final boolean mIsFutureRecording;

    /**
     * Default Constructor
     * @param recordingUri Uri of recording
     * @param isFutureRecording True for Future recording and false for Current Recording
     */
    public RecordingConflictItem(Uri recordingUri, boolean isFutureRecording) {
        // Stored as given, without checks. The fetcher later rebuilds its lookup uri from the
        // numeric id in the last path segment of this uri.
        mRecordingUri = recordingUri;
        mIsFutureRecording = isFutureRecording;
    }

    /**
     * Get Recording Uri.
     * It can be a scheduled recording uri or recorded program uri.
     * @return Recording uri.
     */
    public Uri getRecordingUri() {
        return mRecordingUri;
    }

    /**
     * Flag telling whether this is a future or a current recording.
     * @return True for Future recording and false for Current Recording
     */
    public boolean isFutureRecording() {
        return mIsFutureRecording;
    }
}
