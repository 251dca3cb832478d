/*
 * Turns a URI carrying a programId query parameter into a base program model for the current
 * profile. It asks the repository for at most one airing of that program between now and 30 hours
 * from now, then builds the model from that airing's program. A null URI, a missing or empty
 * programId, or no airing each return an Invalid model instead of throwing. The repository call
 * runs inside runBlocking, so resolveModel blocks the calling thread until it finishes.
 */
package com.amazon.livetv.livedeviceservice.shadowmode.resolver

import com.amazon.livetv.contentservice.model.BaseModel
import com.amazon.livetv.contentservice.model.GordonUri
import com.amazon.livetv.contentservice.model.Invalid
import com.amazon.livetv.contentservice.profile.ProfileRegistry
import com.amazon.livetv.contentservice.resolver.UriResolver
import com.amazon.livetv.livedeviceservice.shadowmode.cardmanagement.repository.ProgramAiringRepository
import com.amazon.livetv.livedeviceservice.utility.ProgramsDataHelper
import dagger.Lazy
import java.time.Instant
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.runBlocking

class LdsBaseProgramItemLookupWithAmazonId(
    private val programAiringRepository: ProgramAiringRepository,
    private val _profileRegistry: Lazy<ProfileRegistry>,
    private val programsDataHelper: ProgramsDataHelper
) : UriResolver {

    /**
     * Read through the Lazy on each access, so the registry is not fetched until a URI is
     * resolved, and the profile ID is taken at call time.
     */
    private val profileRegistry: ProfileRegistry
        get() = _profileRegistry.get()

    override fun resolveModel(modelUri: GordonUri?): BaseModel {
        if (modelUri == null) {
            return Invalid("livetv://baseprogram/item-gcs-id", "Invalid model URI passed in!")
        }
        // A missing programId query parameter becomes an empty string, so the check below covers
        // both absent and empty values.
        val (programId) = modelUri.toLdsBaseProgramItemLookupWithAmazonIdArgs()

        if (programId.isEmpty()) {
            return Invalid(modelUri, "Invalid or empty programId passed into LdsBaseProgramItemLookupWithAmazonId!")
        }

        // The window is the current epoch milliseconds plus 30 hours, which is 108,000,000 ms.
        return runBlocking {
            // Look up a single airing of the program within the next 30 hours
            val ldsBaseProgramResult = programAiringRepository.getProgramAirings(
                profileId = profileRegistry.currentProfileId,
                programId = programId,
                startTime = Instant.now().toEpochMilli(),
                endTime = Instant.now().toEpochMilli() + 30.toDuration(DurationUnit.HOURS).inWholeMilliseconds,
                limit = 1
            )
            // Only the airing's program feeds the model, not the airing's own times.
            ldsBaseProgramResult.firstOrNull()?.let { programAiring ->
                programsDataHelper.buildGcsBaseProgram(modelUri, programAiring.program)
            } ?: Invalid(modelUri, "No program airing returned from LDS given the programId: $programId")
        }
    }

    /**
     * Builds the arguments from the URI's query parameters, defaulting an absent programId to an
     * empty string.
     */
    private fun GordonUri.toLdsBaseProgramItemLookupWithAmazonIdArgs(): LdsBaseProgramItemLookupWithAmazonIdArgs {
        return LdsBaseProgramItemLookupWithAmazonIdArgs(
            programId = getQueryParameter("programId") ?: ""
        )
    }

    /**
     * Single-field holder that lets resolveModel destructure the parsed programId.
     */
    private data class LdsBaseProgramItemLookupWithAmazonIdArgs(val programId: String)

    companion object
}
