/*
 * Keeps the channel-management view of live TV stations: one station group per installed provider,
 * the favorites list, the installed providers by source id and a running station count. Loading is
 * an asynchronous chain through the content service client. The provider list is fetched first,
 * then a station group list for those providers, then processStationGroupList rebuilds the maps,
 * and syncAndNotify commits the staged provider map and tells every LoaderListener. Station-list,
 * user-rank and per-group invalidations start the same chain again or patch a single group. While
 * any provider is marked as being edited, group list responses and group invalidations are
 * ignored.
 */
package com.amazon.tv.livetv.settings.channelmanagement;

import android.util.Log;

import com.amazon.livetv.contentservice.UriBuilder;
import com.amazon.livetv.contentservice.model.BaseModel;
import com.amazon.livetv.contentservice.model.CommandResult;
import com.amazon.livetv.contentservice.model.StationGroup;
import com.amazon.livetv.contentservice.model.StationGroupList;
import com.amazon.livetv.contentservice.model.StationGroupRequest;
import com.amazon.livetv.contentservice.model.StationTag;
import com.amazon.livetv.contentservice.provider.InstalledProvider;
import com.amazon.livetv.contentservice.provider.InstalledProviderList;
import com.amazon.livetv.contentservice.provider.ProviderConfiguration;
import com.amazon.livetv.contentservice.resolver.UriContract;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.contentservice.station.StationComparator;
import com.amazon.livetv.contentservice.sync.Invalidator;
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient;
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient.NotificationListener;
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

/**
 * This class acts as a cache for all channels.
 *
 */
public class SettingsChannelCache {

    private static final String TAG = "SettingsChannelCache";

    /**
     * Replaced by the favorites group's list on load or group refresh, and changed in place by
     * updateStation. reset clears it in place, so a list already handed out by
     * getAllFavoriteStations is emptied too.
     */
    private List<Station> mAllFavoriteStations = new ArrayList<>();

    /**
     * Iteration works on a snapshot, so a listener may register or deregister during a callback
     * without breaking the loop. Adding the same listener twice keeps a single entry.
     */
    private final CopyOnWriteArraySet<LoaderListener> mLoaderListeners = new CopyOnWriteArraySet<>();

    /**
     * List of all station groups by Provider/source for the user.
     * If new station group for any given provider/source is retrieved on invalidation,
     * it replaces the group.
     */
    private final Map<String, StationGroup> mProviderStationGroupMap = new HashMap<>();

    /**
     * List of Uris for all station groups in the above list.
     * Used to register for notification and as a mapper to mStationGroupUriToModelMap to
     * retrieve station group on invalidation
     */
    private List<String> mStationGroupUriList = new ArrayList<>();

    /**
     * Keyed by group uri. It is replaced whole when a group list arrives and patched one entry at
     * a time by group refreshes. processStationGroupList reads only the uris that are in
     * mStationGroupUriList.
     */
    private Map<String, StationGroup> mStationGroupUriToModelMap = new HashMap<>();

    private final LiveTvContentServiceClient mLiveTvContentServiceClient;

    private final SmartTvDeviceInfoRepository mSmartTvDeviceInfoRepository;

    /**
     * Given a station-to-group translation for each provider group when the groups are processed,
     * and has it removed when the provider map is cleared.
     */
    private final Invalidator mInvalidator;

    /**
     * set to true when a series of changes are made and cache is in transient state temporarily,
     * until syncAndNotify
     */
    private boolean mIsLoading;

    /**
     * Provider ids marked by setProviderEditStatus(true). Any entry blocks group list processing
     * and group invalidation handling. An entry leaves through setProviderEditStatus(false) or
     * when the user-rank update request answers.
     */
    private Set<String> mProvidersBeingEdited = new HashSet<>();

    /**
     * Final number of all stations displayed in ChannelList for edit
     */
    private int mLoadedStationCount = 0;

    /**
     * Temporary variable for installed provider map.
     */
    private Map<String, InstalledProvider> mTempInstalledProviderMap = new HashMap<>();

