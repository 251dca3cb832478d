/*
 * Offers to tune to a station's live channel, or to dismiss. newInstance stores the title, context
 * and station. Button 1 starts playback of the station's TIF channel id through ActivityStarter,
 * tagged with the live-details-page ingress name, and then closes the dialog. Initial focus goes
 * to the dismiss button.
 */
package com.amazon.tv.livetv.details.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.amazon.livetv.contentservice.station.Station;
import com.amazon.tv.livetv.ActivityStarter;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.fragment.BaseDialogFragment;
import com.amazon.tv.livetv.utils.MetricConstants$Ingress;

/**
 * This dialog is used to jump to/tune to the station channel of the currently playing program
 */
public class WatchChannelDialog extends BaseDialogFragment {

    private static final String TAG = "WatchChannelDialog";

    private String mProgramTitle;
    private Context mContext;
    private Station mStation;

    /**
     * Passes mContext itself to ActivityStarter, not its application context as the record dialogs
     * do. mStation must be non-null when the button is pressed.
     */
    private final View.OnClickListener mWatchChannelButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ActivityStarter.startPlayback(mContext, mStation.getTifChannelId(),
                    MetricConstants$Ingress.LIVE_DETAILS_PAGE.getName());
            dismiss();
        }
    };

    /**
     * Data is injected through setters after construction, so every field is null until this
     * factory has run.
     */
    public static WatchChannelDialog newInstance(String programTitle, Context context, Station station) {
        final WatchChannelDialog watchChannelDialog = new WatchChannelDialog();
        watchChannelDialog.setProgramTitle(programTitle);
        watchChannelDialog.setContext(context);
        watchChannelDialog.setStation(station);
        return watchChannelDialog;
    }

    @Override
    public View.OnClickListener getOnClickListenerButton1() {
        return mWatchChannelButtonClickListener;
    }

    @Override
    public View.OnClickListener getOnClickListenerButton2() {
        return getOnDismissClickListener();
    }

    @Override
    public String getButtonText1() {
        return getString(R.string.watch_channel);
    }

    @Override
    public String getButtonText2() {
        return getString(R.string.dismiss);
    }

    @Override
    public String getDialogTitle() {
        // Returns the stored title as is; nothing here derives it from an airing.
        return mProgramTitle;
    }

    @Override
    public String getDescription1() {
        return getString(R.string.watch_channel_desc_line1);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The second button is dismiss, so it gets initial focus. A missing button only produces a
        // log entry.
        View dismissButton = getButton2();
        if (dismissButton != null) {
            dismissButton.requestFocus();
        } else {
            Log.e(TAG, "dismissButton is null. Unable to request focus");
        }
    }

    public void setProgramTitle(String programTitle) {
        this.mProgramTitle = programTitle;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    public void setStation(Station station) {
        mStation = station;
    }
}
