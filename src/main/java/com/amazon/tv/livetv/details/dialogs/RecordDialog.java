/*
 * Offers a single Record action for one program airing, plus a dismiss button. newInstance
 * supplies the airing, context and station through the setters. The base dialog then builds its
 * buttons, labels, title and description from the overrides here. Pressing Record passes the
 * station's playback input id, channel id and the airing to SeriesOrEpisodeRecording.record, then
 * closes the dialog.
 */
package com.amazon.tv.livetv.details.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.amazon.livetv.contentservice.model.ProgramAiring;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.dvrlibrary.SeriesOrEpisodeRecording;
import com.amazon.tv.livetv.fragment.BaseDialogFragment;
import com.amazon.tv.livetv.utils.MetricConstants$Ingress;

public class RecordDialog extends BaseDialogFragment {

    private static final String TAG = "RecordDialog";

    private ProgramAiring mProgramAiring;
    private Context mContext;
    private Station mStation;

    /**
     * Reads mStation, mProgramAiring and mContext when clicked, so all three must already be set,
     * as newInstance does. The false flag is the value the episode buttons of the other record
     * dialogs pass; their series buttons pass true.
     */
    private final View.OnClickListener mRecordButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SeriesOrEpisodeRecording.record(mStation.getPlaybackInputId(),
                    mStation.getTifChannelId(), mProgramAiring,
                    mContext.getApplicationContext(), false,
                        MetricConstants$Ingress.LIVE_DETAILS_PAGE.getName());
            dismiss();
        }
    };

    /**
     * Builds the fragment with the no-argument constructor and injects its data through setters
     * rather than arguments.
     */
    public static RecordDialog newInstance(ProgramAiring programAiring, Context context,
                                           Station station) {
        final RecordDialog recordDialog = new RecordDialog();
        recordDialog.setProgramAiring(programAiring);
        recordDialog.setContext(context);
        recordDialog.setStation(station);
        return recordDialog;
    }

    @Override
    public View.OnClickListener getOnClickListenerButton1() {
        return mRecordButtonClickListener;
    }

    @Override
    public View.OnClickListener getOnClickListenerButton2() {
        return getOnDismissClickListener();
    }

    @Override
    public String getButtonText1() {
        return getString(R.string.record);
    }

    @Override
    public String getButtonText2() {
        return getString(R.string.dismiss);
    }

    @Override
    public String getDialogTitle() {
        // The title comes straight from the airing, so mProgramAiring must be set before the view
        // is built.
        return mProgramAiring.getTitle();
    }

    @Override
    public String getDescription1() {
        return getString(R.string.record_desc_lin1);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Initial focus goes to the second button, the dismiss action. If the base dialog returns
        // no such button, only an error is logged and no focus is requested.
        View dismissButton = getButton2();
        if (dismissButton != null) {
            dismissButton.requestFocus();
        } else {
            Log.e(TAG, "dismissButton is null. Unable to request focus");
        }
    }

    public void setStation(Station station) {
        mStation = station;
    }

    public void setProgramAiring(ProgramAiring airing) {
        mProgramAiring = airing;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }
}
