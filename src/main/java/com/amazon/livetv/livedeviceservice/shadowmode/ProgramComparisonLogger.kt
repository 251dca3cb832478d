/*
 * Compares guide data from two sources, labelled GCS (the first or left-hand argument) and LDS
 * (the second or right-hand argument), and reports whether they agree. The public overloads take
 * nullable airings, programs, airing lists or event lists. Each overload settles the null cases
 * itself, then passes non-null values to a private field-by-field comparer. Each comparer collects
 * one text line per mismatched field, writes them all in a single logWtf call, and returns
 * Different, or Same when nothing was collected. The list overloads sort both sides by a key, pair
 * entries by index, and return Different if any pair differs.
 */
package com.amazon.livetv.livedeviceservice.shadowmode

import com.amazon.livetv.contentservice.model.BaseProgram
import com.amazon.livetv.contentservice.model.ProgramAiring
import com.amazon.livetv.contentservice.model.ProgramAiringList
import com.amazon.livetv.contentservice.model.ProgramEvent
import com.amazon.livetv.contentservice.model.ProgramEventList
import com.amazon.livetv.contentservice.sync.svc.enums.EpgScheduleAttribute
import com.amazon.tv.livetv.utils.logWtf

/**
 * Holds no per-call state; every method works only on its arguments and the constant prefix below.
 */
class ProgramComparisonLogger {
    companion object {
        /**
         * Only the list-level messages start with this prefix; the single-object comparers log
         * without it.
         */
        private const val SHADOW_MODE_LOG_PREFIX = "ProgramComparisonLogger"
    }

    /**
     * Compare galeocal and lds airing objects and log if there's any differences
     *
     * @param lhs guideCalendar Airing
     * @param rhs local store Service airing
     * @return same if both are same, different otherwise
     */
    fun compareAndLog(lhs: ProgramAiring?, rhs: ProgramAiring?): ProgramComparisonResult {
        // Both sides absent counts as agreement, and nothing is logged.
        if (lhs == null && rhs == null)
            return ProgramComparisonResult.Same

        // Exactly one side is missing here, and both values are printed so the log shows which
        // one.
        if (lhs == null || rhs == null) {
            logWtf { "Missing Airing: GCS $lhs, LDS $rhs" }
            return ProgramComparisonResult.Different
        }

        return compareAndLogInternal(lhs, rhs)
    }

    /**
     * Compare galeocal and local store baseprogram objects and log if there's any differences
     *
     * @param lhs guideCalendar BaseProgram
     * @param rhs local store Service BaseProgram
     * @return same if both are same, different otherwise
     */
    fun compareAndLog(lhs: BaseProgram?, rhs: BaseProgram?): ProgramComparisonResult {
        if (lhs == null && rhs == null)
            return ProgramComparisonResult.Same

        // Same null rules as the airing overload: both null gives Same, and exactly one null logs
        // and gives Different.
        if (lhs == null || rhs == null) {
            logWtf { "Missing Program: GCS $lhs, LDS $rhs" }
            return ProgramComparisonResult.Different
        }

        return compareAndLogInternal(lhs, rhs)
    }

