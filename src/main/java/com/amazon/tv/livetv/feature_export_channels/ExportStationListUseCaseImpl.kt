/*
 * Writes a provider's stations to a new text file on USB storage, one line per station.
 * exportByProviderToUsb collects the provider, its stations and its edit state from the cache and
 * builds the file name. exportStationList then rejects an empty list, asks ExternalStorageHelper
 * for the file and maps FileResult to ExportResult. exportStationListToFile writes through a
 * PrintWriter obtained from FileProvider.
 */
package com.amazon.tv.livetv.feature_export_channels

import com.amazon.livetv.contentservice.provider.TimeProvider
import com.amazon.livetv.contentservice.station.Station
import com.amazon.tv.livetv.feature_manage_channels.repository.SettingsChannelCache
import com.amazon.tv.livetv.storage.FileProvider
import com.amazon.tv.livetv.utils.ExternalStorageHelper
import com.amazon.tv.livetv.utils.FileResult
import com.amazon.tv.livetv.utils.logError
import com.amazon.tv.livetv.utils.logInfo
import java.io.File
import java.io.FileNotFoundException

class ExportStationListUseCaseImpl(
    private val settingsChannelCache: SettingsChannelCache,
    private val fileHelper: FileProvider,
    private val timeProvider: TimeProvider,
    private val externalStorageHelper: ExternalStorageHelper
) : ExportStationListUseCase {
    override fun exportByProviderToUsb(providerId: String): ExportResult {
        val provider = settingsChannelCache.getProviderForSource(providerId)
        val stations = settingsChannelCache.getStationsForProvider(providerId)
        // While the provider is being edited, lines are numbered by list position rather than by
        // each station's displayNumber.
        val needsRenumbering = settingsChannelCache.isProviderBeingEdited(providerId)
        // All whitespace is stripped from the provider name, so "My Cable" gives
        // "MyCable_channel_order_" followed by the printable current time and ".txt".
        val fileName = provider.providerName.replace("""\s""".toRegex(), "") + "_channel_order_${timeProvider.printableCurrentTime}.txt"
        return exportStationList(stations, fileName, needsRenumbering)
    }

    private fun exportStationList(stations: List<Station>, fileName: String, renumberStation: Boolean): ExportResult {
        // This check runs before createUsbFile, so an empty list never leaves a file on the drive.
        if (stations.isEmpty()) {
            logError { "Station list was empty, nothing to export" }
            return ExportResult.Failure.EmptyStationList
        }
        // Only UsbNotFound gets its own result; every other non-success FileResult maps to
        // UnableToCreateFile.
        return when (val usbFile = externalStorageHelper.createUsbFile(fileName)) {
            is FileResult.Success -> if (exportStationListToFile(stations, usbFile.file, renumberStation)) {
                logInfo { "Station list successfully exported" }
                ExportResult.Success
            } else {
                logError { "An error occurred while writing the file" }
                // Removes the partly written file so that a failed write leaves nothing behind.
                usbFile.file.delete()
                ExportResult.Failure.UnableToCreateFile
            }
            is FileResult.Failure.UsbNotFound -> {
                logError { "No external storage media was found" }
                ExportResult.Failure.UsbNotFound
            }
            else -> {
                logError { "Unable to create file on external storage media" }
                ExportResult.Failure.UnableToCreateFile
            }
        }
    }

    private fun exportStationListToFile(stations: List<Station>, outputFile: File, renumberStations: Boolean): Boolean {
        return try {
            // Only FileNotFoundException is caught here; it turns into a false return.
            val printWriter = fileHelper.createPrintWriter(outputFile)
            stations
                .mapIndexed { index, station ->
                    val stationIndex: String = if (renumberStations) (index + 1).toString() else station.displayNumber
                    station.toExportString(stationIndex)
                }.forEach(printWriter::println)

            // PrintWriter does not throw on write failures. checkError flushes and reports whether
            // any error occurred, so it is read before close.
            val hasError = printWriter.checkError()
            printWriter.close()
            !hasError
        } catch (e: FileNotFoundException) {
            logError(e) { "Failed to create PrintWriter" }
            false
        }
    }

    /**
     * For example, index "5", name "News" and ids 1, 100 and 200 give "5;News;1-100-200".
     */
    private fun Station.toExportString(stationIndex: String) = "$stationIndex;$displayName;$originalNetworkId-$tsid-$serviceId"
}