    /**
     * Installed providers keyed by source id.
     */
    private Map<String, InstalledProvider> mInstalledProviderMap = new HashMap<>();

    /**
     * Decides whether to update the installed provider map. If mTempInstalledProviderMap has been updated,
     * and there are no error or failures, this variable lets us store this data temporarily until
     * mInstalledProviderMap can be updated.
     */
    private boolean shouldUpdateInstalledProviderMap = false;

    /**
     * Reloads providers and station groups when the user rank order changes.
     */
    private final NotificationListener mUserRankInvalidateNotificationListener = new NotificationListener() {
        @Override
        public void onInvalidate(String uri) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("onInvalidate(")
                    .append(uri)
                    .append(")");
            // Marks the cache as loading before restarting the whole provider, then group list
            // chain. Only syncAndNotify clears the flag again.
            mIsLoading = true;
            mLiveTvContentServiceClient.makeRequest(UriBuilder.buildProviderListUri(), mGetProvidersCallback);
        }
    };

    /**
     * Listens for any station updates
     */
    private final NotificationListener mStationListNotificationListener = new NotificationListener() {
        @Override
        public void onInvalidate(String uri) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("onInvalidate(")
                    .append(uri)
                    .append(")");
            // Restarts the same chain as a user-rank change, but leaves mIsLoading as it is.
            mLiveTvContentServiceClient.makeRequest(UriBuilder.buildProviderListUri(), mGetProvidersCallback);
        }
    };

    /**
     * Updates the favorites list with the returned station and notifies loaderListeners about the change.
     */
    final BaseCallback mGetStationCallback = new BaseCallback() {

        @Override
        public void onResponse(BaseModel baseModel) {
            // The answer may be a CommandResult that wraps the station or the station itself; both
            // are unwrapped to a Station.
            if (!baseModel.isError()) {
                if (baseModel instanceof CommandResult) {
                    updateStation((Station) ((CommandResult<?>) baseModel).getModel());
                } else {
                    updateStation((Station) baseModel);
                }
            } else {
                Log.i(TAG, "Got an error receiving a single station: " + baseModel);
            }
            // Runs on error as well. It puts back the listeners that updateFavoriteInDb or
            // updateStationHiddenInDb may have removed before sending the request.
            addNotificationListeners();
        }
    };

    /**
     * For observing all StationGroups. Sets mStationGroupUriList and mStationGroupUriToModelMap.
     * Also registers a notification Listener to re-fetch new station group on change/invalidate.
     */

    private final BaseCallback mStationGroupListCallback = new BaseCallback() {
        @Override
        public void onResponse(BaseModel model) {
            // While a provider is being edited the new list is dropped, so the cache does not
            // replace groups under an edit in progress.
            if (!mProvidersBeingEdited.isEmpty()) {
                return;
            }

            if (!model.isError()) {
                // Unregisters the old uris before the list is replaced. Otherwise the listener
                // would stay registered for groups that are no longer cached.
                mLiveTvContentServiceClient.removeNotificationListener(
                        mStationGroupNotificationListener, mStationGroupUriList);
                // These uris are required to retrieve the latest station group from current
                // station group list.
                // These are also used to register notification Listener
                mStationGroupUriList = new ArrayList<>();
                mStationGroupUriToModelMap = new HashMap<>();
                StationGroupList stationGroupList = (StationGroupList) model;
                // The uri list keeps the server's group order, and processStationGroupList and
                // getStationGroupIds both walk it in that order.
                for (StationGroup stationGroup : stationGroupList.getStationGroups()) {
                    mStationGroupUriList.add(stationGroup.getUri());
                    mStationGroupUriToModelMap.put(stationGroup.getUri(), stationGroup);
                }

                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("found station groups: ")
                        .append(mStationGroupUriToModelMap.size());

                processStationGroupList();
            } else {
                // On error the old groups, uris and listener registrations are left unchanged.
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("Expected a StationGroupList, got ").append(model);
            }
        }
    };

    private final NotificationListener mStationGroupNotificationListener = new NotificationListener() {
        @Override
        public void onInvalidate(final String uri) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("onInvalidate(")
                    .append(uri)
                    .append(")");

            // This listener is registered for every cached group uri, so each changed group is
            // fetched again separately, unless a provider edit is in progress.
            if (!mProvidersBeingEdited.isEmpty()) {
                return;
            }
            // Appends the HIDDEN station tag to the group uri before fetching, the same request
            // form that resetUserRankByProvider uses.
            String uriWithTag = UriContract.appendStationTagsToUri(uri, new HashSet<>(
                    Collections.singletonList(StationTag.HIDDEN)), null);

            mLiveTvContentServiceClient.makeRequest(uriWithTag, new BaseCallback() {
                @Override
                public void onResponse(BaseModel model) {
                    if (!model.isError()) {
                        // Expects a CommandResult that wraps the StationGroup.
                        StationGroup stationGroup =
                                (StationGroup) ((CommandResult<?>) model).getModel();

                        if (mStationGroupUriToModelMap.containsKey(stationGroup.getUri())) {
                            StationGroup cachedStationGroup = mStationGroupUriToModelMap
                                    .get(stationGroup.getUri());
                            // The favorites group is recognised by an id equal to the FAVORITE tag
                            // value. It only replaces the favorites list and is never added to the
                            // provider map or counted.
                            boolean isFavoriteGroup =
                                    stationGroup.getId().equals(StationTag.FAVORITE.getValue());
                            if (isFavoriteGroup) {
                                mAllFavoriteStations = stationGroup.getStations();
                            }
                            // If a station was hidden or unhidden, the group size changes and the
                            // loaded station count is adjusted by the difference
                            if (!isFavoriteGroup
                                    && cachedStationGroup.getGroupSize() != stationGroup.getGroupSize()) {
                                // Example: a cached size of 10 and a new size of 8 give -2, so a
                                // count of 50 becomes 48.
                                int sizeDiff =
                                        stationGroup.getGroupSize() - cachedStationGroup.getGroupSize();
                                mLoadedStationCount = mLoadedStationCount + sizeDiff;
                            }

                            if (!isFavoriteGroup) {
                                synchronized (mProviderStationGroupMap) {
                                    mProviderStationGroupMap.put(stationGroup.getId(), stationGroup);
                                }
                            }
                            mStationGroupUriToModelMap.put(stationGroup.getUri(), stationGroup);

                            // Patches the caches in place and syncs without the full rebuild, so
                            // the other groups and their invalidator translations are left alone.
                            syncAndNotify();
                        } else {
                            // Unknown group: store it and rebuild from the full list
                            mStationGroupUriToModelMap.put(stationGroup.getUri(), stationGroup);
                            // A group not in the map is stored, and then the provider map and
                            // count are recomputed from the uri list.
                            processStationGroupList();
                        }
                    } else {
                        Log.e(TAG, "Failed to get a new StationGroup on notifying changes with uri : " + uri);
                    }
                }
            });
        }
    };

    final BaseCallback mGetProvidersCallback = new BaseCallback() {
        @Override
        public void onResponse(BaseModel model) {
            // Also rejects a successful answer that is not an InstalledProviderList.
            if (!model.isError() && model instanceof InstalledProviderList) {
                InstalledProviderList installedProvidersList = (InstalledProviderList) model;
                // Keyed by source id. If two providers share a source id, associateBy keeps the
                // last one.
                mTempInstalledProviderMap = CollectionsKt.associateBy(installedProvidersList.getProviders(),
                        InstalledProvider::getSourceId);
                // Stages the providers. syncAndNotify copies them into mInstalledProviderMap, so
                // getProviderForSource returns the previous providers until the load finishes.
                shouldUpdateInstalledProviderMap = true;
                // Asks for the favorites group plus one source group per provider. An empty
                // provider list sends an empty request list.
                mLiveTvContentServiceClient.makeRequest(
                        UriContract.buildStationGroupList(
                                null,
                                null,
                                true,
                                getStationGroupRequestForChannelManagement(
                                        installedProvidersList.getProviders())
                        ),
                        mStationGroupListCallback
                );
            } else {
                // The chain stops here; no group list is requested and the cached state is not
                // touched.
                Log.e(TAG, "error fetching providers");
            }
        }
    };

    /**
     * Package-private; the Dagger factory in this package builds it.
     */
    SettingsChannelCache(LiveTvContentServiceClient liveTvContentServiceClient,
                         SmartTvDeviceInfoRepository smartTvDeviceInfoRepository,
                         Invalidator invalidator) {
        mLiveTvContentServiceClient = liveTvContentServiceClient;
        mSmartTvDeviceInfoRepository = smartTvDeviceInfoRepository;
        mInvalidator = invalidator;

        // Started loading yet? No, but that still means we're loading.
        mIsLoading = true;
    }

    /**
     * Only provider group sizes are counted, so a cache that holds only favorites still reports no
     * channels, and loadStations will fetch again.
     */
    public boolean hasChannels() {
        return mLoadedStationCount != 0;
    }

    public int getChannelCount() {
        return mLoadedStationCount;
    }

    /**
     * must call {@link #loadStations()} before using this
     */
    public List<Station> getAllFavoriteStations() {
        // Returns the live list rather than a copy. A reload may swap in a different list object,
        // which a caller holding the old reference will not see.
        return mAllFavoriteStations;
    }

    /**
     * must call {@link #loadStations()} before using this
     */
    public Map<String, StationGroup> getProviderStationGroupMap() {
        // Returns the live map. The class's own put and clear calls synchronize on this map.
        return mProviderStationGroupMap;
    }

    public boolean isProviderBeingEdited(String providerId) {
        return mProvidersBeingEdited.contains(providerId);
    }

    public InstalledProvider getProviderForSource(String sourceId) {
        // Null before the first completed load and for unknown source ids.
        return mInstalledProviderMap.get(sourceId);
    }

    public boolean isLoading() {
        return mIsLoading;
    }

    public List<Station> getStationsForProvider(String providerId) {
        // Null or unknown ids get an immutable empty list.
        if (providerId != null && mProviderStationGroupMap.containsKey(providerId)) {
            return mProviderStationGroupMap.get(providerId).getStations();
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * Checks if the tunerAudio capability of the InstalledProvider Object for the provided ID is enabled.
     * Only valid for SmartTv devices.
     * @Param providerId
     * @Returns boolean flag. ID/provider pair has tunerAudio Capability
     */
    public boolean isAudioChannelEnabledForInput(String providerId) {
        if (providerId == null) {
            return false;
        }
        InstalledProvider installedProvider = mInstalledProviderMap.get(providerId);
        // All three must hold: the provider is cached, it reports audio channels, and the device
        // is a smart TV. A provider that is not cached gives false.
        return installedProvider != null
                && installedProvider.hasAudioChannels()
                && mSmartTvDeviceInfoRepository.isSmartTv();
    }

    /**
     * @return whether or not stations are being loaded
     */
    public boolean loadStations() {
        // Registers listeners on every call, including the per-group listener once group uris are
        // known.
        addNotificationListeners();
        // Fetches only while the count is 0, for example after reset or before the first load. It
        // returns true exactly when a request was sent.
        if (!hasChannels()) {
            mLiveTvContentServiceClient.makeRequest(UriBuilder.buildProviderListUri(), mGetProvidersCallback);
            return true;
        }
        return false;
    }

    private void addNotificationListeners() {
        mLiveTvContentServiceClient
                .addNotificationListener(mStationListNotificationListener, Invalidator.STATION_LIST_ALL_UPDATES);
        mLiveTvContentServiceClient
                .addNotificationListener(mUserRankInvalidateNotificationListener, "livetv://station_order/update");
        // Before the first group list arrives there are no uris, so only the two global listeners
        // are registered.
        if (!mStationGroupUriList.isEmpty()) {
            mLiveTvContentServiceClient
                    .addNotificationListener(mStationGroupNotificationListener, mStationGroupUriList);
        }
    }

    private void removeNotificationListeners() {
        mLiveTvContentServiceClient
                .removeNotificationListener(mStationListNotificationListener, Invalidator.STATION_LIST_ALL_UPDATES);
        mLiveTvContentServiceClient
                .removeNotificationListener(mUserRankInvalidateNotificationListener,
                        "livetv://station_order/update");
        if (!mStationGroupUriList.isEmpty()) {
            mLiveTvContentServiceClient
                    .removeNotificationListener(mStationGroupNotificationListener, mStationGroupUriList);
        }
    }

    public String getStationGroupName(String stationGroupId) {
        // Builds the uri a STATION_SOURCE group with this id would have and looks it up, so a hit
        // depends on the built uri matching the cached one exactly.
        String stationGroupUri = UriContract.buildStationGroup(StationGroup.GroupType.STATION_SOURCE, stationGroupId);
        StationGroup stationGroup = mStationGroupUriToModelMap.get(stationGroupUri);
        if (stationGroup != null) return stationGroup.getGroupHeader();
        return "";
    }

    public void updateProviderUserRanksInDb(List<String> order, final String providerId) {
        // The request has no local follow-up other than the edit-set removal, so the loading flag
        // stays set until a later syncAndNotify.
        mIsLoading = true;
        mLiveTvContentServiceClient.makeRequest(UriContract.buildUserRanksWithinProviderBulkUri(order, providerId),
                new BaseCallback() {
                    @Override
                    public void onResponse(BaseModel baseModel) {
                        if (baseModel.isError()) {
                            Log.e(TAG, "Failed to update provider user ranks");
                        }

                        // Runs on success and on error, so group list processing is unblocked for
                        // this provider either way.
                        mProvidersBeingEdited.remove(providerId);
                    }
                });
    }

    public void setProviderEditStatus(final String inputId, boolean isEditing) {
        if (isEditing) {
            mProvidersBeingEdited.add(inputId);
        } else {
            mProvidersBeingEdited.remove(inputId);
        }
    }

    public void updateFavoriteRankInDb(final int newRank, final Station station) {
        // Sends the request and only logs an error; the cached favorites are not reordered here.
        mLiveTvContentServiceClient.makeRequest(UriContract.buildFavoriteUserRankUpdateUri(newRank,
                station.getTifChannelId()), new BaseCallback() {
            @Override
            public void onResponse(BaseModel baseModel) {
                if (baseModel.isError()) {
                    // The old rank in the message is read from the station when the response
                    // arrives.
                    Log.e(TAG, String.format("Failed to update favorite rank from %d to %d",
                            station.getUserRank(station.getPlaybackInputId()), newRank));
                }
            }
        });
    }

    public void updateFavoriteInDb(final boolean isAdding, final Station station,
                                   boolean shouldClearLoaderListeners) {
        // The flag removes the content service notification listeners, not the LoaderListeners.
        // mGetStationCallback adds them back when the answer arrives.
        if (shouldClearLoaderListeners) {
            removeNotificationListeners();
        }
        // The answer goes through mGetStationCallback, which updates the favorites list through
        // updateStation.
        mLiveTvContentServiceClient.makeRequest(station.buildFavoriteAddRemoveUri(isAdding,
                SourceName.CHANNEL_MANAGEMENT.getSourceName()), mGetStationCallback);
    }

    public void updateStationHiddenInDb(final boolean hide, final Station station,
                                        boolean shouldClearLoaderListeners) {

        if (shouldClearLoaderListeners) {
            removeNotificationListeners();
        }
        mLiveTvContentServiceClient.makeRequest(station.buildHideShowUri(hide,
                SourceName.CHANNEL_MANAGEMENT.getSourceName()), mGetStationCallback);
    }

    public void resetProviderOrder(final String inputId){
        // Sets the provider's station sort to NONE; failures are only logged.
        String providerResetOrderUri =
                UriBuilder.buildProviderStationSort(
                        inputId,
                        ProviderConfiguration.SortOrder.NONE
                );
        mLiveTvContentServiceClient.makeRequest(providerResetOrderUri, new BaseCallback() {
            @Override
            public void onResponse(BaseModel baseModel) {
                if (baseModel.isError()) {
                    Log.e(TAG, "Request to reset station ranks failed for provider: " + inputId);
                }
            }
        });
    }

    public void resetUserRankByProvider(final String inputId) {
        // Reset ranks if the provider's stations carry a user provider rank
        StationGroup stationGroup = getProviderStationGroupMap().get(inputId);
        boolean stationsWithProviderUserRankAvailable =
                stationGroup != null && !stationGroup.getStations().isEmpty()
                        && stationGroup.getStations().get(0).hasUserProviderRank();
        if (stationsWithProviderUserRankAvailable) {
            String userProviderRankResetWithinProviderUri =
                    UriContract.buildUserRankResetWithinProvider(inputId);

            mLiveTvContentServiceClient.makeRequest(userProviderRankResetWithinProviderUri, new BaseCallback() {
                @Override
                public void onResponse(BaseModel baseModel) {
                    if (baseModel.isError()) {
                        Log.e(TAG, "Request to reset station ranks failed for provider: " + inputId);
                    }
                }
            });
        } else {
            // Update station hidden flags by retrieving updated station groups
            HashSet<StationTag> tags = new HashSet<>(Collections.singletonList(StationTag.HIDDEN));
            // Falls back to the STATION_SOURCE uri built from the id when the group is not cached.
            String stationGroupUri = stationGroup != null ? stationGroup.getUri()
                    : UriContract.buildStationGroup(StationGroup.GroupType.STATION_SOURCE, inputId);
            String stationGroupWithHiddenStationTagsUri = UriContract.appendStationTagsToUri(stationGroupUri, tags, null);
            mLiveTvContentServiceClient.makeRequest(stationGroupWithHiddenStationTagsUri, new BaseCallback() {
                @Override
                public void onResponse(BaseModel baseModel) {
                    if (baseModel.isError()) {
                        Log.e(TAG, "Request to retrieve StationGroup failed for provider: " + inputId);
                    } else {
                        StationGroup stationGroup = (StationGroup) ((CommandResult<?>) baseModel).getModel();
                        mStationGroupUriToModelMap.put(stationGroup.getUri(), stationGroup);
                        // Stores the refetched group and rebuilds the provider map, count and
                        // favorites from the uri list.
                        processStationGroupList();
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

    public void reset() {
        // Listeners, notification registrations, provider groups and favorites are cleared.
        // mLoadedStationCount is cleared so the next loadStations reloads. The uri list and map
        // are kept.
        mIsLoading = true;
        mLoadedStationCount = 0;
        // Registered LoaderListeners are dropped, so callers must register again after a reset.
        mLoaderListeners.clear();
        removeNotificationListeners();
        // Also removes each group's translation from the invalidator.
        clearProviderStationGroupMap();
        mAllFavoriteStations.clear();
    }

    /**
     * Finds the station by uri with a linear search. Present but no longer a favorite means it is
     * removed; absent but a favorite means it is appended. The other two cases leave the list as
     * it is. Listeners hear about the station in every case.
     */
    void updateStation(Station station) {
        boolean changed = false;
        int indexOf = -1;
        // First check for if adding or removing a station is needed
        for (int index = 0; index < mAllFavoriteStations.size(); ++index) {
            if (mAllFavoriteStations.get(index).getUri().equals(station.getUri())) {
                indexOf = index;
                break;
            }
        }

        if (indexOf != -1 && !station.isFavorite()) {
            mAllFavoriteStations.remove(indexOf);
            changed = true;
        } else if (indexOf == -1 && station.isFavorite()) {
            mAllFavoriteStations.add(station);
            changed = true;
        }

        if (changed) {
            // Sorts only after a real change, so an appended favorite takes its place by the
            // comparator rather than staying at the end.
            Collections.sort(mAllFavoriteStations, StationComparator.PRIORITIZE_FAVORITE_COMPARATOR);
        }

        for (LoaderListener listener : mLoaderListeners) {
            listener.onChannelUpdated(station);
        }
    }

    private void processStationGroupList() {
        // An empty uri list, for example when no providers are installed, skips the rebuild and
        // only commits and notifies.
        if (mStationGroupUriList.isEmpty()) {
            syncAndNotify();
        } else {
            // Clears groups and translations first, so providers missing from the new list do not
            // remain.
            clearProviderStationGroupMap();
            mLoadedStationCount = 0;
            for (String uri : mStationGroupUriList) {
                StationGroup group = mStationGroupUriToModelMap.get(uri);
                if (group.getId().equals(StationTag.FAVORITE.getValue())) {
                    mAllFavoriteStations = group.getStations();
                } else {
                    synchronized (mProviderStationGroupMap) {
                        mProviderStationGroupMap.put(group.getId(), group);
                    }

                    mInvalidator.addStationToGroupTranslation(group);

                    // The count sums provider group sizes. Example: groups of 30 and 12 stations
                    // plus favorites give 42.
                    mLoadedStationCount += group.getGroupSize();
                }
            }
            // Registers the group listener for every uri in the current list.
            mLiveTvContentServiceClient
                    .addNotificationListener(mStationGroupNotificationListener, mStationGroupUriList);
            syncAndNotify();
        }
    }

    private void clearProviderStationGroupMap(){
        for(StationGroup group : mProviderStationGroupMap.values()){
            mInvalidator.removeStationToGroupTranslation(group);
        }
        synchronized (mProviderStationGroupMap){
            mProviderStationGroupMap.clear();
        }
    }

    /**
     * Syncs state and info from all arrays and notifies channel loader listeners
     */
    void syncAndNotify() {
        // No matter how we got here, we're done processing at this point
        mIsLoading = false;
        // The staged providers are copied in only when a provider fetch set the flag. Syncs
        // triggered by group refreshes leave mInstalledProviderMap alone.
        if(shouldUpdateInstalledProviderMap){
            mInstalledProviderMap = new HashMap<>(mTempInstalledProviderMap);
            shouldUpdateInstalledProviderMap = false;
        }
        // The staging map is emptied on every sync, whether or not it was copied.
        mTempInstalledProviderMap.clear();
        notifyChannelLoaderListeners();
    }

    private void notifyChannelLoaderListeners() {
        for (LoaderListener listener : mLoaderListeners) {
            listener.onChannelListUpdated();
        }
    }

    private List<StationGroupRequest> getStationGroupRequestForChannelManagement(List<InstalledProvider>providers) {
        List<StationGroupRequest> stationGroupRequests = new ArrayList<>();
        // No providers means no requests at all, not even the favorites group.
        if(providers.isEmpty()){
            return stationGroupRequests;
        }
        // Favorites come first, then one source group per provider in provider order. Example: two
        // providers give three requests.
        stationGroupRequests.add(new
                StationGroupRequest(StationGroup.GroupType.TAG, StationTag.FAVORITE.getValue()));
        for(InstalledProvider provider : providers){
            stationGroupRequests.add(
                    new
                    StationGroupRequest(StationGroup.GroupType.STATION_SOURCE, provider.getProviderId())
            );
        }
        return stationGroupRequests;
    }

    public List<String> getStationGroupIds(final Set<StationGroup.GroupType> types) {
        List<String> ids = new ArrayList<>();
        for (String uri : mStationGroupUriList) {
            StationGroup stationGroup = mStationGroupUriToModelMap.get(uri);
            // A null set selects every group type. Ids follow the uri list order and include the
            // favorites group whenever TAG is selected.
            if (types == null || types.contains(stationGroup.getGroupType())) {
                ids.add(mStationGroupUriToModelMap.get(uri).getId());
            }
        }
        return ids;
    }

    /**
     * Listener to notify fragments/activities of specific channel change events.
     */
    public interface LoaderListener {
        /**
         * Whenever a channel needs to change any info, this method is called.
         *
         * @param station that has changed
         */
        void onChannelUpdated(Station station);

        /**
         * Whenever the channel list has been reloaded, this method is called.
         */
        void onChannelListUpdated();
    }
}
