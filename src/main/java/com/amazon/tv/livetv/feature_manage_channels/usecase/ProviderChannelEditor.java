/*
 * Edits one provider's channel order while keeping favorite and hidden toggles separate from it.
 * Each move updates the adapter and rebuilds a pending map of station URI to its new position.
 * commit sorts the adapter's list by that map and writes the URI order as provider user ranks, and
 * cancel drops the map. Favorite and hidden toggles write to the cache at once and are never
 * buffered. State comes only from whether the pending map is empty, and listeners are never
 * stored.
 */
package com.amazon.tv.livetv.feature_manage_channels.usecase;

import android.util.Log;

import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.contentservice.station.StationComparator;
import com.amazon.tv.livetv.feature_manage_channels.repository.SettingsChannelCache;
import com.amazon.tv.livetv.settings.listmanagement.OrderableListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Channel editor for reordering, favoriting and hiding stations within a single provider.
 */
public class ProviderChannelEditor implements ChannelEditor {
    private static final String TAG = "ProviderChannelEditor";

    private final Map<String, Integer> mPendingRankMap;
    private final SettingsChannelCache mChannelCache;
    private final OrderableListAdapter<Station> mAdapter;

    /**
     * Set from the moved station's playback input id on every move. It stays null until the first
     * move, goes back to null on cancel, and commit leaves it unchanged.
     */
    private String mProviderIdUnderEdit = null;

    public ProviderChannelEditor(SettingsChannelCache channelCache,
            OrderableListAdapter<Station> adapter) {
        this.mChannelCache = channelCache;
        this.mAdapter = adapter;
        this.mPendingRankMap = new HashMap<>();
    }

    @Override
    public void commit() {
        // With no moves since the last commit or cancel, nothing is written to the database.
        if (!hasPendingRankChanges()) {
            // No changes
            return;
        }

        List<Station> currentList = mAdapter.getList();
        List<String> orderedUris = new ArrayList<>(mAdapter.getItemCount());

        // The pending map is non-empty here, so sortByNumber orders by pending position. For
        // example, {a:1, b:0} gives the order b, a.
        currentList.sort(this::sortByNumber);
        for (Station element : currentList) {
            orderedUris.add(element.getUri());
        }

        // Persist the new order as provider user ranks
        mChannelCache.updateProviderUserRanksInDb(orderedUris, mProviderIdUnderEdit);
        // The provider's edit status is not cleared here, unlike in cancel.
        mPendingRankMap.clear();
    }

    @Override
    public void cancel() {
        mPendingRankMap.clear();
        if (mProviderIdUnderEdit != null) {
            mChannelCache.setProviderEditStatus(mProviderIdUnderEdit, false);
        }
        mProviderIdUnderEdit = null;
    }

    @Override
    public void setStationRank(Station station, int startPosition, int endPosition) {
        // Without a known start position, move the station itself
        if (startPosition != -1) {
            mAdapter.moveItem(startPosition, endPosition);
        } else {
            mAdapter.moveItem(station, endPosition);
        }

        // Read before the clear, so rows are rebound only when going from no pending changes to
        // some.
        boolean needsUpdate = !hasPendingRankChanges();
        mPendingRankMap.clear();
        // The map is rebuilt from the adapter's full current order. Values are therefore the
        // distinct positions 0 to n-1, not just the moved station's.
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            Station channel = mAdapter.getItem(i);
            mPendingRankMap.put(channel.getUri(), i);
        }
        // On the first pending change, rebind all rows
        if (needsUpdate) {
            mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount());
        }

        mProviderIdUnderEdit = station.getPlaybackInputId();
        mChannelCache.setProviderEditStatus(mProviderIdUnderEdit, true);
    }

    @Override
    public void toggleStationFavorite(Station station) {
        // Passes the negation of the station's current favorite flag. The write goes to the cache
        // straight away, not at commit.
        boolean isPrevUserFavoriteValue = !station.isFavorite();
        mChannelCache.updateFavoriteInDb(isPrevUserFavoriteValue, station, true);
    }

    @Override
    public void toggleStationHidden(Station station) {
        // Like the favorite toggle, this negates the current hidden flag and writes at once.
        boolean isPrevHiddenValue = !station.isHidden(null);
        mChannelCache.updateStationHiddenInDb(isPrevHiddenValue, station, true);
    }

    /**
     * No-op, so registered listeners are never notified by this editor.
     */
    @Override
    public void registerListener(EditingEventListener listener) {

    }

    @Override
    public void deregisterListener(EditingEventListener listener) {

    }

    @Override
    public ChannelEditor.State getState() {
        // Only EDITING_RANKS or DEFAULT is ever returned. The favorite and hidden states are never
        // reported.
        if (hasPendingRankChanges()) {
            return ChannelEditor.State.EDITING_RANKS;
        }
        return ChannelEditor.State.DEFAULT;
    }

    @Override
    public boolean isEditing() {
        return getState() != ChannelEditor.State.DEFAULT;
    }

    /**
     * Returns the live map, so callers see later moves and clears.
     */
    public Map<String, Integer> getPendingRankMap() {
        return mPendingRankMap;
    }

    private boolean hasPendingRankChanges() {
        return !mPendingRankMap.isEmpty();
    }

    private int sortByNumber(Station lcn1, Station lcn2) {
        // Sort based on pending rank changes first if they exist
        Map<String, Integer> statePendingMap = getPendingRankMap();
        if (!statePendingMap.isEmpty()) {
            // Stations missing from the map sort after all ranked ones. Two missing stations both
            // get MAX_VALUE, compare equal, and log the error.
            int num1 = statePendingMap.getOrDefault(lcn1.getUri(), Integer.MAX_VALUE);
            int num2 = statePendingMap.getOrDefault(lcn2.getUri(), Integer.MAX_VALUE);

            if (num1 < num2) {
                return -1;
            } else if (num1 > num2) {
                return 1;
            } else {
                Log.e(TAG, "Error comparing pending channel ranks, values should not be equal");
                return 0;
            }

        }

        // Reached only when nothing is pending. User provider ranks decide first if either station
        // has one, and original station number breaks ties.
        if (lcn1.hasUserProviderRank() || lcn2.hasUserProviderRank()) {
            int ret = StationComparator.STATION_USER_RANK_COMPARATOR.compare(lcn1, lcn2);
            if (ret != 0) {
                return ret;
            }
        }

        // Use station number if there are no user ranks or they have the same user ranks
        return StationComparator.ORIGINAL_STATION_NUMBER_COMPARATOR.compare(lcn1, lcn2);
    }
}
