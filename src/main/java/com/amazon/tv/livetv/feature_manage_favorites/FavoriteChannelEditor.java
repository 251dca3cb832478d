/*
 * Edits the favorites list by toggling only the FAVORITE tag. Rank and hidden edits are ignored,
 * and no rank map is ever pending. Each toggle builds an updated Station, pushes it to the adapter
 * at once, and then either records a transaction for it or cancels the matching one already
 * recorded. The editing state is worked out only from whether any transaction is pending, and
 * listeners hear about it only when that state flips.
 */
package com.amazon.tv.livetv.feature_manage_favorites;

import com.amazon.livetv.contentservice.model.StationTag;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.contentservice.station.UserStationPreference;
import com.amazon.tv.livetv.feature_manage_channels.repository.SettingsChannelCache;
import com.amazon.tv.livetv.feature_manage_channels.usecase.ChannelEditor;
import com.amazon.tv.livetv.feature_manage_channels.usecase.TransactionalChannelEditor;
import com.amazon.tv.livetv.settings.listmanagement.OrderableListAdapter;
import com.amazon.tv.livetv.utils.Transaction;
import com.google.common.collect.ImmutableSet;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A transactional editor that only manages favorite changes when editing the favorite channels list
 */
public class FavoriteChannelEditor extends TransactionalChannelEditor {

    private final OrderableListAdapter<Station> mAdapter;
    private final SettingsChannelCache mCache;

    public FavoriteChannelEditor(
            OrderableListAdapter<Station> adapter,
            SettingsChannelCache cache) {
        mAdapter = adapter;
        mCache = cache;
    }

    @Override
    public void setStationRank(Station station, int from, int to) {
    }

    @Override
    public void toggleStationHidden(Station station) {
    }

    @Override
    public void toggleStationFavorite(final Station station) {
        // The tags are copied so the original station keeps its tags, which rollback needs.
        final Set<StationTag> newStationTags = new HashSet<>(station.getTags());
        // The state is read before the change so the check at the end only notifies when the state
        // really moves.
        final State state = getState();
        if (station.isFavorite()) {
            newStationTags.remove(StationTag.FAVORITE);
        } else {
            newStationTags.add(StationTag.FAVORITE);
        }
        UserStationPreference userStationPreference  =
                station.toPreferenceBuilder()
                        .tags(ImmutableSet.copyOf(newStationTags))
                        .build();
        final Station updatedStation = station.toBuilder().stationPreference(userStationPreference).build();
        // The row updates at once, and the stored change waits until the transaction commits.
        mAdapter.submitItem(updatedStation);

        // Both directions key the transaction on the version that has the FAVORITE tag. So
        // un-favoriting station A and then favoriting it again builds a second transaction equal
        // to the first, as long as Station.equals matches the two favorite versions, and the
        // second toggle cancels the first instead of stacking.
        final RemoveFavoriteTransaction transaction =
                new RemoveFavoriteTransaction(station.isFavorite() ? station : updatedStation);

        final CopyOnWriteArrayList<Transaction> transactions = getTransactions();
        // contains and remove rely on RemoveFavoriteTransaction.equals, which compares only the
        // stored stations.
        if (transactions.contains(transaction)) {
            transactions.remove(transaction);
        } else {
            transactions.add(transaction);
        }

        final State newState = getState();
        // Example: the first toggle takes the list from 0 to 1 transactions, moving DEFAULT to
        // EDITING_FAVORITES, and notifies. A second toggle of another station gives 2 and stays
        // silent.
        if (state != newState) {
            notifyStateChange(newState);
        }
    }

    @Override
    public State getState() {
        // No state field is kept, so the state always matches the list of pending transactions.
        if (!getTransactions().isEmpty()) {
            return State.EDITING_FAVORITES;
        } else {
            return State.DEFAULT;
        }
    }

    @Override
    public boolean isEditing() {
        return getState() != State.DEFAULT;
    }

    @Override
    public Map<String, Integer> getPendingRankMap() {
        return Collections.emptyMap();
    }

    private class RemoveFavoriteTransaction implements Transaction {

        /**
         * The favorite-tagged version of the station: it is written on commit and restored to the
         * adapter on rollback.
         */
        private final Station mFavoriteStation;

        public RemoveFavoriteTransaction(Station marked) {
            mFavoriteStation = marked;
        }

        @Override
        public void commit() {
            // The change is stored through the cache, passing the stored station to
            // updateFavoriteInDb.
            mCache.updateFavoriteInDb(false, mFavoriteStation, false);
        }

        @Override
        public void rollback() {
            // Resubmitting the favorite-tagged station puts the row back with its FAVORITE tag.
            mAdapter.submitItem(mFavoriteStation);
        }

        @Override
        public boolean equals(Object obj) {
            if(!(obj instanceof RemoveFavoriteTransaction)) {
                return false;
            }
            return ((RemoveFavoriteTransaction)obj).mFavoriteStation.equals(mFavoriteStation);
        }
    }
}