    /**
     * Every field is checked in turn instead of stopping at the first mismatch, so one log entry
     * lists every differing field of this program, one per line.
     */
    private fun compareAndLogInternal(lhs: BaseProgram, rhs: BaseProgram): ProgramComparisonResult {
        val errors = mutableListOf<String>()

        if (lhs.uri != rhs.uri) {
            errors.add("GCS uri: ${lhs.uri}, LDS uri: ${rhs.uri}")
        }
        if (lhs.programId != rhs.programId) {
            errors.add("GCS programId: ${lhs.programId}, LDS programId: ${rhs.programId}")
        }
        if (lhs.title != rhs.title) {
            errors.add("GCS title: ${lhs.title}, LDS title: ${rhs.title}")
        }
        if (lhs.expirationTime != rhs.expirationTime) {
            errors.add("GCS expiration time: ${lhs.expirationTime}, lds expiration time: ${rhs.expirationTime}")
        }

        // Attribute values are compared element by element in iteration order, so the same values
        // in a different order count as a mismatch, as does a different count.
        val gcsAttributes = lhs.attributes.map { it.value }.toTypedArray()
        if (!gcsAttributes.contentEquals(rhs.attributes.map { it.value }.toTypedArray())) {
            errors.add("Gcs attributes: ${gcsAttributes}, lds endTime: ${rhs.attributes}")
        }

        if (lhs.backgroundImageUrl != rhs.backgroundImageUrl) {
            errors.add("Gcs backgroundUrl: ${lhs.backgroundImageUrl}, lds backgroundUrl: ${rhs.backgroundImageUrl}")
        }
        if (lhs.posterImageUrl != rhs.posterImageUrl) {
            errors.add("Gcs posterImageUrl: ${lhs.posterImageUrl}, lds widescreenUrl: ${rhs.posterImageUrl}")
        }
        if (lhs.longDescription != rhs.longDescription) {
            errors.add("Gcs long description: ${lhs.longDescription}, lds long description: ${rhs.longDescription}")
        }
        if (lhs.shortDescription != rhs.shortDescription) {
            errors.add("Gcs short description: ${lhs.shortDescription}, lds short description: ${rhs.shortDescription}")
        }
        // Genres are compared the same way as attributes: by value, in order.
        val gcsHomeGenres = lhs.genres.map { it.value }.toTypedArray()
        val ldsHomeGenres = rhs.genres.map { it.value }.toTypedArray()
        if (!gcsHomeGenres.contentEquals(ldsHomeGenres)) {
            errors.add("Gcs genres: ${gcsHomeGenres.contentToString()}, lds genres: ${rhs.genres}")
        }
        if (lhs.subtitle != rhs.subtitle) {
            errors.add("Gcs subtitle: ${lhs.subtitle}, lds genres: ${rhs.subtitle}")
        }
        // Only the rating values are compared, not the whole rating objects.
        if (lhs.tvRating.value != rhs.tvRating.value) {
            errors.add("Gcs tvRating: ${lhs.tvRating.value}, lds genres: ${rhs.tvRating}")
        }
        // Passes when every left-hand rating attribute also appears on the right; extra right-hand
        // attributes add no entry. For example, {A,B} against {A,B,C} intersects to size 2 and
        // passes, while {A,B} against {A} intersects to size 1 and adds an entry.
        val matchingAttributes = lhs.tvRatingAttributes.intersect(rhs.tvRatingAttributes)
        if (matchingAttributes.size != lhs.tvRatingAttributes.size) {
            errors.add("Gcs tvRatingAttributes: ${lhs.tvRatingAttributes}, lds attributes: ${rhs.tvRatingAttributes}")
        }
        if (lhs.releaseYear != rhs.releaseYear) {
            errors.add("Gcs releaseYear: ${lhs.releaseYear}, lds genres: ${rhs.releaseYear}")
        }
        if (lhs.releaseDate != rhs.releaseDate) {
            errors.add("Gcs releaseDate: ${lhs.releaseDate}, lds releadeDate: ${rhs.releaseDate}")
        }
        // A second check on the same attributes, this time ignoring order and one-sided like the
        // rating check. A reordered attribute set can fail the ordered check above yet pass this
        // one.
        val matchingSchedulesAttributes = lhs.attributes.intersect(rhs.attributes)
        if (matchingSchedulesAttributes.size != lhs.attributes.size) {
            errors.add("Gcs schedule attributes: ${lhs.attributes}, lds schedule attributes: ${rhs.attributes}")
        }
        if (lhs.typeId != rhs.typeId) {
            errors.add("GCS typeId: ${lhs.typeId}, lds typeId: ${rhs.typeId}")
        }
        if (lhs.showId != rhs.showId) {
            errors.add("Gcs showId: ${lhs.showId}, lds showId: ${rhs.showId}")
        }
        if (lhs.seasonId != rhs.seasonId) {
            errors.add("GCS seasonId: ${lhs.seasonId}, lds seasonId: ${rhs.seasonId}")
        }
        if (lhs.seasonNumber != rhs.seasonNumber) {
            errors.add("Gcs seasonNumber: ${lhs.seasonNumber}, lds releadeDate: ${rhs.seasonNumber}")
        }
        if (lhs.episodeNumber != rhs.episodeNumber) {
            errors.add("Gcs episodeNumber: ${lhs.episodeNumber}, lds episodeNumber: ${rhs.episodeNumber}")
        }
        if (lhs.isEndTimeExtendible != rhs.isEndTimeExtendible) {
            errors.add("Gcs isEndTimeExtensible: ${lhs.isEndTimeExtendible}, lds isEndTimeExtensible: ${rhs.isEndTimeExtendible}")
        }
        if (lhs.parentalGuidance != rhs.parentalGuidance) {
            errors.add("Gcs parentalGuidance: ${lhs.parentalGuidance}, lds parentalGuidance: ${rhs.parentalGuidance}")
        }
        if (lhs.genreRankMap != rhs.genreRankMap) {
            errors.add("Gcs genreRankMap: ${lhs.genreRankMap}, lds genreRankMap: ${rhs.genreRankMap}")
        }

        // All collected lines go out in one log call, so the differences for one program stay
        // together.
        return when {
            errors.isNotEmpty() -> {
                val errorMessage = errors.joinToString(separator = "\n")
                logWtf { "Base Program differences: $errorMessage" }
                ProgramComparisonResult.Different
            }
            else -> ProgramComparisonResult.Same
        }
    }

