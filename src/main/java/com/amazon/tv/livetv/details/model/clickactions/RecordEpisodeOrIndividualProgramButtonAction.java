/*
 * Builds and handles the detail-page buttons that record a single airing, labelled either as an
 * episode or as an individual program. Both builders create this same action class and differ only
 * in their label. On click, the action needs the airing's station: the first time it looks the
 * station up on a worker thread and caches it in mStation, then on the UI thread passes the
 * station's input id, channel id and the airing to SeriesOrEpisodeRecording.record with false as
 * its boolean argument.
 */
package com.amazon.tv.livetv.details.model.clickactions;

import android.app.Activity;
import android.content.Context;

import com.amazon.livetv.contentservice.model.BaseProgram;
import com.amazon.livetv.contentservice.model.ProgramAiring;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.details.model.ProgramBaseAction;
import com.amazon.tv.livetv.details.util.LiveTvDetailsUtil;
import com.amazon.tv.livetv.dvrlibrary.SeriesOrEpisodeRecording;
import com.amazon.tv.livetv.utils.MetricConstants$Ingress;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.lang.StringUtils;

public class RecordEpisodeOrIndividualProgramButtonAction extends BaseClickableButtonAction {

    /**
     * Station found on the first successful click and reused afterwards; the constructor never
     * sets it, so the first click always goes through the lookup.
     */
    private Station mStation;

    public RecordEpisodeOrIndividualProgramButtonAction(Context context, BaseProgram baseProgram,
            int style, int drawable, String primaryText, String secondaryText,
            ProgramBaseAction.ActionClickListener listener) {
        super(context, baseProgram, style, drawable, primaryText, secondaryText, listener);
    }

    @Override
    public void onActionClicked(Object clickedObject) {
        // The base handling runs for every clicked object; objects that are not airings are then
        // ignored.
        super.onActionClicked(clickedObject);
        if (!(clickedObject instanceof ProgramAiring)) return;

        ProgramAiring programAiring = (ProgramAiring) clickedObject;

        if (mStation == null) {
            // With no station id there is nothing to look up, so this click records nothing.
            if (StringUtils.isNotEmpty(programAiring.getStationId())) {
                // Look up the station off the main thread, then record on the UI thread.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                // A new single-thread executor is made for each click; calling shutdown right
                // after submit still lets the queued task finish and then frees its thread.
                executor.submit(new Runnable() {
                    @Override
                    public void run() {
                        // mContext must be an Activity for the cast below, because the recording
                        // is started on its UI thread once this lookup returns.
                        final Station station = LiveTvDetailsUtil.getStationForProgram(programAiring, mContext);
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Caching here sends the next click down the direct branch below;
                                // a null result leaves the field null, so a later click retries
                                // the lookup.
                                mStation = station;
                                if (mStation != null) {
                                    SeriesOrEpisodeRecording.record(mStation.getPlaybackInputId(), mStation
                                            .getTifChannelId(), programAiring, mContext.getApplicationContext(),
                                            false, MetricConstants$Ingress.LIVE_DETAILS_PAGE.getName());
                                }
                            }
                        });
                    }
                });
                executor.shutdown();
            }
        } else {
            // Station already known: record immediately on the thread that delivered the click.
            SeriesOrEpisodeRecording.record(mStation.getPlaybackInputId(),
                    mStation.getTifChannelId(),
                    programAiring,
                    mContext.getApplicationContext(),
                    false, MetricConstants$Ingress.LIVE_DETAILS_PAGE.getName());
        }
    }

    public static class RecordEpisodeButtonActionBuilder extends Builder {

        public RecordEpisodeButtonActionBuilder(Context context, BaseProgram baseProgram, int style, int drawable) {
            super(context, baseProgram, style, drawable);
            // This label is the only difference from the individual-program builder below.
            mPrimaryText = context.getString(R.string.record_episode);
        }

        public ProgramBaseAction build() {
            return new RecordEpisodeOrIndividualProgramButtonAction(mContext, mBaseProgram,
                    mActionType, mDrawableRes, mPrimaryText, mSecondaryText, mListener)
                    .getAction();
        }
    }

    public static class RecordIndividualButtonActionBuilder extends Builder {

        public RecordIndividualButtonActionBuilder(Context context, BaseProgram baseProgram, int style, int drawable) {
            super(context, baseProgram, style, drawable);
            mPrimaryText = context.getString(R.string.record);
        }

        public ProgramBaseAction build() {
            return new RecordEpisodeOrIndividualProgramButtonAction(mContext, mBaseProgram,
                    mActionType, mDrawableRes, mPrimaryText, mSecondaryText, mListener)
                    .getAction();
        }
    }

}
