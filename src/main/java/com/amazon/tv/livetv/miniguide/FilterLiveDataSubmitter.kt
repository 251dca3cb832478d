package com.amazon.tv.livetv.miniguide

import androidx.paging.PagedList

import com.amazon.tv.livetv.miniguide.model.MiniguideFilter
import com.amazon.tv.livetv.miniguide.model.StationLineupOrPlaceholder

/**
 * Submits a filter's paged list to the view model and to the stations adapter.
 */
internal class FilterLiveDataSubmitter(private val fragment: MiniguideFragment, private val filter: MiniguideFilter, private val stationsViewAdapter: StationsViewAdapter) : (PagedList<StationLineupOrPlaceholder>) -> Unit {
    /**
     * The view model receives the list before the stations adapter does.
     */
    override fun invoke(pagedList: PagedList<StationLineupOrPlaceholder>) {
        fragment.miniGuideViewModel?.submitList(filter, pagedList)
        stationsViewAdapter.submitList(pagedList)
    }
}
