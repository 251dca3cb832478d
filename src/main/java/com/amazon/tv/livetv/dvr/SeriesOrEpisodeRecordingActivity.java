/*
 * Shows a dialog that asks whether to record a series or a single episode of the program airing
 * passed in the launching intent. On the dialog's result it starts the recording with the channel,
 * input and ingress values from the same intent. A new intent dismisses the current dialog and
 * builds a fresh one from the new extras, and any dismissal finishes the activity.
 */
package com.amazon.tv.livetv.dvr;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.amazon.livetv.contentservice.model.ProgramAiring;
import com.amazon.tv.livetv.dvrlibrary.SeriesOrEpisodeRecording;
import com.amazon.tv.livetv.dvrlibrary.fragment.SeriesOrEpisodeRecordingDialogFragment;
import com.amazon.tv.livetv.interfaces.IDialogResultListener;

public class SeriesOrEpisodeRecordingActivity extends Activity implements IDialogResultListener, DialogInterface.OnDismissListener {

    private SeriesOrEpisodeRecordingDialogFragment mSeriesOrEpisodeFragment;
    private ProgramAiring mProgramAiring;

    private long mChannelId;

    private String mTvInputId;
    private String mIngress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prepareFragment(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //Ensure to dismiss the previous dialog before showing a new one.
        if (mSeriesOrEpisodeFragment != null && !mSeriesOrEpisodeFragment.isDetached() && mSeriesOrEpisodeFragment.getFragmentManager() != null) {
            mSeriesOrEpisodeFragment.dismiss();
        }
        prepareFragment(intent);
    }

    /**
     * The extras must be read first because the episode option depends on the airing: it is
     * offered only when the airing is live and its end time is extendible.
     */
    void prepareFragment(Intent intent) {
        getIntentValues(intent);
        boolean showEpisodeOption = mProgramAiring.isLive() && mProgramAiring.isEndTimeExtendible();
        mSeriesOrEpisodeFragment = createFragment(mProgramAiring.getTitle(), showEpisodeOption);
        mSeriesOrEpisodeFragment.show(getFragmentManager(), "dialog");
    }

    SeriesOrEpisodeRecordingDialogFragment createFragment(String title, boolean showEpisodeOption) {
        return SeriesOrEpisodeRecordingDialogFragment.newInstance(title, showEpisodeOption);
    }

    private void getIntentValues(Intent intent) {
        mIngress = intent.getStringExtra("ingress");
        mTvInputId =  intent.getStringExtra("stationSource");
        // The channel id falls back to 0 when the extra is absent.
        mChannelId =  intent.getLongExtra("channelId", 0);
        mProgramAiring =  (ProgramAiring)intent.getSerializableExtra("program");
    }

    @Override
    public void onDialogResult(int request, Intent data) {
        // Only request code 5 starts a recording; any other code is ignored.
        if (request == 5) {
            // Initiates recording.
            boolean isSeriesRequest = data.getBooleanExtra("isSeriesRequest",false);

            SeriesOrEpisodeRecording.record(
                    mTvInputId, mChannelId, mProgramAiring, getApplicationContext(), isSeriesRequest, mIngress);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Finishes Activity.
        finish();
    }

}
