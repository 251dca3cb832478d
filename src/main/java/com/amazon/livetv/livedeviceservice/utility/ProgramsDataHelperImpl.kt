package com.amazon.livetv.livedeviceservice.utility

import com.amazon.livetv.contentservice.model.BaseProgram
import com.amazon.livetv.contentservice.model.GordonUri
import com.amazon.livetv.contentservice.model.ProgramAiring
import com.amazon.livetv.contentservice.sync.svc.enums.EpgGenres
import com.amazon.livetv.contentservice.sync.svc.enums.EpgScheduleAttribute
import com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating
import com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRatingAttribute
import com.amazon.livetv.contentservice.utils.ProgramType
import com.amazon.livetv.livedeviceservice.model.Program
import com.amazon.livetv.livedeviceservice.model.Station

class ProgramsDataHelperImpl : ProgramsDataHelper {

    /**
     * Extracts EpgTvRating enum from the input string.
     * The tvRating string may contain multiple values separated by "/".
     * Trailing empty parts are dropped and the remaining parts are mapped to EpgTvRating enum.
     * @param tvRating The tvRating string to extract from.
     * @return The corresponding EpgTvRating enum value.
     */
    private fun extractEpgTvRating(tvRating: String): EpgTvRating {
        // Example: "A/B/" splits to ["A", "B", ""], and the trailing empty part is dropped,
        // leaving ["A", "B"]. An empty input splits to [""], which is dropped entirely.
        val rating = tvRating.split("/").dropLastWhile { it.isEmpty() }
        return EpgTvRating.mapValue(rating.toTypedArray())
    }

    // Function to build GcsProgramAiring object
    override fun buildGcsProgramAiring(modelUri: GordonUri, program: Program, station: Station): ProgramAiring {
        // The GCS airing copies the program ID, release data, rating attributes, schedule
        // attributes, genres, show, season and episode data from the program. The TIF variant
        // below leaves all of these unset.
        return ProgramAiring.builder()
            .uri(modelUri.toString())
            .programId(program.programId)
            .expirationTime(-1) // Expiration time is set to -1
            .backgroundImageUrl(program.backgroundUrl)
            .posterImageUrl(program.widescreenUrl) // Map WidescreenUrl to poster image URL
            .longDescription(program.longDescription)
            .shortDescription(program.shortDescription)
            .startTime(program.startTime.toEpochMilli())
            .endTime(program.endTime.toEpochMilli())
            .title(program.title ?: "")
            .subtitle(program.subtitle)
            .releaseDate(program.releaseDate)
            .releaseYear(program.releaseYear.takeIf { !it.isNullOrEmpty() }?.toIntOrNull())
            .tvRating(EpgTvRating.fromValue(program.tvRating))
            .tvRatingAttributes(toEpgTvRatingAttributes(program.attributes))
            .attrs(toEpgScheduleAttributes(program.attributes))
            .stationId(station.catalogId)
            .stationPlaybackInputId(toFullyQualifiedGroupId(station.sourceGroup.packageId, station.sourceGroup.qualifierId)) // Building fully qualified group ID
            .typeId(program.typeId)
            .showId(program.showId)
            .seasonId(program.seasonId)
            .parentalGuidance(null) // Set parentalGuidance to null
            .seasonNumber(program.seasonNumber.takeIf { !it.isNullOrEmpty() }?.toIntOrNull())
            .episodeNumber(program.episodeNumber.takeIf { !it.isNullOrEmpty() }?.toIntOrNull())
            .isEndTimeExtendible(program.isEndTimeExtendible)
            .genres(toEpgGenres(program.genres))
            .genreRankMap(null) // Set genreRankMap to null
            .build()
    }

