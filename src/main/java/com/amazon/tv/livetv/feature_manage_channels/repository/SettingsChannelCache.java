/*
 * Caches the channel-management view of live TV stations: per-provider station groups, the
 * favorite stations, a running station count and the installed-provider map, all filled
 * asynchronously through the content service client. Loading is a chain of callbacks: loadStations
 * or a station-list invalidation requests the provider list, that callback requests one station
 * group list for the favorite tag plus each provider with channel management enabled, and the list
 * callback rebuilds the URI list and model map before processStationGroupList fills the provider
 * map and count. Per-group invalidations refetch one group, hidden stations included, and patch
 * the cache in place, while favorite and hide edits return a single station through
 * mGetStationCallback. While any provider is marked as being edited, group-list responses and
 * group invalidations are dropped. Each completed load or patch ends in syncAndNotify, which
 * clears the loading flag and notifies the registered LoaderListeners.
 */
package com.amazon.tv.livetv.feature_manage_channels.repository;

import android.util.Log;

import com.amazon.livetv.contentservice.UriBuilder;
import com.amazon.livetv.contentservice.model.BaseModel;
import com.amazon.livetv.contentservice.model.CommandResult;
import com.amazon.livetv.contentservice.model.StationGroup;
import com.amazon.livetv.contentservice.model.StationGroupList;
import com.amazon.livetv.contentservice.model.StationGroupRequest;
import com.amazon.livetv.contentservice.model.StationSource;
import com.amazon.livetv.contentservice.model.StationTag;
import com.amazon.livetv.contentservice.provider.IInstalledProvider;
import com.amazon.livetv.contentservice.provider.InstalledProviderList;
import com.amazon.livetv.contentservice.provider.ProviderConfiguration;
import com.amazon.livetv.contentservice.resolver.UriContract;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.contentservice.station.StationComparator;
import com.amazon.livetv.contentservice.sync.Invalidator;
import com.amazon.livetv.contentservice.sync.svc.model.CxFeature;
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient;
import com.amazon.livetv.contentserviceclient.callback.BaseCallback;
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository;
import com.amazon.tv.livetv.utils.SourceName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import kotlin.collections.CollectionsKt;

public class SettingsChannelCache {
    private static final String TAG = "SettingsChannelCache";

    /**
     * A copy-on-write set, so a listener may register or deregister while a notification loop is
     * iterating, and adding the same listener twice keeps one entry.
     */
    private final CopyOnWriteArraySet<LoaderListener> mLoaderListeners = new CopyOnWriteArraySet<>();

    /**
     * Provider groups keyed by group id; the favorite tag group is never stored here. Writes are
     * wrapped in synchronized on this map.
     */
    private final Map<String, StationGroup> mProviderStationGroupMap = new HashMap<>();

    /**
     * Group URIs from the last list response in response order, plus the favorite tag URI; it sets
     * both the order of processStationGroupList and the URIs the group notification listener is
     * registered for.
     */
    private List<String> mStationGroupUriList = new ArrayList<>();

    /**
     * Latest model per group URI; it can hold groups whose URI is not in mStationGroupUriList, and
     * those are skipped by processStationGroupList and getStationGroupIds.
     */
    private Map<String, StationGroup> mStationGroupUriToModelMap = new HashMap<>();

    /**
     * Provider ids with an edit in progress; while non-empty, list and group refreshes are
     * discarded, not deferred.
     */
    private Set<String> mProvidersBeingEdited = new HashSet<>();

    /**
     * Sum of group sizes over provider groups only, favorites excluded; invalidations adjust it by
     * the size difference instead of recounting.
     */
    private int mLoadedStationCount = 0;

    private final Invalidator mInvalidator;

    /**
     * Starts true and is set true by every request that begins a reload; only syncAndNotify sets
     * it false.
     */
    private boolean mIsLoading;

    /**
     * The temp map is filled by mGetProvidersCallback and copied into mInstalledProviderMap at the
     * next syncAndNotify while the flag is set, so getProviderForSource keeps the previous
     * providers until a sync runs.
     */
    private Map<String, IInstalledProvider> mTempInstalledProviderMap = new HashMap<>();
    private Map<String, IInstalledProvider> mInstalledProviderMap = new HashMap<>();
    private boolean shouldUpdateInstalledProviderMap = false;

    private final LiveTvContentServiceClient mLiveTvContentServiceClient;

