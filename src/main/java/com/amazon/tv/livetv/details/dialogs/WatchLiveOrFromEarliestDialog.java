/*
 * For an airing that is on now and has a recording, offers watching the live channel or playing
 * the recording, plus a dismiss button. The live path matches WatchChannelDialog: the station's
 * channel id goes to ActivityStarter.startPlayback. The recording path asks
 * ContentServiceComponent's recordedProgramManager for the most recent recording matching the
 * airing's program and station ids. It then starts recorded playback with that recording's input
 * id and TIF id. Each action closes the dialog.
 */
package com.amazon.tv.livetv.details.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.model.ProgramAiring;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.tv.livetv.ActivityStarter;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.dvrcontentservice.model.RecordedProgram;
import com.amazon.tv.livetv.fragment.BaseDialogFragment;
import com.amazon.tv.livetv.utils.MetricConstants$Ingress;

import org.apache.commons.lang.StringUtils;

/**
 * This dialog is shown only when the
 *
 * a) user wants to watch a program that is currently on
 * AND
 * b) for which a recorded program exists on the DVR device.
 *
 * The options then dictate if the user wants to watch it live from the broadcast or if they want to
 * watch the program from the beginning.
 */
public class WatchLiveOrFromEarliestDialog extends BaseDialogFragment {

    private ProgramAiring mProgramAiring;
    private Context mContext;
    private Station mStation;

    /**
     * Button 1. mStation must be set before the press.
     */
    private final View.OnClickListener mWatchLiveButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ActivityStarter.startPlayback(mContext, mStation.getTifChannelId(),
                    MetricConstants$Ingress.LIVE_DETAILS_PAGE.getName());
            dismiss();
        }
    };

    /**
     * Button 2. The lookup runs at click time, not at creation, so it sees the recordings present
     * when the button is pressed. If none is found, the failure is logged through Log.wtf and
     * nothing plays. The dialog is dismissed in both branches.
     */
    private final View.OnClickListener mFromEarliestButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RecordedProgram recordedProgram = ContentServiceComponent.INSTANCE.get()
                    .recordedProgramManager().getMostRecentRecordedProgramForProgramIdWithStationId(
                            mProgramAiring.getProgramId(), mProgramAiring.getStationId(), false);

            if (recordedProgram != null) {
                ActivityStarter.startRecordedPlayback(mContext, recordedProgram.getInputId(),
                        recordedProgram.getTifId());
            } else {
                Log.wtf("WatchLiveOrEarliestDlg", "recorded program is null which is unexpected");
            }
            dismiss();
        }
    };

    /**
     * Stores the airing, context and station through setters. The airing must carry valid program
     * and station ids for the recording lookup.
     */
    public static WatchLiveOrFromEarliestDialog newInstance(ProgramAiring programAiring,
                                                            Context context, Station station) {
        final WatchLiveOrFromEarliestDialog watchLiveOrFromEarliestDialog = new WatchLiveOrFromEarliestDialog();
        watchLiveOrFromEarliestDialog.setProgramAiring(programAiring);
        watchLiveOrFromEarliestDialog.setContext(context);
        watchLiveOrFromEarliestDialog.setStation(station);
        return watchLiveOrFromEarliestDialog;
    }

    @Override
    public View.OnClickListener getOnClickListenerButton1() {
        return mWatchLiveButtonClickListener;
    }

    @Override
    public View.OnClickListener getOnClickListenerButton2() {
        return mFromEarliestButtonClickListener;
    }

    @Override
    public View.OnClickListener getOnClickListenerButton3() {
        return getOnDismissClickListener();
    }

    @Override
    public String getButtonText1() {
        return getString(R.string.watch_live_text);
    }

    /**
     * The button 2 label names the recording, matching the lookup-and-play action of
     * mFromEarliestButtonClickListener.
     */
    @Override
    public String getButtonText2() {
        return getString(R.string.watch_recording_text);
    }

    @Override
    public String getButtonText3() {
        return getString(R.string.dismiss);
    }

    @Override
    public String getDialogTitle() {
        // StringUtils.isNotEmpty is false for both null and "", so either yields a null title. For
        // example, "" gives null and "Evening News" is returned unchanged.
        if (StringUtils.isNotEmpty(mProgramAiring.getTitle())) {
            return mProgramAiring.getTitle();
        } else {
            return null;
        }
    }

    @Override
    public String getDescription1() {
        return getString(R.string.watch_live_or_from_earliest_desc_line1);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Button 3 is the dismiss action, so focus starts on it. A missing button only produces a
        // log entry.
        View dismissButton = getButton3();
        if (dismissButton != null) {
            dismissButton.requestFocus();
        } else {
            Log.e("WatchLiveOrEarliestDlg", "dismissButton is null. Unable to request focus");
        }
    }

    public void setProgramAiring(ProgramAiring programAiring) {
        this.mProgramAiring = programAiring;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    public void setStation(Station station) {
        mStation = station;
    }

}
