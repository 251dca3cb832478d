package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

/**
 * Exports the selected station group to the currently plugged-in USB disk.
 */
interface ExportStationListUseCaseV2 {
    /**
     * Suspends, so it must be called from a coroutine.
     */
    suspend fun exportSelectedStationGroupToUsb(): ExportResultV2
}
