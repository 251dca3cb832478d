package com.amazon.tv.livetv.settings.channelmanagement;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.amazon.livetv.contentservice.model.StationTag;
import com.amazon.livetv.contentservice.provider.InstalledProvider;
import com.amazon.livetv.contentservice.provider.ProviderConfiguration;
import com.amazon.livetv.contentservice.provider.ProviderManager;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.contentservice.station.StationComparator;
import com.amazon.livetv.contentservice.sync.svc.model.CxFeature;
import com.amazon.livetv.contentservice.utils.LiveInputMetricSource;
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository;
import com.amazon.tv.livetv.guide.view.ProviderManagerWrapper;
import com.amazon.tv.livetv.metrics.Metrics;
import com.amazon.tv.livetv.settings.channelmanagement.event.ChannelFrequencyManualInfoAvailableEvent;
import com.amazon.tv.livetv.settings.channelmanagement.event.ChannelFrequencyManualTuneOptionClickEvent;
import com.amazon.tv.livetv.wideband.SimplifiedCxRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Manages the backing list for the stations to be shown in the ChannelManagerActivity
 * also manages the state of the selected stations.
 */
public class ChannelListManager implements SettingsChannelCache.LoaderListener {
    private static final String TAG = ChannelListManager.class.getSimpleName();

    private final ChannelManagerFilter mFilter;
    private final SettingsChannelCache mSettingsChannelCache;
    private final LayoutRefreshListener mLayoutRefreshListener;
    private final ChannelEditor mChannelEditor;
    private final LiveInputMetricSource mMetricSource;
    /**
     * Never null: close() and an empty filter result both swap in a fresh empty list, so
     * getItemCount() and sortList() still work after close().
     */
    private List<Station> mStations = new ArrayList<>();
    private String mSourceId;
    /**
     * Set only in updateSourceId(). close() resets it to false, so rank changing stays off until a
     * source id is applied again.
     */
    private boolean mIsUserRankSupported;
    @Nullable private InstalledProvider mInstalledProvider;
    private final SmartTvDeviceInfoRepository mSmartTvDeviceInfoRepository;
    private final SimplifiedCxRepository mSimplifiedCxRepository;
    private final LiveInputMetricSource mLiveInputMetricSource;
    private final ProviderManagerWrapper mProviderManagerWrapper;
    /**
     * Set from ChannelFrequencyManualInfoAvailableEvent and cleared on every focus change, so it
     * reflects only what was reported since the last focus move.
     */
    private boolean mFrequencyManualTuneOptionAvailable = false;

    /**
     * While true, updateFocusedChannel() posts nothing, so the detail pane keeps showing the
     * station being moved.
     */
    private boolean mIsChangingRanks;
    private ChannelRowUpdateListener mUpdateListener;

    /**
     * Constructor accepts the activity that launches it which it will use to set up its
     * refresh requests and also the cache from which we will be pulling our stations.
     */
    public ChannelListManager(LayoutRefreshListener refreshListener,
                              ChannelManagerFilter filter,
                              SettingsChannelCache settingsChannelCache,
                              ChannelEditor channelEditor,
                              LiveInputMetricSource metricSource,
                              SmartTvDeviceInfoRepository smartTvDeviceInfoRepository,
                              SimplifiedCxRepository simplifiedCxRepository,
                              LiveInputMetricSource liveInputMetricSource,
                              ProviderManagerWrapper providerManagerWrapper) {
        mLayoutRefreshListener = refreshListener;
        mFilter = filter;
        mSettingsChannelCache = settingsChannelCache;
        mChannelEditor = channelEditor;
        mMetricSource = metricSource;
        mSmartTvDeviceInfoRepository = smartTvDeviceInfoRepository;
        mSimplifiedCxRepository = simplifiedCxRepository;
        mLiveInputMetricSource = liveInputMetricSource;
        mProviderManagerWrapper = providerManagerWrapper;
    }

    public ChannelManagerFilter getFilter() {
        return mFilter;
    }

    public int getItemCount() {
        return mStations.size();
    }

