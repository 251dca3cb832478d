/*
 * Builds the context menu for a program airing card and carries out the option the user picks.
 * getOptions chooses among record, cancel, recording options and record series from the station's
 * recording support, the recording rule, any scheduled recording and whether the program is a
 * series episode, tagging each option with an id from 1 to 4. onMenuOptionSelected maps that id
 * back to its action. getOptions stores the activity context that the selection handler uses, so
 * it must be called before any option is selected.
 */
package com.amazon.tv.livetv.details.strategy;

import android.content.Context;
import android.util.Log;

import com.amazon.livetv.contentservice.model.ProgramAiring;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenuOption;
import com.amazon.tv.livetv.ActivityStarter;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.dvrcontentservice.model.RecordingRuleModel;
import com.amazon.tv.livetv.dvrcontentservice.model.ScheduledRecording;
import com.amazon.tv.livetv.dvrcontentservice.utils.DvrUtils;
import com.amazon.tv.livetv.dvrcontentservice.utils.RecordingRuleUtils;
import com.amazon.tv.livetv.dvrlibrary.SeriesOrEpisodeRecording;
import com.amazon.tv.livetv.dvrlibrary.SeriesRecordingAllChannelsDialog;
import com.amazon.tv.livetv.strategy.BaseProgramContextMenuStrategy;
import com.amazon.tv.livetv.utils.MetricConstants$Ingress;

import java.util.ArrayList;

public class ProgramAiringCardContextMenuStrategy extends BaseProgramContextMenuStrategy {
    private static final String TAG = "ProgramAiringContxtMenu";

    private final ProgramAiring mProgramAiring;
    private final Station mStation;
    private final ScheduledRecording mScheduledRecording; // Recording Instruction
    private final RecordingRuleModel mRecordingRuleModel;
    /**
     * Null until getOptions runs; onMenuOptionSelected uses it for every case.
     */
    private Context mActivityContext;

    public ProgramAiringCardContextMenuStrategy(ProgramAiring program,
                                                Station station,
                                                ScheduledRecording scheduledRecording,
                                                RecordingRuleModel recordingRuleModel) {
        this.mProgramAiring = program;
        this.mStation = station;
        this.mScheduledRecording = scheduledRecording;
        this.mRecordingRuleModel = recordingRuleModel;
    }

    @Override
    public ArrayList<ContextMenuOption> getOptions(Context activityContext) {
        ArrayList<ContextMenuOption> options = new ArrayList<>();

        mActivityContext = activityContext;

        if (mProgramAiring == null) {
            Log.e(TAG,
                    "Program is null while adding options for Program Airing context menus. Not " +
                            "adding any context menu options");
            return options;
        }

        boolean isEpisode = mProgramAiring.isSeriesProgramType();

        // Options are added only when a station is present, its input can record and it is
        // Amazon-enhanced; otherwise an empty list is returned.
        if (mStation != null) {
            if (DvrUtils.canRecord(mStation.getPlaybackInputId(), activityContext)) {
                if (mStation.isAmazonEnhanced()) {

                    // With no rule, a series episode first gets "record series" (4), then record
                    // (1) if nothing is scheduled or cancel (2) if something is; an unscheduled
                    // episode therefore yields options 4 then 1.
                    if (mRecordingRuleModel == null) {
                        if (isEpisode)
                            options.add(new ContextMenuOption(
                                    activityContext.getString(R.string.record_series),
                                    4));

                        if (mScheduledRecording == null) {
                            int titleId = isEpisode ?
                                    R.string.record_episode : R.string.record;
                            options.add(new ContextMenuOption(
                                    activityContext.getString(titleId),
                                    1));
                        } else {
                            int titleId = isEpisode ?
                                    R.string.cancel_recording : R.string.cancel;
                            options.add(new ContextMenuOption(
                                    activityContext.getString(titleId),
                                    2));
                        }
                    } else {
                        // Under a series rule, cancel series (2) and series recording options (3)
                        // appear only with a scheduled recording; without one the menu stays
                        // empty.
                        if (RecordingRuleUtils.isSeriesRule(mRecordingRuleModel)) {
                            if (mScheduledRecording != null) {
                                options.add(new ContextMenuOption(
                                        activityContext.getString(R.string.cancel_series),
                                        2));
                                options.add(new ContextMenuOption(
                                        activityContext.getString(R.string.series_recording_options),
                                        3));
                            }
                        } else {
                            // A non-series rule offers the same record-series and record choices
                            // as having no rule, but a scheduled recording adds a recording
                            // options entry (3) next to cancel.
                            if (isEpisode)
                                options.add(new ContextMenuOption(
                                        activityContext.getString(R.string.record_series),
                                        4));

                            // Show Cancel, if a recording instruction exists
                            if (mScheduledRecording != null) {
                                int titleId = isEpisode ?
                                        R.string.cancel_recording : R.string.cancel;
                                options.add(new ContextMenuOption(
                                        activityContext.getString(titleId),
                                        2));

                                titleId = isEpisode ? R.string.episode_recording_options :
                                        R.string.recording_options;
                                options.add(new ContextMenuOption(
                                        activityContext.getString(titleId),
                                        3));
                            } else { // Show Record Episode Option
                                int titleId = isEpisode ?
                                        R.string.record_episode : R.string.record;
                                options.add(new ContextMenuOption(
                                        activityContext.getString(titleId),
                                        1));
                            }
                        }
                    }
                }
            }
        }


        return options;
    }

    @Override
    public void onMenuOptionSelected(int optionId) {

        // Each case matches an id handed out by getOptions, and any other id does nothing. Cases 1
        // and 4 rely on mStation being non-null, which getOptions ensures by offering them only
        // when a station is present.
        switch (optionId) {
            case 1: {
                // Starts a recording with the application context, tagging the live details page
                // as the entry point.
                SeriesOrEpisodeRecording.record(mStation.getPlaybackInputId(),
                        mStation.getTifChannelId(),
                        mProgramAiring,
                        mActivityContext.getApplicationContext(),
                        false,
                        MetricConstants$Ingress.LIVE_DETAILS_PAGE.getName());
            break;
            }

            case (2): {
                if (mScheduledRecording != null) {
                    // The scheduled recording id string must parse as a long, or Long.parseLong
                    // throws NumberFormatException; the cancel then runs on the base class's
                    // executor service rather than on the calling thread.
                    CancelRecordingActionRunnable runnable = new CancelRecordingActionRunnable(
                            mActivityContext.getApplicationContext(),
                            mStation,
                            Long.parseLong(mScheduledRecording.getScheduleRecordingId()));
                    getExecutorService().submit(runnable);
                } else {
                    Log.e(TAG, "Scheduled Recording (Recording Instruction) is null while cancelling the recording");
                }
                break;
            }

            case (3): {
                if (mRecordingRuleModel != null) {
                    // Option 3 is offered only when a rule exists, so on this path the null branch
                    // is reached only for ids that getOptions did not offer.
                    ActivityStarter.startRecordingOptions(mActivityContext, mRecordingRuleModel
                            .getRecordingRuleId());
                } else {
                    Log.e(TAG,
                            "Recording Rule Model is null while opening Recording options");
                }
                break;
            }

            case (4) : {
                // Unlike case 1, this passes the activity context itself rather than its
                // application context.
                SeriesRecordingAllChannelsDialog.record(mStation.getPlaybackInputId(),
                        mStation.getTifChannelId(),
                        mProgramAiring,
                        mActivityContext,
                        MetricConstants$Ingress.LIVE_DETAILS_PAGE.getName());
                break;
            }
        }
    }

    @Override
    public void onMenuCanceled() {

    }
}
