package com.amazon.tv.livetv.channelmanagement.stationlisteditor.data

import com.amazon.tv.livetv.channelmanagement.LiveStationFilter
import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesStationGroup
import com.amazon.tv.livetv.utils.logInfo
import com.amazon.tv.livetv.utils.mapStateIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * This class holds the [StationListConfig] in a [StateFlow] that can be used in order to manage the config for the station list.
 */
class StationListConfigDataSource(mainScope: CoroutineScope) {
    /**
     * The default [StationListConfig] to start with.
     */
    private val defaultConfig = StationListConfig(LiveStationFilter.ALL, LiveTvSourcesStationGroup.SortOrder.NUMBER, emptyList())

    /**
     * Private mutable [StationListConfig] [StateFlow]
     */
    private val _config: MutableStateFlow<StationListConfig> = MutableStateFlow(defaultConfig)

    /**
     * Immutable public facing [StationListConfig] [StateFlow].
     */
    val config: StateFlow<StationListConfig> = _config.asStateFlow()

    /**
     * The [StateFlow] for the currently selected [LiveStationFilter].
     */
    val selectedFilter: StateFlow<LiveStationFilter> = config.mapStateIn(mainScope) { it.filter }

    /**
     * The [StateFlow] for the currently selected [LiveTvSourcesStationGroup.SortOrder].
     */
    val selectedSort: StateFlow<LiveTvSourcesStationGroup.SortOrder> = config.mapStateIn(mainScope) { it.sort }

    /**
     * Method used to set a new "selected" [LiveStationFilter] on this data source.
     *
     * @param filter The filter that needs to be set.
     */
    fun setSelectedFilter(filter: LiveStationFilter): Boolean {
        logInfo { "setSelectedFilter($filter)" }
        // Only the filter is replaced; the current sort and rankIds are carried over from the
        // latest value.
        val isChanged = setConfig(StationListConfig(filter, _config.value.sort, _config.value.rankIds))
        logInfo { "setSelectedFilter() - isChanged: $isChanged" }
        return isChanged
    }

    /**
     * Method used to set a new "selected" [LiveTvSourcesStationGroup.SortOrder] on this data source.
     *
     * @param sortOrder The sort order.
     */
    fun setSelectedSort(sortOrder: LiveTvSourcesStationGroup.SortOrder): Boolean {
        logInfo { "setSelectedSort($sortOrder)" }
        // Only the sort is replaced; the current filter and rankIds are carried over from the
        // latest value.
        val isChanged = setConfig(StationListConfig(_config.value.filter, sortOrder, _config.value.rankIds))
        logInfo { "setSelectedSort() - isChanged: $isChanged" }
        return isChanged
    }

    /**
     * Method used to set a new [StationListConfig] on this data source.
     *
     * @param filter The filter that needs to be set.
     * @param sort The sort order that needs to be set.
     * @param rankIds The rank ids that need to be set.
     *
     * @return True if the config changed, false otherwise.
     */
    fun setConfig(filter: LiveStationFilter, sort: LiveTvSourcesStationGroup.SortOrder, rankIds: List<String>): Boolean {
        logInfo { "setConfig(filter: $filter, sort: $sort)" }
        val isChanged = setConfig(StationListConfig(filter, sort, rankIds))
        logInfo { "setConfig() - isChanged: $isChanged" }
        return isChanged
    }

    private fun setConfig(stationListConfig: StationListConfig): Boolean {
        // Compared with StationListConfig.equals, so a new instance with the same filter, sort and
        // rankIds counts as unchanged; StateFlow also skips emitting a value equal to the current
        // one.
        val isChanged = _config.value != stationListConfig
        _config.value = stationListConfig
        return isChanged
    }

    /**
     * This class holds the configuration how the station list source might look.
     */
    class StationListConfig(val filter: LiveStationFilter,
                            val sort: LiveTvSourcesStationGroup.SortOrder,
                            val rankIds: List<String>) {
        /**
         * Value-based equality lets StateFlow and setConfig treat a rebuilt but identical config
         * as no change; with reference equality every call would emit.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is StationListConfig) return false

            if (filter != other.filter) return false
            if (sort != other.sort) return false
            // List equality is element-wise and ordered, so ["a", "b"] and ["b", "a"] differ and a
            // reorder of rankIds counts as a change.
            if (rankIds != other.rankIds) return false

            return true
        }

        /**
         * Must stay consistent with equals: every field compared there is folded in here, each
         * step multiplying the running result by 31.
         */
        override fun hashCode(): Int {
            var result = filter.hashCode()
            result = 31 * result + sort.hashCode()
            result = 31 * result + rankIds.hashCode()
            return result
        }

        override fun toString(): String {

            return "StationListConfig(filter=$filter, sort=$sort, rankIds=$rankIds)"
        }
    }
}
