/*
 * Wraps one RecordedProgramRow, fixed at construction, with a mutable count of new recordings and
 * a nullable Boolean unprotected flag, so both can be updated after the group is built. Lombok's
 * public constructor takes the three fields in declaration order.
 */
package com.amazon.tv.livetv.dvrcontentservice.cardsrecorded;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class RecordedProgramRowGroup {

    public RecordedProgramRow getRecordedProgramRow() {
        return mRecordedProgramRow;
    }

    public int getNumberOfNewRecordings() {
        return mNumberOfNewRecordings;
    }

    public Boolean getHasUnprotected() {
        return mHasUnprotected;
    }

    public void setNumberOfNewRecordings(int numberOfNewRecordings) {
        this.mNumberOfNewRecordings = numberOfNewRecordings;
    }

    public void setHasUnprotected(Boolean hasUnprotected) {
        this.mHasUnprotected = hasUnprotected;
    }

    private final RecordedProgramRow mRecordedProgramRow;
    private int mNumberOfNewRecordings;
    private Boolean mHasUnprotected;
}
