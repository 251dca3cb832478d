/*
 * Badge of the recording type that reads, once at construction, whether its program is being
 * recorded and whether it is airing; the metadata must not be null.
 */
package com.amazon.tv.livetv.model;

import com.amazon.tv.livetv.details.model.ProgramRecordingStatusMetadata;

public class RecordingBadge extends Badge {

    private final boolean mRecording;
    private final boolean mAiring;

    public RecordingBadge(ProgramRecordingStatusMetadata metadata) {
        super(BadgeType.RECORDING);

        this.mRecording = metadata.isRecording();
        this.mAiring = metadata.isAiring();
    }

    public boolean isRecording() {
        return mRecording;
    }

    public boolean isAiring() {
        return mAiring;
    }
}
