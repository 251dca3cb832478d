/*
 * Picks the details-page buttons for an already recorded program, which may still be recording.
 * The primary button is watch-live only while the program airs now and is actively recording;
 * otherwise it is watch-or-resume playback, so a primary button is always returned. The secondary
 * buttons follow the same rule branches as the scheduled-airing strategy, with two additions. When
 * there is no rule, the recording itself can be protected and deleted. Delete is inserted just
 * before cancel, but only once recording is no longer active.
 */
package com.amazon.tv.livetv.details.strategy;

import android.content.Context;

import com.amazon.livetv.contentservice.station.Station;
import com.amazon.tv.livetv.details.model.Action;
import com.amazon.tv.livetv.details.model.clickactions.CancelRecordingButtonAction;
import com.amazon.tv.livetv.details.model.clickactions.DeleteRecordingButtonAction;
import com.amazon.tv.livetv.details.model.clickactions.ProtectOrUnprotectRecordingButtonAction;
import com.amazon.tv.livetv.details.model.clickactions.ProtectOrUnprotectSeriesOrEpisodeButtonAction;
import com.amazon.tv.livetv.details.model.clickactions.RecordSeriesButtonAction;
import com.amazon.tv.livetv.details.model.clickactions.RecordingOptionsButtonAction;
import com.amazon.tv.livetv.details.model.clickactions.WatchOrResumeRecordedPlaybackButtonAction;
import com.amazon.tv.livetv.details.model.clickactions.WatchProgramLiveButtonAction;
import com.amazon.tv.livetv.dvrcontentservice.model.RecordedProgram;
import com.amazon.tv.livetv.dvrcontentservice.model.RecordingRuleModel;
import com.amazon.tv.livetv.dvrcontentservice.utils.DvrUtils;
import com.amazon.tv.livetv.dvrcontentservice.utils.RecordingRuleUtils;

import java.util.ArrayList;
import java.util.List;

public class RecordedProgramStrategy extends DetailsPageActionButtonStrategy {
    /**
     * The recording all buttons are built from; it is fixed at construction.
     */
    private final RecordedProgram mRecordedProgram;

    public RecordedProgramStrategy(Context context, RecordedProgram recordedProgram, RecordingRuleModel recordingRuleModel, Station station) {
        super(context, recordingRuleModel, station);
        mRecordedProgram = recordedProgram;
    }

    @Override
    protected Action createPrimaryAction() {
        // Both conditions are required. For example, a program still inside its air time whose
        // status is not ACTIVE_RECORDING gets the playback button, not watch-live. The literal
        // true passed to the watch-live builder matches the isAiring check just made.
        if (DvrUtils.isAiring(mRecordedProgram, System.currentTimeMillis()) && (mRecordedProgram.getRecordingStatus() == RecordedProgram.RecordingStatus.ACTIVE_RECORDING)) {
            return new WatchProgramLiveButtonAction.WatchProgramLiveButtonActionBuilder(mContext, mRecordedProgram, 0, 0,
                    mStation, true).build();
        } else {
            return new WatchOrResumeRecordedPlaybackButtonAction.WatchOrResumeRecordedPlaybackButtonActionBuilder(mContext, mRecordedProgram).build();
        }
    }

