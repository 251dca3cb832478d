/*
 * Builds the DVR context menu for one program airing by adding recording entries after the options
 * the base snapshot supplies. A program already scheduled for recording gets a series-recording
 * entry and a recording-options entry when its recording rule exists, plus a cancel entry. An
 * unscheduled program gets a single record entry only when the station and program can be
 * recorded. The option ids added here are the ones DvrContextMenuHandler acts on.
 */
package com.amazon.tv.livetv.guide.utils;

import android.content.Context;
import android.util.Log;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.model.ProgramAiring;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenuOption;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.guide.GuideManager;

import java.util.ArrayList;

public class DvrContextMenuSnapshot extends BaseContextMenuSnapshot {
    private static final String TAG = DvrContextMenuSnapshot.class.getSimpleName();

    /**
     * Holds the same airing that is also passed to the parent's protected field of the same name.
     */
    private final ProgramAiring mProgramAiring;
    private final boolean mIsProgramScheduledForRecording;
    private final String mRecordingRuleId;
    private final boolean mCanConvertSingleToSeriesRecording;
    private final boolean mIsRecordingRuleAvailable;
    private final boolean mHasSeriesRuleForShowId;

    public DvrContextMenuSnapshot(Context context, GuideManager guideManager, Station station,
        ProgramAiring programAiring, boolean isProgramScheduledForRecording, String recordingRuleId, String programUri,
        boolean isRecordingRuleAvailable,
        boolean canConvertSingleToSeriesRecording, boolean hasSeriesRuleForShowId, ContextMenuHelper contextMenuHelper) {
        super(context, guideManager, station, programUri, programAiring, contextMenuHelper);
        mProgramAiring = programAiring;
        mIsProgramScheduledForRecording = isProgramScheduledForRecording;
        mRecordingRuleId = recordingRuleId;
        // When true, the Series Recording option is available
        // in the menu for the scheduled program
        mCanConvertSingleToSeriesRecording = canConvertSingleToSeriesRecording;
        // don't show recording options menu until RR table entry is created
        mIsRecordingRuleAvailable = isRecordingRuleAvailable;
        // Don't record show if we have a series rule for that show
        mHasSeriesRuleForShowId = hasSeriesRuleForShowId;
    }

    @Override
    public ArrayList<ContextMenuOption> getOptions() {
        // DVR entries always come after the base options, so the shared options keep their
        // positions.
        return populateRecordingMenu(super.getOptions());
    }

    private ArrayList<ContextMenuOption> populateRecordingMenu(final ArrayList<ContextMenuOption> contextMenuOptions) {
        // The scheduled flag picks between the two branches, so a menu never offers both record
        // and cancel.
        if (mIsProgramScheduledForRecording) {
            return populateOptionsForScheduledProgram(contextMenuOptions);
        } else {
            return populateDefaultDvrContextMenuOptionsIfApplicable(contextMenuOptions);
        }
    }

    private ArrayList<ContextMenuOption> populateDefaultDvrContextMenuOptionsIfApplicable(
        final ArrayList<ContextMenuOption> contextMenuOptions) {
        // Dvr context menu option should be available only when
        //    1. It is not a placeholder program
        //    2. Device has DVR capability
        //    3. Tuner is amazon enhanced

        final boolean canRecordProgram = !GuideUtils.isPlaceholderProgramEvent(mProgramUri)
                &&  ContentServiceComponent.INSTANCE.get().amazonTvInputRecordingCapabilityManager().
                hasDvrCapabilityEnabled(mStation.getPlaybackInputId())
                && mStation.isAmazonEnhanced();

        if (canRecordProgram){
            // A null airing or an existing series rule for the show means no record entry; the
            // reason is logged instead.
            if (mProgramAiring != null && !mHasSeriesRuleForShowId)
            {
                // Only airings that have not ended qualify. For example, an end time of 5,000 ms
                // with the clock at 6,000 ms gives false, so no record entry is added.
                boolean isProgramEndTimeNotInPast =
                        mProgramAiring.getEndTime() > System.currentTimeMillis();

                Log.d(TAG,"Is Program EndTime Past CurrentTime : "+isProgramEndTimeNotInPast);
                if (isProgramEndTimeNotInPast) {
                    final ContextMenuOption scheduleProgramOption = new ContextMenuOption(
                        mContext.getString(R.string.record_program),
                        GuideContextMenuOption.SCHEDULE_PROGRAM_ACTION_OPTION_ID.getValue());
                    contextMenuOptions.add(scheduleProgramOption);
                }

            } else {
                Log.d(TAG,"Program null : " + (mProgramAiring == null));
                Log.d(TAG,"Has Series rule for the show : " + mHasSeriesRuleForShowId);
            }
        }
        return contextMenuOptions;
    }

    private ArrayList<ContextMenuOption> populateOptionsForScheduledProgram(
        final ArrayList<ContextMenuOption> contextMenuOptions) {
        // Series recording and recording options are offered only when the
        // RR table has an entry for the received Recording Rule ID (RRID)

        if (mIsRecordingRuleAvailable) {
            if (mProgramAiring != null) {
                // The series entry needs a non-null airing and permission to convert. A null
                // airing skips this block, but recording options are still added below.
                if (mCanConvertSingleToSeriesRecording) {
                    final ContextMenuOption recordSeriesActionOption = new ContextMenuOption(
                            mContext.getString(R.string.record_series),
                            GuideContextMenuOption.RECORD_SERIES_ACTION_OPTION_ID.getValue());
                    contextMenuOptions.add(recordSeriesActionOption);
                } else {
                    final String programId = mProgramAiring.getProgramId();
                    final String title = mProgramAiring.getTitle();
                    Log.d(TAG, String.format("Program id : %s, Program title : %s",
                        programId, title));
                }
            }

            // Offered whenever the rule exists, whether or not the series entry was added.
            final ContextMenuOption recordingOptions = new ContextMenuOption(
                mContext.getString(R.string.recording_options),
                GuideContextMenuOption.RECORDING_OPTION_ACTION_OPTION_ID.getValue());
            contextMenuOptions.add(recordingOptions);
        }
        else {
            Log.d(TAG,  "Recording Rule (RR) table entry does" +
                    " not exist for schedule recording rule id : "+ mRecordingRuleId);
        }

        // Added for every scheduled program, whether or not the rule exists, so it is always the
        // last entry in this branch.
        final ContextMenuOption cancelScheduledRecording = new ContextMenuOption(
            mContext.getString(R.string.cancel_scheduled_recording),
            GuideContextMenuOption.CANCEL_PROGRAM_ACTION_OPTION_ID.getValue());
        contextMenuOptions.add(cancelScheduledRecording);

        return contextMenuOptions;
    }

}
