/*
 * Asks whether to extend a live recording by a padding time, then starts the recording. onCreate
 * reads the airing, default padding and recording options from the intent and shows
 * ExtendLiveRecordingDialogFragment with them. The dialog reports back with request code 14, which
 * redisplays it with the current padding, or with code 15 and the user's decision. A padding
 * picked in ExtensionTimeSettingActivity arrives through onActivityResult and also redisplays the
 * dialog. Code 15 reports a metric, records with the chosen padding or with none, and finishes.
 */
package com.amazon.tv.livetv.dvr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.model.ProgramAiring;
import com.amazon.tv.livetv.dvrlibrary.ExtensionTimeOptions;
import com.amazon.tv.livetv.dvrlibrary.SeriesOrEpisodeRecording;
import com.amazon.tv.livetv.dvrlibrary.SeriesRecordingAllChannelsDialog;
import com.amazon.tv.livetv.dvrlibrary.fragment.ExtendLiveRecordingDialogFragment;
import com.amazon.tv.livetv.dvrlibrary.metrics.DvrMetrics;
import com.amazon.tv.livetv.interfaces.IDialogResultListener;

/**
 * Activity that shows the Extend Live Recordings dialog.
 */
public class ExtendLiveRecordingActivity extends Activity implements IDialogResultListener {

    private ProgramAiring mProgramAiring;
    /**
     * Current padding option: replaced by each OK result from the time-setting screen and cleared
     * to null when the user declines the extension, which is the value the recording calls then
     * receive.
     */
    private ExtensionTimeOptions mPaddingTime;
    /**
     * Holds the most recently shown dialog; each redisplay replaces it with a new fragment rather
     * than updating the old one.
     */
    private ExtendLiveRecordingDialogFragment mExtendLiveRecordingDialogFragment;
    private String mTvInputId;
    private long mChannelId;
    private boolean mIsSeriesRecording;
    /**
     * Selects SeriesRecordingAllChannelsDialog.record over SeriesOrEpisodeRecording.record in both
     * outcomes of request code 15.
     */
    private boolean mShowRecordAllChannelsDialog;
    private String mIngress;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getIntentValues(getIntent());

        mExtendLiveRecordingDialogFragment = ExtendLiveRecordingDialogFragment
                .newInstance(mProgramAiring, mPaddingTime);
        mExtendLiveRecordingDialogFragment.show(getFragmentManager(), "extend-dialog");
    }

    private void getIntentValues(Intent intent) {
        // Both casts throw ClassCastException if the extras hold another type, and a missing extra
        // yields null.
        this.mProgramAiring = (ProgramAiring) intent.getSerializableExtra("program");
        this.mPaddingTime = (ExtensionTimeOptions) intent.getSerializableExtra("default_time_selected");
        this.mTvInputId = intent.getStringExtra("tv_input_id");
        this.mChannelId = intent.getLongExtra("channel_id", 0L);
        this.mIsSeriesRecording = intent.getBooleanExtra("is_series", false);
        this.mShowRecordAllChannelsDialog = intent.getBooleanExtra("show_record_all_channels_dialog", false);
        this.mIngress = intent.getStringExtra("ingress");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ExtensionTimeSettingActivity.SETUP_TIME_REQUEST_CODE:
                // Only an OK result updates the padding and reopens the dialog; a cancelled result
                // leaves both unchanged and shows nothing.
                if (resultCode == Activity.RESULT_OK) {
                    mPaddingTime = (ExtensionTimeOptions) data.getSerializableExtra(ExtensionTimeSettingActivity.
                            EXTRA_RESULT_PADDING_TIME_KEY);
                    mExtendLiveRecordingDialogFragment = ExtendLiveRecordingDialogFragment.newInstance(mProgramAiring,
                            mPaddingTime);
                    mExtendLiveRecordingDialogFragment.show(getFragmentManager(), "extend_dialog");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDialogResult(int requestCode, Intent data) {
        // Request code 14 reopens the dialog with mPaddingTime left as it is.
        if (requestCode == 14) {
            data.getBooleanExtra("is_save_extension_time_requested", false);
            String.format("User changed default padding time to: %s", mPaddingTime.toString());

            mExtendLiveRecordingDialogFragment = ExtendLiveRecordingDialogFragment.
                    newInstance(mProgramAiring, mPaddingTime);
            mExtendLiveRecordingDialogFragment.show(getFragmentManager(), "extend_dialog");
        } else if (requestCode == 15) {
            // A missing is_extend_requested_result extra counts as declining the extension.
            if (data.getBooleanExtra("is_extend_requested_result", false)) {
                // The extension metric is reported before recording starts and includes the
                // padding text, so mPaddingTime must be non-null on this path.
                DvrMetrics.getExtendLiveRecordingEvent(
                        ContentServiceComponent.INSTANCE.get().liveInputMetricSource().
                                getMetricName(mTvInputId),
                        mProgramAiring.getProgramId(),
                        mProgramAiring.getStartTime(),
                        mProgramAiring.getEndTime(),
                        mPaddingTime.getText()).report();

                if (mShowRecordAllChannelsDialog) {
                    SeriesRecordingAllChannelsDialog.record(
                            mTvInputId,
                            mChannelId,
                            mProgramAiring,
                            getApplicationContext(),
                            mPaddingTime,
                            mIngress
                    );
                } else {
                    SeriesOrEpisodeRecording.record(
                            mTvInputId,
                            mChannelId,
                            mProgramAiring,
                            getApplicationContext(),
                            mIsSeriesRecording,
                            true,
                            mPaddingTime,
                            mIngress
                    );
                }
                this.finish();
            } else {
                // Cleared before the record calls below, so declining records with a null padding
                // instead of the default that came in the intent.
                this.mPaddingTime = null;

                // The decline metric carries only the input's metric name and the program id, with
                // no padding.
                DvrMetrics.getNotExtendedLiveRecordingEvent(ContentServiceComponent.INSTANCE.get().
                                liveInputMetricSource().getMetricName(mTvInputId),
                        mProgramAiring.getProgramId()).report();

                if (mShowRecordAllChannelsDialog) {
                    SeriesRecordingAllChannelsDialog.record(
                            mTvInputId,
                            mChannelId,
                            mProgramAiring,
                            getApplicationContext(),
                            mPaddingTime,
                            mIngress
                    );
                } else {
                    // Same arguments as the accepted path, including true for the sixth parameter;
                    // only the padding differs.
                    SeriesOrEpisodeRecording.record(
                            mTvInputId,
                            mChannelId,
                            mProgramAiring,
                            getApplicationContext(),
                            mIsSeriesRecording,
                            true,
                            mPaddingTime,
                            mIngress);
                }
                this.finish();
            }
        }
    }
}
