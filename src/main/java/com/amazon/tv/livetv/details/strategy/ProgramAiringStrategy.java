/*
 * Picks the details-page buttons for a scheduled program airing. It offers one primary watch-live
 * button, but only while the airing is on now. It also offers secondary recording buttons, chosen
 * by three checks: whether a recording rule exists, whether the program is series-typed, and
 * whether the rule is a series rule. The context, rule and station come from the constructor and
 * are stored by DetailsPageActionButtonStrategy as mContext, mRecordingRuleModel and mStation,
 * which both factory methods read.
 */
package com.amazon.tv.livetv.details.strategy;

import android.content.Context;

import com.amazon.livetv.contentservice.model.ProgramAiring;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.tv.livetv.details.model.Action;
import com.amazon.tv.livetv.details.model.clickactions.CancelRecordingButtonAction;
import com.amazon.tv.livetv.details.model.clickactions.ProtectOrUnprotectSeriesOrEpisodeButtonAction;
import com.amazon.tv.livetv.details.model.clickactions.RecordEpisodeOrIndividualProgramButtonAction;
import com.amazon.tv.livetv.details.model.clickactions.RecordSeriesButtonAction;
import com.amazon.tv.livetv.details.model.clickactions.RecordingOptionsButtonAction;
import com.amazon.tv.livetv.details.model.clickactions.WatchProgramLiveButtonAction;
import com.amazon.tv.livetv.dvrcontentservice.model.RecordingRuleModel;
import com.amazon.tv.livetv.dvrcontentservice.utils.DvrUtils;
import com.amazon.tv.livetv.dvrcontentservice.utils.RecordingRuleUtils;

import java.util.ArrayList;
import java.util.List;

public class ProgramAiringStrategy extends DetailsPageActionButtonStrategy {
    /**
     * The airing that every button in both factory methods is built from; it is fixed at
     * construction.
     */
    private final ProgramAiring mProgramAiring;

    /**
     * The recording rule may be null, and createSecondaryActions treats null as having no rule for
     * this airing.
     */
    public ProgramAiringStrategy(Context context, ProgramAiring programAiring, RecordingRuleModel recordingRuleModel, Station station) {
        super(context, recordingRuleModel, station);
        mProgramAiring = programAiring;
    }

    @Override
    protected Action createPrimaryAction() {
        // The clock is read at call time, so the same instance can give no primary button before
        // the airing and a watch-live button once isAiring turns true.
        boolean isProgramAiring  = DvrUtils.isAiring(mProgramAiring, System.currentTimeMillis());
        if(isProgramAiring) {
            return new WatchProgramLiveButtonAction.WatchProgramLiveButtonActionBuilder(mContext, mProgramAiring, 0,
                0, mStation, isProgramAiring).build();
        }
        // When isAiring is false, no primary button object is produced at all.
        return null;
    }

    @Override
    protected List<Action> createSecondaryActions() {
        final List<Action> actionList = new ArrayList<>();
        boolean isSeries = mProgramAiring.isSeriesProgramType();
        // A null rule model is the only signal used for having no recording rule.
        final boolean hasRecordingRule = (mRecordingRuleModel != null);
        // The short-circuit keeps a null model from ever reaching RecordingRuleUtils.isSeriesRule.
        final boolean isSeriesRecordingRule = hasRecordingRule && RecordingRuleUtils.isSeriesRule(mRecordingRuleModel);

        // With no rule, only record buttons are offered: for a series, record-series comes first
        // and then record-episode; for any other program, a single record-individual button is
        // added.
        if (!hasRecordingRule) {
            if (isSeries) {
                actionList.add(new RecordSeriesButtonAction.RecordSeriesButtonActionBuilder(mContext, mProgramAiring, 1,
                        0, mStation).build());
                actionList.add(new RecordEpisodeOrIndividualProgramButtonAction.RecordEpisodeButtonActionBuilder(mContext, mProgramAiring, 1,
                        0).build());
            } else {
                actionList.add(new RecordEpisodeOrIndividualProgramButtonAction.RecordIndividualButtonActionBuilder(mContext, mProgramAiring, 1,
                        0).build());
            }
        } else {
            if (isSeries) {
                // A series rule on a series program gets series options, and both protect and
                // cancel are told true for the series flag.
                if (isSeriesRecordingRule) {
                actionList.add(new RecordingOptionsButtonAction.SeriesRecordingOptionsBuilder(mContext, mProgramAiring, 1,0).build());
                actionList.add(new ProtectOrUnprotectSeriesOrEpisodeButtonAction.ProtectOrUnprotectSeriesOrEpisodeButtonActionBuilder(mContext, mProgramAiring,1,
                        0, mRecordingRuleModel, true, mStation).build());
                actionList.add(new CancelRecordingButtonAction.CancelRecordingButtonActionBuilder(mContext, mProgramAiring, 1,
                        0, true, mRecordingRuleModel, mStation).build());
                } else {
                    // A series program whose rule is not a series rule still offers record-series,
                    // so the user can widen the episode rule; the episode options, protect and
                    // cancel that follow all use false for the series flag.
                    actionList.add(new RecordSeriesButtonAction.RecordSeriesButtonActionBuilder(mContext, mProgramAiring, 1,
                            0, mStation).build());
                    actionList.add(new RecordingOptionsButtonAction.EpisodeRecordingOptionsBuilder(mContext, mProgramAiring,1,0).build());
                    actionList.add(new ProtectOrUnprotectSeriesOrEpisodeButtonAction.ProtectOrUnprotectSeriesOrEpisodeButtonActionBuilder(mContext, mProgramAiring,1,
                            0, mRecordingRuleModel, false, mStation).build());
                    actionList.add(new CancelRecordingButtonAction.CancelRecordingButtonActionBuilder(mContext, mProgramAiring, 1,
                            0, false, mRecordingRuleModel, mStation).build());
                }
            } else {
                // For a non-series program with a rule, protect receives isSeriesRecordingRule
                // while cancel always receives false. For example, a series rule attached to a
                // movie passes true to protect but false to cancel.
                actionList.add(new RecordingOptionsButtonAction.IndividualRecordingOptionsBuilder(mContext, mProgramAiring,1,0).build());
                actionList.add(new ProtectOrUnprotectSeriesOrEpisodeButtonAction.ProtectOrUnprotectSeriesOrEpisodeButtonActionBuilder(mContext, mProgramAiring,1,
                        0, mRecordingRuleModel, isSeriesRecordingRule, mStation).build());
                actionList.add(new CancelRecordingButtonAction.CancelRecordingButtonActionBuilder(mContext, mProgramAiring, 1,
                        0, false, mRecordingRuleModel, mStation).build());
            }
        }
        // Buttons appear in insertion order. Every branch adds at least one, giving 1 or 2 with no
        // rule and 3 or 4 with a rule, so the list is never empty.
        return actionList;
    }
}