    /**
     * Follows the program comparer's pattern and adds start and end times and three station
     * fields. Several airing fields are nullable here and are normalised before they are compared.
     */
    private fun compareAndLogInternal(lhs: ProgramAiring, rhs: ProgramAiring): ProgramComparisonResult {
        val errors = mutableListOf<String>()

        if (lhs.uri != rhs.uri) {
            errors.add("GCS uri: ${lhs.uri}, LDS uri: ${rhs.uri}")
        }
        if (lhs.programId != rhs.programId) {
            errors.add("GCS programId: ${lhs.programId}, LDS programId: ${rhs.programId}")
        }
        if (lhs.title != rhs.title) {
            errors.add("GCS title: ${lhs.title}, LDS title: ${rhs.title}")
        }
        if (lhs.expirationTime != rhs.expirationTime) {
            errors.add("GCS expiration time: ${lhs.expirationTime}, lds expiration time: ${rhs.expirationTime}")
        }
        if (lhs.startTime != rhs.startTime) {
            errors.add("Gcs startTime: ${lhs.startTime}, lds startTime: ${rhs.startTime}")
        }
        if (lhs.endTime != rhs.endTime) {
            errors.add("Gcs endTime: ${lhs.endTime}, lds endTime: ${rhs.endTime}")
        }
        // A null attribute set on either side becomes an empty array, so null and empty compare
        // equal. Otherwise the values are compared in iteration order.
        val gcsAttributes = lhs.attributes?.map { it.value }?.toTypedArray() ?: arrayOf()
        if (!gcsAttributes.contentEquals(rhs.attributes?.map { it.value }?.toTypedArray() ?: arrayOf())) {
            errors.add("Gcs attributes: ${gcsAttributes}, lds endTime: ${rhs.attributes}")
        }

        if (lhs.backgroundImageUrl != rhs.backgroundImageUrl) {
            errors.add("Gcs backgroundUrl: ${lhs.backgroundImageUrl}, lds backgroundUrl: ${rhs.backgroundImageUrl}")
        }
        if (lhs.posterImageUrl != rhs.posterImageUrl) {
            errors.add("Gcs posterImageUrl: ${lhs.posterImageUrl}, lds widescreenUrl: ${rhs.posterImageUrl}")
        }
        if (lhs.longDescription != rhs.longDescription) {
            errors.add("Gcs long description: ${lhs.longDescription}, lds long description: ${rhs.longDescription}")
        }
        if (lhs.shortDescription != rhs.shortDescription) {
            errors.add("Gcs short description: ${lhs.shortDescription}, lds short description: ${rhs.shortDescription}")
        }
        // Null genres become empty arrays, so a null list and an empty list compare equal.
        val gcsHomeGenres = lhs.genres?.map { it.value }?.toTypedArray() ?: arrayOf()
        val ldsHomeGenres = rhs.genres?.map { it.value }?.toTypedArray() ?: arrayOf()
        if (!gcsHomeGenres.contentEquals(ldsHomeGenres)) {
            errors.add("Gcs genres: $gcsHomeGenres, lds genres: ${rhs.genres}")
        }
        if (lhs.subtitle != rhs.subtitle) {
            errors.add("Gcs subtitle: ${lhs.subtitle}, lds genres: ${rhs.subtitle}")
        }
        // Both null is agreement, and both present compares their values. Exactly one present
        // records a line, with the missing side shown as null.
        if (lhs.tvRating != null && rhs.tvRating != null){
            if (lhs.tvRating!!.value != rhs.tvRating!!.value) {
                errors.add("Gcs tvRating: ${lhs.tvRating?.value}, lds tvRating: ${rhs.tvRating?.value}")
            }
        } else if (lhs.tvRating != null){
            errors.add("Gcs tvRating: ${lhs.tvRating?.value}, lds tvRating: null")
        } else if (rhs.tvRating != null){
            errors.add("Gcs tvRating: null, lds tvRating: ${rhs.tvRating?.value}")
        }
        val matchingAttributes = lhs.tvRatingAttributes.intersect(rhs.tvRatingAttributes)
        if (matchingAttributes.size != lhs.tvRatingAttributes.size) {
            errors.add("Gcs tvRatingAttributes: ${lhs.tvRatingAttributes}, lds attributes: ${rhs.tvRatingAttributes}")
        }
        if (lhs.releaseYear != rhs.releaseYear) {
            errors.add("Gcs releaseYear: ${lhs.releaseYear}, lds genres: ${rhs.releaseYear}")
        }
        if (lhs.releaseDate != rhs.releaseDate) {
            errors.add("Gcs releaseDate: ${lhs.releaseDate}, lds releadeDate: ${rhs.releaseDate}")
        }
        // Null sets become empty sets. When the left side is empty the intersection has size 0,
        // which matches, so a null or empty left set never adds an entry here.
        val ldsScheduleAttributes = rhs.attributes ?: setOf<EpgScheduleAttribute>()
        val galactusScheduleAttributes = lhs.attributes ?: setOf<EpgScheduleAttribute>()
        val matchingSchedulesAttributes = galactusScheduleAttributes.intersect(ldsScheduleAttributes)
        if (matchingSchedulesAttributes.size != galactusScheduleAttributes.size) {
            errors.add("Gcs schedule attributes: ${lhs.attributes}, lds schedule attributes: ${rhs.attributes}")
        }
        if (lhs.typeId != rhs.typeId) {
            errors.add("GCS typeId: ${lhs.typeId}, lds typeId: ${rhs.typeId}")
        }
        if (lhs.showId != rhs.showId) {
            errors.add("Gcs showId: ${lhs.showId}, lds showId: ${rhs.showId}")
        }
        if (lhs.seasonId != rhs.seasonId) {
            errors.add("GCS seasonId: ${lhs.seasonId}, lds seasonId: ${rhs.seasonId}")
        }
        if (lhs.seasonNumber != rhs.seasonNumber) {
            errors.add("Gcs seasonNumber: ${lhs.seasonNumber}, lds releadeDate: ${rhs.seasonNumber}")
        }
        if (lhs.episodeNumber != rhs.episodeNumber) {
            errors.add("Gcs episodeNumber: ${lhs.episodeNumber}, lds episodeNumber: ${rhs.episodeNumber}")
        }
        if (lhs.isEndTimeExtendible != rhs.isEndTimeExtendible) {
            errors.add("Gcs isEndTimeExtensible: ${lhs.isEndTimeExtendible}, lds isEndTimeExtensible: ${rhs.isEndTimeExtendible}")
        }
        if (lhs.parentalGuidance != rhs.parentalGuidance) {
            errors.add("Gcs parentalGuidance: ${lhs.parentalGuidance}, lds parentalGuidance: ${rhs.parentalGuidance}")
        }
        // Station fields exist only on airings, so the program comparer has no matching checks.
        if (lhs.stationId != rhs.stationId) {
            errors.add("Gcs stationId: ${lhs.stationId}, lds stationId: ${rhs.stationId}")
        }
        if (lhs.stationChannelId != rhs.stationChannelId) {
            errors.add("Gcs stationChannelId: ${lhs.stationChannelId}, lds contentId: ${rhs.stationChannelId}")
        }
        if (lhs.stationPlaybackInputId != rhs.stationPlaybackInputId) {
            errors.add("Gcs stationPlaybackInputId: ${lhs.stationPlaybackInputId}, lds stationPlaybackInputId: ${rhs.stationPlaybackInputId}")
        }
        if (lhs.genreRankMap != rhs.genreRankMap) {
            errors.add("Gcs genreRankMap: ${lhs.genreRankMap}, lds genreRankMap: ${rhs.genreRankMap}")
        }

        return when {
            errors.isNotEmpty() -> {
                val errorMessage = errors.joinToString(separator = "\n")
                logWtf { "Program Airing differences: $errorMessage" }
                ProgramComparisonResult.Different
            }
            else -> ProgramComparisonResult.Same
        }
    }

