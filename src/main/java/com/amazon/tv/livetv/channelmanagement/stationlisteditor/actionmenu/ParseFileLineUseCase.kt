package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

import com.amazon.tv.livetv.utils.logError
import org.apache.commons.csv.CSVRecord

/**
 * This class is used to parse a line from a file and convert it to a [StationLineData].
 */
class ParseFileLineUseCase() {
    private val byteOrderMark = "\uFEFF"

    /**
     * Any failure returns null, such as a missing column or a rank that is not a number.
     */
    fun parseCsvLine(csvRecord: CSVRecord): StationLineData.CsvLine? {
        return try {
            // Ranks in the file start at 1, so "5" is stored as 4.
            val userSort = csvRecord.get(USER_RANK_CSV_INDEX).toInt() - 1 // index starts from 0 in our database

            val firstTripletId = csvRecord.get(IDS_CSV_INDEX)
            val triplet = firstTripletId.split("-")

            val originalStationDisplayName = csvRecord.get(4) // <Station Name>

            val flags = csvRecord.get(6) // <Channel Flags>

            return buildCsvLine(
                userSort = userSort,
                triplet = triplet,
                originalStationDisplayName = originalStationDisplayName,
                flags = flags,
            )
        } catch (e: Exception) {
            logError(e) { "Failed to parse line of file." }
            null
        }
    }

    /**
     * @param userSort The user sort of the station
     * @param triplet The parts of the station ids column, split on "-"
     * @param originalStationDisplayName The station name from the preference data
     * @param flags The channel flags from the preference data
     *
     * @return The [StationLineData.CsvLine] object.
     */
    private fun buildCsvLine(
        userSort: Int,
        triplet: List<String>,
        originalStationDisplayName: String,
        flags: String,
    ): StationLineData.CsvLine? {
        return try {
            val name = originalStationDisplayName.replace("\"", "") // removing the double quotes

            // The ids column needs at least four dash-separated parts, and the first part is
            // skipped. For example, "x-ABC-123-d1" gives callsign ABC, safid 123 and dlid d1.
            if (triplet.size < 4) return null

            val callsign = triplet[1]
            // A safid that is not a number throws here, and the catch turns that into null.
            val safid = triplet[2].toLong()
            val dlid = triplet[3]

            // Each flag is a character test on the whole field, so flags combine. For example,
            // "1D" gives a locked, hidden station.
            val lock = flags.contains("1")
            val hidden = flags.contains("D")
            val hd = flags.contains("H")
            val ota = flags.contains("L")
            // Hidden stations take the largest sort value, which places them after all ranked
            // stations.
            val newUserSort = if (hidden) Int.MAX_VALUE else userSort

            StationLineData.CsvLine(
                userRank = newUserSort,
                stationDisplayName = name,
                originalNetworkId = callsign,
                tsId = safid,
                serviceId = dlid,
                isFavorite = lock,
                isHidden = hd,
                isDeleted = hidden,
                isLocked = ota,
            )
        } catch (e: Exception) {
            logError(e) { "StationLineData failed to be created from csv line." }
            null
        }
    }

    /**
     * Parses a line from a TXT file and returns a [StationLineData.TxtLine] object.
     */
    fun parseTxtLine(line: String): StationLineData.TxtLine? {
        // Notice the elements will be in a different order from the csv file.
        // elements[0] is UI ranking,
        // elements[1] is the display name,
        // elements[2] is the dash-separated ids
        val elements = removeByteOrderMark(line).split(";")

        // A display name containing ";" changes the field count, so that line is rejected.
        if (elements.size != 3) return null
        val userSort = elements.getOrNull(0)?.toIntOrNull()?.dec() ?: return null // index starts from 0 in our database
        val displayName = elements.getOrNull(1) ?: return null // <Station Name>

        // Unlike the CSV column, these ids run callsign-safid-dlid from the first part, and any
        // extra parts are ignored.
        val triplet = elements.getOrNull(2)?.split("-") ?: return null
        val callsign = triplet.getOrNull(0) ?: return null
        val safid = triplet.getOrNull(1)?.toLongOrNull() ?: return null
        val dlid = triplet.getOrNull(2) ?: return null

        return StationLineData.TxtLine(
            userRank = userSort,
            stationDisplayName = displayName,
            originalNetworkId = callsign,
            tsId = safid,
            serviceId = dlid,
        )
    }

    /**
     * Remove the byte order mark from the string and return it
     * @param string The string to remove the byte order mark from
     * @return The string without the byte order mark
     */
    private fun removeByteOrderMark(string: String): String {
        // The mark is a single char, so dropping index 0 removes it. Only a leading mark is
        // removed.
        return if (string.startsWith(this.byteOrderMark)) string.substring(1) else string
    }

    companion object {
        private const val USER_RANK_CSV_INDEX = 1
        private const val IDS_CSV_INDEX = 3
    }
}
