/*
 * Binds one guide row to a station and keeps its program lineup loaded while bound. onBind builds
 * a lineup adapter flagged with the station input's DVR capability, replaces any earlier event
 * loader with a new one registered for guide window position changes, and requests program events.
 * While bound, the holder listens on the default EventBus for program update events and, when the
 * refresh use case allows it, re-requests events every 20 seconds through mHandler. onUnbind
 * undoes these steps and clears the bound URI.
 */
package com.amazon.tv.livetv.guide.stationlist.v1.ui.view;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.model.StationGroup;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.dependencies.GordonUiComponent;
import com.amazon.tv.livetv.events.LiveTvEvents$ProgramUpdateEvent;
import com.amazon.tv.livetv.guide.GuideManager;
import com.amazon.tv.livetv.guide.stationlist.v1.ProgramEventLoader;
import com.amazon.tv.livetv.guide.stationlist.v1.data.GuidePeriodRefreshUseCase;
import com.amazon.tv.livetv.guide.adapter.ProgramEventLineupAdapter;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Holder for a Station Guide Row.
 */
public class StationGuideRowViewHolder extends GuideRowViewHolder {

    private static final String TAG = "StationGuideViewHldr";

    /**
     * 20 seconds, i.e. 20000 ms between periodic reloads while the row stays bound.
     */
    private static final long REFRESH_UPDATE_INTERVAL = TimeUnit.SECONDS.toMillis(20);

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the holder.
     */
    private Handler mHandler;
    private ProgramLineupView mProgramLineupView;
    private ProgramEventLoader mProgramEventLoader;
    /**
     * URI of the currently bound station; null after onUnbind, so the next onBind never matches it
     * and always rebuilds.
     */
    private String mStationUri;
    private GuidePeriodRefreshUseCase guidePeriodRefreshUseCase;

    /**
     * Reposts itself after each run, so the cycle stops only when removeCallbacks drops the
     * pending post. It reads mProgramEventLoader when it runs, so after a rebind it drives the new
     * loader.
     */
    Runnable mRequentEventsRunnable = new Runnable() {
        @Override
        public void run() {
            StringBuilder builder = new StringBuilder();
            builder.append("Periodic request for program events for station: ");
            builder.append(mStationUri);
            mProgramEventLoader.requestProgramEvents(true);
            mHandler.postDelayed(this, REFRESH_UPDATE_INTERVAL);
        }
    };

    public StationGuideRowViewHolder(View itemView, GuideManager guideManager) {
        super(itemView, guideManager);
        mProgramLineupView = itemView.findViewById(R.id.program_lineup_view);
        mProgramLineupView.setGuideManager(guideManager);
        mProgramLineupView.setRecycledViewPool(
                mGuideManager.getProgramEventRecycledViewPool());
        mHandler = new Handler();
        guidePeriodRefreshUseCase = GordonUiComponent.get().guidePeriodRefreshUseCase();
    }

    @Override
    public void onBind(String stationUri, StationGroup stationGroup) {
        ((StationGuideRowView) itemView).onBind(mGuideManager, stationUri, stationGroup);
        // A rebind to the same URI still refreshes the row view above but keeps the existing
        // adapter, loader and refresh timer; stationUri must not be null here.
        if (stationUri.equals(mStationUri)) {
            return;
        }

        mStationUri = stationUri;

        final Station station = (Station) mGuideManager.getBaseModel(stationUri);
        if (station == null) {
            Log.e(TAG, "Tried to bind a null station reference for uri: " + stationUri);
            return;
        }
        // The DVR flag depends on the station's playback input and is fixed into the adapter when
        // it is created.
        boolean hasDvrCapabilityEnabled = ContentServiceComponent.INSTANCE.get().amazonTvInputRecordingCapabilityManager()
                                                                 .hasDvrCapabilityEnabled(station.getPlaybackInputId());
        ProgramEventLineupAdapter programEventLineupAdapter = new ProgramEventLineupAdapter(
                mGuideManager, stationUri, hasDvrCapabilityEnabled);
        mProgramLineupView.setAdapter(programEventLineupAdapter);
        // The previous station's loader is torn down and unregistered before it is replaced, so
        // only one loader per holder stays registered for window position changes.
        if (mProgramEventLoader != null) {
            mProgramEventLoader.teardown();
            mGuideManager.unregisterWindowPositionChangeListener(mProgramEventLoader);
        }
        // The loader gets its own new Handler, separate from the one that drives the periodic
        // refresh.
        mProgramEventLoader = new ProgramEventLoader(mGuideManager, station,
                programEventLineupAdapter, new Handler());
        mGuideManager.registerWindowPositionChangeListener(mProgramEventLoader);
        // The first load passes false; the periodic and update-driven reloads pass true.
        mProgramEventLoader.requestProgramEvents(false);

        // A holder rebound to another URI is still registered from the earlier bind, and
        // greenrobot EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Drops any refresh pending from the earlier station first, so at most one runnable is
        // queued; when the use case declines, this station reloads only on update events.
        mHandler.removeCallbacks(mRequentEventsRunnable);
        if (guidePeriodRefreshUseCase.shouldRefreshGuide(station)) {
            mHandler.postDelayed(mRequentEventsRunnable, REFRESH_UPDATE_INTERVAL);
        }
    }

    @Override
    public void onAttached() {
        if (mGuideManager.isFocusedOrShouldFocus(mStationUri)) {
            ((StationGuideRowView)itemView).enterFocusedState();
        } else {
            ((StationGuideRowView)itemView).enterUnfocusedState();
        }
        mProgramLineupView.resetScroll();
        itemView.setOnFocusChangeListener(mStationFocusChangeListener);
    }

    @Override
    public void onUnbind() {
        // Stopped first so no queued refresh can run against the loader torn down below.
        mHandler.removeCallbacks(mRequentEventsRunnable);

        if (mProgramEventLoader != null) {
            mProgramEventLoader.teardown();
        }
        mGuideManager.unregisterWindowPositionChangeListener(mProgramEventLoader);
        EventBus.getDefault().unregister(this);
        ((StationGuideRowView) itemView).onUnbind();
        mStationUri = null;
    }

    private View.OnFocusChangeListener mStationFocusChangeListener
            = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {
                mGuideManager.notifyRowFocused(mStationUri);
            }
        }
    };

    /**
     * Every bound holder receives every ProgramUpdateEvent and filters by channel id itself; with
     * the default thread mode it runs on the posting thread.
     */
    @Subscribe
    public void onEvent(LiveTvEvents$ProgramUpdateEvent event) {
        StringBuilder builder = new StringBuilder();
        builder.append("Received ProgramUpdateEvent for stationUri: "); builder.append(mStationUri);

        Station station = (Station) mGuideManager.getBaseModel(mStationUri);
        if (station != null) {
            // Only an event whose channel id equals this station's tif channel id forces a reload;
            // others are ignored.
            if (station.getTifChannelId() == event.getChannelId()) {
                Log.i(TAG, String.format("Requesting program events for tif id %d",
                        station.getTifChannelId()));
                mProgramEventLoader.requestProgramEvents(true);
            } else {
                String.format("Station tif Id: %d did not match ProgramUpdateEvent channel Id: %d",
                        station.getTifChannelId(), event.getChannelId());
            }
        } else {
            Log.e(TAG, "Null station for program update");
        }
    }
}
