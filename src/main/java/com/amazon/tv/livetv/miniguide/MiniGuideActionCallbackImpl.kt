/*
 * Handles miniguide events by reading and writing the fragment's fields directly. It keeps one
 * StationsViewAdapter per filter in filterToStationsAdapterMap, swaps the recycler's adapter when
 * a filter gains focus, and refreshes the loading, empty and accessibility screens for the current
 * filter. A filter's adapter exists only after onFilterLiveDataCreated has run for it; before
 * that, onFilterLoadedOrChanged returns early and onFilterFocused sets a null adapter. Station
 * list updates are merged through updatePending and uiCallbackHandler.
 */
package com.amazon.tv.livetv.miniguide

import android.view.View
import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import com.amazon.livetv.contentservice.station.Station
import com.amazon.tv.livetv.ActivityStarter
import com.amazon.tv.livetv.miniguide.model.MiniguideFilter
import com.amazon.tv.livetv.miniguide.model.StationLineupOrPlaceholder
import com.amazon.tv.livetv.utils.`MetricConstants$Ingress`
import com.amazon.tv.livetv.utils.logInfo

/** Station, filter and button callbacks of [MiniguideFragment], reported by its view model, adapters and views. */
internal class MiniGuideActionCallbackImpl(private val fragment: MiniguideFragment) :
    MiniguideFragment.MiniGuideActionCallback {

    override fun onStationClicked(station: Station) {
        fragment.trackTunedStation(station)
        fragment.tuneToStation(station)
        fragment.closeGuideWithAnimation()
    }

    override fun onStationFocused(station: Station) {
        fragment.trackFocusedStation(station)
        val provider = fragment.providerMap[station.playbackInputId]
        // displayName wins over providerName. With no provider for the station's playbackInputId,
        // the text becomes null and the view turns INVISIBLE, so it keeps its space.
        fragment.sourceText.text = provider?.displayName ?: provider?.providerName
        fragment.sourceText.visibility = if (provider == null) View.INVISIBLE else View.VISIBLE
    }

    override fun onFiltersLoaded(filters: List<MiniguideFilter>) {
        logInfo(FiltersLoadedLog(filters.map { it.displayName }))
        fragment.filterList = filters
        fragment.pillViewAdapter.updateFilters(filters)
        // Loading latency is finished here only when filters were being waited for and the guide
        // open is no longer awaited; otherwise this method finishes nothing.
        if (fragment.isWaitingOnFiltersLoaded) {
            fragment.isWaitingOnFiltersLoaded = false
            if (!fragment.isWaitingForOpenGuide) {
                fragment.finishTrackingCustomerLoadingLatency()
            }
        }
    }

    override fun onFilterLoadedOrChanged(filter: MiniguideFilter) {
        logInfo(FilterLoadedOrChangedLog(filter))
        val stationsViewAdapter = fragment.filterToStationsAdapterMap[filter] ?: return
        fragment.miniGuideViewModel?.notifyFilterLoadedOrChanged(filter, stationsViewAdapter.itemCount, fragment.filterList)
        if (filter == fragment.currentFilter) {
            updateCurrentFilterScreens()
        }
    }

    override fun onFilterLiveDataCreated(
        filter: MiniguideFilter,
        stations: LiveData<PagedList<StationLineupOrPlaceholder>>
    ) {
        logInfo(FilterLiveDataCreatedLog(filter))
        val stationsViewAdapter = StationsViewAdapter(fragment.requireContext(), filter, this, fragment.themeUtil)
        fragment.filterToStationsAdapterMap[filter] = stationsViewAdapter
        // LiveData.observe with the fragment as owner delivers page lists only while the fragment
        // is started, and it drops the observer when the fragment is destroyed.
        stations.observe(fragment, LifecycleObserverAdapter(FilterLiveDataSubmitter(fragment, filter, stationsViewAdapter)))
    }

    override fun onStationListUpdate() {
        // Many updates before the posted task runs collapse into one refresh. For example, three
        // calls in a row post a single runnable, and the flag is cleared inside that runnable so
        // the next call posts again.
        if (fragment.updatePending) return
        fragment.updatePending = true
        fragment.uiCallbackHandler.post {
            fragment.updatePending = false
            updateCurrentFilterScreens()
        }
    }

    fun onFilterFocused(filter: MiniguideFilter) {
        // Refocusing the current filter does nothing, so metrics tracking is not stopped and
        // restarted for the same filter.
        if (filter == fragment.currentFilter) return
        fragment.stopTrackingCurrentFilter()
        fragment.currentFilter = filter
        fragment.startTrackingFocusedFilter(filter)
        fragment.stationsRecyclerView.adapter = fragment.filterToStationsAdapterMap[filter]
        fragment.pillAccessibilityView.contentDescription =
            if (filter.isAddChannel) fragment.getAddChannelContentDescription() else filter.displayName
        fragment.updateAddChannelsScreen()
        updateCurrentFilterScreens()
    }

    fun onEmptyFavoriteButtonClicked() {
        fragment.mActivityStarterWrapper.startToManageFavorites(
            fragment.requireContext(), `MetricConstants$Ingress`.MINI_GUIDE.getName(), true
        )
    }

    fun onAddChannelsButtonClicked() {
        ActivityStarter.startAddChannelActivity(fragment.requireContext(), `MetricConstants$Ingress`.MINI_GUIDE.getName())
    }

    fun onMiniguideClose() {
        // This drops every pending callback on uiCallbackHandler, including a refresh posted by
        // onStationListUpdate. Resetting updatePending afterwards keeps later updates from being
        // ignored.
        fragment.uiCallbackHandler.removeCallbacksAndMessages(null)
        fragment.updatePending = false
    }

    private fun updateCurrentFilterScreens() {
        fragment.updateLoadingDots()
        fragment.updateEmptyFavoriteScreen()
        fragment.updateEmptyRecentsScreen()
        fragment.setAccessibilityDelegate()
    }
}