    private final SmartTvDeviceInfoRepository mSmartTvDeviceInfoRepository;

    private List<Station> mAllFavoriteStations = new ArrayList<>();

    /**
     * Any station-list change throws the cache away logically and restarts the whole
     * provider-then-groups chain.
     */
    private final LiveTvContentServiceClient.NotificationListener mStationListNotificationListener = new LiveTvContentServiceClient.NotificationListener() {
        @Override
        public void onInvalidate(String uri) {
            // perform a full refresh
            mIsLoading = true;
            mLiveTvContentServiceClient.makeRequest(UriBuilder.buildProviderListUri(), mGetProvidersCallback);
        }
    };

    /**
     * Receives the station returned by the favorite and hide requests; the response may be the
     * station itself or a CommandResult wrapping it.
     */
    final BaseCallback mGetStationCallback = new BaseCallback() {
        @Override
        public void onResponse(BaseModel model) {
            if (!model.isError()) {
                if (model instanceof CommandResult) {
                    CommandResult commandResult = (CommandResult)model;
                    updateStation((Station)commandResult.getModel());
                } else {
                    updateStation((Station)model);
                }
            } else {
                Log.i(TAG, "Got an error receiving a single station: " + model);
            }
            // re-register the notification listeners
            addNotificationListeners();
        }

    };

    /**
     * Finds the station in the favorites by URI with a linear scan; it is removed if it is no
     * longer a favorite and added if it newly is, otherwise the list is untouched. Listeners get
     * onChannelUpdated in every case, even when the favorites did not change.
     */
    void updateStation(Station station) {
        int index = -1;
        for (int i = 0; i < mAllFavoriteStations.size(); i++) {
            if (mAllFavoriteStations.get(i).getUri().equals(station.getUri())) {
                index = i;
                break;
            }
        }
        boolean needToSortFavorites = false;
        // Example: a station found at index 2 now reporting isFavorite false is removed; one not
        // found but reporting true is appended, then the list is re-sorted.
        if (index != -1 && !station.isFavorite()) {
            mAllFavoriteStations.remove(index);
            needToSortFavorites = true;
        } else if (index == -1 && station.isFavorite()) {
            mAllFavoriteStations.add(station);
            needToSortFavorites = true;
        }
        if (needToSortFavorites) {
            Collections.sort(mAllFavoriteStations, StationComparator.PRIORITIZE_FAVORITE_COMPARATOR);
        }

        for (LoaderListener listener : mLoaderListeners) {
            listener.onChannelUpdated(station);
        }
    }

    private final BaseCallback mStationGroupListCallback = new BaseCallback() {

        @Override
        public void onResponse(BaseModel model) {
            // An edit in progress discards the whole response; the cache keeps its older groups
            // until a later refresh arrives.
            if (!mProvidersBeingEdited.isEmpty()) {
                return;
            }

            if (!model.isError()) {
                // Unregisters from the old URIs while the old list is still held, since the list
                // is replaced just below and the listener would otherwise stay attached to URIs no
                // longer tracked.
                mLiveTvContentServiceClient.removeNotificationListener(mStationGroupNotificationListener, mStationGroupUriList);

                mStationGroupUriList = new ArrayList<>();
                mStationGroupUriToModelMap = new HashMap<>();

                StationGroupList stationGroupList = (StationGroupList) model;

                for (StationGroup stationGroup : stationGroupList.getStationGroups()) {
                    mStationGroupUriList.add(stationGroup.getUri());
                    mStationGroupUriToModelMap.put(stationGroup.getUri(), stationGroup);
                }

                // This is a bit of extra safety in case the favorite tag was not added to the
                // station group list above
                String favoriteUri = UriContract.buildStationGroup(StationGroup.GroupType.TAG, StationTag.FAVORITE.getValue());
                // If no favorite model came back, the URI is still listed but
                // processStationGroupList skips it for lack of a model.
                if (!mStationGroupUriList.contains(favoriteUri)) {
                    mStationGroupUriList.add(favoriteUri);
                }

                processStationGroupList();

            }
        }
    };

