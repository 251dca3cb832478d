/*
 * The contract for editing a channel list: moving stations to new ranks, toggling favorite and
 * hidden, then committing or cancelling. getState and isEditing report progress, and registered
 * listeners can be pushed each state change.
 */
package com.amazon.tv.livetv.feature_manage_channels.usecase;

import com.amazon.livetv.contentservice.station.Station;

import java.util.Map;

public interface ChannelEditor {
    enum State {
        DEFAULT,
        EDITING_RANKS,
        EDITING_FAVORITES,
        EDITING_HIDDEN
    }

    interface EditingEventListener {
        void onStateChange(State newState);
    }

    void commit();

    void cancel();

    void registerListener(EditingEventListener listener);

    void deregisterListener(EditingEventListener listener);

    State getState();

    boolean isEditing();

    /**
     * Implementations shown treat a startPosition of -1 as "position unknown, move the station
     * itself".
     */
    void setStationRank(Station station, int startPosition, int endPosition);

    void toggleStationFavorite(Station station);

    void toggleStationHidden(Station station);

    Map<String, Integer> getPendingRankMap();
}
