/*
 * Serves catalog queries and customization requests by turning the caller's model objects into
 * service request objects and sending them through the service client. Each method fills a new
 * request with converted arguments and the profile id fixed at construction, passes it to a newly
 * created LiveDeviceServiceClient, and on success wraps each raw item of the response in its
 * client-side model class. The profile id is the only state, shared read-only by every call, so
 * the methods need no call order and keep nothing between calls.
 */
package com.amazon.livedevicesdk.client.model.catalog

import com.amazon.livedevicesdk.client.aidl.LiveDeviceServiceClient
import com.amazon.livedevicesdk.client.aidl.model.customization.ApplyCustomizationsRequest
import com.amazon.livedevicesdk.client.aidl.model.customization.CatalogCustomization
import com.amazon.livedevicesdk.client.aidl.model.program.GetProgramAiringsRequest
import com.amazon.livedevicesdk.client.aidl.model.station.GetStationCountsRequest
import com.amazon.livedevicesdk.client.aidl.model.station.GetStationsRequest
import com.amazon.livedevicesdk.client.aidl.model.stationgroup.GetStationGroupsRequest
import com.amazon.livedevicesdk.client.model.SDKResult
import com.amazon.livedevicesdk.client.model.customization.CategorySortCatalogCustomization
import com.amazon.livedevicesdk.client.model.customization.ICatalogCustomization
import com.amazon.livedevicesdk.client.model.customization.StationCatalogCustomization
import com.amazon.livedevicesdk.client.model.customization.StationGroupCatalogCustomization
import com.amazon.livedevicesdk.client.model.program.IProgramAiring
import com.amazon.livedevicesdk.client.model.program.IProgramWindow
import com.amazon.livedevicesdk.client.model.program.ProgramAiring
import com.amazon.livedevicesdk.client.model.program.ProgramWindow
import com.amazon.livedevicesdk.client.model.station.IStation
import com.amazon.livedevicesdk.client.model.station.IStationFilter
import com.amazon.livedevicesdk.client.model.station.IStationList
import com.amazon.livedevicesdk.client.model.station.IStationPage
import com.amazon.livedevicesdk.client.model.station.Station
import com.amazon.livedevicesdk.client.model.station.StationFilter
import com.amazon.livedevicesdk.client.model.station.StationList
import com.amazon.livedevicesdk.client.model.station.StationPage
import com.amazon.livedevicesdk.client.model.stationgroup.IStationGroup
import com.amazon.livedevicesdk.client.model.stationgroup.StationGroup

class LiveDeviceCatalog(private val profileId: String): ILiveDeviceCatalog {

    override suspend fun getStationCounts(filters: Array<IStationFilter>, maxCount: Int): SDKResult<Array<Int>> {
        return GetStationCountsRequest().apply {
            // Each filter must be a StationFilter; any other IStationFilter implementation fails
            // this cast with a ClassCastException before any request is built or sent. An empty
            // filters array gives an empty filter array in the request.
            this.filters = filters.map { (it as StationFilter).convertFromOKIDLToAIDL() }.toTypedArray()
            this.maxCount = maxCount
            this.profileId = this@LiveDeviceCatalog.profileId
        }.let {
            // A new client is created for every call, so no connection or cache is held by this
            // catalog.
            LiveDeviceServiceClient().getStationCounts(it)
        }.flatMap {
            // The response list of counts becomes an array in the same order as the service
            // returned it.
            SDKResult.Success(it.stationCounts.toTypedArray())
        }
    }

    override suspend fun getBulkStations(
        list: IStationList,
        page: IStationPage,
        window: IProgramWindow?
    ): SDKResult<Array<IStation>> {
        return GetStationsRequest().apply {
            this.list = (list as StationList).convertFromOKIDLToAIDL()
            this.page = (page as StationPage).convertFromOKIDLToAIDL()
            // With no window, programWindow keeps whatever default the request object starts with.
            if (window != null) {
                this.programWindow = (window as ProgramWindow).convertFromOKIDLToAIDL()
            }
            profileId = this@LiveDeviceCatalog.profileId
        }.let {
            // This request is built the same way as the one in getStations; the two methods differ
            // only in which client method receives it.
            LiveDeviceServiceClient().getBulkStations(it)
        }.flatMap {
            // Each raw station is wrapped in a Station, so an empty response gives an empty array
            // rather than a failure.
            SDKResult.Success(it.stations.map { station -> Station(station)}.toTypedArray())
        }
    }

    override suspend fun getProgramAirings(
        programId: String,
        window: IProgramWindow
    ): SDKResult<Array<IProgramAiring>> {
        return GetProgramAiringsRequest().apply {
            this.programId = programId
            // Unlike the station queries, the window is required here and is always converted and
            // sent.
            this.window = (window as ProgramWindow).convertFromOKIDLToAIDL()
            this.profileId = this@LiveDeviceCatalog.profileId
        }.let {
            LiveDeviceServiceClient().getProgramAirings(it)
        }.flatMap {
            // Each raw airing is wrapped in a ProgramAiring, keeping the response order.
            SDKResult.Success(it.programAirings.map { programAiring -> ProgramAiring(programAiring)}.toTypedArray())
        }
    }

    override suspend fun getStationGroups(filter: IStationFilter): SDKResult<Array<IStationGroup>> {
        return GetStationGroupsRequest().apply {
            // As with the other filters, the argument must be a StationFilter or the cast throws.
            this.filter = (filter as StationFilter).convertFromOKIDLToAIDL()
            profileId = this@LiveDeviceCatalog.profileId
        }.let {
            LiveDeviceServiceClient().getStationGroups(it)
        }.flatMap {
            // Each raw group is wrapped in a StationGroup, keeping the response order.
            SDKResult.Success(it.stationGroups.map { stationGroup -> StationGroup(stationGroup)}.toTypedArray())
        }
    }

    override suspend fun getStations(
        list: IStationList,
        page: IStationPage,
        window: IProgramWindow?
    ): SDKResult<Array<IStation>> {
        return GetStationsRequest().apply {
            this.list = (list as StationList).convertFromOKIDLToAIDL()
            this.page = (page as StationPage).convertFromOKIDLToAIDL()
            if (window != null) {
                this.programWindow = (window as ProgramWindow).convertFromOKIDLToAIDL()
            }
            this.profileId = this@LiveDeviceCatalog.profileId
        }.let {
            LiveDeviceServiceClient().getStations(it)
        }.flatMap {
            SDKResult.Success(it.stations.map { station -> Station(station)}.toTypedArray())
        }
    }

    override suspend fun applyCustomization(customization: ICatalogCustomization): SDKResult<Unit> {
        return ApplyCustomizationsRequest().apply {
            profileId = this@LiveDeviceCatalog.profileId
            // Only three concrete customization types are matched; for any other
            // ICatalogCustomization the field is set to null and the request is still sent.
            this.customization = when(customization) {
                is StationCatalogCustomization -> CatalogCustomization.Station(customization.convertFromOKIDLToAIDL())
                is StationGroupCatalogCustomization -> CatalogCustomization.StationGroup(customization.convertFromOKIDLToAIDL())
                is CategorySortCatalogCustomization -> CatalogCustomization.CatalogSort(customization.convertFromOKIDLToAIDL())
                else -> null
            }
        }.let {
            // The client's result is returned as it is, with no mapping step, since the caller
            // only receives Unit on success.
            LiveDeviceServiceClient().applyCustomization(it)
        }
    }

}