    /**
     * Compare List of airings of the same pagination request
     * producde in GCS with airing produced in LDS
     */
    fun compareAndLog(lhs: ProgramAiringList?, rhs: ProgramAiringList?): ProgramComparisonResult {
        // Both lists absent counts as agreement, and nothing is logged.
        if (lhs == null && rhs == null) {
            return ProgramComparisonResult.Same
        }

        if (lhs == null || rhs == null) {
            logWtf { "$SHADOW_MODE_LOG_PREFIX: Either gcs airings is null or lds airings is null!" }
            return ProgramComparisonResult.Different
        }

        // Sorting both lists by programId lets entries be paired by position, whatever order each
        // source returned them in. sortedBy is stable, so airings that share a programId keep
        // their incoming order and are paired in that order.
        val gcsAirings = lhs.programAirings.sortedBy { it.programId }
        val gldAirings = rhs.programAirings.sortedBy { it.programId }

        // A count mismatch ends the comparison before any per-airing check, because the index
        // lookup below assumes equal sizes. Lists of 3 and 2 airings give one log line and
        // Different.
        if (gcsAirings.size != gldAirings.size) {
            logWtf { "$SHADOW_MODE_LOG_PREFIX: Airings count differences: GCS ${gcsAirings.size} != LDS ${gldAirings.size}" }
            return ProgramComparisonResult.Different
        }

        // mapIndexed compares every pair before firstOrNull reads the results, so every differing
        // airing is logged, not only the first. If pairs 0 and 2 differ, two log entries are
        // written and the result is Different.
        return gcsAirings
            .mapIndexed { index, gcsAiring ->
                compareAndLogInternal(gcsAiring, gldAirings[index])
            }.firstOrNull { it is ProgramComparisonResult.Different } ?: ProgramComparisonResult.Same
    }

