/*
 * Resolves a URI that names a TIF channel and a time window into a single program airing.
 * resolveModel parses the query parameters, rejects a null or empty channel id, and then requires
 * both times. It then asks ProgramAiringRepository, inside runBlocking, for that channel's airings
 * for the current profile. The first airing still running after the start time is built into the
 * result, and Invalid is returned when nothing comes back.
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

import kotlinx.coroutines.runBlocking

/**
 * Fetches a single program airing given the tifChannelId and the time interval that it airs.
 */
class LdsTifProgramAiringItemLookup(
    private val programAiringRepository: ProgramAiringRepository,
    private val _profileRegistry: Lazy<ProfileRegistry>,
    private val programsDataHelper: ProgramsDataHelper
) : UriResolver {
    /**
     * Each read goes through Lazy.get(), deferring the registry until a lookup needs it.
     */
    private val profileRegistry: ProfileRegistry
        get() = _profileRegistry.get()

    override fun resolveModel(modelUri: GordonUri): BaseModel {
        val args = modelUri.toLdsTifProgramAiringItemLookupArgs()

        val tifChannelId = args.tifChannelId
        val startTime = args.startTime
        val endTime = args.endTime

        // Both null and "" are rejected, and this check runs before the times are examined.
        return if (tifChannelId.isNullOrEmpty()) {
            Invalid(modelUri, "Tif Channel Id is not valid!")
        } else {
            if (startTime != null && endTime != null) {
                runBlocking {
                    // No limit is passed, so every airing returned for the window is a candidate.
                    val programAiringList = programAiringRepository.getProgramAiringsByTifId(
                        profileRegistry.currentProfileId,
                        tifChannelId,
                        null,
                        startTime,
                        endTime,
                        null,
                    )
                    (programAiringList.find {
                        // With startTime 1000 and airings ending at 1000 and 1600, the first is
                        // skipped because it ends exactly at the start, and the second is chosen.
                        // If none qualify, the first airing is used; an empty list gives Invalid.
                        it.program.endTime.toEpochMilli() > startTime
                    } ?: programAiringList.firstOrNull())?.let {
                        // The request URI itself becomes the airing's URI, rather than a newly
                        // built item URI.
                        programsDataHelper.buildTifProgramAiring(
                            modelUri,
                            it.program,
                            it.station,
                        )
                    } ?: Invalid(modelUri, "No program airings were returned from LDS with the given content Id: $tifChannelId, start time: $startTime, and end time: $endTime")
                }
            } else {
                Invalid(modelUri, "Start or end time were null!")
            }
        }
    }

    private fun GordonUri.toLdsTifProgramAiringItemLookupArgs() : LdsTifProgramAiringItemLookupArgs {
        val tifChannelId = getQueryParameter("tifChannelId")
        // These names are camelCase, unlike the lineup resolver's hyphenated ones. Non-numeric
        // values throw NumberFormatException.
        val startTime = getQueryParameter("startTime")?.toLong()
        val endTime = getQueryParameter("endTime")?.toLong()

        return LdsTifProgramAiringItemLookupArgs(tifChannelId, startTime, endTime)
    }

    /**
     * A field is null whenever its query parameter is absent.
     */
    private data class LdsTifProgramAiringItemLookupArgs(
        val tifChannelId: String?,
        val startTime: Long?,
        val endTime: Long?,
    )
}
