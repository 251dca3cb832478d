/*
 * Works out the recording and airing state of a recorded program and hands it to the details page.
 * run() resolves the activity, asks the DVR utilities whether a recording is scheduled or in
 * progress, and checks staleness and airing against the clock. It then looks up the recording rule
 * and posts one setBaseProgramData call to the UI thread.
 */
package com.amazon.tv.livetv.details;

import android.util.Log;

import com.amazon.livetv.contentservice.station.Station;
import com.amazon.tv.livetv.dvrcontentservice.model.RecordedProgram;
import com.amazon.tv.livetv.dvrcontentservice.model.RecordingRuleModel;
import com.amazon.tv.livetv.dvrcontentservice.utils.DvrUtils;
import com.amazon.tv.livetv.dvrcontentservice.utils.RecordingRuleUtils;

import java.lang.ref.WeakReference;

public class RecordedProgramMetadataFetchRunnable implements Runnable {

    /**
     * Weak, so a pending runnable does not keep a finished activity in memory; run() bails out if
     * the activity has been collected.
     */
    private final WeakReference<LiveTvDetailsPageActivity> mActivityWeakRef;
    private final RecordedProgram mRecordedProgram;
    private final Station mStation;
    private final boolean mPlayInitAnimationNeeded;


    public RecordedProgramMetadataFetchRunnable(LiveTvDetailsPageActivity activity, RecordedProgram recordedProgram,
                                                Station station, boolean playInitAnimationNeeded) {
        mActivityWeakRef = new WeakReference<LiveTvDetailsPageActivity>(activity);
        mRecordedProgram = recordedProgram;
        mStation = station;
        mPlayInitAnimationNeeded = playInitAnimationNeeded;
    }

    @Override
    public void run() {
        // Once fetched, this strong local and the posted runnable keep the activity alive until
        // the UI update has run.
        final LiveTvDetailsPageActivity activity = mActivityWeakRef.get();
        if(activity == null) {
            Log.e("RecPgrmMtdtFetch", "Activity is null from weak reference.");
            return;
        }

        boolean isScheduledToRecord;
        boolean isRecording;
        if (mStation == null) {
            // Without a station, fall back to the program's own recording status.
            isScheduledToRecord = mRecordedProgram.getRecordingStatus() == RecordedProgram.RecordingStatus.ACTIVE_RECORDING;
            isRecording = mRecordedProgram.getRecordingStatus() == RecordedProgram.RecordingStatus.ACTIVE_RECORDING;
        } else {
            long recordingRowId = DvrUtils.getScheduledRecordingRowId(activity, mStation.getPlaybackInputId(),
                    Long.toString(mStation.getTifChannelId()), mRecordedProgram.getStartTime(),
                    mRecordedProgram.getEndTime());
            // -1 is the sentinel for no matching scheduled row, so any other id counts as
            // scheduled.
            isScheduledToRecord = (recordingRowId != -1L);
            isRecording = DvrUtils.isRecording(mRecordedProgram, mStation.getTifChannelId());
        }
        // Stale means the padded end has passed: with end 1000 and end padding 200, the program
        // turns stale at 1201 ms.
        boolean isStale = System.currentTimeMillis() > mRecordedProgram.getEndTime() + mRecordedProgram.getEndPaddingTime();
        boolean isAiring = DvrUtils.isAiring(mRecordedProgram, System.currentTimeMillis());
        final RecordingRuleModel recordingRuleModel = RecordingRuleUtils.getRecordingRuleByProgram(mRecordedProgram, activity);
        Runnable setMetadataRunnable = new Runnable() {
            @Override
            public void run() {
                activity.setBaseProgramData(mRecordedProgram, mStation, recordingRuleModel, isStale, isAiring,
                        isScheduledToRecord, isRecording, mPlayInitAnimationNeeded);
            }
        };
        // The captured locals are each assigned exactly once, so the anonymous runnable can read
        // them on the UI thread.
        activity.runOnUiThread(setMetadataRunnable);
    }
}
