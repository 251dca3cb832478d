/*
 * An immutable snapshot of a program's recording state on a station: stale, airing,
 * scheduled-to-record and recording flags, each set once in the constructor and read through its
 * getter.
 */
package com.amazon.tv.livetv.details.model;

import com.amazon.livetv.contentservice.model.BaseProgram;
import com.amazon.livetv.contentservice.station.Station;

public class ProgramRecordingStatusMetadata {

    private final BaseProgram mProgram;
    private final Station mStation;
    private final boolean mIsStale;
    private final boolean mIsAiring;
    private final boolean mIsScheduledToRecord;
    private final boolean mIsRecording;

    /**
     * Each argument is stored unchanged, and no combination of flags is rejected.
     */
    public ProgramRecordingStatusMetadata(BaseProgram program, Station station,boolean isStale,boolean isAiring,
                                          boolean isScheduledToRecord, boolean isRecording) {

        mProgram = program;
        mStation = station;
        mIsStale=isStale;
        mIsAiring=isAiring;
        mIsScheduledToRecord=isScheduledToRecord;
        mIsRecording=isRecording;
    }

    public boolean isStale() {
        return mIsStale;
    }

    public boolean isAiring() {
        return mIsAiring;
    }
    public boolean isScheduledToRecord() {
        return mIsScheduledToRecord;
    }
    public boolean isRecording() {
        return mIsRecording;
    }
}
