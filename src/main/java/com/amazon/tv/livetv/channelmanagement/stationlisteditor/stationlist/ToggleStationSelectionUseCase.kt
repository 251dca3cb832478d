/*
 * Declares a suspending toggle of one station's selection by id.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist

interface ToggleStationSelectionUseCase {
    suspend fun toggleSelection(stationId: String)
}
