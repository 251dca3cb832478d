/*
 * Event carrying only an amzId string, stored as given and returned unchanged.
 */
package com.amazon.tv.livetv.dvrcontentservice.events;

public class RecordedProgramListEmptyEvent {
    private final String mAmzId;
    public RecordedProgramListEmptyEvent(String amzId) {
        mAmzId = amzId;
    }
    public String getAmzId() {
        return mAmzId;
    }
}
