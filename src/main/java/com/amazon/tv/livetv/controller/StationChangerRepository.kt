/*
 * Builds and keeps current the list of station URIs that a station changer can step through.
 * fetchStationGroups starts a chain of three content-service requests: providers, then the
 * stations of those providers, then provider groups. Each callback stores its result in shared
 * fields and issues the next request only on success; an error logs and ends the chain, leaving
 * untouched the fields later steps would set. The last step rebuilds stationUris from all three
 * results and, while active, registers a listener whose invalidation restarts the whole chain.
 * teardown clears the exposed collections and unregisters that listener.
 */
package com.amazon.tv.livetv.controller

import android.content.Context

import com.amazon.livetv.contentservice.UriBuilder
import com.amazon.livetv.contentservice.model.StationGroup
import com.amazon.livetv.contentservice.provider.IInstalledProvider
import com.amazon.livetv.contentservice.provider.InstalledProviderList
import com.amazon.livetv.contentservice.provider.ProviderGroup
import com.amazon.livetv.contentservice.provider.ProviderGroupList
import com.amazon.livetv.contentservice.station.Station
import com.amazon.livetv.contentservice.station.StationList
import com.amazon.livetv.contentservice.sync.Invalidator
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient
import com.amazon.livetv.contentserviceclient.callback.BaseCallback
import com.amazon.tv.livetv.HiddenStationUseCase
import com.amazon.tv.livetv.utils.EpgStationGroupFactory
import com.amazon.tv.livetv.utils.logError
import com.amazon.tv.livetv.utils.logInfo

import java.util.Collections

class StationChangerRepository(
    private val liveTvContentServiceClient: LiveTvContentServiceClient,
    context: Context,
) {
    /**
     * Written by the callbacks and read together in invalidateStationUris; each is replaced
     * wholesale when its step succeeds.
     */
    private val installedProviders = mutableListOf<IInstalledProvider>()
    private var stationList = listOf<Station>()
    private var providerGroupList = listOf<ProviderGroup>()
    private val epgStationGroupFactory = EpgStationGroupFactory(context)
    /**
     * Wrapped with Collections.synchronizedMap and synchronizedList; the public getters return
     * these same objects typed read-only, so callers see them change in place on each refresh.
     */
    private val mutableStationMap = Collections.synchronizedMap(mutableMapOf<String, Station>())
    val stationMap: Map<String, Station>
        get() = mutableStationMap
    private val mutableStationUris = Collections.synchronizedList(mutableListOf<String>())
    val stationUris: List<String>
        get() = mutableStationUris
    private val hiddenStationUseCase: HiddenStationUseCase = HiddenStationUseCase()
    /**
     * Set by fetchStationGroups and cleared by teardown; volatile so the callback chain, which
     * checks it before registering onStationsChanged, sees a teardown write.
     */
    @Volatile
    private var isActive = false

    fun fetchStationGroups() {
        isActive = true
        liveTvContentServiceClient.makeRequest(
            UriBuilder.buildProviderListUri(),
            getProvidersCallback
        )
    }

    /**
     * Retrieves a list of installedProviders, clears and updates the known installedProviders
     * Once that's complete, requests the station list for the stationUris of the known InstalledProviders
     */
    private val getProvidersCallback = object : BaseCallback<InstalledProviderList>() {
        // Providers are filtered through the factory before being stored, and the next request
        // asks only for the stations of the kept providers, e.g. two providers with 3 and 2
        // station URIs give one request for all 5.
        override fun onResponse(result: InstalledProviderList) {
            if (result.isError) {
                logError { "Error fetching stations. Result: $result.toString()" }
                return
            }

            installedProviders.apply {
                clear()
                addAll(epgStationGroupFactory.getProvidersForEpg(result.providers))
            }

            val stationUris = installedProviders.flatMap { it.stationUris }

            liveTvContentServiceClient.makeRequest(
                UriBuilder.buildStationListWithStationUris(stationUris), getStationListCallback
            )
        }
    }

    /**
     * Retrieves a list of stations and clears+updates the known station map and station list
     */
    private val getStationListCallback = object : BaseCallback<StationList>() {
        override fun onResponse(result: StationList) {
            if (result.isError) {
                logError { "Error fetching station list. Result: $result.toString()" }
                return
            }

            // Keyed by URI, so if two stations share a URI the later one in result.stations wins;
            // stationList keeps every station for the group builder.
            mutableStationMap.clear()
            mutableStationMap.putAll(result.stations.map { it.uri to it })

            stationList = result.stations

            liveTvContentServiceClient.makeRequest(
                UriBuilder.buildProviderGroupListUri(),
                getProviderGroupsCallback
            )
        }
    }

    private val getProviderGroupsCallback = object : BaseCallback<ProviderGroupList>() {
        override fun onResponse(result: ProviderGroupList) {
            if (result.isError) {
                logError { "Error fetching provider groups. Result: $result.toString()" }
                return
            }

            providerGroupList = result.groups

            invalidateStationUris()
        }
    }

    private fun invalidateStationUris() {
        logInfo { "Invalidating station URIs" }
        // Cleared and refilled on each rebuild rather than merged with the previous URIs.
        mutableStationUris.clear()

        // Keeps only station-source groups, resolves their URIs through stationMap and drops
        // deep-link and denylisted stations. E.g. URIs [a, null, b] where only a is in the map and
        // a is neither deep-linked nor denylisted yield [a].
        epgStationGroupFactory.buildDefaultStationGroupList(
            installedProviders,
            providerGroupList,
            stationList
        )
            .filter { it.groupType == StationGroup.GroupType.STATION_SOURCE }
            .flatMap { it.stationUris }
            .filterNotNull()
            .mapNotNull { stationMap[it] }
            .filter { !it.isPlaybackDeepLinkEnabled && !hiddenStationUseCase.shouldDenylistStation(it) }
            .map { it.uri }
            .let { mutableStationUris.addAll(it) }

        // Registered after each successful rebuild, unless torn down since, so a station list
        // change triggers a full refetch.
        if (!isActive) return
        liveTvContentServiceClient.addNotificationListener(
            onStationsChanged,
            Invalidator.STATION_LIST_ALL_UPDATES
        )
    }

    private val onStationsChanged = object : LiveTvContentServiceClient.NotificationListener() {
        // Unregisters before refetching; invalidateStationUris registers it again once the new
        // chain succeeds, and if any step fails it stays unregistered.
        override fun onInvalidate(uri: String) {
            liveTvContentServiceClient.removeNotificationListener(
                this,
                Invalidator.STATION_LIST_ALL_UPDATES
            )

            fetchStationGroups()
        }
    }

    /**
     * Clears the exposed collections but not installedProviders, stationList or providerGroupList;
     * a later successful fetchStationGroups replaces all of them.
     */
    fun teardown() {
        isActive = false
        mutableStationMap.clear()
        mutableStationUris.clear()
        liveTvContentServiceClient.removeNotificationListener(
            onStationsChanged,
            Invalidator.STATION_LIST_ALL_UPDATES
        )
    }
}
