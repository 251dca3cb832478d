/*
 * Keeps the live TV guide's stations and station groups in memory and rebuilds them from the
 * content service through a chain of asynchronous requests. A refresh asks for the installed
 * providers, then for those providers' stations, then for provider groups. Only the last callback
 * builds the groups and posts a full EpgData snapshot. After that, invalidation notifications
 * patch single groups in place and post each changed group on a second LiveData. The favorites
 * group is rebuilt from a fresh station fetch. The callbacks share the mutable lists and map held
 * here, so each step relies on the earlier steps having filled them.
 */
package com.amazon.tv.livetv.guide.stationlist.v1.data.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.amazon.ftv.testemetry.CheckpointData
import com.amazon.ftv.testemetry.Testemetry
import com.amazon.livetv.contentservice.UriBuilder
import com.amazon.livetv.contentservice.model.BaseModel
import com.amazon.livetv.contentservice.model.StationGroup
import com.amazon.livetv.contentservice.model.StationTag
import com.amazon.livetv.contentservice.provider.IInstalledProvider
import com.amazon.livetv.contentservice.provider.InstalledProviderList
import com.amazon.livetv.contentservice.provider.ProviderGroup
import com.amazon.livetv.contentservice.provider.ProviderGroupList
import com.amazon.livetv.contentservice.resolver.UriContract
import com.amazon.livetv.contentservice.station.Station
import com.amazon.livetv.contentservice.station.StationList
import com.amazon.livetv.contentservice.sync.Invalidator
import com.amazon.livetv.contentservice.sync.svc.enums.EpgGenres
import com.amazon.livetv.contentservice.sync.svc.model.CxFeature
import com.amazon.livetv.contentservice.utils.GcsMetrics
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient
import com.amazon.livetv.contentserviceclient.awaitRequest
import com.amazon.livetv.contentserviceclient.callback.BaseCallback
import com.amazon.tv.livetv.HiddenStationUseCase
import com.amazon.tv.livetv.utils.EpgStationGroupFactory
import com.amazon.tv.livetv.utils.logError
import com.amazon.tv.livetv.utils.logInfo
import java.io.IOException

/**
 * Callers start with fetchEpgData, toggle station-list listening with
 * setListenToStationListUpdate, and call teardown to unregister every listener this class adds.
 */
