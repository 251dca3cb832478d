/*
 * Supplies the title, description and two buttons that BaseDialogFragment asks for. The title is
 * the station name, the text depends on mIsFullyAired, button 1 starts playback of the station and
 * then dismisses, and button 2 uses the base dismiss listener. CevicheMetrics is injected in
 * onAttach and tracks the screen from onResume to onPause.
 */
package com.amazon.tv.livetv.guide.stationlist.v1.ui.view;

import android.content.Context;
import android.view.View;

import com.amazon.livetv.contentservice.station.Station;
import com.amazon.tv.livetv.ActivityStarter;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.dependencies.GordonUiComponent;
import com.amazon.tv.livetv.fragment.BaseDialogFragment;
import com.amazon.tv.livetv.metrics.CevicheMetrics;
import com.amazon.tv.livetv.utils.MetricConstants$Ingress;

/**
 * Shown when a guide program without details is clicked: tells whether it has already aired or
 * not yet, and offers to watch the station now.
 */
public class NotAiringProgramEventDialogFragment extends BaseDialogFragment {

    private static final String SCREEN_ID = "EPG_NOT_AIRING_DIALOG";
    private static final String SCREEN_NAME = "NotAiringProgramEventDialog";

    CevicheMetrics mCevicheMetrics;

    private Station mStation;
    private boolean mIsFullyAired;

    /**
     * mStation is read only when the button is clicked, so this listener can be created before
     * newInstance sets the station.
     */
    private final View.OnClickListener mWatchChannelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ActivityStarter.startPlayback(v.getContext(), mStation.getTifChannelId(),
                    MetricConstants$Ingress.EPG.getName());
            dismiss();
        }
    };

    public static NotAiringProgramEventDialogFragment newInstance(Station station, boolean isFullyAired) {
        final NotAiringProgramEventDialogFragment fragment = new NotAiringProgramEventDialogFragment();
        // newInstance is where mStation and mIsFullyAired get set; the title and the click
        // listener both dereference mStation.
        fragment.mStation = station;
        fragment.mIsFullyAired = isFullyAired;
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection runs after super.onAttach and before onResume reads mCevicheMetrics, so the
        // field is set by the time tracking starts.
        GordonUiComponent.get().inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mCevicheMetrics.startTrackingScreen(SCREEN_ID, SCREEN_NAME);
    }

    @Override
    public void onPause() {
        // Tracking stops before super.onPause, while onResume starts it after super.onResume, so
        // each start has a matching stop with the same id and name.
        mCevicheMetrics.stopTrackingScreen(SCREEN_ID, SCREEN_NAME);
        super.onPause();
    }

    @Override
    public String getDialogTitle() {
        return mStation.getDisplayName();
    }

    @Override
    public String getDescription1() {
        return getString(mIsFullyAired ? R.string.guide_program_already_aired
                : R.string.guide_program_not_yet_airing);
    }

    @Override
    public String getButtonText1() {
        return getString(R.string.watch_channel);
    }

    @Override
    public View.OnClickListener getOnClickListenerButton1() {
        return mWatchChannelClickListener;
    }

    @Override
    public String getButtonText2() {
        return getString(R.string.dismiss);
    }

    @Override
    public View.OnClickListener getOnClickListenerButton2() {
        return getOnDismissClickListener();
    }
}
