/*
 * Keeps the guide's station rows and station lookups in step with the live TV content service for
 * a guide without pill filtering. requestEpgScreen passes each EPG data set from the repository to
 * processStationGroupList, which rebuilds two row lists that match index for index, fills the
 * station maps, and subscribes the station listener to the row uris. When a row uri is
 * invalidated, the station is fetched again and applied by updateStation, and then the update
 * listeners are told. Station group updates rebuild only the row lists and may ask the repository
 * for fresh data. While listening is active, changes to recent stations set the default focus; the
 * filter methods throw.
 */
package com.amazon.tv.livetv.guide.stationlist.v1

import androidx.core.os.TraceCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.amazon.livetv.contentservice.UriBuilder
import com.amazon.livetv.contentservice.model.BaseModel
import com.amazon.livetv.contentservice.model.CommandResult
import com.amazon.livetv.contentservice.model.StationGroup
import com.amazon.livetv.contentservice.provider.IInstalledProvider
import com.amazon.livetv.contentservice.resolver.UriContract
import com.amazon.livetv.contentservice.station.Station
import com.amazon.livetv.contentservice.sync.svc.model.CxFeature
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient
import com.amazon.livetv.contentserviceclient.callback.BaseCallback
import com.amazon.tv.livetv.guide.GuideDefaultFocusManager
import com.amazon.tv.livetv.guide.pills.data.model.GuideFilter
import com.amazon.tv.livetv.guide.stationlist.v1.StationListManager.StationUpdateListener
import com.amazon.tv.livetv.guide.stationlist.v1.data.repository.GuideRepository
import com.amazon.tv.livetv.guide.utils.GuideUtils
import com.amazon.tv.livetv.utils.logError
import com.amazon.tv.livetv.utils.logInfo
import kotlinx.coroutines.flow.StateFlow

/**
 * Context Menu Filtered Guide v1 Station List Manager that coordinates
 * EPG screen station data.
 */
