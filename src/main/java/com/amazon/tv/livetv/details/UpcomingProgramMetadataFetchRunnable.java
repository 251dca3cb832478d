/*
 * Does the same work for an upcoming airing. run() derives the scheduling and recording flags,
 * staleness, airing state and a recording rule, then posts one setBaseProgramData call to the UI
 * thread. Without a station, both recording flags are simply false. Staleness uses the end padding
 * from the rule found by program id when that rule and its options are present, and the plain end
 * time otherwise. A second lookup, keyed on the airing itself, supplies the rule that is passed to
 * the activity.
 */
package com.amazon.tv.livetv.details;

import android.util.Log;

import com.amazon.livetv.contentservice.model.ProgramAiring;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.tv.livetv.dvrcontentservice.model.RecordingRuleModel;
import com.amazon.tv.livetv.dvrcontentservice.utils.DvrUtils;
import com.amazon.tv.livetv.dvrcontentservice.utils.RecordingRuleUtils;

import java.lang.ref.WeakReference;

public class UpcomingProgramMetadataFetchRunnable implements Runnable {

    /**
     * The weak reference lets the activity be collected while this runnable waits; run() then logs
     * and does nothing.
     */
    private final WeakReference<LiveTvDetailsPageActivity> mActivityWeakRef;
    private final ProgramAiring mUpcomingProgramAiring;
    private final Station mStation;
    private final boolean mPlayInitAnimationNeeded;


    public UpcomingProgramMetadataFetchRunnable(LiveTvDetailsPageActivity activity, ProgramAiring upcomingProgramAiring,
                                                Station station, boolean playInitAnimationNeeded) {
        mActivityWeakRef = new WeakReference<LiveTvDetailsPageActivity>(activity);
        mUpcomingProgramAiring = upcomingProgramAiring;
        mStation = station;
        mPlayInitAnimationNeeded = playInitAnimationNeeded;
    }

    @Override
    public void run() {
        final LiveTvDetailsPageActivity activity = mActivityWeakRef.get();
        if(activity == null) {
            Log.e("UpPgrmMtdtFetch", "Activity is null from weak reference.");
            return;
        }

        boolean isScheduledToRecord;
        boolean isRecording;
        if (mStation == null) {
            isScheduledToRecord = false;
            isRecording = false;
        } else {
            long recordingRowId = DvrUtils.getScheduledRecordingRowId(activity, mStation.getPlaybackInputId(),
                    Long.toString(mStation.getTifChannelId()), mUpcomingProgramAiring.getStartTime(),
                    mUpcomingProgramAiring.getEndTime());
            // -1 means no scheduled recording row matches this channel and time window.
            isScheduledToRecord = (recordingRowId != -1L);
            isRecording = DvrUtils.isRecording(mUpcomingProgramAiring, mStation.getTifChannelId());
        }
        RecordingRuleModel recordingRuleModel = RecordingRuleUtils.getRecordingRuleByProgramId(mUpcomingProgramAiring.getProgramId(), activity);
        boolean isStale;
        // Any missing link in the rule chain drops the padding: with end 5000 and padding 300, the
        // airing is stale after 5300 with a full rule and after 5000 without one.
        if (recordingRuleModel == null || recordingRuleModel.getTvRecordingRule() == null || recordingRuleModel.getTvRecordingRule().getTvRecordingRuleOptions() == null) {
            isStale = (System.currentTimeMillis() > mUpcomingProgramAiring.getEndTime());
        } else {
            isStale = (System.currentTimeMillis()
                    > mUpcomingProgramAiring.getEndTime() + recordingRuleModel.getTvRecordingRule().getTvRecordingRuleOptions().getEndPaddingTime());
        }
        boolean isAiring = DvrUtils.isAiring(mUpcomingProgramAiring, System.currentTimeMillis());
        // This lookup is separate from the one above: this rule is matched by the airing and is
        // passed to the activity, while the id-based rule only feeds the padding.
        final RecordingRuleModel recordingRule = RecordingRuleUtils.getRecordingRuleByProgram(mUpcomingProgramAiring, activity);
        Runnable setMetadataRunnable = new Runnable() {
            @Override
            public void run() {
                activity.setBaseProgramData(mUpcomingProgramAiring, mStation, recordingRule, isStale, isAiring,
                        isScheduledToRecord, isRecording, mPlayInitAnimationNeeded);
            }
        };
        activity.runOnUiThread(setMetadataRunnable);
    }
}
