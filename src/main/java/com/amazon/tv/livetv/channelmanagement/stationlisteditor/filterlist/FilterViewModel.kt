/*
 * Backs one entry in a list of station filters. It exposes whether its filter equals the currently
 * selected filter, passes focus changes with its filter to a shared handler, and builds a
 * localized label. The label comes from string resources for built-in filters and from the
 * provider name resolver for provider filters. For the all filter, it checks the selected station
 * group to choose between two labels.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.filterlist

import android.content.res.Resources
import com.amazon.tv.livetv.R
import com.amazon.tv.livetv.channelmanagement.LiveStationFilter
import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesStationGroup
import com.amazon.tv.livetv.channelmanagement.entities.LiveViewModel
import com.amazon.tv.livetv.channelmanagement.entities.ProviderDisplayNameResolver
import com.amazon.tv.livetv.channelmanagement.entities.SelectedStationGroupDataSource
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.StationListConfigDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class FilterViewModel(
    scope: CoroutineScope,
    private val filter: LiveStationFilter,
    private val resources: Resources,
    private val filterFocusChangeHandler: FilterFocusChangeHandler,
    stationListConfigDataSource: StationListConfigDataSource,
    private val selectionStationGroupDataSource: SelectedStationGroupDataSource,
    private val providerDisplayNameResolver: ProviderDisplayNameResolver,
) : LiveViewModel(scope) {

    /**
     * Mapped from the shared selected-filter flow. Each emission is true only while the selected
     * value equals this view model's filter, so only one entry in the list reads as active at a
     * time.
     */
    private val isActive = stationListConfigDataSource.selectedFilter.map {
        it == filter
    }

    fun isActive(): Flow<Boolean> = isActive

    /**
     * Reads the group's current value without suspending. It is null when no group is selected,
     * and the ALL branch then treats it as not favorite.
     */
    private fun getStationGroup(): LiveTvSourcesStationGroup? = selectionStationGroupDataSource.getSelectedStationGroup().value

    fun handleFocusChange(focused: Boolean) {
        filterFocusChangeHandler.handleFocusChange(filter, focused)
    }

    /**
     * This only suspends for Provider filters, whose name comes from the resolver. Every other
     * listed filter maps to a fixed string resource.
     */
    suspend fun getDisplayName(): String = when (filter) {
        // Example: with a selected group whose isFavorite is true, this returns the all-favorites
        // label. A null group or isFavorite false gives the plain all label.
        LiveStationFilter.ALL -> if (getStationGroup()?.isFavorite == true) resources.getString(R.string.guide_filter_all_favorites) else resources.getString(R.string.guide_filter_all)
        LiveStationFilter.FAVORITE -> resources.getString(R.string.guide_filter_favorites)
        LiveStationFilter.FREE -> resources.getString(R.string.guide_filter_free)
        LiveStationFilter.ENCRYPTED -> resources.getString(R.string.guide_filter_paid)
        LiveStationFilter.LOCKED -> resources.getString(R.string.locked)
        LiveStationFilter.HIDDEN -> resources.getString(R.string.tab_title_hidden)
        LiveStationFilter.HD -> resources.getString(R.string.guide_filter_hd)
        LiveStationFilter.SD -> resources.getString(R.string.guide_filter_sd)
        LiveStationFilter.RADIO -> resources.getString(R.string.guide_filter_audio)
        LiveStationFilter.DELETED -> resources.getString(R.string.station_filter_deleted)
        is LiveStationFilter.Provider -> providerDisplayNameResolver.resolveProviderFilterDisplayName(filter)
        else -> ""
    }
}
