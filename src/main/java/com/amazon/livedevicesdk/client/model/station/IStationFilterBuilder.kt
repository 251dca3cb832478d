/*
 * Declares a fluent builder for station filters: each criterion method returns a builder so calls
 * can chain, and build ends the chain with an IStationFilter. Criteria come from group filters,
 * durations, strings, group keys, station references and catalog ids.
 */
package com.amazon.livedevicesdk.client.model.station

import com.amazon.livedevicesdk.client.model.stationgroup.IStationGroupFilter
import com.amazon.livedevicesdk.client.model.stationgroup.IStationGroupKey
import kotlin.time.Duration

/**
 * Fluent builder: each call returns a builder to chain further calls onto.
 */
interface IStationFilterBuilder {
    fun group(groupFilter: IStationGroupFilter) : IStationFilterBuilder
    fun source(sourceFilter: IStationGroupFilter) : IStationFilterBuilder
    fun recent(value: Duration) : IStationFilterBuilder
    fun genre(value: String) : IStationFilterBuilder
    fun stationRefs(stationRefs: Array<IStationRef>) : IStationFilterBuilder
    fun invert() : IStationFilterBuilder
    /**
     * andWith and orWith take an already built IStationFilter, so a filter from one chain can be
     * combined into another.
     */
    fun andWith(filterBuilder: IStationFilter) : IStationFilterBuilder
    fun orWith(filterBuilder: IStationFilter) : IStationFilterBuilder
    fun attribute(value: String) : IStationFilterBuilder
    fun channelType(value: String) : IStationFilterBuilder
    fun andServiceType(value: String) : IStationFilterBuilder
    fun groupKey(sgKey: IStationGroupKey) : IStationFilterBuilder
    fun catalogIds(catalogIds: Array<String>) : IStationFilterBuilder
    fun build(): IStationFilter
}
