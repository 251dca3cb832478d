package com.amazon.tv.livetv.guide;

import com.amazon.livetv.contentservice.model.ProgramAiring;

/**
 * Provides callback functionality to register an observer for a recorded program
 */
public interface RegisterContentObserver {
    /**
     * Called with the recorded airing whose changes should be observed.
     */
    void registerRecordedProgramObserver(ProgramAiring recordedAiring);
}
