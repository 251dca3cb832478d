/*
 * Contract the channel list layout edits through. Its State drives the layout's listener: DEFAULT
 * and EDITING_RANKS allow ordering as the manager permits, and favorite or hidden editing turns
 * ordering off.
 */
package com.amazon.tv.livetv.settings.channelmanagement;

import com.amazon.livetv.contentservice.station.Station;

import java.util.Map;

public interface ChannelEditor {
    enum State {
        DEFAULT,
        EDITING_RANKS,
        EDITING_FAVORITES,
        EDITING_HIDDEN,
    }

    interface EditingEventListener {
        void onStateChange(State newState);
    }

    void registerListener(EditingEventListener listener);

    void deregisterListener(EditingEventListener listener);

    Map<String, Integer> getPendingRankMap();

    void toggleStationFavorite(Station station);

    void toggleStationHidden(Station station);

    boolean isEditing();

    void commit();

    void cancel();

    State getState();

    /**
     * The layout passes -1 as refocusTarget and a 0-based rank already clamped to the stations
     * showing.
     */
    void setStationRank(Station station, int refocusTarget, int newRank);
}
