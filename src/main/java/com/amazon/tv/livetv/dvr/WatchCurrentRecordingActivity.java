/*
 * Shows a dialog for a recorded program passed in the intent and starts playback based on the
 * user's choice. Request code 10 with watchLive set starts live playback of the channel, otherwise
 * it plays the recording by its input id and tif id. Dismissing the dialog finishes the activity.
 */
package com.amazon.tv.livetv.dvr;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.amazon.tv.livetv.ActivityStarter;
import com.amazon.tv.livetv.dvrcontentservice.model.RecordedProgram;
import com.amazon.tv.livetv.dvrlibrary.fragment.WatchCurrentRecordingDialogFragment;
import com.amazon.tv.livetv.interfaces.IDialogResultListener;

public class WatchCurrentRecordingActivity extends Activity implements IDialogResultListener, DialogInterface.OnDismissListener {

    private WatchCurrentRecordingDialogFragment mFragment;
    private RecordedProgram mProgram;
    private long mTifChannelId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getIntentValues(getIntent());

        mFragment = setUpFragment(mProgram.getTitle());
        mFragment.show(getFragmentManager(), "dialog");
    }

    WatchCurrentRecordingDialogFragment setUpFragment(String title) {
        return WatchCurrentRecordingDialogFragment.newInstance(title);
    }

    private void getIntentValues(Intent intent) {
        mProgram = (RecordedProgram)intent.getSerializableExtra("recordedProgram");
        // The channel id falls back to -1 when the extra is absent.
        mTifChannelId = intent.getLongExtra("tifChannelId", -1);
    }

    @Override
    public void onDialogResult(int request, Intent data) {
        // Any other request code is ignored, and a missing watchLive extra counts as false, which
        // selects recorded playback.
        if (request == 10) {
            // Launch player for live or recorded playback.
            boolean watchLive = data.getBooleanExtra("watchLive", false);
            Log.i("WatchCurRecActivity","User requested to watch live : " + watchLive);
            if (watchLive) {
                ActivityStarter.startPlayback(getApplicationContext(), mTifChannelId, "EPG");
            } else {
                ActivityStarter.startRecordedPlayback(getApplicationContext(), mProgram.getInputId(), mProgram.getTifId());
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        finish();
    }

}
