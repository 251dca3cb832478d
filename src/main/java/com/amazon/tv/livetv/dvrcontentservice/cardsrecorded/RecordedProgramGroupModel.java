/*
 * Holds the display fields for a group of recorded programs, which is either a show or an
 * individual recording. Lombok's @Data supplies a constructor over all final fields in declaration
 * order, plus getters, equals, hashCode and toString.
 */
package com.amazon.tv.livetv.dvrcontentservice.cardsrecorded;

import com.amazon.tv.livetv.dvrcontentservice.model.RecordedProgram;

import lombok.Data;

@Data
public class RecordedProgramGroupModel {
    public enum ProgramGroupType {
        SHOW, INDIVIDUAL, UNKNOWN,
    }

    private final String mId;
    private final String mTitle;
    private final String mSubtitle;
    private final String mDescription;
    private final String mPosterImageUrl;
    private final String mBackgroundImageUrl;
    private final ProgramGroupType mProgramGroupType;
    private final RecordedProgram.RecordingStatus mRecordingStatus;
    private final boolean mHasProtectedRecordings;
    /**
     * A boxed Boolean, unlike the primitive flag above, so it can also be null.
     */
    private final Boolean mHasUnProtected;
    private final String mInputId;
    private final int mNumberOfNewRecordings;
    private final String mSeriesRuleId;
}
