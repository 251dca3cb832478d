/*
 * Binds one guide row to a station and keeps that row's program lineup current. onBind builds a
 * lineup adapter that knows whether the station's input can record, replaces the program-event
 * loader, and registers the loader for window position changes. It then joins the default EventBus
 * and may start a self-reposting refresh every 20 seconds. onAttached applies the focus state and
 * sets the focus listener. onUnbind undoes all of this and clears the station URI, so the next
 * onBind rebuilds everything even for the same key.
 */
package com.amazon.tv.livetv.guide.view;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.dependencies.GordonUiComponent;
import com.amazon.tv.livetv.events.LiveTvEvents$ProgramUpdateEvent;
import com.amazon.tv.livetv.guide.GuideManager;
import com.amazon.tv.livetv.guide.ProgramEventLoader;
import com.amazon.tv.livetv.guide.adapter.ProgramEventLineupAdapter;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class StationGuideRowViewHolder extends GuideRowViewHolder {
  private static final String TAG = "StationGuideViewHldr";
  /**
   * 20 seconds, i.e. 20000 ms between periodic re-requests.
   */
  private static final long REFRESH_UPDATE_INTERVAL = TimeUnit.SECONDS.toMillis(20);
  private String mStationUri;
  private ProgramLineupView mProgramLineupView;
  private Handler mHandler;
  /**
   * Reposts itself after each run, so a single post keeps refreshing until removeCallbacks is
   * called with this same instance.
   */
  Runnable mRequentEventsRunnable = new Runnable() {
    @Override
    public void run() {
      mProgramEventLoader.requestProgramEvents(true);

      // Schedule the next update
      mHandler.postDelayed(this, REFRESH_UPDATE_INTERVAL);
    }
  };

  private ProgramEventLoader mProgramEventLoader;
  /**
   * Only gaining focus is reported, and it reports the URI bound at that moment.
   */
  private View.OnFocusChangeListener mStationFocusChangeListener = new View.OnFocusChangeListener() {
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
      if (hasFocus) {
        mGuideManager.notifyRowFocused(mStationUri);
      }
    }
  };

  private GuidePeriodRefreshUseCase guidePeriodRefreshUseCase;

  public StationGuideRowViewHolder(View itemView, GuideManager guideManager) {
    super(itemView, guideManager);
    mProgramLineupView = (ProgramLineupView) itemView.findViewById(R.id.program_lineup_view);
    mProgramLineupView.setGuideManager(guideManager);
    mProgramLineupView.setRecycledViewPool(mGuideManager.getProgramEventRecycledViewPool());
    mHandler = new Handler();
    guidePeriodRefreshUseCase = GordonUiComponent.get()
        .guidePeriodRefreshUseCase();
  }

  @Override
  public void onBind(String key, String layoutMode) {
    ((StationGuideRowView) itemView).onBind(mGuideManager, key, layoutMode);
    // The row view is rebound every time, but the adapter, loader and refresh are kept when the
    // key matches the station already bound.
    if (key.equals(mStationUri)) {
      // The same station is being bound.
      return;
    }

    mStationUri = key;
    Station station = (Station) mGuideManager.getBaseModel(key);

    if (station == null) {
      Log.e(TAG, "Tried to bind a null station reference for uri: " + key);
      return;
    }

    // DVR capability is looked up by the station's playback input id and fixed into the new
    // adapter.
    boolean isDvrCapabilityEnabledForThisInputId = ContentServiceComponent.INSTANCE
        .get()
        .amazonTvInputRecordingCapabilityManager()
        .hasDvrCapabilityEnabled(station.getPlaybackInputId());
    ProgramEventLineupAdapter adapter =
        new ProgramEventLineupAdapter(mGuideManager, key, isDvrCapabilityEnabledForThisInputId);
    mProgramLineupView.setAdapter(adapter);

    // The previous loader is torn down and unregistered before it is replaced, so the guide
    // manager does not keep notifying a loader for the old station.
    if (mProgramEventLoader != null) {
      mProgramEventLoader.teardown();
      mGuideManager.unregisterWindowPositionChangeListener(mProgramEventLoader);
    }
    mProgramEventLoader = new ProgramEventLoader(mGuideManager, station, adapter, new Handler());
    mGuideManager.registerWindowPositionChangeListener(mProgramEventLoader);
    mProgramEventLoader.requestProgramEvents(false);

    // greenrobot EventBus throws if a subscriber registers twice, and a rebind to a new key
    // happens without an unbind in between.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }

    // Clearing any pending post first keeps at most one refresh chain per holder. Without this,
    // each rebind would add another 20 s chain.
    mHandler.removeCallbacks(mRequentEventsRunnable);
    if (guidePeriodRefreshUseCase.shouldRefreshGuide(station)) {
      // Periodically re-request the program events for this station
      mHandler.postDelayed(mRequentEventsRunnable, REFRESH_UPDATE_INTERVAL);
    }
  }

  @Override
  public void onAttached() {
    // The focus change listener is set once the ViewHolder has been attached.
    if (mGuideManager.isFocusedOrShouldFocus(mStationUri)) {
      ((StationGuideRowView) itemView).enterFocusedState();
    } else {
      ((StationGuideRowView) itemView).enterUnfocusedState();
    }
    mProgramLineupView.resetScroll();
    itemView.setOnFocusChangeListener(mStationFocusChangeListener);
  }

  /**
   * Tears down in roughly the reverse order of onBind. Clearing mStationUri makes a later bind of
   * the same key rebuild instead of returning early.
   */
  @Override
  public void onUnbind() {
    // Cancel the periodic refresh.
    mHandler.removeCallbacks(mRequentEventsRunnable);

    if (mProgramEventLoader != null) {
      mProgramEventLoader.teardown();
    }

    mGuideManager.unregisterWindowPositionChangeListener(mProgramEventLoader);
    EventBus.getDefault().unregister(this);
    ((StationGuideRowView) itemView).onUnbind();
    mStationUri = null;
  }

  @Subscribe
  public void onEvent(LiveTvEvents$ProgramUpdateEvent programUpdateEvent) {
    Station station = (Station) mGuideManager.getBaseModel(mStationUri);
    if (station != null) {
      if (station.getTifChannelId() == programUpdateEvent.getChannelId()) {
        Log.i(TAG, String.format("Requesting program events for tif id %d",
            station.getTifChannelId()));
        mProgramEventLoader.requestProgramEvents(true);
      }
    } else {
      Log.e(TAG, "Null station for program update");
    }
  }
}
