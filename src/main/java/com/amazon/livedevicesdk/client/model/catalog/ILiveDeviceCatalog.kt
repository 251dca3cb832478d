/*
 * Declares the suspending catalog operations: applying a customization, fetching stations paged or
 * in bulk, listing airings for one station, counting stations per filter, and listing station
 * groups. Every operation wraps its outcome in an SDKResult.
 */
package com.amazon.livedevicesdk.client.model.catalog

import com.amazon.livedevicesdk.client.model.SDKResult
import com.amazon.livedevicesdk.client.model.customization.ICatalogCustomization
import com.amazon.livedevicesdk.client.model.program.IProgramAiring
import com.amazon.livedevicesdk.client.model.program.IProgramWindow
import com.amazon.livedevicesdk.client.model.station.IStation
import com.amazon.livedevicesdk.client.model.station.IStationFilter
import com.amazon.livedevicesdk.client.model.station.IStationList
import com.amazon.livedevicesdk.client.model.station.IStationPage
import com.amazon.livedevicesdk.client.model.stationgroup.IStationGroup

interface ILiveDeviceCatalog {

    suspend fun applyCustomization(catalogCustomization: ICatalogCustomization): SDKResult<Unit>

    /**
     * The program window is optional here, while getProgramAirings requires one.
     */
    suspend fun getStations(
        stationFilter: IStationList,
        stationPage: IStationPage,
        programWindow: IProgramWindow?
    ): SDKResult<Array<IStation>>

    /**
     * Takes the same inputs and returns the same result type as getStations.
     */
    suspend fun getBulkStations(
        stationFilter: IStationList,
        stationPage: IStationPage,
        programWindow: IProgramWindow?
    ): SDKResult<Array<IStation>>

    /**
     * Airings are requested for a single station identified by its id.
     */
    suspend fun getProgramAirings(
        stationId: String,
        programWindow: IProgramWindow
    ): SDKResult<Array<IProgramAiring>>

    /**
     * Takes an array of filters plus a maxCount and returns an array of Int counts.
     */
    suspend fun getStationCounts(
        stationFilters: Array<IStationFilter>,
        maxCount: Int
    ): SDKResult<Array<Int>>

    /**
     * Takes a single filter, unlike getStationCounts, which takes an array.
     */
    suspend fun getStationGroups(
        stationFilter: IStationFilter
    ): SDKResult<Array<IStationGroup>>
}
