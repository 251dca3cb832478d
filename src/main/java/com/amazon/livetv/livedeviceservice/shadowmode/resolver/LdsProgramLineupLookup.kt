/*
 * Resolves a URI with a programId into a list of that program's airings over the next fourteen
 * days. The list can be narrowed to airings on stations without hidden or deleted attributes, and
 * to one input. The query is parsed into private args, and the current profile's airings are
 * fetched inside runBlocking. They are then filtered by isNotHiddenOrDeleted and matchesInputId,
 * converted through programsDataHelper and sorted by start time. An Invalid model comes back only
 * for a missing programId or an empty fetch.
 */
package com.amazon.livetv.livedeviceservice.shadowmode.resolver

import com.amazon.livetv.contentservice.model.BaseModel
import com.amazon.livetv.contentservice.model.GordonUri
import com.amazon.livetv.contentservice.model.Invalid
import com.amazon.livetv.contentservice.model.ProgramAiringList
import com.amazon.livetv.contentservice.profile.ProfileRegistry
import com.amazon.livetv.contentservice.resolver.UriResolver
import com.amazon.livetv.livedeviceservice.model.ProgramAiring
import com.amazon.livetv.livedeviceservice.shadowmode.cardmanagement.repository.ProgramAiringRepository
import com.amazon.livetv.livedeviceservice.utility.ProgramsDataHelper
import dagger.Lazy
import java.time.Instant
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.runBlocking

class LdsProgramLineupLookup(
    private val programAiringRepository: ProgramAiringRepository,
    @Suppress("PrivatePropertyName") private val _profileRegistry: Lazy<ProfileRegistry>,
    private val programsDataHelper: ProgramsDataHelper
) : UriResolver {

    companion object

    private val profileRegistry: ProfileRegistry
        get() = _profileRegistry.get()

    override fun resolveModel(modelUri: GordonUri): BaseModel {
        val args = modelUri.toLdsProgramLineupLookupArgs()
        val programId = args.programId
        val preferNonHidden = args.preferNonHidden
        val inputId = args.inputId
        // The profile id is read before validation, so the registry is obtained even for a URI
        // that is then rejected.
        val profileId = profileRegistry.currentProfileId

        if (programId.isNullOrEmpty()) {
            return Invalid(modelUri, "The provided program Id was null or empty!")
        }

        return runBlocking {
            val startTime = Instant.now().toEpochMilli()
            // Example: a startTime of 1_000 gives an endTime of 1_000 + 1_209_600_000, which is
            // fourteen days in milliseconds.
            val endTime = startTime + 14.toDuration(DurationUnit.DAYS).inWholeMilliseconds

            val programAirings = programAiringRepository.getProgramAirings(
                profileId = profileId,
                programId = programId,
                startTime = startTime,
                endTime = endTime
            )

            // Only an empty fetch is Invalid; if the filters remove every airing, the result is a
            // ProgramAiringList with no items.
            if (programAirings.isEmpty()) {
                Invalid(
                    modelUri,
                    "No program airings were returned from LDS with the given program Id: " +
                            "$programId, " +
                            "startTime: $startTime, " +
                            "endTime: $endTime " +
                            ""
                )
            } else {
                // Conduct the filtering per preferNonHidden and inputId here
                val filteredProgramAirings = programAirings.filter { programAiring ->
                    isNotHiddenOrDeleted(programAiring, preferNonHidden) &&
                            matchesInputId(programAiring, inputId)
                }

                val programAiringsItems = filteredProgramAirings.map {
                    val program = it.program
                    val station = it.station
                    programsDataHelper.buildGcsProgramAiring(modelUri, program, station).apply {
                        // A present contentId must be numeric, since toLong throws otherwise; a
                        // null contentId leaves stationChannelId null.
                        this.stationChannelId = station.contentId?.toLong()
                    }
                }.sortedBy { it.startTime }

                ProgramAiringList(
                    modelUri.toString(),
                    -1L,
                    programAiringsItems
                )
            }
        }
    }

    /**
     * Returns true when preferNonHidden is false or the station's attributes are null or empty.
     * Otherwise it returns false if any attribute equals "hidden" or "deleted", ignoring case.
     * Example: with preferNonHidden true, ["Deleted"] gives false and ["live"] gives true.
     */
    private fun isNotHiddenOrDeleted(programAiring: ProgramAiring, preferNonHidden: Boolean): Boolean =
        !preferNonHidden || programAiring.station.attributes?.takeIf { it.isNotEmpty() }?.let { attributes ->
            attributes.isNotEmpty() && (
                    attributes.any { it.equals("hidden", ignoreCase = true) } ||
                            (attributes.any { it.equals("deleted", ignoreCase = true) })
                    ).not()
        } ?: true

    /**
     * A null inputId matches every airing; otherwise the inputId must equal the id
     * programsDataHelper builds from the station's sourceGroup packageId and qualifierId.
     */
    private fun matchesInputId(programAiring: ProgramAiring, inputId: String?): Boolean {
        if (inputId == null) {
            return true
        }

        return with (programAiring.station) {
            inputId == programsDataHelper.toFullyQualifiedGroupId(
                sourceGroup.packageId,
                sourceGroup.qualifierId,
            )
        }
    }

    /**
     * Query values are taken as they are; preferNonHidden becomes true only for the text "true" in
     * any letter case.
     */
    private fun GordonUri.toLdsProgramLineupLookupArgs() =
        LdsProgramLineupLookupArgs(
            getQueryParameter("programId"), // required
            getQueryParameter("preferNonHidden").toBoolean(), // optional, a missing value counts as false
            getQueryParameter("inputId") // optional
        )

    private data class LdsProgramLineupLookupArgs(
        val programId: String?,
        val preferNonHidden: Boolean,
        val inputId: String?,
    )
}