    /**
     * Method called by fragment's onCreate to 'activate' the ChannelListManager
     */
    public void init() {
        // Both registrations are undone in close(). EventBus rejects registering the same
        // subscriber twice, so init() must not be called again without close().
        EventBus.getDefault().register(this);
        mSettingsChannelCache.registerListener(this);

        refreshLayout();
    }

    /**
     * Method called by fragment onDestroyView to 'deactivate' the ChannelListManager
     */
    public void close() {
        mIsChangingRanks = false;
        mUpdateListener = null;
        mStations = new ArrayList<>();
        EventBus.getDefault().unregister(this);
        mSettingsChannelCache.deregisterListener(this);

        mFrequencyManualTuneOptionAvailable = false;
        mIsUserRankSupported = false;
    }

    /**
     * Tells the manager it needs to refresh the layout to account for a new list from the cache.
     */
    public void refreshLayout() {
        // Any reload drops rank-changing mode, so the detail pane goes back to following focus.
        mIsChangingRanks = false;

        List<Station> stations = filterStations();
        // With no stations the detail pane gets an empty-state event with no station, and row
        // listeners are not notified.
        if (stations.isEmpty()) {
            mStations = new ArrayList<>();
            EventBus.getDefault().post(new DetailUpdateEvent(mFilter,
                    null,
                    false,
                    true,
                    mIsUserRankSupported,
                    shouldShowChangeChannelNumberHint()));
        } else {
            mStations = stations;
            syncAndNotify(false);
        }

        // The provider is looked up on every refresh, so isUserStationSortSupported() follows the
        // current source id. The field may be null.
        mInstalledProvider = mSettingsChannelCache.getProviderForSource(getSourceId());
        mLayoutRefreshListener.onRefreshLayout();
    }

    // -----------------Sorting and filtering logic----------------------- //

    /**
     * We filter what stations get put into the list here. Depending on the tab this view
     * is a fragment for, we filter according to favorites, hidden, or audio, or we use the
     * FAVORITE_CHANNEL list returned by SettingsChannelCache.getAllFavoriteStations()
     *
     * Filters the current list of stations by the defined filter
     */
    private List<Station> filterStations() {
        if (mFilter == ChannelManagerFilter.ALL_FAVORITE) {
            // Copied, so sorting mStations does not reorder the list held by the cache.
            return new ArrayList<>(mSettingsChannelCache.getAllFavoriteStations());
        }

        // For provider tabs mSourceId must already be set through updateSourceId().
        List<Station> stations = mSettingsChannelCache.getStationsForProvider(mSourceId);
        if (mFilter == ChannelManagerFilter.PROVIDER_ALL_TAB) {
            // This code does not copy the list here, so sortList() sorts whatever list the cache
            // returned.
            return stations;
        }

        List<Station> filteredStations = new ArrayList<>();
        for (Station station : stations) {
            // Null entries are dropped only on these filtered tabs. The two paths above pass their
            // lists through unchanged.
            if (station == null) {
                continue;
            }


            // A station matching several flags appears on each matching tab. A filter not named
            // here yields an empty list.
            if ((mFilter == ChannelManagerFilter.PROVIDER_FAVORITE_TAB && station.isFavorite())
                    || (mFilter == ChannelManagerFilter.PROVIDER_HIDDEN_TAB && station.isHidden())
                    || (mFilter == ChannelManagerFilter.PROVIDER_AUDIO_TAB && station.isAudioOnly())) {
                filteredStations.add(station);
            }
        }

        return filteredStations;
    }

    /**
     * Sync the stations between the backing data and the recycler view and notify both UI and
     * ChannelRowUpdateListener(s) that are intended to listen to changes to channel lists
     */
    private void syncAndNotify(boolean withCollapse) {
        // Only one listener is held. With none set, before setUpdateListener() or after close(),
        // the notification is dropped.
        if (mUpdateListener != null) {
            mUpdateListener.onChannelListUpdated(withCollapse);
        }
    }

    // --------------------- Getters and Setters --------------------- //

    public void setUpdateListener(ChannelRowUpdateListener listener) {
        mUpdateListener = listener;
    }

