/*
 * Declares the station list contract that the guide reads: station groups and their URIs, row item
 * lookup, filter pills and filter application, EPG refresh signals, and station update listeners.
 * PillFilteredStationListManager implements it by wrapping another instance, filtering the list
 * getters and passing the rest through.
 */
package com.amazon.tv.livetv.guide

import androidx.lifecycle.LiveData

import com.amazon.livetv.contentservice.model.BaseModel
import com.amazon.livetv.contentservice.model.StationGroup
import com.amazon.livetv.contentservice.station.Station
import com.amazon.livetv.contentservice.sync.svc.enums.EpgGenres
import com.amazon.livetv.contentservice.sync.svc.model.CxFeature
import com.amazon.tv.livetv.guide.pills.GuideFilter

interface StationListManager {
    fun setListenToStationListUpdate(listenToStationlistUpdate: Boolean)
    /**
     * In the filtering implementation, the returned signal first waits for the wrapped manager's
     * signal and then emits true on each refresh or filter change.
     */
    fun requestEpgScreen(): LiveData<Boolean>
    fun refreshGenreStationGroups()

    fun addStationUpdateListener(listener: StationUpdateListener)
    fun removeStationUpdateListener(listener: StationUpdateListener)
    fun isProviderBlacklistedForFeature(providerId : String, feature: CxFeature): Boolean

    /**
     * The group update stream may be absent, which is why the return type is nullable.
     */
    fun getStationGroupUpdate(): LiveData<StationGroup>?
    fun getStationGroupList(): List<StationGroup>
    fun getStationGroupUriList(): List<String>

    fun getRowItem(uri: String): BaseModel?
    fun getRowItemFromTifUri(tifUri: String): BaseModel?
    fun getIndexForTifUri(uri: String): Int

    /**
     * The filtering implementation returns defaultValue for every genre except NEWS and SPORTS.
     */
    fun getGenreDisplayOverrideOrDefault(epgGenre: EpgGenres, defaultValue : String = ""): String?

    fun getStationGroupUriToModelMap(): Map<String, StationGroup>
    /**
     * In the filtering implementation this set always contains ALL.
     */
    fun getEpgFilters(): LiveData<Set<GuideFilter>>
    fun getStationGroupEpgRowUris(): List<String>

    fun getEpgRowUris(): List<String>
    /**
     * The filtering implementation ignores re-applying the filter that is already set.
     */
    fun applyFilter(filter: GuideFilter)

    fun teardown()

    /**
     * Interface for EPG components to listen to station updates.
     */

    interface StationUpdateListener {
        fun onUpdate(station: Station)
    }
}
