/*
 * Carries a list of recorded program groups together with two flags set by the sender and read
 * through isFirstEvent and isLastEvent.
 */
package com.amazon.tv.livetv.dvrcontentservice.events;

import com.amazon.tv.livetv.dvrcontentservice.cardsrecorded.RecordedProgramGroupModel;

import java.util.List;

public class MyRecordingsResultAvailableEvent {
    /**
     * Not final and not copied: the getter returns the same list reference passed in, so changes
     * made by either side are visible to the other.
     */
    private List<RecordedProgramGroupModel> mRecordedProgramList;
    private final boolean mIsLastEvent;
    private final boolean mIsFirstEvent;

    public MyRecordingsResultAvailableEvent(List<RecordedProgramGroupModel> recordedProgramList,
                                            boolean isLastEvent,
                                            boolean isFirstEvent) {
        mRecordedProgramList = recordedProgramList;
        mIsLastEvent = isLastEvent;
        mIsFirstEvent = isFirstEvent;
    }

    public List<RecordedProgramGroupModel> getRecordedProgramList() {
        return mRecordedProgramList;
    }

    public boolean isLastEvent() {
        return mIsLastEvent;
    }

    public boolean isFirstEvent() {
        return mIsFirstEvent;
    }
}
