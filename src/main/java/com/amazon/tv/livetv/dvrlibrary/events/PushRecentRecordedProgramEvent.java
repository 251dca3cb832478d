package com.amazon.tv.livetv.dvrlibrary.events;

/**
 * The PushRecentRecordedProgramEvent class is for pushing a recently recorded program.
 */
public class PushRecentRecordedProgramEvent {
    String mShowId;
    String mProgramId;

    /**
     * Argument order is program ID, then show ID, which is the reverse of the field order.
     * Swapping them at a call site still compiles.
     */
    public PushRecentRecordedProgramEvent(String programId, String showId) {
        mProgramId = programId;
        mShowId = showId;
    }

    /**
     * Get the program ID of the recording from the event.
     *
     * @return The program ID of the recording.
     */
    public String getProgramId() {
        return mProgramId;
    }

    /**
     * Get the show ID of the recording from the event.
     *
     * @return The show ID of the recording.
     */
    public String getShowId() {
        return mShowId;
    }
}
