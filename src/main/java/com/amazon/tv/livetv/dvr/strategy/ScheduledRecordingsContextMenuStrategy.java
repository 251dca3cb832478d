/*
 * Builds the context menu for one entry in the scheduled recordings list and acts on the chosen
 * entry. Which entries appear depends on whether a station and a recording rule model were
 * supplied; when both are null the list is empty. getOptions stores the context it is given, and
 * onMenuOptionSelected later uses that context. So getOptions must run on the same instance before
 * any selection. Cancelling hands a runnable to the base class executor rather than doing the work
 * inline.
 */
package com.amazon.tv.livetv.dvr.strategy;

import android.content.Context;
import android.util.Log;

import com.amazon.livetv.contentservice.station.Station;
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenuOption;
import com.amazon.tv.livetv.ActivityStarter;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.dvrcontentservice.model.RecordingRuleModel;
import com.amazon.tv.livetv.dvrcontentservice.model.ScheduledRecording;
import com.amazon.tv.livetv.dvrcontentservice.utils.RecordingRuleUtils;
import com.amazon.tv.livetv.dvrlibrary.SeriesRecordingAllChannelsDialog;
import com.amazon.tv.livetv.strategy.BaseProgramContextMenuStrategy;
import com.amazon.tv.livetv.utils.MetricConstants$Ingress;

import java.util.ArrayList;

/**
 * Strategy for creating context menu for program.
 */
public class ScheduledRecordingsContextMenuStrategy extends BaseProgramContextMenuStrategy {

    /**
     * Distinct ids matched in onMenuOptionSelected. The order shown in the menu comes from
     * getOptions, not from these values.
     */
    private static final int MENU_INTENT_OPTION_START_WATCHING = 1;
    private static final int MENU_INTENT_OPTION_RECORDING_OPTIONS = 2;
    private static final int MENU_INTENT_OPTION_RECORD_SERIES = 3;
    private static final int MENU_INTENT_OPTION_CANCEL_RECORDING = 4;

    private final ScheduledRecording mScheduledRecording;

    /**
     * Not final because getOptions sets it. It stays null until getOptions has run.
     */
    private Context mActivityContext;
    private final Station mStation;
    private final RecordingRuleModel mRecordingRuleModel;

    public ScheduledRecordingsContextMenuStrategy(ScheduledRecording scheduledRecording, Station station,
                                                  RecordingRuleModel recordingRuleModel) {
        mScheduledRecording = scheduledRecording;
        mStation = station;
        mRecordingRuleModel = recordingRuleModel;
    }

    @Override
    public ArrayList<ContextMenuOption> getOptions(Context context) {
        mActivityContext = context;
        ArrayList<ContextMenuOption> options = new ArrayList<>();
        // Watching, series recording and cancelling all need the station, so without one none of
        // them is offered.
        if (mStation != null) {
            options.add(new ContextMenuOption(context.getString(
                    R.string.start_watching_channel, mStation.getDisplayName()),
                    MENU_INTENT_OPTION_START_WATCHING));
            // Record series also needs a rule model, and the utility must allow converting this
            // single recording into a series.
            if (mRecordingRuleModel != null && RecordingRuleUtils.canConvertSingleToSeriesRecording(mScheduledRecording, mRecordingRuleModel)) {
                options.add(new ContextMenuOption(context.getString(R.string.record_series),
                        MENU_INTENT_OPTION_RECORD_SERIES));
            }
            options.add(new ContextMenuOption(context.getString(R.string.cancel_scheduled_recording),
                    MENU_INTENT_OPTION_CANCEL_RECORDING));
        }
        // Recording options depends only on the rule model. It is appended last, after cancel when
        // a station exists.
        if (mRecordingRuleModel != null) {
            options.add(new ContextMenuOption(context.getString(R.string.recording_options),
                    MENU_INTENT_OPTION_RECORDING_OPTIONS));
        }
        return options;
    }


    @Override
    public void onMenuOptionSelected(int id) {
        switch (id) {
            case MENU_INTENT_OPTION_START_WATCHING:
                // Tunes by the station's TIF channel id and tags the entry point as manage
                // recordings. This entry is only offered when mStation is non-null.
                ActivityStarter.startPlayback(mActivityContext, mStation.getTifChannelId(),
                        MetricConstants$Ingress.MANAGE_RECORDINGS.getName());
                break;

            case MENU_INTENT_OPTION_RECORDING_OPTIONS:
                // Uses the rule id stored on the scheduled recording, not the one on the rule
                // model.
                ActivityStarter.startRecordingOptions(mActivityContext, mScheduledRecording.getRecordingRuleId());
                break;

            case MENU_INTENT_OPTION_RECORD_SERIES:
                // Passes the station's playback input id and channel id together with the
                // recording to the series dialog.
                SeriesRecordingAllChannelsDialog.record(mStation.getPlaybackInputId(), mStation.getTifChannelId(), mScheduledRecording, mActivityContext, MetricConstants$Ingress.MANAGE_RECORDINGS.getName());
                break;

            case MENU_INTENT_OPTION_CANCEL_RECORDING:
                //cancel the scheduled recording only
                if (mScheduledRecording != null) {
                    // Cancels only this scheduled instance. The schedule recording id string is
                    // parsed to a long, so a non-numeric id throws NumberFormatException here. The
                    // runnable gets the application context taken from the stored activity
                    // context.
                    CancelRecordingActionRunnable cancelAction = new CancelRecordingActionRunnable(mActivityContext.getApplicationContext(), mStation, Long.parseLong(mScheduledRecording.getScheduleRecordingId()));
                    // The cancel work runs on the base class executor, so this method returns
                    // before it finishes.
                    getExecutorService().submit(cancelAction);
                } else {
                    Log.e("SchedRecContextMenuStg", "Scheduled Recording (Recording Instruction) is null while cancelling the recording");
                }
                break;
        }
    }

    /**
     * Dismissing the menu leaves nothing to clean up.
     */
    @Override
    public void onMenuCanceled() {
    }
}
