/*
 * Exports the selected station group's channel list as a CSV file, preferring a USB drive and,
 * when a system property allows it, falling back to internal sdcard storage.
 * exportSelectedStationGroupToUsb gathers the stations and builds the file name, then
 * exportStationList picks the target file and maps each outcome to an ExportResultV2.
 * exportStationListToFile writes one CSV row per station, and each row comes from
 * toCsvExportString. The selected group is read fresh through the stationGroup getter, so the file
 * name and every row use whatever group is selected at that moment.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

import com.amazon.livetv.contentservice.provider.TimeProvider
import com.amazon.tv.livetv.channelmanagement.LiveStation
import com.amazon.tv.livetv.channelmanagement.LiveStationFilter
import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesStationGroup
import com.amazon.tv.livetv.channelmanagement.data.StationGroupCapabilitiesRepository
import com.amazon.tv.livetv.channelmanagement.entities.SelectedStationGroupDataSource
import com.amazon.tv.livetv.channelmanagement.entities.StationGroupDisplayNameResolver
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.LiveStationsWriteBackRepository
import com.amazon.tv.livetv.storage.FileProvider
import com.amazon.tv.livetv.utils.ExternalStorageHelperV2
import com.amazon.tv.livetv.utils.FileResultV2
import com.amazon.tv.livetv.utils.SystemPropertiesWrapper
import com.amazon.tv.livetv.utils.logError
import com.amazon.tv.livetv.utils.logInfo
import com.amazon.tv.livetv.utils.logWarning
import java.io.File
import java.io.FileNotFoundException

class ExportStationListUseCaseV2Impl(
    private val selectedStationGroupDataSource: SelectedStationGroupDataSource,
    private val stationGroupDisplayNameResolver: StationGroupDisplayNameResolver,
    private val stationListRepository: LiveStationsWriteBackRepository,
    private val fileHelper: FileProvider,
    private val timeProvider: TimeProvider,
    private val externalStorageHelper: ExternalStorageHelperV2,
    private val stationGroupCapabilitiesRepository: StationGroupCapabilitiesRepository,
    private val systemPropertiesWrapper: SystemPropertiesWrapper
) : ExportStationListUseCaseV2 {
    /**
     * Re-evaluated on every access rather than cached, so each station row looks up the current
     * selection; null when no group is selected.
     */
    private val stationGroup: LiveTvSourcesStationGroup?
        get() = selectedStationGroupDataSource.getSelectedStationGroup().value

    override suspend fun exportSelectedStationGroupToUsb(): ExportResultV2 {
        // Deleted stations are written after all the regular ones, so the file lists both sets in
        // that order.
        val stationsToExport: List<LiveStation> =
            stationListRepository.getStationsForFilter(LiveStationFilter.ALL) +
                    stationListRepository.getStationsForFilter(LiveStationFilter.DELETED)

        val userStationGroupDisplayName = stationGroup?.let {
            stationGroupDisplayNameResolver.resolveDisplayName(it)
        }

        // With a display name of "Antenna" this gives "Antenna_channel_order_<time>.csv"; with no
        // selected group, the name part is left out.
        val fileName = "${userStationGroupDisplayName ?: ""}_channel_order_${timeProvider.printableCurrentTime}.csv"

        return exportStationList(stationsToExport, fileName)
    }

    private fun exportStationList(stationList: List<LiveStation>, fileName: String): ExportResultV2 {
        logInfo { "exportStationList(count: ${stationList.size})" }
        // An empty list returns a failure before any file is created, so no empty file is left on
        // the drive.
        return if (stationList.isEmpty()) {
            logError { "Station list was empty, nothing to export" }
            ExportResultV2.Failure.EmptyStationList
        } else {
            // Read before the USB attempt but used only when no USB media is found.
            val useSdCard =
                systemPropertiesWrapper.getDebugOrPersistBooleanOrDefault("gordon.cm2_sdcard", false)
            when (val fileResult = externalStorageHelper.createUsbFile(fileName)) {
                is FileResultV2.Success -> {
                    if (exportStationListToFile(stationList, fileResult.file)) {
                        logInfo { "Station list successfully exported" }
                        ExportResultV2.Success(stationList.count())
                    } else {
                        logError { "An error occurred while writing the file" }
                        // A partly written file is removed so a failed export does not leave a
                        // truncated CSV behind.
                        fileResult.file.delete() // Attempt to cleanup
                        ExportResultV2.Failure.UnableToCreateFile
                    }
                }
                is FileResultV2.Failure.UsbNotFound -> {
                    logWarning { "No external storage media was found" }
                    // The internal sdcard is tried only when the USB lookup itself reports no
                    // media; any other USB failure goes straight to UnableToCreateFile.
                    if (useSdCard) {
                        logInfo { "Trying internal sdcard because sys prop is enabled" }
                        when (val internalFileResult = externalStorageHelper.createInternalSdFile(fileName)) {
                            is FileResultV2.Success -> {
                                if (exportStationListToFile(stationList, internalFileResult.file)) {
                                    logInfo { "Station list successfully exported" }
                                    ExportResultV2.Success(stationList.count())
                                } else {
                                    logError { "An error occurred while writing the file" }
                                    internalFileResult.file.delete() // Attempt to cleanup
                                    ExportResultV2.Failure.UnableToCreateFile
                                }
                            }
                            else -> {
                                logError { "Unable to create file on internal storage media" }
                                ExportResultV2.Failure.UnableToCreateFile
                            }
                        }
                    } else {
                        ExportResultV2.Failure.UsbNotFound
                    }
                }
                else -> {
                    logError { "Unable to create file on external storage media" }
                    ExportResultV2.Failure.UnableToCreateFile
                }
            }
        }
    }

    private fun exportStationListToFile(
        stationList: List<LiveStation>,
        file: File
    ): Boolean {
        return try {
            val printWriter = fileHelper.createPrintWriter(file)
            stationList
                .map { it.toCsvExportString() }
                .forEach { printWriter.println(it) }
            // PrintWriter does not throw on write errors, so checkError is the only way to learn
            // whether any println failed; it also flushes buffered output first.
            val success = !printWriter.checkError()
            printWriter.close()
            success
        } catch (e: FileNotFoundException) {
            logError(e) { "Failed to create PrintWriter" }
            false
        }
    }

    private fun LiveStation.toCsvExportString(): String {
        // Stored ranks are zero-based and the CSV shows one-based numbers, so rank 0 becomes
        // channel 1. Int.MAX_VALUE is kept unchanged because adding one would overflow. With no
        // rank for this group, the original channel number is used.
        val channelNumber = userRanks[stationGroup?.qualifiedPackageId]?.let {
            if (it != Int.MAX_VALUE) {
                it + 1
            } else {
                it
            }
        } ?: originalChannelNumber
        val logicalChannel = "-$originalNetworkId-$tsId-$serviceId"
        val signalBit = "1"
        // The one-bit suffix is appended to the source code, so a TYPE_DVB_S station gives "DAS1".
        val signalType = "${convertChannelTypeToSignalSource(channelType)}$signalBit"
        // Flags are concatenated in a fixed order: favorite, hide, delete, lock. For example, a
        // favorite locked station gives "1L". The H and D flags are added only if the selected
        // group supports that capability.
        val flags = StringBuilder().run {
            if (isFavorite) {
                append("1")
            }
            if (isHidden) {
                stationGroup?.let { group ->
                    if (stationGroupCapabilitiesRepository.isShowHideSupported(group)) {
                        append("H")
                    }
                }
            }
            if (isHidden) {
                stationGroup?.let { group ->
                    if (stationGroupCapabilitiesRepository.isDeleteRestoreSupported(group)) {
                        append("D")
                    }
                }
            }
            if (isLocked) {
                append("L")
            }
            toString()
        }

        // Seven fields: an empty first field, the channel number, another empty field, the logical
        // channel, the quoted display name, the signal type and the flags. Quotes inside the name
        // are doubled so commas and quotes in it stay within the quoted field.
        return "," +
                "$channelNumber," +
                "," +
                "$logicalChannel," +
                "\"${displayName.toString().replace("\"", "\"\"")}\"," +
                "$signalType," +
                flags
    }

    /**
     * Matches on the channel type string: cable types map to DCT, analog types to AAT and
     * satellite types to DAS. Any other value, including unknown ones, falls back to DAT.
     */
    private fun convertChannelTypeToSignalSource(channelType: String): String {
        return when (channelType) {
            "TYPE_DVB_C", "TYPE_ATSC_C", "TYPE_DVB_C2", "TYPE_ISDB_C" -> "DCT"
            "TYPE_NTSC", "TYPE_PAL", "TYPE_SECAM" -> "AAT"
            "TYPE_ISDB_S3", "TYPE_DVB_S", "TYPE_DVB_S2", "TYPE_ISDB_S" -> "DAS"
            else -> "DAT"
        }
    }

    companion object
}