    /**
     * Compare schedule from pagination produced in GCS with schedule
     * produced in LDS
     */
    fun compareAndLog(gcsSchedule: ProgramEventList?, ldsSchedule: ProgramEventList?): ProgramComparisonResult {
        if (gcsSchedule == null && ldsSchedule == null) {
            return ProgramComparisonResult.Same
        }

        // Exactly one schedule object is missing, and the result is Different without looking at
        // any events.
        if (gcsSchedule == null || ldsSchedule == null) {
            logWtf { "$SHADOW_MODE_LOG_PREFIX: Either gcs program events list is null or lds program events list is null!" }
            return ProgramComparisonResult.Different
        }

        // Null and empty event lists are treated alike, so a null list on one side and an empty
        // list on the other count as Same.
        if (gcsSchedule.programEvents.isNullOrEmpty() && ldsSchedule.programEvents.isNullOrEmpty()) {
            return ProgramComparisonResult.Same
        }

        // Exactly one side has events at this point. The message names the side without events and
        // gives the other side's count.
        if (gcsSchedule.programEvents.isNullOrEmpty() || ldsSchedule.programEvents.isNullOrEmpty()) {
            val errorMessage: String =
                if (gcsSchedule.programEvents.isNullOrEmpty()) {
                    "GCS program events is null, but LDS returned ${ldsSchedule.programEvents.size} items"
                } else {
                    "LDS program events is null, but GCS returned ${gcsSchedule.programEvents.size} items"
                }
            logWtf { "$SHADOW_MODE_LOG_PREFIX ${errorMessage}" }
            return ProgramComparisonResult.Different
        }


        // No pairwise comparison follows a size mismatch, so both full schedules are rendered into
        // the log to show where they diverge.
        if (gcsSchedule.programEvents.size != ldsSchedule.programEvents.size) {
            logWtf { "$SHADOW_MODE_LOG_PREFIX: Gcs ProgramEventsList size: ${gcsSchedule.programEvents.size} is " +
                    "different than LDS ProgramEventList size: ${ldsSchedule.programEvents.size}! GCS ProgramEventList: ${
                        stringifyProgramEventList(
                            gcsSchedule
                        )
                    }\nLDS ProgramEventList: ${
                        stringifyProgramEventList(
                            ldsSchedule
                        )
                    }" }
            return ProgramComparisonResult.Different
        }

        // Sorting by startTime pairs events by position. sortedBy is stable, so events with equal
        // start times keep their incoming order.
        val gcsProgramEventSchedule = gcsSchedule.programEvents.sortedBy { it.startTime }
        val ldsProgramEventSchedule = ldsSchedule.programEvents.sortedBy { it.startTime }

        // Calls the private ProgramEvent overload for each pair. Every pair is compared and logged
        // before the first Different is picked.
        return gcsProgramEventSchedule
            .mapIndexed { index, gcsProgramEvent ->
                compareAndLog(gcsProgramEvent, ldsProgramEventSchedule[index])
            }.firstOrNull { it is ProgramComparisonResult.Different } ?: ProgramComparisonResult.Same
    }

