/*
 * Holds a pending channel reorder for one provider in memory until it is committed or cancelled.
 * Each setStationRank moves the item in the adapter and rebuilds mPendingRankMap from every row's
 * current position. commit sorts the adapter list by those ranks and writes the ordered URIs to
 * the cache as user ranks. cancel drops the map and clears the provider's edit flag. Favorite and
 * hidden toggles are written to the cache at once, and the editing state depends only on whether
 * the map is empty.
 */
package com.amazon.tv.livetv.settings.channelmanagement;

import android.util.Log;

import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.contentservice.station.StationComparator;
import com.amazon.tv.livetv.settings.listmanagement.OrderableListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProviderChannelEditor implements ChannelEditor {
    private static final String TAG = ProviderChannelEditor.class.getSimpleName();
    /**
     * Maps each station URI to its adapter position after the latest move; an empty map means no
     * edit is pending.
     */
    private final Map<String, Integer> mPendingRankMap;
    private final SettingsChannelCache mChannelCache;
    private final OrderableListAdapter<Station> mAdapter;
    /**
     * The playback input ID of the last moved station; null until a move happens or after cancel.
     */
    private String mProviderIdUnderEdit = null;

    public ProviderChannelEditor(
            SettingsChannelCache channelCache, OrderableListAdapter<Station> adapter) {
        mChannelCache = channelCache;
        mAdapter = adapter;
        mPendingRankMap = new HashMap<>();
    }

    @Override
    public void registerListener(EditingEventListener otherListener) {}

    @Override
    public void deregisterListener(EditingEventListener otherListener) {}

    @Override
    public void commit() {
        if (hasPendingRankChanges()) {
            List<Station> stationList = mAdapter.getList();
            List<String> stationUris = new ArrayList<>(mAdapter.getItemCount());
            // With pending ranks, the comparator orders stations by their recorded positions, so
            // the URI list follows the on-screen order.
            stationList.sort(this::sortByNumber);
            for (Station station : stationList) {
                stationUris.add(station.getUri());
            }
            // Update the USER_RANK for the pending selected provider
            mChannelCache.updateProviderUserRanksInDb(stationUris, mProviderIdUnderEdit);
            // Clearing the map returns getState to DEFAULT, but the provider ID and its edit flag
            // are left as they are.
            mPendingRankMap.clear();
        }
    }

    @Override
    public void cancel() {
        mPendingRankMap.clear();
        if (mProviderIdUnderEdit != null) {
            // The flag is cleared only when a provider was marked in setStationRank.
            mChannelCache.setProviderEditStatus(mProviderIdUnderEdit, false);
        }
        mProviderIdUnderEdit = null;
    }


    @Override
    public void setStationRank(Station station, int oldPosition, int newPosition) {
        // -1 means the old position is unknown, so move by item instead
        if (oldPosition != -1) {
            mAdapter.moveItem(oldPosition, newPosition);
        } else {
            mAdapter.moveItem(station, newPosition);
        }

        // Computed before the map is rebuilt, so only the first move of an edit session triggers
        // the full rebind.
        boolean shouldInitiallySetRanks = !hasPendingRankChanges();
        mPendingRankMap.clear();
        // Every row is re-ranked, not only the moved one. For example, moving the item at 3 to 0
        // in a five-item list records the new positions 0 to 4 for all five URIs.
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            Station currStation = mAdapter.getItem(i);
            mPendingRankMap.put(currStation.getUri(), i);
        }

        if (shouldInitiallySetRanks) {
            mAdapter.notifyItemRangeChanged(
                    0, mAdapter.getItemCount()); // force rebinding to change ranks
        }
        // Keep track of the provider ID that has pending Rank changes
        mProviderIdUnderEdit = station.getPlaybackInputId();
        mChannelCache.setProviderEditStatus(mProviderIdUnderEdit, true);
    }

    @Override
    public void toggleStationFavorite(Station station) {
        // Flips the current favorite value and writes it with the manual-favorite flag set,
        // without touching pending ranks.
        mChannelCache.updateFavoriteInDb(
                !station.isFavorite(), /* favoriteBool */
                station,
                true /* isManualFavorite */);
    }

    @Override
    public void toggleStationHidden(Station station) {
        // Flips the current hidden value and writes it at once.
        mChannelCache.updateStationHiddenInDb(
                !station.isHidden(), /* hiddenBool */
                station,
                true);
    }

    @Override
    public State getState() {
        if (hasPendingRankChanges()) {
            return State.EDITING_RANKS;
        } else {
            return State.DEFAULT;
        }
    }

    @Override
    public boolean isEditing() {
        return (getState() != State.DEFAULT);
    }

    @Override
    public Map<String, Integer> getPendingRankMap() {
        return mPendingRankMap;
    }

    private boolean hasPendingRankChanges() {
        return !mPendingRankMap.isEmpty();
    }

    private int sortByNumber(Station lhs, Station rhs) {
        Map<String, Integer> pendingRankMap = getPendingRankMap();

        if (!pendingRankMap.isEmpty()) {
            // A URI that is missing from the map gets Integer.MAX_VALUE and sorts after every
            // ranked station. For example, with ranks {a:0, b:1}, a comes before b.
            int station1Rank = pendingRankMap.getOrDefault(lhs.getUri(), Integer.MAX_VALUE);
            int station2Rank = pendingRankMap.getOrDefault(rhs.getUri(), Integer.MAX_VALUE);

            if (station1Rank < station2Rank) return -1;
            if (station1Rank > station2Rank) return 1;

            Log.e(TAG, "Error comparing pending channel ranks, values should not be equal");
            // Equal ranks mean two stations share a position, which a rebuilt map should not
            // produce, so the error is logged and they compare as equal.
            return 0;
        } else {
            int result;
            // The user rank comparator is used only when at least one of the two stations has a
            // provider user rank; otherwise they are ordered by original station number.
            if (lhs.hasUserProviderRank() || rhs.hasUserProviderRank()) {
                result = StationComparator.STATION_USER_RANK_COMPARATOR.compare(lhs, rhs);

                // Fall back to the original station number when user ranks are equal
                if (result != 0) {
                    return result;
                }
            }
            return StationComparator.ORIGINAL_STATION_NUMBER_COMPARATOR.compare(lhs, rhs);
        }
    }
}
