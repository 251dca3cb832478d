/*
 * Picks the dialog to show for a program airing and returns it without showing it. The choice
 * depends on whether the station can record, whether one-touch tune was requested, whether the
 * program is a series episode and whether a recording rule exists.
 */
package com.amazon.tv.livetv.details.strategy;

import android.content.Context;

import com.amazon.livetv.contentservice.model.ProgramAiring;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.tv.livetv.details.dialogs.RecordDialog;
import com.amazon.tv.livetv.details.dialogs.RecordSeriesOrEpisodeDialog;
import com.amazon.tv.livetv.details.dialogs.RecordSeriesOrEpisodeRecordingOptionsDialog;
import com.amazon.tv.livetv.details.dialogs.SeriesRecordingOptionsDialog;
import com.amazon.tv.livetv.details.dialogs.WatchChannelDialog;
import com.amazon.tv.livetv.details.dialogs.WatchLiveOrFromEarliestDialog;
import com.amazon.tv.livetv.dvrcontentservice.model.RecordingRuleModel;
import com.amazon.tv.livetv.dvrcontentservice.utils.DvrUtils;
import com.amazon.tv.livetv.dvrcontentservice.utils.RecordingRuleUtils;
import com.amazon.tv.livetv.fragment.BaseDialogFragment;

/**
 * This strategy creates dialogs for watch airing or recordings of programAiring.
 * {@link ProgramAiringDialogStrategy#fetchDialogFragment(ProgramAiring, RecordingRuleModel, Station, boolean)} picks
 * the dialog and returns it to the caller.
 */
public class ProgramAiringDialogStrategy {
    private Context mContext;

    public ProgramAiringDialogStrategy(Context context) {
        mContext = context;
    }

    public BaseDialogFragment fetchDialogFragment(ProgramAiring programAiring, RecordingRuleModel recordingRule, Station station, boolean isOneTouchTune) {
        BaseDialogFragment fragment;
        // The station must be non-null, since it is read here. Recording counts as possible only
        // when the input can record and the station is Amazon-enhanced; otherwise the result is
        // always WatchChannelDialog.
        boolean canRecord = DvrUtils.canRecord(station.getPlaybackInputId(), mContext) && station.isAmazonEnhanced();

        if (canRecord) {
            // One-touch tune takes priority over any recording state.
            if (isOneTouchTune) {
                fragment = WatchLiveOrFromEarliestDialog.newInstance(programAiring, mContext, station);
            } else {
                final boolean isEpisode = programAiring.isSeriesProgramType();

                if (recordingRule == null) { // live/no recording
                    if (isEpisode)
                        fragment = RecordSeriesOrEpisodeDialog.newInstance(programAiring, mContext, station);
                    else
                        fragment = RecordDialog.newInstance(programAiring, mContext, station);
                } else {
                    // With a rule, an episode under a series rule gets the series recording
                    // options, an episode under any other rule gets the series-or-episode options
                    // dialog, and a non-episode falls back to the watch channel dialog.
                    if (isEpisode) { // recording instructions exists
                        if (RecordingRuleUtils.isSeriesRule(recordingRule))
                            fragment = SeriesRecordingOptionsDialog.newInstance(programAiring.getTitle(), recordingRule, mContext);
                        else
                            fragment = RecordSeriesOrEpisodeRecordingOptionsDialog.newInstance(programAiring, mContext, station, recordingRule);
                    } else {
                        fragment = WatchChannelDialog.newInstance(programAiring.getTitle(), mContext, station);
                    }
                }
            }
        } else {
            fragment = WatchChannelDialog.newInstance(programAiring.getTitle(), mContext, station);
        }
        return fragment;
    }
}
