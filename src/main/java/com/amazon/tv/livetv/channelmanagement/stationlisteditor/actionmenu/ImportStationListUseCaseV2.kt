/*
 * Lists USB files and imports one into the selected station group.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

import java.io.File

interface ImportStationListUseCaseV2 {
    fun getUsbFiles(): List<File>
    suspend fun importFromFileForSelectedStationGroup(file: File): ImportResult
}