    private final LiveTvContentServiceClient.NotificationListener mStationGroupNotificationListener = new LiveTvContentServiceClient.NotificationListener() {
        @Override
        public void onInvalidate(String uri) {
            if (!mProvidersBeingEdited.isEmpty()) {
                return;
            }

            // Adding the HIDDEN tag to the filter since the notification doesn't carry the list,
            // hence requesting the list again with filters applied
            Set<StationTag> obtainHiddenTag = new HashSet<>(Collections.singletonList(StationTag.HIDDEN));
            // The invalidation carries only a URI, so the group is refetched with the HIDDEN tag
            // appended to get hidden stations in the response as well.
            String filteredUri = UriContract.appendStationTagsToUri(uri, obtainHiddenTag, null);

            mLiveTvContentServiceClient.makeRequest(filteredUri, new BaseCallback() {
                @Override
                public void onResponse(BaseModel model) {
                    if (!model.isError()) {

                        CommandResult commandResult = (CommandResult) model;
                        StationGroup stationGroup = (StationGroup) commandResult.getModel();

                        // A known group is patched in place; an unknown one is stored and the
                        // whole list reprocessed.
                        if (mStationGroupUriToModelMap.containsKey(stationGroup.getUri())) {
                            StationGroup oldStationGroup = mStationGroupUriToModelMap.get(stationGroup.getUri());
                            // The favorite group replaces the favorites with a copy of its
                            // stations and leaves mLoadedStationCount alone, as favorites are not
                            // counted.
                            if (stationGroup.getId().equals(StationTag.FAVORITE.getValue())) {
                                mAllFavoriteStations = new ArrayList<>(stationGroup.getStations());
                            } else if (oldStationGroup.getGroupSize() != stationGroup.getGroupSize()) {
                                int oldGroupSize = oldStationGroup.getGroupSize();
                                int newGroupSize = stationGroup.getGroupSize();
                                // Example: a provider group going from 10 to 12 stations adds 2 to
                                // the count; going to 7 subtracts 3.
                                int difference = newGroupSize - oldGroupSize;
                                mLoadedStationCount += difference;
                            }
                            if (!stationGroup.getId().equals(StationTag.FAVORITE.getValue())) {
                                // The old group's translation is removed before the new one is
                                // added, so the invalidator does not keep stations mapped from the
                                // replaced group.
                                mInvalidator.removeStationToGroupTranslation(oldStationGroup);
                                synchronized (mProviderStationGroupMap) {
                                    mProviderStationGroupMap.put(stationGroup.getId(), stationGroup);
                                }
                                mInvalidator.addStationToGroupTranslation(stationGroup);
                            }
                            mStationGroupUriToModelMap.put(stationGroup.getUri(), stationGroup);
                            syncAndNotify();
                        } else {
                            mStationGroupUriToModelMap.put(stationGroup.getUri(), stationGroup);
                            // processStationGroupList walks mStationGroupUriList, so this group
                            // only takes effect there if its URI is already listed.
                            processStationGroupList();
                        }
                    } else {
                        Log.e(TAG, "Failed to get a new StationGroup on notifying changes with uri : " + uri);
                    }
                }
            });
        }
    };

    final BaseCallback mGetProvidersCallback =
            new BaseCallback() {
                @Override
                public void onResponse(BaseModel model) {
                    if (!model.isError() && model instanceof InstalledProviderList) {
                        InstalledProviderList installedProviderList = (InstalledProviderList)model;
                        // Update the mInstalledProviderMap once all the station loaded again.
                        mTempInstalledProviderMap = CollectionsKt.associateBy(installedProviderList.getProviders(), StationSource::getSourceId);
                        // Marks the temp map for promotion at the next syncAndNotify.
                        shouldUpdateInstalledProviderMap = true;
                        // An empty provider list yields an empty request list, without even the
                        // favorite group.
                        mLiveTvContentServiceClient.makeRequest(
                                UriContract.buildStationGroupList(null, null, true,
                                        getStationGroupRequestForChannelManagement(installedProviderList.getProviders())),
                                mStationGroupListCallback);
                    } else {
                        Log.e(TAG, "error fetching providers");
                    }
                }
            };

    /**
     * mIsLoading stays true until the first syncAndNotify.
     */
    SettingsChannelCache(LiveTvContentServiceClient liveTvContentServiceClient, SmartTvDeviceInfoRepository smartTvDeviceInfoRepository, Invalidator invalidator) {
        mLiveTvContentServiceClient = liveTvContentServiceClient;
        mSmartTvDeviceInfoRepository = smartTvDeviceInfoRepository;
        mInvalidator = invalidator;
        mIsLoading = true;
    }

