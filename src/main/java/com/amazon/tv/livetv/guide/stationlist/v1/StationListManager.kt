package com.amazon.tv.livetv.guide.stationlist.v1

import androidx.lifecycle.LiveData

import com.amazon.livetv.contentservice.model.BaseModel
import com.amazon.livetv.contentservice.model.StationGroup
import com.amazon.livetv.contentservice.provider.IInstalledProvider
import com.amazon.livetv.contentservice.station.Station
import com.amazon.livetv.contentservice.sync.svc.model.CxFeature
import com.amazon.tv.livetv.guide.pills.data.model.GuideFilter

import kotlinx.coroutines.flow.StateFlow

/**
 * Contract for the manager behind the guide's station rows. It covers station groups, their row
 * uris and the filtered cache built by applyFilter. Listeners get per-station updates, and
 * requestEpgScreen and getStationGroupUpdate report through LiveData. isFilterDataCacheUpdated
 * reports through a StateFlow, which always holds a value, so a new collector sees the current
 * state at once. Call teardown to remove listeners once the manager is done.
 */
interface StationListManager {
    /**
     * Remove any listeners and tear-down the manager (if necessary).
     */
    fun teardown()

    /**
     * Construct the list of items to be displayed for the epg rows. Then notify
     * listeners that there is an update.
     */
    fun refreshGenreStationGroups()

    /**
     * Apply [filter] to the data cache and construct the new filtered guide lists/maps
     */
    fun applyFilter(filter: GuideFilter)

    /**
     * Returns a boolean state flow that tells whether the filtered data cache is set.
     */
    fun isFilterDataCacheUpdated(): StateFlow<Boolean>

    /**
     * Add a listener to receive updates when new items become available for the
     * epg rv data.
     */
    fun addStationUpdateListener(updateListener: StationUpdateListener)

    /**
     * Remove a listener from the epg rv data update notifications.
     */
    fun removeStationUpdateListener(updateListener: StationUpdateListener)

    /**
     * Get information about the Station Group for the given [stationGroupUri]
     */
    fun getRowItem(stationGroupUri: String): BaseModel?

    /**
     * Get information about the Station Group from the listings uri
     */
    fun getRowItemFromTifUri(tifUri: String): BaseModel?

    /**
     * Get information about which index (and thus epg row) to find the given
     * [tifUri]
     */
    fun getIndexForTifUri(tifUri: String): Int

    /**
     * Listen to station list updates if [enable] is true; otherwise
     * will not receive updates.
     */
    fun setListenToStationListUpdate(enable: Boolean)

    /**
     * Provides LiveData that indicates when the EPG screen should be refreshed
     * (usually because the EPG rows have changed in some way)
     */
    fun requestEpgScreen(): LiveData<Boolean>

    /**
     * Determines whether a given provider is blacklisted for a particular [feature]
     */
    fun isProviderBlacklistedForFeature(providerId: String, feature: CxFeature): Boolean

    /**
     * Get the set of [GuideFilter] available for the guide
     */
    fun getEpgFilters(): LiveData<Set<GuideFilter>>

    /**
     * Get the list of epg row uris
     */
    fun getEpgRowUris(): List<String>

    /**
     * List of [StationGroup] that are controlling the epg rows
     */
    fun getStationGroupList(): List<StationGroup>

    /**
     * Get the list of [StationGroup] as listings station uris.
     */
    fun getStationGroupUriList(): List<String>

    /**
     * Get the list of [StationGroup] epg rows uris.
     */
    fun getStationGroupEpgRowUris(): List<String>

    /**
     * Observe [StationGroup] updates and allow consumers to respond.
     */
    fun getStationGroupUpdate(): LiveData<StationGroup>

    /**
     * Get stashed [StationGroup] map by uri. These are all the station group
     * data for the current session.
     */
    fun getStationGroupUriToModelMap(): Map<String, StationGroup>

    /**
     *  Get list of installed providers
     */
    fun getInstalledProviders(): List<IInstalledProvider>

    /**
     * Declared as a fun interface so a Kotlin lambda can be passed to addStationUpdateListener. To
     * remove it later, keep the instance that was added.
     */
    fun interface StationUpdateListener {
        /**
         * [station] that received an update
         */
        fun onUpdate(station: Station)
    }
}