    // -------------- Update listeners and event listeners ------------- //

    /**
     * Callback when a tab's filter is selected; refreshes if it is this manager's filter
     * and no edit is in progress.
     */
    @Subscribe
    public void onEvent(FilterUpdateEvent event) {
        if (event.getFilter() == this.mFilter) {
            // No reload while an edit is pending, so mStations is not replaced under an
            // in-progress edit.
            if (mChannelEditor.getState() == ChannelEditor.State.DEFAULT) {
                refreshLayout();
            }
        }
    }

    @Subscribe
    public void onEvent(ChannelFrequencyManualInfoAvailableEvent event) {
        mFrequencyManualTuneOptionAvailable = event.isFrequencyManualTuneAvailable();
    }

    /**
     * Informs listeners that we are changing ranks and need collapsed view
     */
    public void enterRankChangingState(Station station) {
        // The all-channels list is re-sorted by number, pending ranks first, before moving starts,
        // so rows line up with rank positions.
        if (mFilter == ChannelManagerFilter.PROVIDER_ALL_TAB) {
            // For the all channels tab, view should be sorted by channel number
            sortList(ProviderConfiguration.SortOrder.CHANNEL_NUMBER);
        }

        mIsChangingRanks = true;
        EventBus.getDefault().post(new DetailUpdateEvent(mFilter,
                station,
                true,
                false,
                mIsUserRankSupported,
                shouldShowChangeChannelNumberHint()));
    }

    /**
     * Informs listeners that we are no longer changing ranks and need uncollapsed view
     */
    public void exitRankChangingState(Station station, int newRank) {
        // Cleared before posting so the hint flag computed for the event sees the finished state.
        mIsChangingRanks = false;
        EventBus.getDefault().post(new DetailUpdateEvent(mFilter,
                station,
                false,
                false,
                mIsUserRankSupported,
                shouldShowChangeChannelNumberHint()));

        // Rank is read under the favorite tag on the favorites tab and under the playback input
        // otherwise. It is used only for the log line.
        int currentRank = station.getUserRank(mFilter == ChannelManagerFilter.ALL_FAVORITE ?
                StationTag.FAVORITE.getValue() :
                station.getPlaybackInputId());
        long stationId = station.getTifChannelId();
        Log.i(TAG, String.format("Updating user rank for TIF station %d from %d to %d",
                stationId, currentRank, newRank));

        Metrics.getUserChannelRankChangeEvent(mMetricSource.getMetricName(station.getPlaybackInputId())).report();

        // The rank is persisted only for these two filters. Other tabs only report the metric. On
        // the all-channels tab newRank is passed as both rank and channel number.
        if (mFilter == ChannelManagerFilter.PROVIDER_ALL_TAB) {
            mChannelEditor.setStationRank(station, newRank, newRank);
        } else if (mFilter == ChannelManagerFilter.ALL_FAVORITE) {
            mSettingsChannelCache.updateFavoriteRankInDb(newRank, station);
        }
    }

    public void setStationRank(Station station, int newRank, int stationNumber) {
        // Cleared before posting so shouldShowChangeChannelNumberHint() in the event sees the
        // finished state.
        mIsChangingRanks = false;
        mChannelEditor.setStationRank(station, newRank, stationNumber);
        EventBus.getDefault().post(new DetailUpdateEvent(mFilter,
                station,
                false,
                false,
                mIsUserRankSupported,
                shouldShowChangeChannelNumberHint()));
    }

    /**
     * Callback when user focuses on a station.
     */
    public void updateFocusedChannel(Station station) {
        // Cleared on every focus change. A later ChannelFrequencyManualInfoAvailableEvent sets it
        // again for the new station.
        mFrequencyManualTuneOptionAvailable = false;
        if (!mIsChangingRanks) {
            EventBus.getDefault().post(new DetailUpdateEvent(mFilter,
                    station, false,
                    false,
                    mIsUserRankSupported,
                    shouldShowChangeChannelNumberHint()));
        }
    }

