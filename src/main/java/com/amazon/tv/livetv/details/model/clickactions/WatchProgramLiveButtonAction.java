/*
 * Handles the detail-page button that watches a program's channel live. On click, a background
 * task from getExecutorService resolves the station when the builder supplied none, then checks
 * the DVR state: when the airing has a scheduled recording row and is currently being recorded, a
 * dialog offering live or earliest-point viewing is shown; otherwise live playback of the
 * station's channel starts. Both outcomes are posted through mUiThreadHandler to the main looper,
 * because the decision is made off the UI thread.
 */
package com.amazon.tv.livetv.details.model.clickactions;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.amazon.livetv.contentservice.model.BaseProgram;
import com.amazon.livetv.contentservice.model.ProgramAiring;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.tv.livetv.ActivityStarter;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.details.dialogs.WatchLiveOrFromEarliestDialog;
import com.amazon.tv.livetv.details.model.ProgramBaseAction;
import com.amazon.tv.livetv.details.util.LiveTvDetailsUtil;
import com.amazon.tv.livetv.dvrcontentservice.utils.DvrUtils;
import com.amazon.tv.livetv.utils.MetricConstants$Ingress;

import org.apache.commons.lang.StringUtils;

public class WatchProgramLiveButtonAction extends BaseClickableButtonAction {

    /**
     * Bound to the main looper so that work posted from the background task runs on the UI thread.
     */
    private final Handler mUiThreadHandler = new Handler(Looper.getMainLooper());

    /**
     * May arrive null from the builder; the background task fills it in, and later clicks reuse
     * the found station.
     */
    private Station mStation;

    public WatchProgramLiveButtonAction(Context context, BaseProgram baseProgram, int style,
            int drawable, String primaryText, String secondaryText,
            ProgramBaseAction.ActionClickListener listener,
                Station station) {
        super(context, baseProgram, style, drawable, primaryText, secondaryText, listener);
        mStation = station;
    }

    @Override
    public void onActionClicked(final Object clickedObject) {
        super.onActionClicked(clickedObject);
        if (!(clickedObject instanceof ProgramAiring)) return;

        final ProgramAiring programAiring = (ProgramAiring) clickedObject;

        // The station lookup and the DVR queries run on this background task rather than on the
        // click's thread.
        getExecutorService().submit(new Runnable() {
            @Override
            public void run() {
                if (mStation == null) {
                    // An empty station id skips the lookup; with no station from the builder
                    // either, the click ends in the error log below.
                    if (StringUtils.isNotEmpty(programAiring.getStationId())) {
                        mStation = LiveTvDetailsUtil.getStationForProgram(programAiring, mContext);
                    }
                }

                if (mStation != null) {
                    // Offer to watch from the earliest point only while a scheduled recording is in progress.
                    if (DvrUtils.getScheduledRecordingRowId(mContext, mStation.getPlaybackInputId(),
                            Long.toString(mStation.getTifChannelId()), programAiring.getStartTime(),
                            programAiring.getEndTime()) != -1L &&
                            DvrUtils.isRecording(programAiring, mStation.getTifChannelId())) {
                        // Both checks must pass: a scheduled row id other than -1 for this channel
                        // and time window, and isRecording true; an airing that is scheduled but
                        // not yet recording goes to live playback instead.
                        showWatchLiveOrEarliestDialog(programAiring);
                    } else {
                        playLiveChannel();
                    }
                } else {
                    // Neither the dialog nor playback starts in this case.
                    Log.e("WatchProgLiveButtonAct", "Station object is null as returned by " +
                            "LiveTvDetailsUtil and not showing Watch Live or earliest dialog.");
                }
            }
        });
    }

    /**
     * Called from the background task and posts to the UI thread, where the dialog must be shown;
     * mContext must be an Activity to reach its FragmentManager.
     */
    void showWatchLiveOrEarliestDialog(final ProgramAiring programAiring) {
        mUiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                WatchLiveOrFromEarliestDialog dialog = WatchLiveOrFromEarliestDialog.newInstance
                        (programAiring, mContext, mStation);
                dialog.show(((Activity) mContext).getFragmentManager(), "dialog_on_live_details");
            }
        });
    }

    void playLiveChannel() {
        mUiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                // mStation is read when the post runs; the caller posts only after finding it
                // non-null.
                ActivityStarter.startPlayback(mContext, mStation.getTifChannelId(),
                        MetricConstants$Ingress.LIVE_DETAILS_PAGE.getName());
            }
        });
    }

    public static class WatchProgramLiveButtonActionBuilder extends Builder {
        private final Station mStation;

        public WatchProgramLiveButtonActionBuilder(Context context, BaseProgram baseProgram,
                int style, int drawable, Station station, boolean isEpisode) {
            super(context, baseProgram, style, drawable);
            mStation = station;
            // isEpisode picks the label: the episode label formats in the title, empty when the
            // title is missing; otherwise a plain channel label is used.
            if (isEpisode) {
                mPrimaryText = context.getString(R.string.watch_episode_live,
                        StringUtils.isNotEmpty(baseProgram.getTitle()) ? baseProgram.getTitle() : "");
            } else {
                mPrimaryText = context.getString(R.string.watch_channel);
            }
        }

        public ProgramBaseAction build() {
            return new WatchProgramLiveButtonAction(mContext, mBaseProgram, mActionType, mDrawableRes,
                    mPrimaryText, mSecondaryText, mListener, mStation).getAction();
        }
    }
}
