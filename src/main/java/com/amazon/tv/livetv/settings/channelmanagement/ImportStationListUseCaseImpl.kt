/*
 * Reorders a provider's stations from a semicolon-separated text file on USB storage.
 * getUsbTxtFiles lists candidate .txt files whose first line fits the import pattern, newest
 * first. importFromFileForInputId then parses each line into a rank, name and three IDs, rejects
 * files with no valid lines or repeated ranks, and matches the lines against the cached stations.
 * It writes the resulting order back through the cache.
 */
package com.amazon.tv.livetv.settings.channelmanagement

import com.amazon.tv.livetv.settings.channelmanagement.ImportResult.Failure
import com.amazon.tv.livetv.settings.channelmanagement.ImportResult.Success
import com.amazon.tv.livetv.utils.ExternalStorageHelper
import com.amazon.tv.livetv.utils.logError
import java.io.File
import java.io.IOException

class ImportStationListUseCaseImpl(private val externalStorageHelper: ExternalStorageHelper, private val settingsChannelCache: SettingsChannelCache) : ImportStationListUseCase {

    /**
     * A loose check used only to pick candidate files; find matches anywhere in a line, so a file
     * that passes here can still yield no parsable lines and fail at import.
     */
    private val importRegexPattern =
            "(\\d+);(.*?);(.*?)-(\\d+)-(\\d+)(;.*)?".toRegex()

    private val byteOrderMark = "\uFEFF"

    override fun getUsbTxtFiles(): List<File> {
        val usbFiles = externalStorageHelper.getUsbFiles { extension -> extension == "txt" }
        // The newest file by modification time comes first.
        return usbFiles.filter { file -> isLikelyImportFile(file) }.sortedByDescending { it.lastModified() }
    }

    private fun isLikelyImportFile(file: File): Boolean {
        // Only the first line is tested, and an empty file has no line, so it is rejected.
        // A file that cannot be read is rejected too.
        try {
            // Closes the reader even on the early return below.
            file.bufferedReader().use { bufferedReader ->
                // Check first line
                bufferedReader.lineSequence().firstOrNull()?.takeIf { importRegexPattern.find(it) != null } ?: return false
            }
        } catch (e: IOException) {
            return false
        }
        return true
    }

    override fun importFromFileForInputId(file: File, inputId: String): ImportResult {
        // IOException from reading is not caught here and reaches the caller.
        file.bufferedReader().use { bufferedReader ->

            val importedLines = bufferedReader.lineSequence().map { parseLine(line = it) }.filterNotNull().toList()

            if (importedLines.isEmpty()) {
                logError { "No valid data to import." }
                return Failure
            }

            // Channel numbers must be unique, otherwise do not proceed any further
            if (hasDuplicateNumber(importedLines)) {
                return Failure
            }

            // current channels
            val currentStations = settingsChannelCache.getStationsForProvider(inputId)

            // channeluri with rank map
            var matchedCount = 0
            // Maps each current station's uri to its imported rank, or to Int.MAX_VALUE when no
            // import line matches on all four fields.
            val updatedRankMap = currentStations.associate {
                val matchingImportLine =
                        importedLines.firstOrNull { line ->
                            line.stationDisplayName == it.displayName &&
                                    line.originalNetworkId == it.originalNetworkId &&
                                    line.tsId == it.tsid &&
                                    line.serviceId == it.serviceId
                        }
                // Counts matched stations, not import lines, so two stations matching the same
                // line both count.
                if (matchingImportLine != null) ++matchedCount

                val updatedRank = matchingImportLine?.userRank ?: Int.MAX_VALUE
                it.uri to updatedRank
            }

            if (matchedCount == 0) {
                logError { "Import failed due to no channel matched from import file." }
                return Failure
            }

            /* Sort final list.
                There should always be a rank for every channel
                by giving Int.MAX_VALUE rank to channel not in import list
                this will make sure that those channel will always be at the bottom of list.
            */
            val sortedChannels = currentStations
                    .map { station -> station.uri }
                    .sortedBy { updatedRankMap[it] }


            // Update user_rank in the provider for imported channels
            settingsChannelCache.updateProviderUserRanksInDb(sortedChannels, inputId)

            return Success(fileName = file.name, importedChannelCount = matchedCount)
        }
    }

    private fun hasDuplicateNumber(data: List<LineData>): Boolean {
        // For example, ranks [0, 4, 0] group to {0=2, 4=1}, and key 0 counts as a duplicate.
        val channelNumberFrequencies = data.groupingBy { it.userRank }.eachCount()
        val duplicateChannels = channelNumberFrequencies.filter { it.value >= 2 }
        return duplicateChannels.isNotEmpty()
    }


    private fun parseLine(line: String): LineData? {
        // Only the first character can be a byte order mark, so one is stripped before splitting.
        val parametersList = removeByteOrderMark(line).split(";")

        // A line needs exactly three fields, so a trailing ";..." group that the file filter
        // accepts makes the line unparsable.
        if (parametersList.size == 3) {
            // Example: "28;MTV;2-4202-28"
            val rank = parametersList.getOrNull(0)?.toIntOrNull()?.minus(1) ?: return null
            val stationDisplayName = parametersList.getOrNull(1) ?: return null

            // Given "2-4202-28", this yields originalNetworkId "2", tsId 4202 and serviceId "28".
            // Parts after the third are ignored.
            parametersList.getOrNull(2)?.split("-")?.let {
                val originalNetworkId = it.getOrNull(0) ?: return null
                val tsId = it.getOrNull(1)?.toLongOrNull() ?: return null
                val serviceId = it.getOrNull(2) ?: return null

                return LineData(
                        userRank = rank,
                        stationDisplayName = stationDisplayName,
                        originalNetworkId = originalNetworkId,
                        tsId = tsId,
                        serviceId = serviceId
                )
            }
        }

        return null
    }

    private fun removeByteOrderMark(input: String): String {
        return if (input.startsWith(byteOrderMark)) {
            input.substring(1)
        } else {
            input
        }
    }

    private data class LineData(
            val userRank: Int,
            val stationDisplayName: String,
            val originalNetworkId: String,
            val tsId: Long,
            val serviceId: String
    )
}
