/*
 * Resolves a URI with a programId and optional startTime and endTime query parameters into one
 * program airing model, or into an Invalid model when the arguments are unusable or nothing
 * matches. The query is parsed into a private args class and checked. The first airing the
 * repository returns is then passed, as program and station, to programsDataHelper to build the
 * result.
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
import kotlinx.coroutines.runBlocking

class LdsProgramAiringItemLookupWithAmazonId(
    private val programAiringRepository: ProgramAiringRepository,
    @Suppress("PrivatePropertyName") private val _profileRegistry: Lazy<ProfileRegistry>,
    private val programsDataHelper: ProgramsDataHelper
) : UriResolver {

    /**
     * The registry is read through the Lazy on access, so it is not obtained until a lookup has
     * passed validation.
     */
    private val profileRegistry: ProfileRegistry
        get() = _profileRegistry.get()

    override fun resolveModel(modelUri: GordonUri): BaseModel {
        val args = modelUri.toLdsProgramAiringItemLookupWithAmazonIdArgs()
        val programId = args.programId
        val startTime = args.startTime
        val endTime = args.endTime

        // A time of exactly -1 is rejected, but an absent time stays null and passes; a
        // non-numeric time has already thrown NumberFormatException from toLong during parsing.
        if (programId.isNullOrBlank() || startTime == -1L || endTime == -1L) {
            return Invalid(
                modelUri,
                "Skip further fetching attempt. Either programId is null or empty, or the provided start/end times were invalid as well."
            )
        }

        // runBlocking holds the calling thread until the suspending repository call finishes.
        return runBlocking {
            val programAiring = programAiringRepository.getProgramAirings(
                profileId = profileRegistry.currentProfileId,
                programId = programId,
                startTime = startTime ?: Instant.now().toEpochMilli(),
                endTime = endTime,
                limit = 1
            ).firstOrNull()

            if (programAiring != null) {
                programsDataHelper.buildGcsProgramAiring(modelUri, programAiring.program, programAiring.station)
            } else {
                Invalid(
                    modelUri,
                    "No program airings were returned from LDS with the given programId: $programId, startTime: $startTime, and endTime: $endTime"
                )
            }
        }
    }


    private fun GordonUri.toLdsProgramAiringItemLookupWithAmazonIdArgs() =
        LdsProgramAiringItemLookupWithAmazonIdArgs(
            getQueryParameter("programId"), // required
            getQueryParameter("startTime")?.toLong(), // optional
            getQueryParameter("endTime")?.toLong() // optional
        )


    private data class LdsProgramAiringItemLookupWithAmazonIdArgs(
        val programId: String?,
        val startTime: Long?,
        val endTime: Long?,
    )
}