    /**
     * Favorites alone do not count, so a cache with only favorite stations reports no channels.
     */
    public boolean hasChannels() {
        return mLoadedStationCount != 0;
    }

    public int getChannelCount() {
        return mLoadedStationCount;
    }

    /**
     * Returns the cached list object itself: in-place re-sorts show through it, while later
     * replacements of the field give a new list this reference does not see.
     */
    public List<Station> getAllFavoriteStations() {
        return mAllFavoriteStations;
    }

    /**
     * Returns the live map, not a copy; writes in this class synchronize on this map object.
     */
    public Map<String, StationGroup> getProviderStationGroupMap() {
        return mProviderStationGroupMap;
    }

    public boolean isProviderBeingEdited(String inputId) {
        return mProvidersBeingEdited.contains(inputId);
    }

    public IInstalledProvider getProviderForSource(String sourceId) {
        return mInstalledProviderMap.get(sourceId);
    }

    public boolean isLoading() {
        return mIsLoading;
    }

    /**
     * A null or unknown provider id gives an empty list.
     */
    public List<Station> getStationsForProvider(String inputId) {
        if (inputId == null || !mProviderStationGroupMap.containsKey(inputId)) {
            return Collections.emptyList();
        }
        return mProviderStationGroupMap.get(inputId).getStations();
    }

    /**
     * Returns true only when a load was started, that is when the count is zero; otherwise the
     * cache is left as is and false is returned.
     */
    public boolean loadStations() {
        // configure the listeners before making the request to ensure that we won't miss any updates
        addNotificationListeners();
        if (!hasChannels()) {
            mLiveTvContentServiceClient.makeRequest(UriBuilder.buildProviderListUri(), mGetProvidersCallback);
            return true;
        }
        return false;
    }

    /**
     * Registers the group listener on the current URI list, which is empty before the first list
     * response.
     */
    private void addNotificationListeners() {
        mLiveTvContentServiceClient.addNotificationListener(
                mStationListNotificationListener, Invalidator.STATION_LIST_ALL_UPDATES);
        mLiveTvContentServiceClient.addNotificationListener(
                mStationGroupNotificationListener, mStationGroupUriList);
    }

    /**
     * Uses the current URI list, so it detaches exactly the URIs added from that list.
     */
    private void removeNotificationListeners() {
        mLiveTvContentServiceClient.removeNotificationListener(
                mStationListNotificationListener, Invalidator.STATION_LIST_ALL_UPDATES);
        mLiveTvContentServiceClient.removeNotificationListener(
                mStationGroupNotificationListener, mStationGroupUriList);
    }

    /**
     * Group names are looked up by the provider's source URI; an uncached group gives "".
     */
    public String getStationGroupName(String inputId) {
        String uri = UriContract.buildStationGroup(StationGroup.GroupType.STATION_SOURCE, inputId);
        StationGroup stationGroup = mStationGroupUriToModelMap.get(uri);
        return (stationGroup != null) ? stationGroup.getGroupHeader() : "";
    }

    public void updateProviderUserRanksInDb(List<String> orderedStationIdList, String inputId) {
        Log.i(TAG, "Updating provider user ranks in db for provider: " + inputId);
        // mIsLoading is not cleared in this callback; it stays true until the next syncAndNotify.
        mIsLoading = true;
        mLiveTvContentServiceClient.makeRequest(
                UriContract.buildUserRanksWithinProviderBulkUri(orderedStationIdList, inputId),
                new BaseCallback() {
                    @Override
                    public void onResponse(BaseModel model) {
                        if (model.isError()) {
                            Log.e(TAG, "Failed to update provider user ranks");
                        }
                        // The edit mark is cleared whether or not the request failed, so later
                        // refreshes are accepted again.
                        mProvidersBeingEdited.remove(inputId);
                    }
                });
    }

    /**
     * Callers mark an edit start here; updateProviderUserRanksInDb clears the mark itself on
     * response.
     */
    public void setProviderEditStatus(String inputId, boolean isEdited) {
        if(isEdited)
            mProvidersBeingEdited.add(inputId);
        else
            mProvidersBeingEdited.remove(inputId);
    }

