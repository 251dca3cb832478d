package com.amazon.tv.livetv.dvrlibrary.events;

/**
 * The RemoveRecentRecordedProgramEvent class is for removing a recently recorded program.
 */
public class RemoveRecentRecordedProgramEvent {
    String mAmzId;

    /**
     * Identifies the recording by its amz ID alone, not by program or show ID.
     */
    public RemoveRecentRecordedProgramEvent(String amzId) {
        mAmzId = amzId;
    }

    /**
     * Get the amz ID of the recording from the event.
     *
     * @return The amz ID of the recording.
     */
    public String getAmzId() {
        return mAmzId;
    }
}
