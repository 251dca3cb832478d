/*
 * Holds the airings fetched for a focused station, with the station's DVR capability and the
 * station itself. Index 0 is the focused airing and index 1 is the next one, each null when the
 * list is too short. Station-level accessors read from the wrapped Station, which must be
 * non-null, as must the list.
 */
package com.amazon.tv.livetv.guide.minidetails.data.model;

import com.amazon.livetv.contentservice.model.ProgramAiring;
import com.amazon.livetv.contentservice.station.Station;

import java.util.List;

public class ProgramLineup {

    private final List<ProgramAiring> mFocusedAndUpcoming;
    private final boolean mHasDvrSupport;
    private final Station mStation;


    public ProgramLineup(List<ProgramAiring> focusedAndUpcoming, boolean hasDvrSupport, Station station) {
        mFocusedAndUpcoming = focusedAndUpcoming;
        mHasDvrSupport = hasDvrSupport;
        mStation = station;
    }

    /**
     * An empty list gives null rather than throwing.
     */
    public ProgramAiring getFocused() {
        if(mFocusedAndUpcoming.isEmpty()) {
            return null;
        }
        return mFocusedAndUpcoming.get(0);
    }

    /**
     * For example, a one-element list gives null here while getFocused still returns its only
     * airing.
     */
    public ProgramAiring getUpNext() {
        if(mFocusedAndUpcoming.size() < 2) {
            return null;
        }
        return mFocusedAndUpcoming.get(1);
    }

    public boolean hasDvrSupport() {
        return mHasDvrSupport;
    }

    public Station getStation() {
        return mStation;
    }

    public String getProviderInputId() {
        return mStation.getPlaybackInputId();
    }

    public boolean isHd() {
        return mStation.isHd();
    }

    public boolean isAudioOnlyProgram(){
        return mStation.isAudioOnly();
    }

}
