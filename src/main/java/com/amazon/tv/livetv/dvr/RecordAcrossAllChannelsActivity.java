/*
 * Hosts a RecordAcrossAllChannelsFragment dialog, built from the channel id and program title
 * carried in the launching intent. When the dialog reports result code 16, it schedules a
 * recording through SeriesOrEpisodeRecording. That call uses the stored input id, channel, airing,
 * padding and ingress, plus the dialog's all-channels choice. onDismiss finishes the activity. A
 * new intent dismisses any dialog still showing and shows a fresh one built from the new intent's
 * values.
 */
package com.amazon.tv.livetv.dvr;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.amazon.livetv.contentservice.model.ProgramAiring;
import com.amazon.tv.livetv.dvrlibrary.ExtensionTimeOptions;
import com.amazon.tv.livetv.dvrlibrary.SeriesOrEpisodeRecording;
import com.amazon.tv.livetv.dvrlibrary.fragment.RecordAcrossAllChannelsFragment;
import com.amazon.tv.livetv.interfaces.IDialogResultListener;

public class RecordAcrossAllChannelsActivity extends Activity implements IDialogResultListener,
        DialogInterface.OnDismissListener {
    private RecordAcrossAllChannelsFragment mRecordAcrossAllChannelsFragment;
    private ProgramAiring mProgramAiring;
    private long mChannelId;
    private String mIngress;
    private String mTvInputId;
    private ExtensionTimeOptions mPaddingTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prepareFragment(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only a fragment that exists, is still attached and is held by a fragment manager is
        // dismissed before the replacement is shown.
        if (mRecordAcrossAllChannelsFragment != null && !mRecordAcrossAllChannelsFragment.isDetached()
                && mRecordAcrossAllChannelsFragment.getFragmentManager() != null) {
            mRecordAcrossAllChannelsFragment.dismiss();
        }
        prepareFragment(intent);
    }

    void prepareFragment(Intent intent) {
        // Every field is overwritten from the given intent. The intent must carry a "program"
        // extra, because getTitle is called on it straight away.
        getIntentValues(intent);
        String title = mProgramAiring.getTitle();
        mRecordAcrossAllChannelsFragment = RecordAcrossAllChannelsFragment.newInstance(mChannelId, title);

        mRecordAcrossAllChannelsFragment.show(getFragmentManager(), "dialog");
    }

    private void getIntentValues(Intent intent) {
        mIngress = intent.getStringExtra("ingress");
        mTvInputId = intent.getStringExtra("tv_input_id");
        // A missing channel id gives 0.
        mChannelId = intent.getLongExtra("channel_id", 0L);
        mProgramAiring = (ProgramAiring) intent.getSerializableExtra("program");
        mPaddingTime = (ExtensionTimeOptions) intent.getSerializableExtra("padding_time");
    }

    @Override
    public void onDialogResult(int resultCode, Intent data) {
        // Only result code 16 leads to a recording, and any other code is ignored. With code 16,
        // data is read without a null check.
        if (resultCode == 16) {
            boolean isAllChannels = data.getBooleanExtra("extra-is-all-channels", false);
            new StringBuilder().append("Recording requested for all channels: ").append(isAllChannels);

            // Uses the values captured by the latest prepareFragment, so after onNewIntent a
            // result records the newer program.
            SeriesOrEpisodeRecording.record(mTvInputId, mChannelId, mProgramAiring, getApplicationContext(), true,
                    isAllChannels, mPaddingTime, mIngress);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // The activity exists only to host the dialog, so it closes with it.
        finish();
    }
}
