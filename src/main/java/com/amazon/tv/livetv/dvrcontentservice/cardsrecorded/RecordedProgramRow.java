/*
 * Package-private row record that pairs a recording's string id and integer TIF id with its show
 * and program ids, start and end time, recording status, group type, auto-delete value and input
 * id. Lombok generates a package-access constructor taking all ten fields in declaration order.
 * Only the recording status and the automatic-delete value can change after construction.
 */
package com.amazon.tv.livetv.dvrcontentservice.cardsrecorded;

import com.amazon.tv.livetv.dvrcontentservice.model.RecordedProgram;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;

/**
 * Constructor arguments follow field declaration order, so adding or reordering the fields below
 * changes every constructor call.
 */
@AllArgsConstructor(access = AccessLevel.PACKAGE)
class RecordedProgramRow {

    public String getAmzId() {
        return mAmzId;
    }

    public int getTifId() {
        return mTifId;
    }

    public RecordedProgramGroupModel.ProgramGroupType getProgramGroupType() {
        return mProgramGroupType;
    }

    public RecordedProgram.RecordingStatus getRecordingStatus() {
        return mRecordingStatus;
    }

    public int getAutomaticDelete() {
        return mAutomaticDelete;
    }

    public String getInputId() {
        return mInputId;
    }

    public void setRecordingStatus(RecordedProgram.RecordingStatus recordingStatus) {
        this.mRecordingStatus = recordingStatus;
    }
    public void setAutomaticDelete(int automaticDelete) {
        this.mAutomaticDelete = automaticDelete;
    }


    private final String mAmzId;
    private final int mTifId;
    private final String mShowId;
    private final String mProgramId;
    private final long mStartTime;
    private final long mEndTime;
    private RecordedProgram.RecordingStatus mRecordingStatus;
    private final RecordedProgramGroupModel.ProgramGroupType mProgramGroupType;
    private int mAutomaticDelete;
    private final String mInputId;
}
