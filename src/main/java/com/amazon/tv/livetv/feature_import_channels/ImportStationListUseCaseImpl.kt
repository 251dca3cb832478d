/*
 * Reads a semicolon-separated station list from a text file on USB storage and applies it as the
 * channel order for one input. getUsbTxtFiles offers the candidate files, newest first.
 * importFromFileForInputId parses the chosen file and matches each entry to a cached station by
 * display name and all three ids. It then writes the resulting order back through the settings
 * cache.
 */
package com.amazon.tv.livetv.feature_import_channels

import com.amazon.tv.livetv.feature_manage_channels.repository.SettingsChannelCache
import com.amazon.tv.livetv.utils.ExternalStorageHelper
import com.amazon.tv.livetv.utils.logError
import java.io.File
import java.io.IOException

class ImportStationListUseCaseImpl(
    private val externalStorageHelper: ExternalStorageHelper,
    private val settingsChannelCache: SettingsChannelCache,
) : ImportStationListUseCase {

    companion object {
        /**
         * Stripped from the start of each line before parsing, so a leading mark does not stop the
         * rank number from parsing.
         */
        private const val BYTE_ORDER_MARK = "\uFEFF"
    }

    // Line format: rank;display name;originalNetworkId-tsId-serviceId
    private val importRegexPattern = Regex("(\\d+);(.*?);(.*?)-(\\d+)-(\\d+)(;.*)?")

    /**
     * Keeps only .txt files whose first line looks like an import line, ordered so the most
     * recently modified comes first.
     */
    override fun getUsbTxtFiles(): List<File> {
        return externalStorageHelper.getUsbFiles {
            it == "txt"
        }.filter { file ->
            file.isLikelyImportFile()
        }.sortedByDescending { it.lastModified() }
    }

    private fun File.isLikelyImportFile(): Boolean {
        // A file that cannot be read is rejected.
        try {
            // Only the first line is checked, and find accepts a match anywhere in it; an empty
            // file gives null and so false.
            this.bufferedReader().use { reader ->
                return reader.lineSequence()
                    .firstOrNull()
                    ?.let { importRegexPattern.find(it) }
                    ?.let {
                        true
                    } ?: false
            }
        } catch (e: IOException) {
            return false
        }
    }

    override fun importFromFileForInputId(
        file: File,
        inputId: String,
    ): ImportResult {
        file.bufferedReader().use { reader ->
            val fileLines = reader.lineSequence().toList()
            // Lines that fail to parse are dropped silently rather than failing the import.
            val dataList = fileLines.mapNotNull { line ->
                parseLine(line)
            }

            if (dataList.isEmpty()) {
                logError { "No valid data to import." }
                return ImportResult.Failure
            }

            // Two entries with the same number would leave their relative order undecided, so the
            // whole import is rejected.
            if (dataList.hasDuplicateNumber()) {
                return ImportResult.Failure
            }

            val stations = settingsChannelCache.getStationsForProvider(inputId)

            var sameCount = 0
            // Each cached station maps its uri to its rank from the file. For example, lines
            // "1;A;1-2-3" and "2;B;1-2-4" give A rank 0 and B rank 1, while an unlisted station C
            // gets Int.MAX_VALUE, so the order becomes A, B, C.
            val newRanks = stations.associate { station ->
                val lineData = dataList.find {
                    it.stationDisplayName == station.displayName &&
                        it.originalNetworkId == station.originalNetworkId &&
                        it.tsId == station.tsid &&
                        it.serviceId == station.serviceId
                }
                if (lineData != null) {
                    sameCount++
                    station.uri to lineData.userRank
                } else {
                    station.uri to Int.MAX_VALUE
                }
            }

            if (sameCount == 0) {
                logError { "Import failed due to no channel matched from import file." }
                return ImportResult.Failure
            }

            // sortedBy is stable, so unmatched stations, which all share Int.MAX_VALUE, keep their
            // cached relative order after the matched ones.
            val newOrder = stations
                .map { it.uri }
                .sortedBy { newRanks[it] }

            settingsChannelCache.updateProviderUserRanksInDb(
                newOrder,
                inputId,
            )

            return ImportResult.Success(
                fileName = file.name,
                importedChannelCount = sameCount,
            )
        }
    }

    private data class LineData(
        val userRank: Int,
        val stationDisplayName: String,
        val originalNetworkId: String,
        val tsId: Long,
        val serviceId: String,
    )

    private fun List<LineData>.hasDuplicateNumber(): Boolean {
        val duplicateNumbers = groupingBy { it.userRank }
            .eachCount()
            .filter { it.value >= 2 }

        return duplicateNumbers.isNotEmpty()
    }

    /**
     * Needs exactly three fields. For example, "5;News;1-20-300" gives rank 4, network id "1",
     * tsId 20 and service id "300"; any hyphen parts after the third are ignored.
     */
    private fun parseLine(line: String): LineData? {
        val parts = line.removeByteOrderMark().split(";")

        if (parts.size == 3) {
            // Numbers in the file start at 1, ranks start at 0
            val userRank = parts.getOrNull(0)?.toIntOrNull()?.minus(1) ?: return null
            val stationDisplayName = parts.getOrNull(1) ?: return null
            val idsPart = parts.getOrNull(2) ?: return null
            val ids = idsPart.split("-")
            val originalNetworkId = ids.getOrNull(0) ?: return null
            val tsId = ids.getOrNull(1)?.toLongOrNull() ?: return null
            val serviceId = ids.getOrNull(2) ?: return null

            return LineData(
                userRank = userRank,
                stationDisplayName = stationDisplayName,
                originalNetworkId = originalNetworkId,
                tsId = tsId,
                serviceId = serviceId,
            )
        }
        return null
    }

    private fun String.removeByteOrderMark(): String {
        // Removes a single leading U+FEFF character only.
        return if (this.startsWith(BYTE_ORDER_MARK)) {
            this.substring(1)
        } else {
            this
        }
    }
}
