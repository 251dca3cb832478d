/*
 * Loads live TV guide data by chaining requests to the content service client. It fetches
 * installed providers, then their stations, then provider groups, and then builds station groups
 * for the current filter and posts them as EpgData through LiveData. The fields cache the
 * providers, stations, favorites and group URI list and map from the last build. Later group
 * changes edit that cache in place and post single groups through a second LiveData. Notification
 * listeners either re-run the whole chain or re-fetch one group; setListenToStationListUpdate
 * switches which are active, and teardown removes them.
 */
package com.amazon.tv.livetv.guide;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.amazon.livetv.contentservice.UriBuilder;
import com.amazon.livetv.contentservice.model.BaseModel;
import com.amazon.livetv.contentservice.model.StationGroup;
import com.amazon.livetv.contentservice.model.StationTag;
import com.amazon.livetv.contentservice.provider.InstalledProvider;
import com.amazon.livetv.contentservice.provider.InstalledProviderList;
import com.amazon.livetv.contentservice.provider.ProviderGroup;
import com.amazon.livetv.contentservice.provider.ProviderGroupList;
import com.amazon.livetv.contentservice.resolver.UriContract;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.contentservice.station.StationList;
import com.amazon.livetv.contentservice.sync.Invalidator;
import com.amazon.livetv.contentservice.sync.svc.model.CxFeature;
import com.amazon.livetv.contentservice.utils.GcsMetrics;
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient;
import com.amazon.livetv.contentserviceclient.callback.BaseCallback;
import com.amazon.tv.livetv.HiddenStationUseCase;
import com.amazon.tv.livetv.utils.EpgStationGroupFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuideRepository {

    private static final String TAG = GuideRepository.class.getSimpleName();
    /**
     * URI of the tag-type station group for the favorite tag; it is compared against group map
     * keys and is listened to even when no favorites group was built.
     */
    private static final String FAVORITES_STATION_GROUP_URI =
            UriContract.buildStationGroup(StationGroup.GroupType.TAG,
                    StationTag.FAVORITE.getValue());

    private final LiveTvContentServiceClient mLiveTvContentServiceClient;
    private final Context mContext;
    private final FilterManager mFilterManager;
    private final MutableLiveData<EpgData> mEpgLiveData = new MutableLiveData<>();
    private final MutableLiveData<StationGroup> mStationGroupUpdate = new MutableLiveData<>();
    private EpgStationGroupFactory mEpgStationGroupFactory;
    /**
     * Replaced with a new list on every station-list response rather than cleared, so an EpgData
     * already posted keeps the list it was built with.
     */
    private List<Station> mStationList;
    /**
     * Favorite stations from the latest station or favorites fetch; filled by
     * GetStationListCallback and rebuilt by mGetStationsFavoritesCallback.
     */
    private final List<Station> mFavorites;
    private final List<InstalledProvider> mInstalledProviders;
    /**
     * Ordered group URIs kept in step with mUriStationGroupMap; createStationGroups replaces both,
     * and group updates add to the front or remove from both.
     */
    private List<String> mStationGroupList;
    private List<ProviderGroup> mProviderGroupList;
    private Map<String, StationGroup> mUriStationGroupMap;
    /**
     * Only read when mCurrentFilter is QUERY, to choose which groups the factory builds.
     */
    private String mStationGroupQueryUri;
    private HiddenStationUseCase mHiddenStationUseCase;

    enum CurrentFilter {
        QUERY,
        ALL_CHANNELS
    }

    /**
     * Read by createStationGroups and the favorites callback, so it must be set before the request
     * chain ends; both entry points set it together with mStationGroupQueryUri.
     */
    private CurrentFilter mCurrentFilter;

    GuideRepository(LiveTvContentServiceClient liveTvContentServiceClient,
                    Context context, FilterManager filterManager) {
        mLiveTvContentServiceClient = liveTvContentServiceClient;
        mContext = context;
        mFilterManager = filterManager;
        mEpgStationGroupFactory = new EpgStationGroupFactory(context);
        mFavorites = new ArrayList<>();
        mInstalledProviders = new ArrayList<>();
        mStationGroupList = new ArrayList<>();
        mProviderGroupList = new ArrayList<>();
        mUriStationGroupMap = new HashMap<>();
        mHiddenStationUseCase = new HiddenStationUseCase();
    }

    /**
     * Starts the provider, station, provider-group request chain and returns the same LiveData on
     * every call; the filter and URI stored here are consumed when createStationGroups runs at the
     * end of the chain.
     */
    LiveData<EpgData> fetchEpgData(CurrentFilter currentFilter, String filterUri) {
        mLiveTvContentServiceClient.makeRequest(UriBuilder.buildProviderListUri(),
                mGetProvidersCallback);
        mCurrentFilter = currentFilter;
        mStationGroupQueryUri = filterUri;
        return mEpgLiveData;
    }

    /**
     * Re-runs the full chain with the filter state read from FilterManager, so listener-driven
     * refreshes follow whatever screen the user is on rather than the arguments last given to
     * fetchEpgData.
     */
    void refreshData() {
        mCurrentFilter = mFilterManager.getIsFilterScreen() ?
                CurrentFilter.QUERY : CurrentFilter.ALL_CHANNELS;
        mStationGroupQueryUri = mFilterManager.getFilterUriRequest();
        mLiveTvContentServiceClient.makeRequest(UriBuilder.buildProviderListUri(),
                mGetProvidersCallback);
    }

    public List<String> getStationGroupUris() {
        // Read-only view of the list object current at call time; because createStationGroups
        // assigns a new list, an earlier view does not see groups built later.
        return Collections.unmodifiableList(mStationGroupList);
    }

    public Map<String, StationGroup> getUriStationGroupMap() {
        // Returns a copy, so callers cannot change the cache that updateStationGroup and the
        // listeners edit.
        return new HashMap<>(mUriStationGroupMap);
    }

    public LiveData<StationGroup> getStationGroupUpdate() {
        return mStationGroupUpdate;
    }

    private void createStationGroups() {
        // Unregisters from the previous group URIs before the list is replaced below; otherwise
        // the old URIs would keep triggering re-fetches after the rebuild.
        mLiveTvContentServiceClient.removeNotificationListener(mStationGroupNotificationListener,
                mStationGroupList);

        List<StationGroup> stationGroups = new ArrayList<>();
        // QUERY builds only the groups matching mStationGroupQueryUri; ALL_CHANNELS and any other
        // value build the default group list.
        switch (mCurrentFilter) {
            case QUERY:
                stationGroups.addAll(mEpgStationGroupFactory.buildStationGroupsFromURI(
                        mInstalledProviders, mProviderGroupList, mStationList,
                        mStationGroupQueryUri));
                break;
            case ALL_CHANNELS:
            default:
                stationGroups.addAll(mEpgStationGroupFactory.buildDefaultStationGroupList(
                        mInstalledProviders, mProviderGroupList, mStationList));
        }

        EpgData epgData = new EpgData(mStationList, stationGroups);
        // Takes copies from EpgData so later in-place edits of the cache do not change the posted
        // EpgData.
        mStationGroupList = epgData.getStationGroupUriList();
        mUriStationGroupMap = epgData.getUriStationGroupMap();

        // If no favorites group was built, the favorites URI is still watched so a group can
        // appear once a station becomes a favorite; when it was built, the loop-wide registration
        // below already covers it.
        if (!mUriStationGroupMap.containsKey(FAVORITES_STATION_GROUP_URI)){
            mLiveTvContentServiceClient.addNotificationListener(
                    mStationGroupNotificationListener, FAVORITES_STATION_GROUP_URI);
        }
        mLiveTvContentServiceClient.addNotificationListener(mStationGroupNotificationListener,
                mStationGroupList);
        // postValue lets this run on a callback thread; observers get the value on the main
        // thread, and only the latest value is delivered if several are posted in quick
        // succession.
        mEpgLiveData.postValue(epgData);
    }

    void updateStationGroup(StationGroup newStationGroup) {
        Log.i(TAG, "UpdateStationGroup : " + newStationGroup.getGroupHeader());
        // An empty group is dropped from both the list and the map; a non-empty one replaces its
        // map entry, and a new URI is put first. For example, list [A, B] with a new non-empty C
        // becomes [C, A, B], while an updated A stays in place.
        if (newStationGroup.getStationUris().isEmpty()) {
            // station group has no stations, so remove from cache
            mStationGroupList.remove(newStationGroup.getUri());
            mUriStationGroupMap.remove(newStationGroup.getUri());
        } else {
            if (!mUriStationGroupMap.containsKey(newStationGroup.getUri())) {
                mStationGroupList.add(0, newStationGroup.getUri());
            }
            mUriStationGroupMap.put(newStationGroup.getUri(), newStationGroup);
        }
        // Posted in both branches, so observers see the group even when it was removed and can
        // tell that from its empty station URIs.
        mStationGroupUpdate.postValue(newStationGroup);
    }

    void setListenToStationListUpdate(boolean listen) {
        // Either swaps the skip listener for the refresh listeners or does the reverse, so
        // station-list invalidations either rebuild the guide or are only counted.
        if (listen) {
            mLiveTvContentServiceClient.removeNotificationListener(mSkipStationListUpdateListener,
                    Invalidator.STATION_LIST_ALL_UPDATES);
            mLiveTvContentServiceClient.addNotificationListener(mStationListNotificationListener,
                    Invalidator.STATION_LIST_ALL_UPDATES);
            mLiveTvContentServiceClient.addNotificationListener(mUserRankInvalidateNotificationListener,
                    "livetv://station_order/update");
            mLiveTvContentServiceClient.addNotificationListener(mStationFavoriteTagChangeNotificationListener,
                    "livetv://station/on-now");
        } else {
            mLiveTvContentServiceClient.addNotificationListener(mSkipStationListUpdateListener,
                    Invalidator.STATION_LIST_ALL_UPDATES);
            mLiveTvContentServiceClient.removeNotificationListener(mStationListNotificationListener,
                    Invalidator.STATION_LIST_ALL_UPDATES);
            mLiveTvContentServiceClient.removeNotificationListener(mUserRankInvalidateNotificationListener,
                    "livetv://station_order/update");
            mLiveTvContentServiceClient.removeNotificationListener(mStationFavoriteTagChangeNotificationListener,
                    "livetv://station/on-now");
        }
    }

    /**
     * Removes the station-list, rank, favorite-tag, station-group and skip listeners registered
     * elsewhere in this class.
     */
    void teardown() {
        // Group listeners are removed for the URIs in mStationGroupList at this moment, so this
        // should be called after the last rebuild to unregister every group URI that was added.
        mLiveTvContentServiceClient.removeNotificationListener(mStationFavoriteTagChangeNotificationListener,
                "livetv://station/on-now");
        mLiveTvContentServiceClient.removeNotificationListener(mStationGroupNotificationListener,
                mStationGroupList);
        mLiveTvContentServiceClient.removeNotificationListener(mStationGroupNotificationListener,
                FAVORITES_STATION_GROUP_URI);
        mLiveTvContentServiceClient.removeNotificationListener(mStationListNotificationListener,
                Invalidator.STATION_LIST_ALL_UPDATES);
        mLiveTvContentServiceClient.removeNotificationListener(mUserRankInvalidateNotificationListener,
                "livetv://station_order/update");
        mLiveTvContentServiceClient.removeNotificationListener(mSkipStationListUpdateListener,
                Invalidator.STATION_LIST_ALL_UPDATES);
    }

    /**
     * Returns the installed provider's enabled state for the given feature,
     * or true if no installed provider has the given id.
     */
    boolean isProviderBlacklistedForFeature(String providerId, CxFeature feature) {
        // The first provider with a matching id decides the result; before the first provider
        // response mInstalledProviders is empty and every id yields true.
        for (InstalledProvider installedProvider : mInstalledProviders) {
            if (installedProvider.getProviderId().equals(providerId)) {
                return installedProvider.isFeatureEnabled(feature);
            }
        }
        return true;
    }

    private final LiveTvContentServiceClient.NotificationListener mStationGroupNotificationListener =
            new LiveTvContentServiceClient.NotificationListener() {
        @Override
        public void onInvalidate(String stationGroupUri) {
            // Each invalidation re-fetches the single group rather than rebuilding everything; a
            // failed fetch is only logged and the cache keeps the old group.
            mLiveTvContentServiceClient.makeRequest(stationGroupUri, new BaseCallback() {
                @Override
                public void onResponse(BaseModel stationGroupResult) {
                    if (!stationGroupResult.isError()) {
                        StationGroup stationGroup = (StationGroup) stationGroupResult;
                        // The favorites group gets its stations resolved separately, so that only
                        // stations whose input belongs to an installed provider are kept; other
                        // groups go straight into the cache.
                        if (stationGroup.getId().equals(StationTag.FAVORITE.getValue())) {
                            // An empty favorites group is removed from the cache and posted, just
                            // as updateStationGroup does for other empty groups.
                            if (stationGroup.getStationUris().size() == 0) {
                                mStationGroupList.remove(stationGroup.getUri());
                                mUriStationGroupMap.remove(stationGroup.getUri());
                                mStationGroupUpdate.postValue(stationGroup);
                            } else {
                                mLiveTvContentServiceClient.makeRequest(
                                        UriBuilder.buildStationListWithStationUris(stationGroup.getStationUris()),
                                        mGetStationsFavoritesCallback);
                            }
                        } else {
                            updateStationGroup(stationGroup);
                        }
                    } else {
                        Log.e(TAG, "Failed to get a new StationGroup on notifying changes with uri : " + stationGroupUri);
                    }
                }
            });
        }
    };

    /**
     * When the user's rank changes, we need to re-run our logic to determine station groups
     */
    private final LiveTvContentServiceClient.NotificationListener mUserRankInvalidateNotificationListener =
            new LiveTvContentServiceClient.NotificationListener() {
                @Override
                public void onInvalidate(String uri) {
                    refreshData();
                }
            };

    /**
     * When a station's favorite tag changes, we need to re-run our logic to determine station
     * groups
     */
    private final LiveTvContentServiceClient.NotificationListener mStationFavoriteTagChangeNotificationListener =
            new LiveTvContentServiceClient.NotificationListener() {
                @Override
                public void onInvalidate(String uri) {
                    refreshData();
                }
            };

    /** When the station listing changes, we also need to grab a new set of data */
    private final LiveTvContentServiceClient.NotificationListener mStationListNotificationListener =
            new LiveTvContentServiceClient.NotificationListener() {
                @Override
                public void onInvalidate(String uri) {
                    refreshData();
                }
            };

    /** While the EPG is in the foreground, station list updates are only counted, not applied */
    private final LiveTvContentServiceClient.NotificationListener mSkipStationListUpdateListener =
            new LiveTvContentServiceClient.NotificationListener() {
                @Override
                public void onInvalidate(String uri) {
                    GcsMetrics.getEpgSkipStationlistUpdate().report();
                }
            };

    /**
     * Third step of the chain: stores the provider groups and builds the station groups; on an
     * error or an unexpected model type the chain stops and nothing is posted.
     */
    final BaseCallback mGetProviderGroupsCallback = new BaseCallback() {
        @Override
        public void onResponse(BaseModel providerGroupResult) {
            if (providerGroupResult.isError() || !(providerGroupResult instanceof ProviderGroupList)) {
                Log.e(TAG, "error fetching provider groups");
            } else {
                mProviderGroupList = ((ProviderGroupList) providerGroupResult).getGroups();
                createStationGroups();
            }
        }
    };

    /**
     * First step of the chain: resets cached providers and favorites, keeps the providers the
     * factory selects for the guide, and requests the stations of all of them in one call.
     */
    final BaseCallback mGetProvidersCallback = new BaseCallback() {
        @Override
        public void onResponse(BaseModel providerListResult) {
            if (providerListResult.isError() || !(providerListResult instanceof InstalledProviderList)) {
                Log.e(TAG, "error fetching providers");
            } else {
                //This should clear the previously cached InstalledProviders, if any
                mFavorites.clear();
                mInstalledProviders.clear();
                mInstalledProviders.addAll(mEpgStationGroupFactory.getProvidersForEpg(
                        ((InstalledProviderList) providerListResult).getProviders()));
                // Station URIs from every kept provider are merged into one request; duplicates
                // across providers are not removed here.
                ArrayList<String> urisToFetch = new ArrayList<>();
                for (InstalledProvider provider : mInstalledProviders) {
                    urisToFetch.addAll(provider.getStationUris());
                }
                mLiveTvContentServiceClient.makeRequest(UriBuilder.
                        buildStationListWithStationUris(urisToFetch), new GetStationListCallback());
            }
        }
    };

    /**
     * Rebuilds the favorites group from a station list fetched for the favorites group's station
     * URIs.
     */
    final BaseCallback mGetStationsFavoritesCallback = new BaseCallback() {
        @Override
        public void onResponse(BaseModel stationListResult) {
            if (stationListResult.isError() || !(stationListResult instanceof StationList)) {
                Log.e(TAG, "error fetching Stations");
            } else {
                // Providers are keyed by id so each station can be matched by its playback input
                // id; stations from providers not kept for the guide are dropped.
                Map<String, InstalledProvider> providerMap = new HashMap<>();
                for (InstalledProvider provider : mInstalledProviders) {
                    providerMap.put(provider.getProviderId(), provider);
                }
                mFavorites.clear();
                for (Station station : ((StationList) stationListResult).getStations()) {
                    if (providerMap.containsKey(station.getPlaybackInputId())) {
                        mFavorites.add(station);
                    }
                }

                // The favorites group is only replaced when the favorites filter is selected or
                // all channels are shown, so other filtered views do not gain a favorites row.
                if (StationTag.FAVORITE.getValue().equals(mFilterManager.getFilterId()) ||
                        mCurrentFilter == CurrentFilter.ALL_CHANNELS) {
                    StationGroup favoriteStationGroup = mEpgStationGroupFactory.buildFavoriteStationGroup(mFavorites);
                    if(mUriStationGroupMap.containsKey(FAVORITES_STATION_GROUP_URI)) {
                        mStationGroupList.remove(FAVORITES_STATION_GROUP_URI);
                        mUriStationGroupMap.remove(FAVORITES_STATION_GROUP_URI);
                    }
                    // If every favorite was filtered out, the old favorites group is removed above
                    // and nothing is posted here.
                    if(!mFavorites.isEmpty()) {
                        mStationGroupList.add(0, favoriteStationGroup.getUri());
                        mUriStationGroupMap.put(FAVORITES_STATION_GROUP_URI, favoriteStationGroup);
                        mStationGroupUpdate.postValue(favoriteStationGroup);
                    }
                }
            }
        }
    };

    /**
     * Second step of the chain: keeps stations not denied by HiddenStationUseCase, records which
     * of them are favorites, and then requests the provider groups.
     */
    class GetStationListCallback extends BaseCallback {
        @Override
        public void onResponse(BaseModel stationListResult) {
            if (stationListResult.isError() || !(stationListResult instanceof StationList)) {
                Log.e(TAG, "error fetching station list");
            } else {
                mFavorites.clear();
                mStationList = new ArrayList<>();
                for (Station station : ((StationList) stationListResult).getStations()) {
                    if (!mHiddenStationUseCase.shouldDenylistStation(station)) {
                        mStationList.add(station);
                        if (station.isFavorite()) {
                            mFavorites.add(station);
                        }
                    }
                }
                mLiveTvContentServiceClient.makeRequest(UriBuilder.buildProviderGroupListUri(),
                        mGetProviderGroupsCallback);
            }
        }
    }

    /**
     * Snapshot of one build: the stations plus group URIs in build order and a map from URI to
     * group. If two groups share a URI, the list holds it twice and the map keeps the later group.
     */
    static class EpgData {
        private List<Station> mStationList;
        private List<String> mStationGroupUriList;
        private Map<String, StationGroup> mUriStationGroupMap;

        EpgData(List<Station> stationList, List<StationGroup> stationGroupList) {
            // The station list is stored by reference; the getters return copies so receivers
            // cannot alter the snapshot.
            this.mStationList = stationList;
            mStationGroupUriList = new ArrayList<>();
            mUriStationGroupMap = new HashMap<>();
            for (StationGroup stationGroup : stationGroupList) {
                mStationGroupUriList.add(stationGroup.getUri());
                mUriStationGroupMap.put(stationGroup.getUri(), stationGroup);
            }
        }

        List<Station> getStationList() {
            return new ArrayList<>(mStationList);
        }

        List<String> getStationGroupUriList() {
            return new ArrayList<>(mStationGroupUriList);
        }

        Map<String, StationGroup> getUriStationGroupMap() {
            return new HashMap<>(mUriStationGroupMap);
        }
    }
}
