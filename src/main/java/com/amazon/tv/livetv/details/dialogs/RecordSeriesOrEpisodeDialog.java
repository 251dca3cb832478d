/*
 * Lets the user record either one airing or the series it belongs to. Both buttons call
 * SeriesOrEpisodeRecording.record with the same station input id, channel id, airing, application
 * context and ingress name. They differ only in the boolean flag: true for the series button,
 * false for the episode button. newInstance must have set the airing, context and station before a
 * button is pressed or the title is read. Each action closes the dialog once the record call
 * returns.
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

/*
    This dialog class is used to display that the user can record a given program OR the series that
    program belongs to.
 */
public class RecordSeriesOrEpisodeDialog extends BaseDialogFragment {

    private ProgramAiring mProgramAiring;
    private Context mContext;
    private Station mStation;

    /**
     * Series action, wired to button 2. It passes true as the fifth argument of record.
     */
    private final View.OnClickListener mRecordSeriesButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SeriesOrEpisodeRecording.record(mStation.getPlaybackInputId(),
                    mStation.getTifChannelId(), mProgramAiring,
                    mContext.getApplicationContext(), true,
                    MetricConstants$Ingress.LIVE_DETAILS_PAGE.getName());
            dismiss();
        }
    };

    /**
     * Episode action, wired to button 1. It is identical to the series action except that it
     * passes false.
     */
    private final View.OnClickListener mRecordEpisodeButtonClickListener = new View.OnClickListener() {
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
     * Each setter only stores its value, so the three fields stay null on an instance not created
     * through this factory.
     */
    public static RecordSeriesOrEpisodeDialog newInstance(ProgramAiring programAiring, Context context,
                                          Station station ) {
        final RecordSeriesOrEpisodeDialog recordSeriesOrEpisodeDialog = new RecordSeriesOrEpisodeDialog();
        recordSeriesOrEpisodeDialog.setProgramAiring(programAiring);
        recordSeriesOrEpisodeDialog.setContext(context);
        recordSeriesOrEpisodeDialog.setStation(station);
        return recordSeriesOrEpisodeDialog;
    }

    /**
     * Button order: button 1 records the episode and button 2 records the series, matching
     * getButtonText1 and getButtonText2.
     */
    @Override
    public View.OnClickListener getOnClickListenerButton1() {
        return mRecordEpisodeButtonClickListener;
    }

    @Override
    public View.OnClickListener getOnClickListenerButton2() {
        return mRecordSeriesButtonClickListener;
    }

    @Override
    public String getButtonText1() {
        return getString(R.string.record_episode_button_text);
    }

    @Override
    public String getButtonText2() {
        return getString(R.string.record_series_button_text);
    }

    @Override
    public String getDialogTitle() {
        // Reads the title from the stored airing with no null check on mProgramAiring.
        return mProgramAiring.getTitle();
    }

    @Override
    public String getDescription1() {
        return getString(R.string.record_series_or_episode_desc_line1);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requests focus on the third button. If getButton3 returns null, the error is logged and
        // no focus is requested.
        View dismissButton = getButton3();
        if (dismissButton != null) {
            dismissButton.requestFocus();
        } else {
            Log.e("RecSeriesOrEpisodeDlg", "dismissButton is null. Unable to request focus");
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
