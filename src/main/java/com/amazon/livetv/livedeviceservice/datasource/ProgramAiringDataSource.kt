package com.amazon.livetv.livedeviceservice.datasource

import com.amazon.livedevicesdk.client.ILiveDeviceClient
import com.amazon.livedevicesdk.client.model.SDKResult
import com.amazon.livetv.livedeviceservice.model.ProgramAiring
import com.amazon.livetv.livedeviceservice.model.ProgramWindow
import com.amazon.livetv.livedeviceservice.model.toIPCProgramWindow
import com.amazon.livetv.livedeviceservice.model.toProgramAirings

/**
 * Get station program airing data from LDS station catalog.
 */
class ProgramAiringDataSource(private val ldsClient: ILiveDeviceClient) {
    /**
     * Gets station's program airings.
     *
     * @param catalogId for station catalog.
     * @param stationId for program airings station.
     * @param window to filter program airings.
     */
    suspend fun getProgramAirings(catalogId: String, stationId: String, window: ProgramWindow): List<ProgramAiring> =
            when (val result = ldsClient.makeCatalog(catalogId).let {
                // The window is converted with the same client that made the catalog. A failure
                // result rethrows its throwable instead of returning an empty list.
                val inputWindow = ldsClient.toIPCProgramWindow(window)
                it.getProgramAirings(stationId, inputWindow)
            }) {
                is SDKResult.Success -> result.result.toProgramAirings()
                is SDKResult.Failure -> throw result.throwable
            }
}