class ContextMenuFilteredStationListManager constructor(
    private val liveTvContentServiceClient: LiveTvContentServiceClient,
    private val defaultFocusedManager: GuideDefaultFocusManager,
    private val guideRepository: GuideRepository
) : StationListManager {

    /**
     * Station with the highest lastTuneTime seen while processing EPG data. It is kept across
     * rebuilds and cleared only in teardown.
     */
    private var mRecentTunedStationWhenRendering: Station? = null
    /**
     * Station uri of every row, in group order, so a station in two groups appears twice. Each
     * rebuild replaces this list object, and updateStation removes entries from it in place.
     */
    private var mEpgRowUris: MutableList<String> = mutableListOf()
    /**
     * Group plus station uri for each row, added in the same order as mEpgRowUris so that index i
     * describes the same row in both lists.
     */
    private var mStationGroupEpgRowUri: MutableList<String> = mutableListOf()

    /**
     * Row station by its uri. A rebuild only adds or overwrites entries and never clears them;
     * only updateStation removes them.
     */
    private val mEpgRowUriStationMap: MutableMap<String, Station> = HashMap()
    /**
     * The same stations keyed by a uri built from their TIF channel id, filled only for ids above
     * zero.
     */
    private val mEpgRowTifUriStationMap: MutableMap<String, Station> = mutableMapOf()

    /**
     * Listeners called after an invalidated row station has been fetched again and applied.
     */
    internal val mStationUpdateListeners: MutableSet<StationUpdateListener> = HashSet()

    private val mStationNotificationListener: LiveTvContentServiceClient.NotificationListener =
        object : LiveTvContentServiceClient.NotificationListener() {
            // The station is applied through updateStation before the listeners run, so lookups
            // made from onUpdate already see the new data; a null or error model is only logged.
            override fun onInvalidate(uri: String) {
                liveTvContentServiceClient.makeRequest(uri, object : BaseCallback<BaseModel>() {
                    override fun onResponse(model: BaseModel?) {
                        if (model == null || model.isError) {
                            logError { "Failed to get a new Station on notifying changes with uri : $uri" }
                        } else {
                            val station = model as Station
                            updateStation(station)
                            for (listener in mStationUpdateListeners) {
                                listener.onUpdate(station)
                            }
                        }
                    }
                })
            }
        }

    private val mRecentNotificationListener: LiveTvContentServiceClient.NotificationListener =
        object : LiveTvContentServiceClient.NotificationListener() {
            // Every invalidation asks for the most recent station, whichever of the subscribed
            // uris fired.
            override fun onInvalidate(uri: String) {
                // Need to set the last tuned station so the default focus can be set
                liveTvContentServiceClient.makeRequest(
                    UriBuilder.buildMostRecentStation(),
                    mUpdateRecentStationFocusCallback
                )
            }
        }

    /**
     * Sets the focus only for a CommandResult that wraps a Station; another CommandResult is
     * ignored without logging.
     */
    val mUpdateRecentStationFocusCallback: BaseCallback<*> = object : BaseCallback<BaseModel>() {
        override fun onResponse(model: BaseModel?) {
            if (model == null || model.isError || model !is CommandResult) {
                logError { "Unable to set last tuned station. Received: $model" }
            } else {
                val result = model
                if (result.model is Station) {
                    val station = result.model as Station
                    logInfo { "Setting last tuned station to be: ${station.displayName}" }
                    defaultFocusedManager.setLastTunedStation(station)
                }
            }
        }
    }

    /**
     * Example: with groups A [s1, s2] and B [s2], mEpgRowUris becomes [s1, s2, s2] and three
     * combined uris are built. A group missing from the map, or without station uris, adds no
     * rows.
     */
    fun processStationGroupList(epgData: GuideRepository.EpgData) {
        TraceCompat.beginSection("processStationGroupList")
        try {
            val uriStationGroupMap = epgData.uriStationGroupMap
            val stationGroupUriList = epgData.stationGroupUriList

            // Remove the old listeners in case of the data changes and a new rows are added.
            liveTvContentServiceClient.removeNotificationListener(
                mStationNotificationListener,
                mEpgRowUris
            )
            // The listener has to be removed before this point, because removal uses the old list
            // that is replaced here.
            mEpgRowUris = mutableListOf()
            mStationGroupEpgRowUri = mutableListOf()
            for (stationGroupUri in stationGroupUriList) {
                val stationGroup = uriStationGroupMap[stationGroupUri]
                val stationUris: List<String>? = stationGroup?.stationUris
                if (stationUris != null) {
                    mEpgRowUris.addAll(stationUris)
                    for (stationUri in stationUris) {
                        mStationGroupEpgRowUri.add(
                            GuideUtils.combineStationGroupAndRowItemUri(
                                stationGroupUri,
                                stationUri
                            )
                        )
                    }
                }
            }
            // A set keeps the membership check per station cheap; stations outside every row are
            // checked for recent tuning but never mapped.
            val uriSetOfNewRows = mEpgRowUris.toSet()
            for (station in epgData.stationList) {
                updateAndNotifyRecentlyTuned(station)
                if (uriSetOfNewRows.contains(station.uri)) {
                    mEpgRowUriStationMap[station.uri] = station
                    // A TIF channel id of zero or below gives no TIF lookup entry.
                    if (station.tifChannelId > 0) {
                        mEpgRowTifUriStationMap[UriContract.buildStationItemFromTifId(station.tifChannelId)] = station
                    }
                }
            }
            // re-enable the listeners
            liveTvContentServiceClient.addNotificationListener(
                mStationNotificationListener,
                mEpgRowUris
            )
        } finally {
            // Runs in finally, so the trace section is closed even when processing throws.
            TraceCompat.endSection()
        }
    }

    /**
     * Returns the live list, not a copy, so removals made by updateStation show through until the
     * next rebuild replaces it.
     */
    override fun getEpgRowUris(): List<String> {
        return mEpgRowUris
    }

    override fun getStationGroupEpgRowUris(): List<String> {
        return mStationGroupEpgRowUri;
    }

    /**
     * Unsubscribes both listeners and tears down the repository; the station maps and update
     * listeners are left as they are.
     */
    override fun teardown() {
        mRecentTunedStationWhenRendering = null
        guideRepository.teardown()
        liveTvContentServiceClient.removeNotificationListener(mStationNotificationListener, mEpgRowUris)
        liveTvContentServiceClient.removeNotificationListener(
            mRecentNotificationListener,
            listOf("livetv://station/recent", "livetv://station/lasttunedlist")
        )
    }

    override fun getStationGroupUriList(): List<String> {
        return guideRepository.stationGroupUris
    }

    override fun getStationGroupUriToModelMap(): Map<String, StationGroup> {
        return guideRepository.getUriStationGroupMap()
    }

    /**
     * Register station data update listener
     */
    override fun addStationUpdateListener(listener: StationUpdateListener) {
        // Held in a set, so adding the same listener twice registers it once.
        mStationUpdateListeners.add(listener)
    }

    /**
     * Unregister station data update listener
     */
    override fun removeStationUpdateListener(listener: StationUpdateListener) {
        mStationUpdateListeners.remove(listener)
    }

    override fun getInstalledProviders(): List<IInstalledProvider> {
        return guideRepository.getInstalledProviders()
    }

    override fun getRowItem(uri: String): BaseModel? {
        // Null for any uri whose station is not mapped.
        return mEpgRowUriStationMap[uri]
    }

    override fun getRowItemFromTifUri(uri: String): BaseModel? {
        return mEpgRowTifUriStationMap[uri]
    }

    /**
     * Example: if the TIF uri maps to station s2 and the rows are [s1, s2, s2], the result is 1,
     * the first occurrence. The result is -1 when the TIF uri is unknown or the station's uri has
     * left the rows.
     */
    override fun getIndexForTifUri(uri: String): Int {
        val model = mEpgRowTifUriStationMap[uri] ?: return -1  // tif station not found
        return mEpgRowUris.indexOf(model.uri)
    }

    /**
     * Switches repository listening and the recent-station subscription together, always over the
     * same two uris.
     */
    override fun setListenToStationListUpdate(active: Boolean) {
        guideRepository.setListenToStationListUpdate(active)
        if (active) {
            liveTvContentServiceClient.addNotificationListener(
                mRecentNotificationListener,
                listOf("livetv://station/recent", "livetv://station/lasttunedlist")

            )
        } else {
            liveTvContentServiceClient.removeNotificationListener(
                mRecentNotificationListener,
                listOf("livetv://station/recent", "livetv://station/lasttunedlist")
            )
        }
    }

    override fun requestEpgScreen(): LiveData<Boolean> {
        logInfo { "requestEpgScreen" }
        // The processing runs inside the map transformation, so it happens only while the returned
        // LiveData is observed, and again for every EpgData emitted; the mapped value is always
        // true.
        return guideRepository.fetchEpgData().map { epgData: GuideRepository.EpgData ->
            processStationGroupList(epgData)
            return@map true
        }
    }

    override fun refreshGenreStationGroups() {
        throwUnsupportedError()
    }

    /**
     * Groups keep the repository's uri order, and uris without a model are skipped.
     */
    override fun getStationGroupList(): List<StationGroup> {
        logInfo { "getStationGroupList()" }
        val stationGroups: MutableList<StationGroup> = ArrayList()
        val stationGroupUris = getStationGroupUriList()
        val stationGroupUriToModelMap: Map<String, StationGroup> = getStationGroupUriToModelMap()
        for (stationGroupUri in stationGroupUris) {
            val stationGroup = stationGroupUriToModelMap[stationGroupUri]
            if (stationGroup != null) {
                stationGroups.add(stationGroup)
                logInfo { "getStationGroupList() - " + stationGroup.groupHeader + ", " + stationGroup.isHidden }
            }
        }
        return stationGroups
    }

    /**
     * Only acts on stations already mapped by uri. A hidden or deleted station loses its first row
     * in both lists, both map entries and its notification subscription. If that station also sits
     * in another group, the other rows stay in the lists while the maps no longer hold it. Any
     * other station replaces its map entries.
     */
    fun updateStation(station: Station) {
        if (mEpgRowUriStationMap.containsKey(station.uri)) {
            if (station.isHiddenOrDeleted(null)) {
                val rowIndex = mEpgRowUris.indexOf(station.uri)
                // indexOf returns -1 when the uri is not in the rows, and removeAt would then
                // throw.
                if (rowIndex >= 0) {
                    mStationGroupEpgRowUri.removeAt(rowIndex)
                }
                mEpgRowUris.remove(station.uri)
                mEpgRowUriStationMap.remove(station.uri)
                mEpgRowTifUriStationMap.remove(UriContract.buildStationItemFromTifId(station.tifChannelId))
                liveTvContentServiceClient.removeNotificationListener(
                    mStationNotificationListener,
                    station.uri
                )
            } else {
                mEpgRowUriStationMap[station.uri] = station
                if (station.tifChannelId > 0) {
                    mEpgRowTifUriStationMap[UriContract.buildStationItemFromTifId(station.tifChannelId)] = station
                }
            }
        } else {
            logError { "Error when update a station that is no longer in the station list" }
        }
    }

    override fun applyFilter(filter: GuideFilter) {
        throwUnsupportedError()
    }

    override fun getEpgFilters(): LiveData<Set<GuideFilter>> {
        throwUnsupportedError()
    }

    override fun getStationGroupUpdate(): LiveData<StationGroup> {
        // Each group update is applied to the row lists before it is passed on unchanged; like
        // requestEpgScreen, this happens only while the result is observed.
        return guideRepository.getStationGroupUpdate().map {
            processStationGroupUpdate(it)
            return@map it
        }
    }

    private fun updateAndNotifyRecentlyTuned(recentTunedStationWhenRendering: Station) {
        // A lastTuneTime of zero skips the station completely, including the focus call.
        if (recentTunedStationWhenRendering.lastTuneTime == 0L) return
        // Only a strictly later time replaces the kept station, so a tie keeps the earlier one.
        // Example: times 5, 9 and 7 give kept stations 5, 9 and 9, and each is passed on as the
        // last tuned station.
        if (mRecentTunedStationWhenRendering == null ||
            recentTunedStationWhenRendering.lastTuneTime > mRecentTunedStationWhenRendering!!.lastTuneTime
        ) {
            mRecentTunedStationWhenRendering = recentTunedStationWhenRendering
        }

        defaultFocusedManager.setLastTunedStation(mRecentTunedStationWhenRendering)
    }

    /**
     * The argument is used only for the refresh check; the rows themselves come from the
     * repository's current group list and map.
     */
    fun processStationGroupUpdate(newStationGroup: StationGroup) {
        // This rebuilds only the uri lists from the repository. The station maps are not changed
        // here. Notification listeners are removed for uris that are no longer listed and added
        // for the listed ones, so a uri listed again is heard again.
        val oldEpgRowUris = mEpgRowUris
        mEpgRowUris = mutableListOf()
        mStationGroupEpgRowUri = mutableListOf()

        val stationGroupUriToModelMap = getStationGroupUriToModelMap()
        val stationGroupUris = getStationGroupUriList()
        for (stationGroupUri in stationGroupUris) {
            val stationGroup = stationGroupUriToModelMap[stationGroupUri]
            val stationUris: List<String>? = stationGroup?.stationUris ?: continue

            mEpgRowUris.addAll(stationUris!!)
            for (stationUri in stationUris) {
                mStationGroupEpgRowUri.add(
                    GuideUtils.combineStationGroupAndRowItemUri(
                        stationGroupUri,
                        stationUri
                    )
                )
            }
        }
        // Example: old rows [s1, s2] and new rows [s2, s3] drop only s1; s3 is covered by the add
        // that follows.
        val droppedUris = oldEpgRowUris.filter { it !in mEpgRowUris }
        if (droppedUris.isNotEmpty()) {
            liveTvContentServiceClient.removeNotificationListener(
                mStationNotificationListener,
                droppedUris
            )
        }
        liveTvContentServiceClient.addNotificationListener(mStationNotificationListener, mEpgRowUris)
        // If the station group has a station uri that is not loaded yet, refresh the data
        if (newStationGroup.stationUris.stream()
                .anyMatch { uri: String ->
                    !mEpgRowUriStationMap.containsKey(
                        uri
                    )
                })
            // Stations loaded earlier stay in the map, so only uris that were never mapped start a
            // refresh.
            guideRepository.refreshData()
    }

    override fun isFilterDataCacheUpdated(): StateFlow<Boolean> {
        throwUnsupportedError()
    }

    override fun isProviderBlacklistedForFeature(
        appId: String,
        feature: CxFeature
    ): Boolean {
        // Returns false for a null appId or feature; otherwise the repository decides.
        return if (appId == null || feature == null) {
            false
        } else {
            guideRepository.isProviderBlacklistedForFeature(appId, feature)
        }
    }

    /**
     * Returns Nothing, so each unsupported override can use it as its body whatever its declared
     * return type.
     */
    private fun throwUnsupportedError(): Nothing {
        throw UnsupportedOperationException("Pill filtering is not supported by ContextMenuFilteredStationListManager")
    }
}