    public boolean isInRankChangingState() {
        // Both must hold, since mIsChangingRanks is set by enterRankChangingState() even on tabs
        // without user rank support.
        return mIsUserRankSupported && mIsChangingRanks;
    }

    /**
     * Toggle favorite state of a station.
     */
    public void toggleStationFavState(Station station) {
        mChannelEditor.toggleStationFavorite(station);
    }

    /**
     * Toggle hide state of a station.
     */
    public void toggleStationHideState(Station station) {
        mChannelEditor.toggleStationHidden(station);
    }

    @Override
    public void onChannelListUpdated() {
        // Favorite and hidden tabs do not rebuild on cache updates. They refresh only through
        // FilterUpdateEvent when their tab is selected.
        if (Objects.equals(mFilter, ChannelManagerFilter.PROVIDER_HIDDEN_TAB)
                || Objects.equals(mFilter, ChannelManagerFilter.PROVIDER_FAVORITE_TAB)) {
            return;
        }
        refreshLayout();
    }

    /**
     * get whether this provider supports user sort
     *
     * @return boolean
     */
    public boolean isUserStationSortSupported() {
        // Always false on GB smart TVs, and also until refreshLayout() has found a provider.
        return !mSmartTvDeviceInfoRepository.isGBSmartTv()
                && mInstalledProvider != null
                && mInstalledProvider.isFeatureEnabled(CxFeature.USER_STATION_SORT);
    }

    public boolean isChangeChannelNumberSupported() {
        // Depends on mSourceId, so the result only means something after updateSourceId().
        return mProviderManagerWrapper.isVewdInputId(mSourceId)
                && !mProviderManagerWrapper.isVewdCableInputId(mSourceId)
                && !mSmartTvDeviceInfoRepository.isGBSmartTv();
    }

    @Override
    public void onChannelUpdated(Station station) {
        if (mUpdateListener != null) {
            mUpdateListener.onChannelUpdated(station);
        }

        EventBus.getDefault().post(new StationTagUpdateEvent(station));
    }

    /**
     * based on the passed in id from launch this function updates the underlying id
     *
     * @param newId
     */
    public void updateSourceId(String newId) {
        // The favorites tab ignores newId and always uses the favorite tag. Ranking there depends
        // only on the device not being a GB smart TV.
        if (mFilter == ChannelManagerFilter.ALL_FAVORITE) {
            mSourceId = StationTag.FAVORITE.getValue();
            mIsUserRankSupported = !mSmartTvDeviceInfoRepository.isGBSmartTv();
        } else {
            mSourceId = newId;
            // On provider tabs ranking is allowed only on the all-channels tab, and only when the
            // provider supports user rank.
            boolean isSimplifiedCxEnabled = mSimplifiedCxRepository.isEnabledForSimplifiedCx().getValue();
            // allow user to reorder EU channel list when Simplified CX or EU smart TV
            mIsUserRankSupported = (isSimplifiedCxEnabled || mSmartTvDeviceInfoRepository.isEUSmartTv())
                    && ProviderManager.isUserRankSupportedByProvider(mSourceId)
                    && mFilter == ChannelManagerFilter.PROVIDER_ALL_TAB;
        }
    }

    /**
     * callback when 'Add Manually' option is selected.
     */
    public void attemptToManualTune(Station station) {
        EventBus.getDefault().post(new ChannelFrequencyManualTuneOptionClickEvent(station));
    }

    /**
     * Resets the user defined order of the provider's stations and cancels pending edits.
     */
    public void resetChannelRanks() {
        if (mFilter == ChannelManagerFilter.PROVIDER_ALL_TAB) {
            Metrics.getChannelManagerProviderResetOrderEvent(mLiveInputMetricSource.getMetricName(getSourceId()))
                    .report();
            // The stored provider order is reset only when one is set. User ranks are cleared
            // either way.
            if (mInstalledProvider != null
                    && mInstalledProvider.getUserDefinedSortOrder() != ProviderConfiguration.SortOrder.NONE) {
                mSettingsChannelCache.resetProviderOrder(mSourceId);
            }
            mSettingsChannelCache.resetUserRankByProvider(mSourceId);
        }
        // Pending edits are discarded on every tab, including tabs where nothing else is reset.
        mChannelEditor.cancel();
    }

