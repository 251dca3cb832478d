/*
 * Offers three choices for an airing: record its whole series, open the recording options screen
 * for an existing recording rule, or dismiss. newInstance injects the airing, context, station and
 * RecordingRuleModel. The series button feeds the station and airing to
 * SeriesOrEpisodeRecording.record. The options button needs only the rule model's id and the
 * context for ActivityStarter.startRecordingOptions. Both actions dismiss the dialog afterwards,
 * and initial focus goes to the dismiss button.
 */
package com.amazon.tv.livetv.details.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.amazon.livetv.contentservice.model.ProgramAiring;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.tv.livetv.ActivityStarter;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.dvrcontentservice.model.RecordingRuleModel;
import com.amazon.tv.livetv.dvrlibrary.SeriesOrEpisodeRecording;
import com.amazon.tv.livetv.fragment.BaseDialogFragment;
import com.amazon.tv.livetv.utils.MetricConstants$Ingress;

/*
    This dialog class is used to display that the user can record the series of a given program OR
    shows options that allow the user to set recording options on a specific episode.
 */
public class RecordSeriesOrEpisodeRecordingOptionsDialog extends BaseDialogFragment {

    /**
     * The airing, context and station feed the series-record action and the title. The rule model
     * is read only by the options action.
     */
    private ProgramAiring mProgramAiring;
    private RecordingRuleModel mRecordingRuleModel;
    private Context mContext;
    private Station mStation;

    /**
     * Button 1. It passes true, as the series buttons in the other dialogs do. It hands record the
     * application context rather than mContext itself.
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
     * Button 2. With a null rule model nothing is opened and only an error is logged. dismiss runs
     * in both branches, so the dialog always closes after this press.
     */
    private final View.OnClickListener mEpisodeRecordingOptionsButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mRecordingRuleModel != null) {
                ActivityStarter.startRecordingOptions(mContext, mRecordingRuleModel.getRecordingRuleId());
            } else {
                Log.e("RecSeriesOrEpiOptsDlg", "Recording rule model is null in RecordingOptionsButtonAction");
            }
            dismiss();
        }
    };

    /**
     * ruleModel may be null; the options listener is the one place that checks it before use.
     */
    public static RecordSeriesOrEpisodeRecordingOptionsDialog newInstance(ProgramAiring programAiring, Context context,
                                          Station station, RecordingRuleModel ruleModel) {
        final RecordSeriesOrEpisodeRecordingOptionsDialog recordSeriesOrEpisodesChooserDialog =
                new RecordSeriesOrEpisodeRecordingOptionsDialog();
        recordSeriesOrEpisodesChooserDialog.setProgramAiring(programAiring);
        recordSeriesOrEpisodesChooserDialog.setContext(context);
        recordSeriesOrEpisodesChooserDialog.setStation(station);
        recordSeriesOrEpisodesChooserDialog.setRecordingRuleModel(ruleModel);
        return recordSeriesOrEpisodesChooserDialog;
    }

    @Override
    public View.OnClickListener getOnClickListenerButton1() {
        return mRecordSeriesButtonClickListener;
    }

    @Override
    public View.OnClickListener getOnClickListenerButton2() {
        return mEpisodeRecordingOptionsButtonClickListener;
    }

    /**
     * The third button closes the dialog through the base class's dismiss listener.
     */
    @Override
    public View.OnClickListener getOnClickListenerButton3() {
        return getOnDismissClickListener();
    }

    @Override
    public String getButtonText1() {
        return getString(R.string.record_series);
    }

    @Override
    public String getButtonText2() {
        return getString(R.string.episode_recording_options);
    }

    @Override
    public String getButtonText3() {
        return getString(R.string.dismiss);
    }

    @Override
    public String getDialogTitle() {
        // The title comes from the airing, so mProgramAiring must be non-null when the view is
        // built.
        return mProgramAiring.getTitle();
    }

    @Override
    public String getDescription1() {
        return getString(R.string.episode_recording_options_or_record_series_desc_line1);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Button 3 is the dismiss action here, so focus starts on it. A missing button only
        // produces a log entry.
        View dismissButton = getButton3();
        if (dismissButton != null) {
            dismissButton.requestFocus();
        } else {
            Log.e("RecSeriesOrEpiOptsDlg", "dismissButton is null. Unable to request focus");
        }
    }

    public void setProgramAiring(ProgramAiring airing) {
        mProgramAiring = airing;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    public void setStation(Station station) {
        this.mStation = station;
    }

    public void setRecordingRuleModel(RecordingRuleModel ruleModel) {
        this.mRecordingRuleModel = ruleModel;
    }
}
