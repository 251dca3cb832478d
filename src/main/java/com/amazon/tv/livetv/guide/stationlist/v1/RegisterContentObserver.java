package com.amazon.tv.livetv.guide.stationlist.v1;

import com.amazon.livetv.contentservice.model.ProgramAiring;

/**
 * Lets a background task ask for a {@link android.database.ContentObserver} to be registered
 * for a {@link ProgramAiring}.
 */
public interface RegisterContentObserver {
    /**
     * Registers a {@link android.database.ContentObserver} to listen for changes to the given
     * {@link ProgramAiring}
     *
     * @param programAiring the model for the currently airing {@link ProgramAiring}
     */
    void registerRecordedProgramObserver(ProgramAiring programAiring);
}