    @Override
    protected List<Action> createSecondaryActions() {
        List<Action> actionList = new ArrayList<>();
        // While recording is active, delete is left out in every branch, and so is the
        // recording-level protect in the no-rule branch.
        boolean isRecordingProgram = mRecordedProgram.getRecordingStatus() == RecordedProgram.RecordingStatus.ACTIVE_RECORDING;
        boolean isSeries = mRecordedProgram.isSeriesProgramType();
        // Equivalent to a plain null check. A null rule model means no rule, as in the
        // scheduled-airing strategy.
        boolean hasRecordingRule = (mRecordingRuleModel != null) ? true : false;
        // The short-circuit keeps a null model out of isSeriesRule.
        boolean isSeriesRecordingRule = hasRecordingRule && RecordingRuleUtils.isSeriesRule(mRecordingRuleModel);

        // With no rule, a series gets record-series first. Then, only if recording has finished,
        // protect or unprotect is added (driven by the recording's own lock flag) and delete. For
        // example, a non-series program that is actively recording with no rule gets an empty
        // list.
        if (!hasRecordingRule) {
            if (isSeries) {
                actionList.add(new RecordSeriesButtonAction.RecordSeriesButtonActionBuilder(mContext, mRecordedProgram, 1, 0, mStation).build());
            }
            if (!isRecordingProgram) {
                actionList.add(new ProtectOrUnprotectRecordingButtonAction.ProtectOrUnprotectRecordingButtonActionBuilder(mContext, mRecordedProgram, 1, 0, mRecordedProgram.isLocked()).build());
                actionList.add(new DeleteRecordingButtonAction.DeleteRecordingButtonActionBuilder(mContext, mRecordedProgram, 1, 0).build());
            }
        } else {
            if (isSeries) {
                // With a series rule, the buttons run series options, series-level protect, then
                // delete if finished, then cancel, which is told true for the series flag.
                if (isSeriesRecordingRule) {
                    actionList.add(new RecordingOptionsButtonAction.SeriesRecordingOptionsBuilder(mContext, mRecordedProgram, 1, 0).build());
                    actionList.add(new ProtectOrUnprotectSeriesOrEpisodeButtonAction.ProtectOrUnprotectSeriesOrEpisodeButtonActionBuilder(mContext, mRecordedProgram, 1,
                            0, mRecordingRuleModel, true, mStation).build());
                    // Delete sits between protect and cancel, so cancel stays last whether or not
                    // delete is shown.
                    if (!isRecordingProgram) {
                        actionList.add(new DeleteRecordingButtonAction.DeleteRecordingButtonActionBuilder(mContext, mRecordedProgram, 1,
                                0).build());
                    }
                    actionList.add(new CancelRecordingButtonAction.CancelRecordingButtonActionBuilder(mContext, mRecordedProgram, 1, 0, true, mRecordingRuleModel, mStation).build());
                } else {
                    // An episode-level rule on a series still offers record-series ahead of the
                    // episode options. Protect and cancel both pass false for the series flag.
                    actionList.add(new RecordSeriesButtonAction.RecordSeriesButtonActionBuilder(mContext, mRecordedProgram, 1, 0, mStation).build());
                    actionList.add(new RecordingOptionsButtonAction.EpisodeRecordingOptionsBuilder(mContext, mRecordedProgram, 1, 0).build());
                    actionList.add(new ProtectOrUnprotectSeriesOrEpisodeButtonAction.ProtectOrUnprotectSeriesOrEpisodeButtonActionBuilder(mContext, mRecordedProgram, 1,
                            0, mRecordingRuleModel, false, mStation).build());
                    if (!isRecordingProgram) {
                        actionList.add(new DeleteRecordingButtonAction.DeleteRecordingButtonActionBuilder(mContext, mRecordedProgram, 1, 0).build());
                    }
                    actionList.add(new CancelRecordingButtonAction.CancelRecordingButtonActionBuilder(mContext, mRecordedProgram, 1, 0, false, mRecordingRuleModel, mStation).build());
                }
            } else {
                // For a non-series program with a rule, protect takes isSeriesRecordingRule while
                // cancel always takes false, the same split the scheduled-airing strategy uses.
                actionList.add(new RecordingOptionsButtonAction.IndividualRecordingOptionsBuilder(mContext, mRecordedProgram, 1, 0).build());
                actionList.add(new ProtectOrUnprotectSeriesOrEpisodeButtonAction.ProtectOrUnprotectSeriesOrEpisodeButtonActionBuilder(mContext, mRecordedProgram, 1,
                        0, mRecordingRuleModel, isSeriesRecordingRule, mStation).build());
                if (!isRecordingProgram) {
                    actionList.add(new DeleteRecordingButtonAction.DeleteRecordingButtonActionBuilder(mContext, mRecordedProgram, 1, 0).build());
                }
                actionList.add(new CancelRecordingButtonAction.CancelRecordingButtonActionBuilder(mContext, mRecordedProgram, 1, 0, false, mRecordingRuleModel, mStation).build());
            }
        }
        // Unlike the scheduled-airing strategy, this list can be empty, which happens only with no
        // rule, no series and an active recording.
        return actionList;
    }
}
