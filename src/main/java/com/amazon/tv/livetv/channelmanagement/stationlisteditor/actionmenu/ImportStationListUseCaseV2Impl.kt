/*
 * Imports a station list from a CSV or TXT file on USB storage into the currently selected station
 * group. getUsbFiles offers files whose first line matches a loose pattern.
 * importFromFileForSelectedStationGroup picks a parser by extension, then matches parsed lines
 * against the repository's stations. It reorders the stations by the file's ranks and writes them
 * back. CSV imports also carry favorite, hidden, deleted and locked flags, while TXT imports write
 * only the new order.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

import com.amazon.livetv.contentservice.provider.ProviderConstants
import com.amazon.tv.livetv.channelmanagement.LiveStation
import com.amazon.tv.livetv.channelmanagement.LiveStationFilter
import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesStationGroup
import com.amazon.tv.livetv.channelmanagement.data.StationGroupCapabilitiesRepository
import com.amazon.tv.livetv.channelmanagement.entities.SelectedStationGroupDataSource
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.LiveStationsWriteBackRepository
import com.amazon.tv.livetv.utils.ExternalStorageHelperV2
import com.amazon.tv.livetv.utils.logError
import com.amazon.tv.livetv.utils.logInfo

import java.io.File

import org.apache.commons.csv.CSVFormat
import org.apache.commons.csv.CSVParser

class ImportStationListUseCaseV2Impl(
    private val selectedStationGroupDataSource: SelectedStationGroupDataSource,
    private val externalStorageHelper: ExternalStorageHelperV2,
    private val stationListRepository: LiveStationsWriteBackRepository,
    private val parseFileLineUseCase: ParseFileLineUseCase,
    private val stationGroupCapabilitiesRepository: StationGroupCapabilitiesRepository
) : ImportStationListUseCaseV2 {

    /**
     * Re-read from the data source on every access, so capability checks and matching follow the
     * current selection. A selected value of another type would throw ClassCastException at the
     * cast.
     */
    private val stationGroup: LiveTvSourcesStationGroup?
        get() = selectedStationGroupDataSource.getSelectedStationGroup().value as LiveTvSourcesStationGroup?

    private val isShowHideSupported: Boolean
        get() = stationGroup?.let { stationGroupCapabilitiesRepository.isShowHideSupported(it) } ?: false
    /**
     * With no selected group both capability flags are false, and the CSV import then clears
     * hidden and deleted on every matched station.
     */
    private val isDeleteRestoreSupported: Boolean
        get() = stationGroup?.let { stationGroupCapabilitiesRepository.isDeleteRestoreSupported(it) } ?: false


    // Loose patterns, only used to tell whether the first line of a file looks importable
    private val txtImportRegexPattern =
        Regex("(\\d+);(.*?);(.*?)-(\\d+)-(\\d+)(;.*)?") //wildcard

    /**
     * Matches a comma-separated line with a number, an optional letter-and-dash code, a quoted
     * name and one more field.
     */
    private val csvImportRegexPattern =
        Regex(",(\\d+),,([A-Z]?-?[\\d-]+),\"(.*?)\",(.*?),") //wildcard


    /**
     * Extension filtering happens first, so only csv and txt files are opened and sniffed. The
     * survivors are ordered newest first by modification time.
     */
    override fun getUsbFiles(): List<File> =
        externalStorageHelper.getUsbFiles { ext ->
            ext in listOf("csv", "txt")
        }
            .filter { file ->
                isLikelyImportFile(file).apply {
                    // apply returns the Boolean unchanged, so logging does not affect the filter.
                    logInfo { "${file.name} is likelyImportFile: $this" }
                }
            }
            .sortedByDescending { it.lastModified() }

    /**
     * The return inside the inline useLines lambda exits this function, so an empty file counts as
     * not importable. Only the first line is read.
     */
    private fun isLikelyImportFile(file: File): Boolean =
        file
            .bufferedReader()
            .useLines { seq ->
                val firstLine = seq.firstOrNull() ?: return false

                // Either format's pattern is enough, whatever the file's extension. For example, a
                // line such as 3;News;x-1-2 matches the TXT pattern.
                txtImportRegexPattern.find(firstLine) != null ||
                        csvImportRegexPattern.find(firstLine) != null
            }

    /**
     * The extension decides the parser, and the content is not checked here. Any extension other
     * than csv or txt fails at once.
     */
    override suspend fun importFromFileForSelectedStationGroup(file: File): ImportResult =
        when (val typedFile = file.toTypedFile()) {
            is TypedFile.CsvFile -> importCsvFile(typedFile)
            is TypedFile.TxtFile -> importTxtFile(typedFile)
            else -> ImportResult.Failure
        }

    private fun parseCsv(file: TypedFile.CsvFile): List<StationLineData.CsvLine> {
        val parsedData = mutableListOf<StationLineData.CsvLine>()

        file
            .file
            .bufferedReader()
            .use { reader ->
                val csvParser = CSVParser(reader, CSVFormat.DEFAULT)
                // Records that parseCsvLine rejects with null are skipped silently, so a header
                // row or malformed rows do not stop the import.
                csvParser.forEach { record ->
                    parseFileLineUseCase.parseCsvLine(record)?.let { parsedLine ->
                        parsedData.add(parsedLine)
                    }
                }
                csvParser.close()
            }

        return parsedData
    }

    private suspend fun importCsvFile(file: TypedFile.CsvFile): ImportResult {
        logInfo { "importCsvFile()" }

        val data = parseCsv(file)

        // Fails before any repository read when no line parsed.
        if (data.isEmpty()) {
            logError { "No valid data to import." }
            return ImportResult.Failure
        }

        // Counts repository stations that found a matching line, not lines in the file.
        var numStationsMatched: Int = 0

        // Deleted stations are included so that a CSV can restore or reorder them too.
        val allStationInputs =
            stationListRepository.getStationsForFilter(LiveStationFilter.ALL) +
                    stationListRepository.getStationsForFilter(LiveStationFilter.DELETED)

        // The first matching line wins. A station matched by a line marked deleted still counts as
        // matched, but it gets Int.MAX_VALUE and sorts with the unmatched stations.
        val originalMapToUserRank = allStationInputs.associateWith { station ->
            data
                .firstOrNull { stationInfoForCsv ->
                    stationInfoForCsv.compareWith(station)
                }
                ?.let { item ->
                    numStationsMatched++
                    item.userRank.takeIf { !item.isDeleted }
                }
                ?: Int.MAX_VALUE // unmatched or deleted stations sort last
        }

        if (numStationsMatched == 0) {
            logError { "Import failed due to no channel matched from import file." }
            return ImportResult.Failure
        }

        // sortedBy is stable, so all Int.MAX_VALUE stations keep their repository order after the
        // ranked ones. For example, ranks A=5, B=2 and C unmatched give the order B, A, C.
        val stationInputsSorted = allStationInputs
            .sortedBy { originalMapToUserRank[it] }
            .toMutableList()

        // The stations are renumbered from their sorted position rather than from the file's rank
        // values. In the example above, B, A and C become "1", "2" and "3".
        stationInputsSorted.forEachIndexed { index, station ->
            val originalDataForStation = data
                .firstOrNull { stationInfoForCsv ->
                    stationInfoForCsv.compareWith(station)
                }

            val newUserRank = (index + 1).toString()

            val newUserRankForSelectedTerrestrialSource = station.userRanks.toMutableMap()
            // The entry for this station's playback input gets the zero-based index, while
            // displayNumber uses the one-based value.
            newUserRankForSelectedTerrestrialSource[station.playbackInputId] = index

            stationInputsSorted[index] = if (originalDataForStation != null) {
                // Favorite and hidden are reconciled before the capability checks are applied.
                val validatedData = originalDataForStation.validatePreferences()

                station.copy(
                    displayNumber = newUserRank,
                    userRanks = newUserRankForSelectedTerrestrialSource,
                    isFavorite = validatedData.isFavorite,
                    isHidden = if (isShowHideSupported) validatedData.isHidden else false,
                    isDeleted = if (isDeleteRestoreSupported) validatedData.isDeleted else false,
                    isLocked = validatedData.isLocked,
                )
            } else {
                // Unmatched stations keep their flags and only receive the new numbering.
                station.copy(
                    displayNumber = newUserRank,
                    userRanks = newUserRankForSelectedTerrestrialSource,
                )
            }
        }

        // All stations, matched or not, are written back in their new order.
        stationListRepository
            .importStationPreferences(stationInputsSorted)

        return ImportResult.Success(
            fileName = file.file.name,
            importedChannelCount = numStationsMatched,
        )
    }

    /**
     * The whole file is read into a list, so parsing finishes before any repository call.
     */
    private fun importTxtFile(file: TypedFile.TxtFile): ImportResult =
        file
            .file
            .bufferedReader()
            .useLines { linesSequence ->
                val data = linesSequence
                    .toList()
                    .mapNotNull { line ->
                        parseFileLineUseCase.parseTxtLine(line)
                    }
                    .toList()

                if (data.isEmpty()) {
                    logError { "No valid data to import." }
                    return@useLines ImportResult.Failure
                }

                // Two lines with the same rank would make the order ambiguous, so the whole import
                // is rejected. Unlike the CSV path, nothing is logged for this failure.
                if (data.hasDuplicateNumber()) {
                    return@useLines ImportResult.Failure
                }

                var numStationsMatched: Int = 0

                // Unlike the CSV path, deleted stations are not fetched, so TXT imports never
                // reorder them.
                val allStationInputs =
                    stationListRepository.getStationsForFilter(LiveStationFilter.ALL)

                // Ranks come straight from the file. Unmatched stations get Int.MAX_VALUE and keep
                // their repository order after the stable sort.
                val originalMapToUserRank = allStationInputs.associateWith { station ->
                    data
                        .firstOrNull { stationInfoForCsv ->
                            stationInfoForCsv.compareWith(station)
                        }
                        ?.let { item ->
                            numStationsMatched++
                            item.userRank
                        }
                        ?: run { //no match found for the current station
                            logInfo {
                                "no match for ${station.displayName},${station.originalNetworkId},${station.tsId},${station.serviceId}"
                            }

                            Int.MAX_VALUE // unmatched stations sort last
                        }
                }

                if (numStationsMatched == 0) {
                    logError { "Import failed due to no channel matched from import file." }
                    return@useLines ImportResult.Failure
                }

                // Stations are passed in sorted order without renumbering, and no preference flags
                // are changed.
                val stationInputsSorted = allStationInputs
                    .sortedBy { originalMapToUserRank[it] }

                stationListRepository.importStationRank(stationInputsSorted)

                ImportResult.Success(
                    fileName = file.file.name,
                    importedChannelCount = numStationsMatched,
                )
            }

    /**
     * The extension is lowercased, so ".CSV" and ".Txt" are accepted.
     */
    private fun File.toTypedFile(): TypedFile =
        when (extension.lowercase()) {
            "csv" -> TypedFile.CsvFile(this)
            "txt" -> TypedFile.TxtFile(this)
            else -> TypedFile.UnknownFile(this)
        }

    /**
     * Counts lines per rank and reports true when any rank appears at least twice.
     */
    private fun List<StationLineData.TxtLine>.hasDuplicateNumber(): Boolean =
        groupingBy { it.userRank }
            .eachCount()
            .filterValues { it >= 2 }
            .isNotEmpty()

    // A station cannot be both favorite and hidden; favorite wins
    private fun StationLineData.CsvLine.validatePreferences(): StationLineData.CsvLine =
        copy(
            isFavorite = isFavorite,
            isHidden = if (isFavorite && isHidden) !isHidden else isHidden,
            isDeleted = isDeleted,
            isLocked = isLocked,
        )

    /**
     * The matching rule depends on the currently selected group and is re-evaluated for each
     * comparison.
     */
    private fun StationLineData.compareWith(station: LiveStation): Boolean =
        if (ProviderConstants.isDvbSource(stationGroup?.qualifiedPackageId)) {
            // DVB stations are matched by their network, transport stream and service ids
            originalNetworkId == station.originalNetworkId &&
                    tsId == station.tsId &&
                    serviceId == station.serviceId
        } else {
            // Non-DVB stations match on an exact, case-sensitive display-name equality.
            stationDisplayName == station.displayName
        }
}
