/*
 * Turns a URI naming a station catalog ID, a time window and an optional inputId into a program
 * airing model for the current profile. It reads the query parameters, fetches every airing for
 * that station in the window, and picks one. It prefers an airing whose station source-group ID
 * matches inputId and whose program ends after startTime, and otherwise takes the first airing
 * returned. A null URI, missing parameters or no airings return Invalid, while a result count
 * other than one is only logged. The lookup blocks the caller through runBlocking.
 */
package com.amazon.livetv.livedeviceservice.shadowmode.resolver

import com.amazon.livetv.contentservice.model.BaseModel
import com.amazon.livetv.contentservice.model.GordonUri
import com.amazon.livetv.contentservice.model.Invalid
import com.amazon.livetv.contentservice.profile.ProfileRegistry
import com.amazon.livetv.contentservice.resolver.UriResolver
import com.amazon.livetv.livedeviceservice.model.StationGroup
import com.amazon.livetv.livedeviceservice.shadowmode.cardmanagement.repository.ProgramAiringRepository
import com.amazon.livetv.livedeviceservice.utility.ProgramsDataHelper
import com.amazon.tv.livetv.utils.logWarning
import dagger.Lazy
import kotlinx.coroutines.runBlocking

class LdsCatalogProgramAiringItemLookup(
    private val programAiringRepository: ProgramAiringRepository,
    private val _profileRegistry: Lazy<ProfileRegistry>,
    private val programsDataHelper: ProgramsDataHelper
) : UriResolver {

    private val profileRegistry: ProfileRegistry get() = _profileRegistry.get()

    override fun resolveModel(modelUri: GordonUri?): BaseModel {
        if (modelUri == null) return Invalid("", "LdsCatalogProgramAiringItemLookup received null model uri")

        val catalogId = modelUri.getQueryParameter("gcsChannelId")
        // toLong throws NumberFormatException on non-numeric text, so only an absent parameter
        // reaches the Invalid return below.
        val startTime = modelUri.getQueryParameter("startTime")?.toLong()
        val endTime = modelUri.getQueryParameter("endTime")?.toLong()
        // inputId is optional; when it is null, no fullyQualifiedId string can equal it, so
        // selection falls back to the first airing.
        val inputId = modelUri.getQueryParameter("inputId")

        if (catalogId == null || startTime == null || endTime == null)
            return Invalid(modelUri, "Missing required parameters")

        return runBlocking {
            // A null limit places no cap, so every airing in the window comes back for the
            // selection below.
            val programAirings = programAiringRepository.getProgramAiringsByStationCatalogId(
                profileId = profileRegistry.currentProfileId,
                stationCatalogId = catalogId,
                startTime = startTime,
                endTime = endTime,
                limit = null
            )
            // Counts other than one are tolerated: zero returns Invalid next, and several go
            // through the preference check.
            if (programAirings.size != 1) {
                logWarning { "Expected 1 programAiring, got ${programAirings.size}" }
            }

            if (programAirings.isEmpty()) {
                return@runBlocking Invalid(modelUri, "No program airings found")
            }
            // Prefer the airing whose source group matches inputId and which ends after startTime;
            // otherwise fall back to the first airing
            var item = programAirings.firstOrNull {
                // The end-time comparison is strict: with startTime 1000, a program ending exactly
                // at 1000 is skipped.
                it.station.sourceGroup.fullyQualifiedId == inputId && it.program.endTime.toEpochMilli() > startTime
            }
            if (item == null) {
                // This cannot throw, because the empty list already returned Invalid above.
                item = programAirings.first()
            }
            programsDataHelper.buildGcsProgramAiring(
                modelUri,
                item.program,
                item.station
            )
        }
    }

    /**
     * With packageId "p" and qualifierId "q" this gives "p/q"; with an empty qualifierId it gives
     * just "p".
     */
    private val StationGroup.fullyQualifiedId: String
        get() = if (qualifierId.isNotEmpty()) "$packageId/${qualifierId}" else packageId
}
