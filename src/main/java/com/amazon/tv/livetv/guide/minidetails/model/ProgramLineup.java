/*
 * Holds what the guide's mini details panel needs for one row: a list whose first entry is the
 * focused airing and second the next one, whether recording is supported, and the station. Input
 * id, HD and audio-only flags are read from that station on every call.
 */
package com.amazon.tv.livetv.guide.minidetails.model;

import com.amazon.livetv.contentservice.model.ProgramAiring;
import com.amazon.livetv.contentservice.station.Station;

import java.util.List;

public class ProgramLineup {

    private final boolean mHasDvrSupport;
    private final List<ProgramAiring> mFocusedAndUpcoming;
    private final Station mStation;

    public ProgramLineup(List<ProgramAiring> focusedAndUpcoming, boolean hasDvrSupport, Station station) {
        mFocusedAndUpcoming = focusedAndUpcoming;
        mHasDvrSupport = hasDvrSupport;
        mStation = station;
    }

    public ProgramAiring getFocused() {
        if (mFocusedAndUpcoming.isEmpty()) {
            return null;
        }

        return mFocusedAndUpcoming.get(0);
    }

    /**
     * Returns null for lists of zero or one entry, so a lineup with only a focused airing has no
     * up-next airing.
     */
    public ProgramAiring getUpNext() {
        if (mFocusedAndUpcoming.size() < 2) {
            return null;
        }

        return mFocusedAndUpcoming.get(1);
    }

    public boolean hasDvrSupport() {
        return mHasDvrSupport;
    }

    public String getProviderInputId() {
        return mStation.getPlaybackInputId();
    }

    public boolean isHd() {
        return mStation.isHd();
    }

    public boolean isAudioOnlyProgram() {
        return mStation.isAudioOnly();
    }
}
