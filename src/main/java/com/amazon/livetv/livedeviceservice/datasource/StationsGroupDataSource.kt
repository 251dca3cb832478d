package com.amazon.livetv.livedeviceservice.datasource

import com.amazon.livedevicesdk.client.ILiveDeviceClient
import com.amazon.livedevicesdk.client.model.SDKResult
import com.amazon.livetv.livedeviceservice.model.StationFilter
import com.amazon.livetv.livedeviceservice.model.StationGroup
import com.amazon.livetv.livedeviceservice.model.toIPCStationFilter
import com.amazon.livetv.livedeviceservice.model.toStationGroup

/**
 * LDS implementation to get the station groups.
 */
class StationsGroupDataSource(private val ldsClient: ILiveDeviceClient) {

    /**
     * Gets list of [StationGroup] associated with the catalogId using [StationFilter]
     *
     * @param catalogId for station catalog.
     * @param filter to perform filtering.
     */
    suspend fun getStationGroups(catalogId: String, filter: StationFilter) : List<StationGroup> =
            when (val result = ldsClient.makeCatalog(catalogId).let {
                // The filter is converted per call, and a failed lookup throws the SDK's throwable
                // rather than returning no groups.
                val stationFilter = ldsClient.toIPCStationFilter(filter)
                it.getStationGroups(stationFilter)
            }) {
                is SDKResult.Success -> result.result.toStationGroup()
                is SDKResult.Failure -> throw result.throwable
            }

}