    /**
     * Renders each event's uri, start time and end time, the same three fields the event comparer
     * checks, as a bracketed, comma-separated list.
     */
    private fun stringifyProgramEventList(programEventList: ProgramEventList): String {
        return programEventList.programEvents
            .map { programEvent ->
                "{uri: ${programEvent.programUri}, startTime: ${programEvent.startTime}, endTime: ${programEvent.endTime}}"
            }.joinToString(",", "[", "]")
    }

    // Compare ProgramEvent from GCS to ProgramEvent from lds. Returns Same if there is no diff, Different otherwise
    private fun compareAndLog(gcsProgramEvent: ProgramEvent, ldsProgramEvent: ProgramEvent): ProgramComparisonResult {
        // Only uri, start time and end time take part, so two events that agree on these three
        // count as Same.
        val errors = mutableListOf<String>()

        if (gcsProgramEvent.programUri != ldsProgramEvent.programUri) {
            errors.add("GCS programUri: ${gcsProgramEvent.programUri}, LDS programUri: ${ldsProgramEvent.programUri}")
        }

        if (gcsProgramEvent.startTime != ldsProgramEvent.startTime) {
            errors.add("GCS startTime: ${gcsProgramEvent.startTime}, LDS startTime: ${ldsProgramEvent.startTime}")
        }

        if (gcsProgramEvent.endTime != ldsProgramEvent.endTime) {
            errors.add("GCS endTime: ${gcsProgramEvent.endTime}, LDS endTime: ${ldsProgramEvent.endTime}")
        }

        // As in the other comparers, all collected lines are joined into one log entry before
        // Different is returned.
        return when {
            errors.isNotEmpty() -> {
                val errorMessage = errors.joinToString(separator = "\n")
                logWtf { "Program Event differences: $errorMessage" }
                ProgramComparisonResult.Different
            }
            else -> ProgramComparisonResult.Same
        }
    }
}
