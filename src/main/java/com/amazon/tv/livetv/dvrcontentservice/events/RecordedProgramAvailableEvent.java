/*
 * Immutable holder pairing one RecordedProgram with first and last flags and an amzId string, all
 * stored as passed and returned by plain getters.
 */
package com.amazon.tv.livetv.dvrcontentservice.events;

import com.amazon.tv.livetv.dvrcontentservice.model.RecordedProgram;

public class RecordedProgramAvailableEvent {
    private final RecordedProgram mRecordedProgram;
    private final boolean mIsLastEvent;
    private final boolean mIsFirstEvent;
    private final String mAmzId;

    /**
     * No argument is checked, so a null program or amzId is stored and later returned as null.
     */
    public RecordedProgramAvailableEvent(RecordedProgram recordedProgram, boolean isLastEvent, boolean isFirstEvent, String amzId) {
        mRecordedProgram = recordedProgram;
        mIsLastEvent = isLastEvent;
        mIsFirstEvent = isFirstEvent;
        mAmzId = amzId;
    }

    public RecordedProgram getRecordedProgram() {
        return mRecordedProgram;
    }

    public boolean isFirstEvent() {
        return mIsFirstEvent;
    }

    public boolean isLastEvent() {
        return mIsLastEvent;
    }

    public String getAmzId() {
        return mAmzId;
    }
}