    /**
     * Only logs a failure; the cached favorites are not changed by this call.
     */
    public void updateFavoriteRankInDb(int newRank, Station station) {
        mLiveTvContentServiceClient.makeRequest(
                UriContract.buildFavoriteUserRankUpdateUri(newRank, station.getTifChannelId()),
                new BaseCallback() {
                    @Override
                    public void onResponse(BaseModel model) {
                        if (model.isError()) {
                            Log.e(TAG, String.format(
                                    "Failed to update favorite rank from %d to %d",
                                    station.getUserRank(station.getPlaybackInputId()),
                                    newRank));
                        }
                    }
                });
    }

    /**
     * Passing removeListeners true detaches both notification listeners so the change does not
     * trigger a refresh; mGetStationCallback reattaches them on response.
     */
    public void updateFavoriteInDb(boolean isFavorite, Station station, boolean removeListeners) {
        if (removeListeners) removeNotificationListeners();
        mLiveTvContentServiceClient
                .makeRequest(
                        station.buildFavoriteAddRemoveUri(
                                isFavorite, SourceName.CHANNEL_MANAGEMENT.getSourceName()),
                        mGetStationCallback);
    }

    /**
     * Same listener handling as updateFavoriteInDb, applied to the hidden state.
     */
    public void updateStationHiddenInDb(
            boolean isHidden, Station station, boolean removeListeners) {
        if (removeListeners) removeNotificationListeners();

        mLiveTvContentServiceClient
                .makeRequest(
                        station.buildHideShowUri(
                                isHidden, SourceName.CHANNEL_MANAGEMENT.getSourceName()),
                        mGetStationCallback);
    }

    /**
     * Sets the provider's station sort order to NONE; a failure is only logged.
     */
    public void resetProviderOrder(String inputId) {
        String uri = UriBuilder.buildProviderStationSort(inputId, ProviderConfiguration.SortOrder.NONE);
        mLiveTvContentServiceClient.makeRequest(uri, new BaseCallback() {
            @Override
            public void onResponse(BaseModel model) {
                if(model.isError()) {
                    Log.e(TAG, "Request to reset station ranks failed for provider: " + inputId);
                }
            }
        });
    }

    /**
     * Chooses between a bulk user-rank reset and a refetch of the provider group.
     */
    public void resetUserRankByProvider(String inputId) {
        StationGroup stationGroup = getProviderStationGroupMap().get(inputId);
        // Only the first station decides; a null or empty group goes to the refetch branch.
        boolean resetableUserRankStations = (stationGroup != null) && !stationGroup.getStations().isEmpty() && stationGroup.getStations().get(0).hasUserProviderRank();
        if(resetableUserRankStations) {
            String uri = UriContract.buildUserRankResetWithinProvider(inputId);
            mLiveTvContentServiceClient.makeRequest(uri, new BaseCallback() {
                @Override
                public void onResponse(BaseModel model) {
                    if(model.isError()) {
                        Log.e(TAG, "Request to reset station ranks failed for provider: " + inputId);
                    }
                }
            });
        } else {
            // Getting all the stations including hidden ones to reset the hidden stations as well
            Set<StationTag> obtainHiddenTag = new HashSet<>(Collections.singletonList(StationTag.HIDDEN));
            // Falls back to the provider's source group URI when the group is not cached, with
            // HIDDEN appended so hidden stations are included.
            String uri = UriContract.appendStationTagsToUri((stationGroup != null) ? stationGroup.getUri() : UriContract.buildStationGroup(StationGroup.GroupType.STATION_SOURCE, inputId), obtainHiddenTag , null);
            mLiveTvContentServiceClient.makeRequest(uri, new BaseCallback() {
                @Override
                public void onResponse(BaseModel model) {
                    if(!model.isError()) {
                        CommandResult commandResult = (CommandResult) model;
                        StationGroup stationGroup = (StationGroup) commandResult.getModel();
                        mStationGroupUriToModelMap.put(stationGroup.getUri(), stationGroup);
                        // Rebuilds from the URI list, so the refetched group only applies if its
                        // URI is listed.
                        processStationGroupList();
                    } else {
                        Log.e(TAG, "Request to retrieve StationGroup failed for provider: " + inputId);
                    }
                }
            });

        }
    }

    public void registerListener(LoaderListener listener) {
        mLoaderListeners.add(listener);
    }

    public void deregisterListener(LoaderListener listener) {
        mLoaderListeners.remove(listener);
    }

    /**
     * Drops listeners, notification registrations, provider groups and favorites.
     * mLoadedStationCount is zeroed. The URI lists are kept as they are.
     */
    public void reset() {
        mIsLoading = true;
        mLoadedStationCount = 0;
        // Listeners are dropped too, so callers must register again after a reset.
        mLoaderListeners.clear();
        removeNotificationListeners();
        clearProviderStationGroupMap();
        mAllFavoriteStations.clear();
    }