class GuideRepository(
    val liveTvContentServiceClient: LiveTvContentServiceClient,
    context: Context
) {
    /**
     * Gets a whole new snapshot each time createStationGroups finishes; postValue lets the network
     * callbacks publish from any thread.
     */
    private val mEpgLiveData = MutableLiveData<EpgData>()
    /**
     * Carries one changed group at a time, including an emptied group that observers should drop;
     * because postValue is used, several quick posts may reach observers only as the last one.
     */
    private val mStationGroupUpdate = MutableLiveData<StationGroup>()
    /**
     * Filled by GetStationListCallback with stations flagged favorite, then rebuilt by
     * mGetStationsFavoritesCallback from the stations whose playbackInputId matches an installed
     * provider id.
     */
    private val mFavorites: MutableList<Station> = ArrayList()
    private val mInstalledProviders: MutableList<IInstalledProvider> = ArrayList()
    /**
     * Finds groups by URI, while mStationGroupList holds the display order; createStationGroups
     * replaces both with fresh copies, and the notification paths then edit them in place.
     */
    private var mUriStationGroupMap: MutableMap<String, StationGroup> = HashMap()
    private var mStationGroupList: MutableList<String> = ArrayList()
    /**
     * Holds the non-hidden stations of the installed providers from the last station-list
     * response; createStationGroups passes it to the factory and passes a copy to EpgData.
     */
    private val mStationList: MutableList<Station> = ArrayList()
    private var mProviderGroupList: List<ProviderGroup> = ArrayList()

    private val mEpgStationGroupFactory = EpgStationGroupFactory(context)

    private val mHiddenStationUseCase = HiddenStationUseCase()

    /**
     * Last step of a refresh: it needs mInstalledProviders and mStationList already set by the two
     * earlier callbacks, because createStationGroups reads both.
     */
    val mGetProviderGroupsCallback: BaseCallback<BaseModel> =
        object : BaseCallback<BaseModel>() {
            override fun onResponse(result: BaseModel) {
                if (!result.isError && result is ProviderGroupList) {
                    mProviderGroupList = result.groups
                    createStationGroups()
                } else {
                    logError { "error fetching provider groups" }
                }
            }
        }

    /**
     * First step of a refresh: replaces the providers with the factory's EPG selection, gathers
     * every station URI they list, and asks for those stations.
     */
    private val mGetProvidersCallback: BaseCallback<BaseModel> =
        object : BaseCallback<BaseModel>() {
            override fun onResponse(result: BaseModel) {
                if (!result.isError && result is InstalledProviderList) {
                    mFavorites.clear()
                    mInstalledProviders.clear()
                    mInstalledProviders.addAll(
                        mEpgStationGroupFactory.getProvidersForEpg(result.providers)
                    )
                    val stationUris: MutableList<String> = ArrayList()
                    // For example, providers listing [a, b] and [c] produce one request for [a, b,
                    // c]; duplicate URIs are kept.
                    mInstalledProviders.forEach { stationUris.addAll(it.stationUris) }
                    liveTvContentServiceClient.makeRequest(
                        UriBuilder.buildStationListWithStationUris(stationUris),
                        GetStationListCallback(),
                        1
                    )
                } else {
                    logError { "error fetching providers" }
                }
            }
        }

    /**
     * Handles a favorites-group invalidation: it keeps only stations whose playbackInputId is an
     * installed provider's id, builds the favorites group for the non-hidden providers, and puts
     * it first in the order.
     */
    val mGetStationsFavoritesCallback: BaseCallback<BaseModel> =
        object : BaseCallback<BaseModel>() {
            override fun onResponse(result: BaseModel) {
                if (!result.isError && result is StationList) {
                    // Keyed by providerId so each station check is one lookup; a later provider
                    // with the same id replaces an earlier one.
                    val providerIdsMap = HashMap<String?, IInstalledProvider>()
                    mInstalledProviders.forEach {
                        providerIdsMap[it.providerId] = it
                    }
                    mFavorites.clear()
                    result.stations.forEach {
                        if (providerIdsMap.containsKey(it.playbackInputId)) {
                            mFavorites.add(it)
                        }
                    }
                    // Stations of hidden providers can still be in mFavorites; only those
                    // providers' ids are left out of the set handed to the factory.
                    val visibleProviders =
                        mInstalledProviders.filter { it.isHidden.not() }.map { it.providerId }.toSet()
                    logInfo { "getFavorites() - $visibleProviders" }
                    val stationGroup =
                        mEpgStationGroupFactory.buildFavoriteStationGroup(visibleProviders, mFavorites)
                    if (mUriStationGroupMap.containsKey(FAVORITES_STATION_GROUP_URI)) {
                        // Removed by its URI: a group that updateStationGroup prepends later sits
                        // in front of it.
                        mStationGroupList.remove(FAVORITES_STATION_GROUP_URI)
                        mUriStationGroupMap.remove(FAVORITES_STATION_GROUP_URI)
                    }
                    // With no matching favorites, the old group is only removed and nothing is
                    // posted, so observers keep the favorites group they last received.
                    if (mFavorites.isNotEmpty()) {
                        mStationGroupList.add(0, stationGroup.uri)
                        mUriStationGroupMap[FAVORITES_STATION_GROUP_URI] = stationGroup
                        mStationGroupUpdate.postValue(stationGroup)
                    }
                } else {
                    logError { "error fetching Stations" }
                }
            }
        }

    /**
     * The caller's callback gets the raw response; nothing is cached here.
     */
    fun getMostRecentStation(callback: BaseCallback<BaseModel>) {
        this.liveTvContentServiceClient.makeRequest(
            UriBuilder.buildMostRecentStation(),
            callback,
            1
        )
    }

    /**
     * Registered on every group URI plus the favorites URI. Each invalidation re-fetches the group
     * at that URI and routes it by its id.
     */
    private val mStationGroupNotificationListener: LiveTvContentServiceClient.NotificationListener =
        object : LiveTvContentServiceClient.NotificationListener() {
            override fun onInvalidate(uri: String) {
                liveTvContentServiceClient.makeRequest(
                    uri,
                    object : BaseCallback<BaseModel>() {
                        override fun onResponse(result: BaseModel) {
                            if (!result.isError && result is StationGroup) {
                                // A favorites group is never stored as returned. An empty one is
                                // removed and posted so observers drop it; otherwise its stations
                                // are fetched and mGetStationsFavoritesCallback rebuilds it.
                                if (result.id == StationTag.FAVORITE.value) {
                                    if (result.stationUris.size == 0) {
                                        mStationGroupList.remove(result.uri)
                                        mUriStationGroupMap.remove(result.uri)
                                        mStationGroupUpdate.postValue(result)
                                    } else {
                                        liveTvContentServiceClient.makeRequest(
                                            UriBuilder.buildStationListWithStationUris(result.stationUris),
                                            mGetStationsFavoritesCallback,
                                            1
                                        )
                                    }
                                } else {
                                    updateStationGroup(result)
                                }
                            } else {
                                logError { "Failed to get a new StationGroup on notifying changes with uri : $uri" }
                            }
                        }
                    },
                    1
                )
            }


        }

    /**
     * Any invalidation restarts the whole provider, station and group chain; this listener is
     * registered only while setListenToStationListUpdate(true) is in effect.
     */
    private val mStationFavoriteTagChangeNotificationListener: LiveTvContentServiceClient.NotificationListener =
        object : LiveTvContentServiceClient.NotificationListener() {
            override fun onInvalidate(uri: String) {
                refreshData()
            }
        }

    /**
     * Same full refresh as the on-now listener, here for any station-list change.
     */
    private val mStationListNotificationListener: LiveTvContentServiceClient.NotificationListener =
        object : LiveTvContentServiceClient.NotificationListener() {
            override fun onInvalidate(uri: String) {
                refreshData()
            }
        }

    /**
     * Takes the refresh listener's place while updates are switched off: an update is only counted
     * through a metric, and no data is fetched again.
     */
    private val mSkipStationListUpdateListener: LiveTvContentServiceClient.NotificationListener =
        object : LiveTvContentServiceClient.NotificationListener() {
            override fun onInvalidate(uri: String) {
                GcsMetrics.getEpgSkipStationlistUpdate().report()
            }
        }

    /**
     * Returns a copy, so callers iterating it are not affected by later prepends or removals.
     */
    val stationGroupUris: List<String>
        get() = ArrayList(mStationGroupList)

    /**
     * Returns the backing list itself, so its contents change when the next provider response
     * arrives.
     */
    fun getInstalledProviders(): List<IInstalledProvider> {
        return mInstalledProviders
    }

    fun getUriStationGroupMap(): Map<String, StationGroup> {
        return java.util.HashMap(mUriStationGroupMap)
    }

    fun getStationGroupUpdate(): LiveData<StationGroup> {
        return mStationGroupUpdate
    }

    /**
     * Starts a refresh and returns the LiveData at once. The value arrives only after all three
     * chained requests succeed; a failing step logs and stops the chain without posting.
     */
    fun fetchEpgData(): LiveData<EpgData> {
        refreshData()
        return mEpgLiveData
    }

    fun refreshData() {
        liveTvContentServiceClient.makeRequest(
            UriBuilder.buildProviderListUri(),
            mGetProvidersCallback,
            1
        )
    }

    /**
     * The safe cast yields null for an error model or any other response that is not a
     * StationGroup.
     */
    suspend fun getGenreStationGroup(genre: EpgGenres): StationGroup? =
        liveTvContentServiceClient.awaitRequest(
            UriBuilder.buildStationGroup(
                StationGroup.GroupType.GENRE,
                genre.name
            )
        ) as? StationGroup?

    private fun createStationGroups() {
        logInfo { "creating station groups." }
        // The old URIs are unregistered first because mStationGroupList is replaced below;
        // otherwise the listener would stay on URIs that are no longer shown.
        liveTvContentServiceClient.removeNotificationListener(
            mStationGroupNotificationListener,
            mStationGroupList
        )
        val stationGroups: MutableList<StationGroup> = ArrayList()
        stationGroups.addAll(
            mEpgStationGroupFactory.buildDefaultStationGroupList(
                mInstalledProviders,
                mProviderGroupList,
                mStationList
            )
        )

        val epgData = EpgData(ArrayList(mStationList), stationGroups)
        mStationGroupList = epgData.stationGroupUriList
        mUriStationGroupMap = epgData.uriStationGroupMap
        // When the default groups hold no favorites group, its URI is still watched, so favorites
        // added later can be inserted by the notification path.
        if (!mUriStationGroupMap.containsKey(FAVORITES_STATION_GROUP_URI)) {
            liveTvContentServiceClient.addNotificationListener(
                mStationGroupNotificationListener,
                FAVORITES_STATION_GROUP_URI
            )
        }
        liveTvContentServiceClient.addNotificationListener(
            mStationGroupNotificationListener,
            mStationGroupList
        )
        mEpgLiveData.postValue(epgData)
    }

    /**
     * An empty group is removed from both the order and the map. A non-empty one replaces the
     * stored group in place, or goes to index 0 when its URI is new. With order [A, B], an update
     * of B keeps [A, B], a new C gives [C, A, B], and an empty A gives [B]. The group is posted in
     * all three cases.
     */
    fun updateStationGroup(newStationGroup: StationGroup) {
        logInfo { "UpdateStationGroup : ${newStationGroup.groupHeader}" }
        if (newStationGroup.stationUris.isEmpty()) {
            mStationGroupList.remove(newStationGroup.uri)
            mUriStationGroupMap.remove(newStationGroup.uri)
        } else {
            if (!mUriStationGroupMap.containsKey(newStationGroup.uri)) {
                mStationGroupList.add(0, newStationGroup.uri)
            }
            mUriStationGroupMap[newStationGroup.uri] = newStationGroup
        }
        mStationGroupUpdate.postValue(newStationGroup)
    }

    /**
     * True refreshes on any station-list change and on the on-now URI. False drops both refresh
     * listeners and only counts station-list updates through the skip listener.
     */
    fun setListenToStationListUpdate(listenStationlistUpdate: Boolean) {
        if (listenStationlistUpdate) {
            liveTvContentServiceClient.removeNotificationListener(
                mSkipStationListUpdateListener,
                Invalidator.STATION_LIST_ALL_UPDATES
            )
            liveTvContentServiceClient.addNotificationListener(
                mStationListNotificationListener,
                Invalidator.STATION_LIST_ALL_UPDATES
            )
            liveTvContentServiceClient.addNotificationListener(
                mStationFavoriteTagChangeNotificationListener,
                "livetv://station/on-now"
            )
        } else {
            liveTvContentServiceClient.addNotificationListener(
                mSkipStationListUpdateListener,
                Invalidator.STATION_LIST_ALL_UPDATES
            )
            liveTvContentServiceClient.removeNotificationListener(
                mStationListNotificationListener,
                Invalidator.STATION_LIST_ALL_UPDATES
            )
            liveTvContentServiceClient.removeNotificationListener(
                mStationFavoriteTagChangeNotificationListener,
                "livetv://station/on-now"
            )
        }
    }

    /**
     * Removes every listener this class registers. The group listener is removed for the current
     * group URIs and, separately, for the favorites URI.
     */
    fun teardown() {
        liveTvContentServiceClient.removeNotificationListener(
            mStationListNotificationListener,
            Invalidator.STATION_LIST_ALL_UPDATES
        )
        liveTvContentServiceClient.removeNotificationListener(
            mSkipStationListUpdateListener,
            Invalidator.STATION_LIST_ALL_UPDATES
        )
        liveTvContentServiceClient.removeNotificationListener(
            mStationFavoriteTagChangeNotificationListener,
            "livetv://station/on-now"
        )
        liveTvContentServiceClient.removeNotificationListener(
            mStationGroupNotificationListener,
            mStationGroupList
        )
        liveTvContentServiceClient.removeNotificationListener(
            mStationGroupNotificationListener,
            FAVORITES_STATION_GROUP_URI
        )
    }

    /**
     * Returns isFeatureEnabled of the first installed provider with a matching id.
     */
    fun isProviderBlacklistedForFeature(
        providerId: String,
        cxFeature: CxFeature
    ): Boolean {
        mInstalledProviders.forEach {
            if (it.providerId == providerId) {
                return it.isFeatureEnabled(cxFeature)
            }
        }
        // if for some reason the provider is not found, we will return true as result.
        return true
    }

    companion object {
        /**
         * Shared by all instances. It keys the favorites group in mUriStationGroupMap and is the
         * extra URI watched when the default groups hold no favorites.
         */
        private val FAVORITES_STATION_GROUP_URI = UriContract.buildStationGroup(
            StationGroup.GroupType.TAG,
            StationTag.FAVORITE.value
        )
    }

    /**
     * Second step of a refresh: keeps the stations mHiddenStationUseCase does not deny, collects
     * the favorites among them, then requests provider groups.
     */
    inner class GetStationListCallback : BaseCallback<BaseModel>() {
        override fun onResponse(result: BaseModel) {
            // Wrap the result handling inside Testemetry traced checkpoint.
            try {
                Testemetry.get().emitTracedCheckpoint(
                    CheckpointData(GuideRepositoryCheckpoint.KPI_GuideRepository_GetStationListCallback)
                ).use {
                    if (!result.isError && result is StationList) {
                        mFavorites.clear()
                        mStationList.clear()
                        result.stations.forEach {
                            if (!mHiddenStationUseCase.shouldDenylistStation(it)) {
                                mStationList.add(it)
                                if (it.isFavorite) mFavorites.add(it)
                            }
                        }
                        liveTvContentServiceClient.makeRequest(
                            UriBuilder.buildProviderGroupListUri(),
                            mGetProviderGroupsCallback,
                            1
                        )
                    } else {
                        logError { "error fetching station list" }
                    }
                }
            } catch (e: IOException) {
                // An IOException from the block or from closing is logged and not rethrown, so the
                // chain simply stops there.
                logError(e) { "Testemetry completion handle not closed" }
            }
        }
    }

    /**
     * Snapshot whose getters each return a new collection, so the repository can edit the copies
     * it takes without changing what observers hold. Groups A and B give the URI list [A.uri,
     * B.uri] and a map of both. Two groups with the same URI put it twice in the list, but the map
     * keeps only the later group.
     */
    class EpgData(
        private val mStationList: List<Station>,
        stationGroups: List<StationGroup>
    ) {
        private val mStationGroupUriList: MutableList<String> = ArrayList()
        private val mUriStationGroupMap: MutableMap<String, StationGroup> = HashMap()

        init {
            stationGroups.forEach {
                mStationGroupUriList.add(it.uri)
                mUriStationGroupMap[it.uri] = it
            }
        }

        val stationGroupUriList: MutableList<String>
            get() = ArrayList(mStationGroupUriList)
        val stationList: List<Station>
            get() = ArrayList(mStationList)
        val uriStationGroupMap: MutableMap<String, StationGroup>
            get() = HashMap(mUriStationGroupMap)

    }
}