    /**
     * Sorts mStations based on defined sort order parameter.
     */
    public void sortList(ProviderConfiguration.SortOrder sortOrder) {
        // Sorts in place, then asks row listeners for a collapsed update.
        mStations.sort((lhs, rhs) -> stationCompare(sortOrder, lhs, rhs));
        syncAndNotify(true);
        mLayoutRefreshListener.onRefreshLayout();
    }

    /**
     * @return if the mStations List is sorted by its channel number or not
     */
    public boolean isSortedByNumber() {
        // Zero or one station always counts as sorted.
        if (mStations != null && mStations.size() > 1) {
            int numStations = mStations.size();

            for (int i = 0; i < numStations - 1; i++) {
                // Each pair must compare as exactly -1, so two stations comparing equal make the
                // list count as unsorted.
                if (stationCompare(ProviderConfiguration.SortOrder.CHANNEL_NUMBER,
                        mStations.get(i),
                        mStations.get(i + 1)) != -1) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Wrapper method for comparing two stations using desired SortOrder.
     */
    private int stationCompare(ProviderConfiguration.SortOrder sortOrder, Station lhs, Station rhs) {
        switch (sortOrder) {
            case CHANNEL_NUMBER:
                Map<String, Integer> stringIntegerMap = mChannelEditor.getPendingRankMap();
                // Pending editor ranks override stored ranks. Stations missing from the map sort
                // last, at Integer.MAX_VALUE. E.g. pending {a:3, b:1} gives b, a, then any
                // unranked station.
                if (!stringIntegerMap.isEmpty()) {
                    String lhsUri = lhs.getUri();
                    String rhsUri = rhs.getUri();

                    int lhsNum = stringIntegerMap.getOrDefault(lhsUri, Integer.MAX_VALUE);
                    int rhsNum = stringIntegerMap.getOrDefault(rhsUri, Integer.MAX_VALUE);

                    if (lhsNum < rhsNum) {
                        return -1;
                    } else if (lhsNum > rhsNum) {
                        return 1;
                    } else {
                        Log.e(TAG, "Error comparing pending channel ranks, values should not be equal");
                        // Two stations both absent from the pending map also land here.
                        return 0;
                    }
                }

                int result = 0;
                // User rank is consulted only when at least one side has one. Ties fall back to
                // the original channel number.
                if (lhs.hasUserProviderRank() || rhs.hasUserProviderRank()) {
                    result = StationComparator.STATION_USER_RANK_COMPARATOR.compare(lhs, rhs);
                }

                if (result == 0) {
                    result = StationComparator.ORIGINAL_STATION_NUMBER_COMPARATOR.compare(lhs, rhs);
                }

                return result;
            default:
                // Every order other than CHANNEL_NUMBER sorts by station name.
                return StationComparator.STATION_NAME_COMPARATOR.compare(lhs, rhs);
        }
    }

    public ChannelEditor getChannelEditor() {
        return mChannelEditor;
    }

    public List<Station> getStations() {
        return mStations;
    }

    public String getSourceId() {
        return mSourceId;
    }

    public boolean isUserRankSupported() {
        return mIsUserRankSupported;
    }

    public boolean isFrequencyManualTuneOptionAvailable() {
        return mFrequencyManualTuneOptionAvailable;
    }

    public boolean hasPermissionForExternalStorage(Context context) {
        return ContextCompat.checkSelfPermission(context, "android.permission.WRITE_MEDIA_STORAGE") == PackageManager.PERMISSION_GRANTED;
    }

    private boolean shouldShowChangeChannelNumberHint() {
        // The hint is hidden while rank changing is active, so callers update mIsChangingRanks
        // before posting.
        return isChangeChannelNumberSupported() && !isInRankChangingState();
    }

    public interface ChannelRowUpdateListener {
        void onChannelUpdated(Station station);

        void onChannelListUpdated(boolean withCollapse);
    }
}