    /**
     * An empty URI list only notifies. Otherwise the provider map and count are rebuilt from
     * scratch in URI order, skipping URIs without a model, and the group listener is registered on
     * the list.
     */
    private void processStationGroupList() {
        if (mStationGroupUriList.isEmpty()) {
            syncAndNotify();
        } else {
            clearProviderStationGroupMap();
            mLoadedStationCount = 0;
            for (String uri : mStationGroupUriList) {
                StationGroup stationGroup = mStationGroupUriToModelMap.get(uri);
                if (stationGroup == null) {
                    continue;
                }
                if (stationGroup.getId().equals(StationTag.FAVORITE.getValue())) {
                    // Takes the group's own list without copying, unlike the invalidation path.
                    mAllFavoriteStations = stationGroup.getStations();
                } else {
                    synchronized (mProviderStationGroupMap) {
                        mProviderStationGroupMap.put(stationGroup.getId(), stationGroup);
                    }
                    mInvalidator.addStationToGroupTranslation(stationGroup);
                    mLoadedStationCount += stationGroup.getGroupSize();
                }
            }

            mLiveTvContentServiceClient.addNotificationListener(
                    mStationGroupNotificationListener, mStationGroupUriList);

            syncAndNotify();
        }
    }

    /**
     * Translations are removed before clearing so the invalidator keeps no mappings for dropped
     * groups.
     */
    private void clearProviderStationGroupMap() {
        for(StationGroup stationGroup : mProviderStationGroupMap.values()) {
            mInvalidator.removeStationToGroupTranslation(stationGroup);
        }
        synchronized (mProviderStationGroupMap) { mProviderStationGroupMap.clear(); }
    }

    /**
     * The temp map is cleared on every call after any promotion, so any sync while the flag is
     * set, whichever path triggers it, does the copy.
     */
    void syncAndNotify() {
        mIsLoading = false;
        if(shouldUpdateInstalledProviderMap) {
            mInstalledProviderMap = new HashMap<>(mTempInstalledProviderMap);
            shouldUpdateInstalledProviderMap = false;
        }
        mTempInstalledProviderMap.clear();
        notifyChannelLoaderListeners();
    }

    private void notifyChannelLoaderListeners() {
        for (LoaderListener listener : mLoaderListeners) {
            listener.onChannelListUpdated();
        }
    }

    /**
     * Example: three providers, two with channel management enabled, give three requests: the
     * favorite tag first, then the two providers in list order.
     */
    private List<StationGroupRequest> getStationGroupRequestForChannelManagement(List<IInstalledProvider> providerList) {
        List<StationGroupRequest> listStationGroupRequest = new ArrayList<>();
        if(providerList.isEmpty()) {
            return listStationGroupRequest;
        }
        listStationGroupRequest.add(new StationGroupRequest
                (StationGroup.GroupType.TAG,
                        StationTag.FAVORITE.getValue())
        );
        for(IInstalledProvider provider : providerList) {
            if(provider.isFeatureEnabled(CxFeature.CHANNEL_MANAGEMENT))
                listStationGroupRequest.add(
                        new StationGroupRequest(
                                StationGroup.GroupType.STATION_SOURCE,
                                provider.getProviderId()
                        )
                );
        }
        return listStationGroupRequest;
    }

    /**
     * Returns group ids in URI-list order; a null set means every group type, and URIs without a
     * cached model are skipped.
     */
    public List<String> getStationGroupIds(Set<StationGroup.GroupType> groupTypes) {
        List<String> stationGroupIds = new ArrayList<>();
        for (String uri : mStationGroupUriList) {
            StationGroup stationGroup = mStationGroupUriToModelMap.get(uri);
            if (stationGroup == null || (groupTypes != null && !groupTypes.contains(stationGroup.getGroupType())))
                continue;
            stationGroupIds.add(mStationGroupUriToModelMap.get(uri).getId());
        }
        return stationGroupIds;
    }

    /**
     * onChannelListUpdated fires after every syncAndNotify; onChannelUpdated fires once per
     * station returned from a favorite or hide request.
     */
    public interface LoaderListener {
        void onChannelListUpdated();
        void onChannelUpdated(Station station);
    }
}
