package com.amazon.tv.livetv.controller;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;

import com.amazon.livetv.contentservice.model.BaseModel;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient;
import com.amazon.tv.livetv.StationTuner;
import com.amazon.tv.livetv.metrics.Metrics;
import com.amazon.tv.livetv.utils.MetricConstants$Ingress;
import com.amazon.tv.livetv.utils.UiMetrics;
import com.google.common.collect.ImmutableMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StationChanger {
    private static final String TAG = "StationChanger";
    /**
     * Guards initialize() so the station groups are fetched once until cleanup() clears it.
     */
    private boolean mInitialized;
    private final StationChangerRepository mStationChangerRepository;
    private final StationTuner mStationTuner;
    private Context mContext;
    private List<StationChangeListener> mListeners = new ArrayList<>();

    // Map from key code to its metrics name
    private static final Map<Integer, String> CHANNEL_SWITCH_METRICS_NAME_MAP = ImmutableMap.of(
            KeyEvent.KEYCODE_DPAD_UP, "dpad_channel_up",
            KeyEvent.KEYCODE_DPAD_DOWN, "dpad_channel_down",
            KeyEvent.KEYCODE_CHANNEL_UP, "rocker_channel_up",
            KeyEvent.KEYCODE_CHANNEL_DOWN, "rocker_channel_down"
    );
    
    public StationChanger(final LiveTvContentServiceClient client,
            final StationTuner tuner, Context context) {
        mStationTuner = tuner;
        mStationChangerRepository = new StationChangerRepository(client, context);
        mInitialized = false;
        mContext = context;
    }

    /**
     * Fetches the station groups once, until {@link #cleanup()} is called
     */
    public void initialize() {
        if (!mInitialized) {
            mInitialized = true;
            mStationChangerRepository.fetchStationGroups();
        }
    }

    public void cleanup() {
        // Clearing the flag lets the next initialize() fetch again after teardown.
        mInitialized = false;
        mStationChangerRepository.teardown();
    }

    /**
     * Changes to the next station corresponding to a change-up call
     * Log metrics for touch channel up event
     */
    public void onTouchChannelUp() {
        Metrics.getPlayerChromeChannelSwitchEvent("touch_channel_up").report();
        onChannelUp();
    }

    /**
     * Changes to the next station corresponding to a change-up call
     * @param keyCode key code associated with user click to trigger this channel up action
     */
    public void onClickChannelUp(int keyCode) {
        // An unmapped key code is reported as the prefix plus the number. For example, 42 is
        // reported as "channel_up_keycode_42".
        trackChannelChangeKeyCodeEvent(keyCode, "channel_up_keycode_");
        onChannelUp();
    }

    /**
     * Log metrics for touch channel down event
     */
    public void onTouchChannelDown() {
        Metrics.getPlayerChromeChannelSwitchEvent("touch_channel_down").report();
        onChannelDown();
    }

    /**
     * Changes to the next station corresponding to a change-down call
     * @param keyCode key code associated with user click to trigger this channel down action
     */
    public void onClickChannelDown(int keyCode) {
        trackChannelChangeKeyCodeEvent(keyCode, "channel_down_keycode_");
        onChannelDown();
    }

    /**
     * Changes to the next station corresponding to a change-up call
     */
    private void onChannelUp() {
        onChannelChange(1);
    }
    
    /*
     * Changes to the next station corresponding to a change-down call
     */
    private void onChannelDown() {
        onChannelChange(-1);
    }

    /**
     * Changes to the {@code direction} station.
     */
    private void onChannelChange(int direction) {
        // The order of this list defines the channel order for up and down.
        List<String> uris = mStationChangerRepository.getStationUris();
        if (uris.isEmpty()) {
            // If Stations and URIs were not loaded first.
            // this should rarely happen, but just in case
            Log.e(TAG, "Channel Up/Down click before Stations being loaded first time. No-op");
            UiMetrics.getFailedChangingStations("emptyMap").report();
        } else {
            Station nextStation = getNextStation(uris, direction);
            if (nextStation != null) {
                mStationTuner.tuneToStation(nextStation, 
                                            MetricConstants$Ingress.LIVE_PLAYER.getName());
                // Listeners are notified only after a tune call, not when the lookup fails or the
                // list is empty.
                notifyStationComplete();
            } else {
                Log.e(TAG, "Uri and Station map are inconsistent!");
                UiMetrics.getFailedChangingStations("inconsistentMap").report();
            }
        }
    }

    /**
     * Returns null when the station map has no entry for the chosen URI. With no last tuned
     * station, or one missing from the list, it returns the first URI's station whatever the
     * direction.
     */
    private Station getNextStation(List<String> uris, int direction) {
        Map<String, Station> stationMap = mStationChangerRepository.getStationMap();
        BaseModel lastTunedStation = mStationTuner.getLastTunedStation();
        // indexOf gives the first matching URI, or -1 when there is none.
        int currentIndex = (lastTunedStation != null)
                ? uris.indexOf(lastTunedStation.getUri())
                : -1;
        if (currentIndex != -1) {
            int size = uris.size();
            boolean isLast    = currentIndex == (size -1);
            boolean isUpward  = direction == 1;
            boolean isFirst   = currentIndex == 0;
            boolean isBackward= direction == -1;
            // Wraps at both ends. With size 5: index 4 up gives 0, index 0 down gives 4, and index
            // 2 up gives 3. Only the values 1 and -1 are passed as direction.
            int newIndex = (isFirst && isBackward)
                    ? (size - 1) // Wrap around to end
                    : (isLast && isUpward)
                            ? 0 // Wrap around to start
                            : currentIndex + direction;
            return stationMap.get(uris.get(newIndex));
       } else {
            // Uri doesn't exist -> Load initial Station with first Uri
            return stationMap.get(uris.get(0));
       }
    }

    /**
     * Track channel switch ingress metrics by key code
     * @param keyCode key code of the click
     * @param metricsStringPrefix prefix used with the key code when it has no mapped metrics name
     */
    private void trackChannelChangeKeyCodeEvent(Integer keyCode, String metricsStringPrefix) {
        // The result is null for any key code outside the four mapped ones.
        String metricsName = CHANNEL_SWITCH_METRICS_NAME_MAP.get(keyCode);
        Metrics.getPlayerChromeChannelSwitchEvent(
                metricsName == null ? (metricsStringPrefix + keyCode) : metricsName).report();
    }

    private void notifyStationComplete() {
        for (StationChangeListener listener : mListeners) {
            listener.onStationChangeComplete();
        }
    }
    
    public void addListener(StationChangeListener listener) {
        // There is no duplicate check, so a listener added twice is notified twice.
        mListeners.add(listener);
    }
    
    public interface StationChangeListener {
        public void onStationChangeComplete();
    }
}
