/*
 * Fetches stations and per-filter station counts from the live device client's catalog. Each
 * method converts app model types to IPC types through the client before the call and maps the
 * answer back afterwards. Each call builds a fresh catalog object from the catalogId, calls it,
 * then unwraps the SDKResult. A success is mapped to app types, while a failure is rethrown as the
 * throwable it carries, so callers see exceptions rather than result wrappers.
 */
package com.amazon.livetv.livedeviceservice.datasource

import com.amazon.livedevicesdk.client.ILiveDeviceClient
import com.amazon.livedevicesdk.client.model.SDKResult
import com.amazon.livetv.livedeviceservice.model.ProgramWindow
import com.amazon.livetv.livedeviceservice.model.Station
import com.amazon.livetv.livedeviceservice.model.StationFilter
import com.amazon.livetv.livedeviceservice.model.StationList
import com.amazon.livetv.livedeviceservice.model.StationPage
import com.amazon.livetv.livedeviceservice.model.toIPCProgramWindow
import com.amazon.livetv.livedeviceservice.model.toIPCStationFilterList
import com.amazon.livetv.livedeviceservice.model.toIPCStationList
import com.amazon.livetv.livedeviceservice.model.toIPCStationPage
import com.amazon.livetv.livedeviceservice.model.toStation
import com.amazon.tv.livetv.utils.SystemProperties

/**
 * LDS implementation of the abstract interface.
 */
class LDSStationDataSource(private val ldsClient: ILiveDeviceClient) : IStationDataSource {
    /**
     * Gets stations from the LDS station catalog.
     *
     * @param catalogId for station catalog.
     */
    override suspend fun getStations(catalogId: String,
                                     list: StationList,
                                     page: StationPage,
                                     window: ProgramWindow?): List<Station> =
            when (val result = ldsClient.makeCatalog(catalogId).let {
                // The list, page and optional window are converted before the catalog call; a null
                // window stays null, so no window filter is sent.
                val inputList = ldsClient.toIPCStationList(list)
                val inputPage = ldsClient.toIPCStationPage(page)
                val inputWindow = window?.let { ldsClient.toIPCProgramWindow(window) }
                // This boolean system property picks the catalog call: when true the paged
                // getStations is used, and when unset or false getBulkStations gets the same three
                // arguments.
                if (SystemProperties.getBoolean("persist.gordon.ldspaging", false)) {
                    it.getStations(inputList, inputPage, inputWindow)
                } else {
                    it.getBulkStations(inputList, inputPage, inputWindow)
                }
            }) {
                is SDKResult.Success -> result.result.toStation()
                is SDKResult.Failure -> throw result.throwable
            }

    /**
     * Gets the station count for each of the given filters.
     */
    suspend fun getStationCounts(catalogId: String, list: List<StationFilter>, resolution: Int): List<Int> {
        // A new catalog is made for every call; the resolution value is passed through unchanged
        // and the returned counts are copied into a List in the order the catalog gives them.
        val catalog = ldsClient.makeCatalog(catalogId)
        val ans = catalog.getStationCounts(ldsClient.toIPCStationFilterList(list), resolution)
        return when(ans){
            is SDKResult.Success -> ans.result.toList()
            is SDKResult.Failure -> throw ans.throwable
        }
    }
}
