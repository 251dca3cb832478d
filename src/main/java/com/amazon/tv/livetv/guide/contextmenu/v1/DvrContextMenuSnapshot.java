/*
 * Extends the base context menu snapshot with DVR options chosen from the recording state supplied
 * at construction. getOptions takes the base options and appends to the same list. A program
 * already scheduled for recording gets series, recording-options and cancel entries. A program not
 * yet scheduled may get a single record entry. The option ids added here are the ones
 * DvrContextMenuHandler switches on when an option is selected.
 */
package com.amazon.tv.livetv.guide.contextmenu.v1;

import android.content.Context;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.model.BaseProgram;
import com.amazon.livetv.contentservice.model.ProgramAiring;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenuOption;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.guide.GuideManager;
import com.amazon.tv.livetv.guide.utils.GuideUtils;

import java.util.ArrayList;

public class DvrContextMenuSnapshot extends BaseContextMenuSnapshot {
    /**
     * Holds the same airing as the base class's protected field of the same name. Inside this
     * class the name refers to this copy.
     */
    private final ProgramAiring mProgramAiring;
    /**
     * Picks which branch populateRecordingMenu takes: scheduled options or the record option.
     */
    private final boolean mIsProgramScheduledForRecording;
    private final String mRecordingRuleId;
    private final boolean mCanConvertSingleToSeriesRecording;
    private final boolean mIsRecordingRuleAvailable;
    private final boolean mHasSeriesRuleForShowId;

    public DvrContextMenuSnapshot(final Context context, final GuideManager guideManager,
                                  final Station station, final ProgramAiring programAiring,
                                  final boolean isProgramScheduledForRecording,
                                  final String recordingRuleId, final String programUri,
                                  final boolean isRecordingRuleAvailable,
                                  final boolean canConvertSingleToSeriesRecording,
                                  final boolean hasSeriesRuleForShowId,
                                  final ContextMenuHelper contextMenuHelper) {
        super(context, guideManager, station, programUri, programAiring, contextMenuHelper);
        mProgramAiring = programAiring;
        mIsProgramScheduledForRecording = isProgramScheduledForRecording;
        mRecordingRuleId = recordingRuleId;
        mCanConvertSingleToSeriesRecording = canConvertSingleToSeriesRecording;
        mIsRecordingRuleAvailable = isRecordingRuleAvailable;
        mHasSeriesRuleForShowId = hasSeriesRuleForShowId;
    }

    @Override
    public ArrayList<ContextMenuOption> getOptions() {
        ArrayList<ContextMenuOption> menuOptions = super.getOptions();
        return populateRecordingMenu(menuOptions);
    }

    /**
     * Scheduled programs never get the record entry, and unscheduled programs never get cancel or
     * recording options.
     */
    private ArrayList<ContextMenuOption> populateRecordingMenu(final ArrayList<ContextMenuOption> menuOptions) {
        if (mIsProgramScheduledForRecording) {
            return populateOptionsForScheduledProgram(menuOptions);
        }

        return populateDefaultDvrContextMenuOptionsIfApplicable(menuOptions);
    }

    private ArrayList<ContextMenuOption> populateDefaultDvrContextMenuOptionsIfApplicable(
            final ArrayList<ContextMenuOption> menuOptions) {
        // All three conditions must hold: the URI is not a placeholder event, DVR is enabled for
        // the station's playback input, and the station is Amazon enhanced. If any of them fails,
        // the list is returned unchanged.
        if (!GuideUtils.isPlaceholderProgramEvent(mProgramUri) &&
                ContentServiceComponent.INSTANCE.get().amazonTvInputRecordingCapabilityManager()
                        .hasDvrCapabilityEnabled(mStation.getPlaybackInputId()) &&
                (mStation.isAmazonEnhanced())) {

            // With no airing there is no end time to test. An existing series rule for the show
            // also suppresses the single record entry.
            if (mProgramAiring == null || mHasSeriesRuleForShowId) {
                return menuOptions;
            }
            // Despite the variable's name, this is true when the program ends later than now. For
            // example, with an end time of 10:30 and a current time of 10:00 the record entry is
            // added, and at 10:31 it is not. An end time equal to now also gives false.
            final boolean isProgramEndTimePastCurrentTime =
                    mProgramAiring.getEndTime() > System.currentTimeMillis();

            if (isProgramEndTimePastCurrentTime) {
                menuOptions.add(new ContextMenuOption(mContext.getString(R.string.record_program),
                        GuideContextMenuOption.SCHEDULE_PROGRAM_ACTION_OPTION_ID.getValue()));
            }
        }

        return menuOptions;
    }

    private ArrayList<ContextMenuOption> populateOptionsForScheduledProgram(
            final ArrayList<ContextMenuOption> menuOptions) {

        // This check validates if the RR entry exists or not
        if (mIsRecordingRuleAvailable) {
            // The series entry needs both a non-null airing and permission to convert a single
            // recording to a series.
            final BaseProgram baseProgram = mProgramAiring;
            if (baseProgram != null) {
                if (mCanConvertSingleToSeriesRecording) {
                    // Adding series recording option only if the recording rule is a single program one
                    menuOptions.add(new ContextMenuOption(mContext.getString(R.string.record_series),
                            GuideContextMenuOption.RECORD_SERIES_ACTION_OPTION_ID.getValue()));
                }
            }

            // Adding recording options menu option for scheduled recordings
            menuOptions.add(new ContextMenuOption(mContext.getString(R.string.recording_options),
                    GuideContextMenuOption.RECORDING_OPTION_ACTION_OPTION_ID.getValue()));
        }

        // Cancel recording menu option displayed if the program is already scheduled for
        // recording.
        menuOptions.add(new ContextMenuOption(mContext.getString(R.string.cancel_scheduled_recording),
                GuideContextMenuOption.CANCEL_PROGRAM_ACTION_OPTION_ID.getValue()));

        // Cancel is always appended for a scheduled program, so the list grows by one to three
        // entries in this branch.
        return menuOptions;
    }
}
