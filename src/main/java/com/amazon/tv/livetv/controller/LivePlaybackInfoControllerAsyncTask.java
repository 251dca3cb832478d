/*
 * Looks up a program's recording badge on a background thread and applies the outcome to the
 * player badge holder on the main thread. The channel id and playback time are fixed when the task
 * is built, and both phases check the info against that snapshot. Recording info is shown only
 * when the check passes and a badge is found; every other case clears it.
 */
package com.amazon.tv.livetv.controller;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.BadgeController;
import com.amazon.tv.livetv.details.model.ProgramRecordingStatusMetadata;
import com.amazon.tv.livetv.model.LivePlaybackInfo;
import com.amazon.tv.livetv.utils.PlaybackUtils;
import com.amazon.tv.livetv.utils.UiUtils;
import com.amazon.tv.livetv.view.PlayerBadgeHolder;

public class LivePlaybackInfoControllerAsyncTask extends AsyncTask <Object, Void, Void>{
    private static final String TAG = LivePlaybackInfoControllerAsyncTask.class.getSimpleName();
    private final Context mContext;
    private final LivePlaybackInfo mLivePlaybackInfo;
    private final PlayerBadgeHolder<LivePlaybackInfo> mPlayerBadgeHolder;
    /**
     * Written in doInBackground and read in onPostExecute; null means either no badge was found or
     * the info failed the check.
     */
    private BadgeController.LayoutBadge mRecordingLayoutBadge;
    private final long mCurrentPlaybackChannelId;
    private final long mCurrentPlaybackTime;

    public LivePlaybackInfoControllerAsyncTask(Context context, LivePlaybackInfo livePlaybackInfo,
                                               long currentPlaybackChannelId, long currentPlaybackTime,
                                               PlayerBadgeHolder<LivePlaybackInfo> playerBadgeHolder) {
        mContext = context;
        mLivePlaybackInfo = livePlaybackInfo;
        mPlayerBadgeHolder = playerBadgeHolder;
        mCurrentPlaybackChannelId = currentPlaybackChannelId;
        mCurrentPlaybackTime = currentPlaybackTime;
    }

    @Override
    protected Void doInBackground(Object... voids) {
        // Skips the lookup when the info does not match the snapshot channel and time.
        if ( PlaybackUtils.validCurrentPlaybackTimeInfo(mLivePlaybackInfo, mCurrentPlaybackChannelId, mCurrentPlaybackTime)) {
            mRecordingLayoutBadge = UiUtils.getRecordingDrawableBadgeStatusForProgram(mContext,
                    mLivePlaybackInfo.getProgramAiring(), mLivePlaybackInfo.getStation(), false);
        } else {
            mRecordingLayoutBadge = null;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void v) {
        // Checked again on the main thread against the same snapshot values before touching the
        // holder.
        final boolean validPlaybackInfo = PlaybackUtils.validCurrentPlaybackTimeInfo(mLivePlaybackInfo, mCurrentPlaybackChannelId, mCurrentPlaybackTime);
        if ( validPlaybackInfo ) {
            // Only whether a badge exists is used; the holder receives metadata rebuilt from the
            // program and station.
            if (mRecordingLayoutBadge != null) {
                ProgramRecordingStatusMetadata programRecordingStatusMetadata = new ProgramRecordingStatusMetadata(
                        mLivePlaybackInfo.getProgramAiring(), mLivePlaybackInfo.getStation(),
                        false, true, true, true);
                mPlayerBadgeHolder.setRecordingInfo(programRecordingStatusMetadata);
            } else {
                Log.w(TAG, "recordingBadge is null. Setting recording badge holder visibility to gone.");
                mPlayerBadgeHolder.setRecordingInfo(null);
            }
        } else {
            // Logs which of program, station or program time is missing or invalid, then clears
            // the recording info.
            Log.e(TAG,
                    String.format("Live Playback info is not valid. %n has program object : %b%n has station object : %b%n has valid program time : %b ",
                            mLivePlaybackInfo.getProgramAiring() != null,
                            mLivePlaybackInfo.getStation() != null,
                            mLivePlaybackInfo.hasValidProgramTime())
            );
            mPlayerBadgeHolder.setRecordingInfo(null);
        }
    }
}