    /**
     * For TIF, programId is always null and the type is always the unknown live program type. The
     * rating is parsed from the slash-separated string, with a null rating treated as an empty
     * string.
     */
    override fun buildTifProgramAiring(modelUri: GordonUri, program: Program, station: Station): ProgramAiring {
        return ProgramAiring.builder()
            .uri(modelUri.toString())
            .programId(null)
            .expirationTime(-1) // Expiration time is set to -1
            .backgroundImageUrl(program.backgroundUrl)
            .posterImageUrl(program.widescreenUrl) // Map WidescreenUrl to poster image URL
            .longDescription(program.longDescription)
            .shortDescription(program.shortDescription)
            .startTime(program.startTime.toEpochMilli())
            .endTime(program.endTime.toEpochMilli())
            .title(program.title ?: "")
            .subtitle(program.subtitle)
            .tvRating(extractEpgTvRating(program.tvRating ?: ""))
            .typeId(ProgramType.getLiveProgramTypeId(ProgramType.UNKNOWN))
            // For TV Input Framework, parentalGuidance is an empty string
            .parentalGuidance("")
            .stationPlaybackInputId(toFullyQualifiedGroupId(station.sourceGroup.packageId, station.sourceGroup.qualifierId)) // Building fully qualified group ID
            .build()
    }

    /**
     * Unlike the airing builders, this takes no station, and it sets no start time, end time or
     * playback input.
     */
    override fun buildGcsBaseProgram(modelUri: GordonUri, program: Program): BaseProgram {
        return BaseProgram.baseProgramBuilder()
            .uri(modelUri.toString())
            .programId(program.programId)
            .expirationTime(-1)
            .backgroundImageUrl(program.backgroundUrl)
            .posterImageUrl(program.widescreenUrl)
            .longDescription(program.longDescription)
            .shortDescription(program.shortDescription)
            .title(program.title ?: "")
            .subtitle(program.subtitle)
            .releaseDate(program.releaseDate)
            .releaseYear(program.releaseYear.takeIf { !it.isNullOrEmpty() }?.toIntOrNull())
            .tvRating(extractEpgTvRating(program.tvRating ?: ""))
            .tvRatingAttributes(toEpgTvRatingAttributes(program.attributes))
            .attrs(toEpgScheduleAttributes(program.attributes))
            .typeId(program.typeId)
            .showId(program.showId)
            .seasonId(program.seasonId)
            .parentalGuidance(null)
            .seasonNumber(program.seasonNumber.takeIf { !it.isNullOrEmpty() }?.toIntOrNull())
            .episodeNumber(program.episodeNumber.takeIf { !it.isNullOrEmpty() }?.toIntOrNull())
            .isEndTimeExtendible(program.isEndTimeExtendible)
            .genres(toEpgGenres(program.genres))
            .genreRankMap(null)
            .build()
    }

    /**
     * Appends the qualifierId to the packageId if qualifierId is not empty.
     * @param packageName The package name of the station group.
     * @param qualifierId The qualifier ID of the station group (may be null or empty).
     * @return The fully qualified group ID.
     */
    override fun toFullyQualifiedGroupId(packageName: String, qualifierId: String?): String {
        // A null or empty qualifierId both yield the bare packageName. For example, ("pkg", "q")
        // gives "pkg/q".
        return if (!qualifierId.isNullOrEmpty()) "$packageName/$qualifierId" else packageName
    }

    private fun toEpgGenres(genreValues: Array<String>): List<EpgGenres> {
        // Values that fromValue maps to null are dropped. Order and duplicates of the rest are
        // kept.
        return genreValues.mapNotNull { EpgGenres.fromValue(it) }
    }

    private fun toEpgTvRatingAttributes(attributeValues: Array<String>): List<EpgTvRatingAttribute> {
        // Both null and UNKNOWN results are dropped. The same attribute array is also parsed by
        // toEpgScheduleAttributes, so each enum keeps only the values it recognises.
        return attributeValues.mapNotNull { EpgTvRatingAttribute.fromValue(it) }
            .filter { it != EpgTvRatingAttribute.UNKNOWN }
    }

    private fun toEpgScheduleAttributes(attributeValues: Array<String>): Set<EpgScheduleAttribute> {
        // toSet removes duplicates and keeps first-seen order.
        return attributeValues.mapNotNull { EpgScheduleAttribute.fromValue(it) }
            .filter { it != EpgScheduleAttribute.UNKNOWN }
            .toSet()
    }

    companion object
}
