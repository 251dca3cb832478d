/*
 * Builds and handles the detail-page button that records a whole series. The builder may pass in a
 * station; on click the action uses it, or, when it is null, looks the station up from the airing
 * on a worker thread, caches it and then, on the UI thread, calls
 * SeriesRecordingAllChannelsDialog.record with the station's input and channel ids, the airing and
 * the live-details ingress name. Clicks on anything other than a ProgramAiring do nothing beyond
 * the base handling.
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
import com.amazon.tv.livetv.dvrlibrary.SeriesRecordingAllChannelsDialog;
import com.amazon.tv.livetv.utils.MetricConstants$Ingress;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.lang.StringUtils;

public class RecordSeriesButtonAction extends BaseClickableButtonAction {

    /**
     * Supplied by the builder and possibly null; once a lookup succeeds it holds the found station
     * for later clicks.
     */
    private Station mStation;

    public RecordSeriesButtonAction(Context context, BaseProgram baseProgram, int style, int drawable,
            String primaryText, String secondaryText, ProgramBaseAction.ActionClickListener listener,
            Station station) {
        super (context, baseProgram, style,drawable, primaryText, secondaryText,listener);
        mStation = station;
    }

    @Override
    public void onActionClicked(Object clickedObject) {
        super.onActionClicked(clickedObject);
        if (!(clickedObject instanceof ProgramAiring)) return;

        final ProgramAiring programAiring = (ProgramAiring) clickedObject;

        if (mStation == null) {
            // An empty station id means no lookup and no recording for this click.
            if (StringUtils.isNotEmpty(programAiring.getStationId())) {
                // Look up the station off the main thread, then record on the UI thread.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                // The executor lives for one click only; shutdown after submit still lets the
                // lookup run to completion.
                executor.submit(new Runnable() {
                    @Override
                    public void run() {
                        // mContext must be an Activity, since the record call is posted to its UI
                        // thread below.
                        final Station station = LiveTvDetailsUtil.getStationForProgram(programAiring,
                                mContext);
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A failed lookup stores null, so the next click tries again.
                                mStation = station;
                                if (mStation != null) {
                                    SeriesRecordingAllChannelsDialog.record(mStation.getPlaybackInputId(),
                                            mStation.getTifChannelId(),
                                            programAiring,
                                            mContext.getApplicationContext(),
                                            MetricConstants$Ingress.LIVE_DETAILS_PAGE.getName());
                                }
                            }
                        });
                    }
                });
                executor.shutdown();
            }
        } else {
            // With a known station, record straight away on the click's thread.
            SeriesRecordingAllChannelsDialog.record(mStation.getPlaybackInputId(),
                    mStation.getTifChannelId(),
                    programAiring,
                    mContext.getApplicationContext(),
                    MetricConstants$Ingress.LIVE_DETAILS_PAGE.getName());
        }
    }

    public static class RecordSeriesButtonActionBuilder extends Builder {
        private final Station mStation;

        public RecordSeriesButtonActionBuilder(Context context, BaseProgram baseProgram, int style,
                int drawable, Station station) {
            super(context, baseProgram, style, drawable);
            mPrimaryText = context.getString(R.string.record_series);
            // Kept until build so the action can skip the lookup when the caller already knows the
            // station.
            mStation = station;
        }

        public ProgramBaseAction build() {
            return new RecordSeriesButtonAction(mContext, mBaseProgram, mActionType, mDrawableRes,
                    mPrimaryText, mSecondaryText, mListener, mStation).getAction();
        }
    }
}
