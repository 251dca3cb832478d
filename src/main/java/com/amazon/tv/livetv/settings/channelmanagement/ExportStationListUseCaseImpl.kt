/*
 * Writes one provider's stations to a text file on USB storage, one semicolon-separated line per
 * station. exportByProviderToUsb reads the provider, its stations and its edit state from the
 * shared SettingsChannelCache, builds a timestamped file name and passes them to
 * exportStationList. That method asks ExternalStorageHelper for the file and maps each outcome to
 * an ExportResult. The lines are written through a PrintWriter from FileProvider, and a failed
 * write deletes the file.
 */
package com.amazon.tv.livetv.settings.channelmanagement

import com.amazon.livetv.contentservice.provider.TimeProvider
import com.amazon.livetv.contentservice.station.Station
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
        val stationsToExport = settingsChannelCache.getStationsForProvider(providerId)
        // While the provider is being edited, list positions replace each station's displayNumber
        // as the exported channel number.
        val useIndexAsRank = settingsChannelCache.isProviderBeingEdited(providerId)
        val currentTime = timeProvider.printableCurrentTime
        // Whitespace is stripped from the provider name, so "My Provider" becomes
        // "MyProvider_channel_order_<time>.txt".
        val fileName = provider.providerName.replace("\\s".toRegex(), "") + "_channel_order_" + currentTime + ".txt"

        return exportStationList(stationsToExport, fileName, useIndexAsRank)
    }

    private fun exportStationList(stationsToExport: List<Station>, fileName: String, useIndexAsRank: Boolean): ExportResult {
        // Checked before any file is created, so an empty list leaves nothing on the USB drive.
        if (stationsToExport.isEmpty()) {
            logError { "Station list was empty, nothing to export" }
            return ExportResult.Failure.EmptyStationList
        }

        return when (val result = externalStorageHelper.createUsbFile(fileName)) {
            is FileResult.Success -> {
                if (exportStationListToFile(stationsToExport, result.file, useIndexAsRank)) {
                    logInfo { "Station list successfully exported" }
                    ExportResult.Success
                } else {
                    logError { "An error occurred while writing the file" }
                    // Removes the partly written file, so a failed export leaves no truncated list
                    // behind.
                    result.file.delete()
                    ExportResult.Failure.UnableToCreateFile
                }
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


    private fun exportStationListToFile(stationsToExport: List<Station>, exportFile: File, useIndexAsRank: Boolean): Boolean = try {
        val printWriter = fileHelper.createPrintWriter(exportFile)
        stationsToExport.foldIndexed(mutableListOf<String>()) { rank, lines, current ->
            lines.add(current.toExportString(if (useIndexAsRank) (rank + 1).toString() else current.displayNumber))
            lines
        }.forEach { printWriter.println(it) }
        // checkError flushes the writer and returns true if any write failed, so the negation
        // means success; the writer is closed after the check.
        !printWriter.checkError().also { printWriter.close() }
    } catch (e: FileNotFoundException) {
        logError(e) { "Failed to create PrintWriter" }
        false
    }

    // Line format: number;name;onid-tsid-sid
    private fun Station.toExportString(channelNumber: String) =
        channelNumber + DELIMITER + this.displayName + DELIMITER + this.originalNetworkId + "-" + this.tsid + "-" + this.serviceId

    companion object {
        private const val DELIMITER = ";"
    }
}
