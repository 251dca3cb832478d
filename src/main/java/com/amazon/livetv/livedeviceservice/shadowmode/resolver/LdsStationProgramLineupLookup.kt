/*
 * Resolves a lineup URI into the program events that air on one station. resolveModel parses the
 * query parameters into a private args holder and looks up the station by uid. It returns Invalid
 * when the station or start time is missing; otherwise createLineup queries
 * ProgramAiringRepository for the current profile. Amazon-enhanced stations are queried by catalog
 * id and all others by TIF channel id, and each airing becomes a ProgramEvent with its own item
 * URI. The repository work runs inside runBlocking, so resolveModel blocks the calling thread
 * until it completes.
 */
package com.amazon.livetv.livedeviceservice.shadowmode.resolver

import com.amazon.livetv.contentservice.model.BaseModel
import com.amazon.livetv.contentservice.model.GordonUri
import com.amazon.livetv.contentservice.model.Invalid
import com.amazon.livetv.contentservice.model.JavaUri
import com.amazon.livetv.contentservice.model.ProgramEvent
import com.amazon.livetv.contentservice.model.ProgramEventList
import com.amazon.livetv.contentservice.profile.ProfileRegistry
import com.amazon.livetv.contentservice.resolver.UriContract
import com.amazon.livetv.contentservice.resolver.UriResolver
import com.amazon.livetv.contentservice.station.Station
import com.amazon.livetv.livedeviceservice.model.ProgramAiring
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry
import com.amazon.livetv.livedeviceservice.shadowmode.cardmanagement.repository.ProgramAiringRepository
import com.amazon.livetv.livedeviceservice.utility.ProgramsDataHelper

import dagger.Lazy

import kotlinx.coroutines.runBlocking

/**
 * Resolver to fetch a lineup of program airings on a station for a given time interval
 */
class LdsStationProgramLineupLookup(
    private val programAiringRepository: ProgramAiringRepository,
    private val _profileRegistry: Lazy<ProfileRegistry>,
    private val _stationRegistry: Lazy<IStationRegistry>,
    private val programsDataHelper: ProgramsDataHelper
) : UriResolver {
    /**
     * Each read goes through Lazy.get(), so the registry is only obtained once a lookup actually
     * needs it.
     */
    private val profileRegistry: ProfileRegistry
        get() = _profileRegistry.get()
    private val stationRegistry: IStationRegistry
        get() = _stationRegistry.get()

    /**
     * A query value that is present but not numeric makes toLong or toInt throw
     * NumberFormatException, which propagates instead of producing Invalid.
     */
    override fun resolveModel(modelUri: GordonUri): BaseModel {
        val args = modelUri.toLdsStationProgramLineupLookupArgs()
        // A missing stationUid skips the registry lookup entirely and is reported the same way as
        // an unknown station.
        val station = args.uid?.let { stationRegistry.getByUid(it) }

        // The station is checked before the start time, so a request missing both is reported as
        // "Station not found". End time and limit stay optional and are passed on as null.
        return station?.let {
            (args.startTime?.let {
                // Inside run the receiver is args, so it still refers to the non-null start time
                // from the enclosing let.
                return@let args.run {
                    createLineup(station, modelUri, it, this.endTime, this.limitNumber)
                }
            } ?: run {
                Invalid(modelUri, "Invalid start time")
            })
        } ?: run {
            Invalid(modelUri, "Station not found: ${args.uid}")
        }
    }

    private fun createLineup(station: Station, uri: GordonUri, startTime: Long, _endTime: Long?, limit: Int?): ProgramEventList {
        // The station flag decides which identifier keys the query and which item URI and airing
        // builder are used.
        return if (station.isAmazonEnhanced) {
            runBlocking {
                // End time and limit are forwarded unchanged, nulls included.
                val programAiringList =
                    programAiringRepository.getProgramAiringsByStationCatalogId(
                        profileRegistry.currentProfileId,
                        station.amazonId,
                        startTime,
                        _endTime,
                        limit
                    )
                // Item URIs for enhanced stations combine the station's amazonId, the airing's
                // start and end in epoch millis, and the airing's group id.
                val list = programAiringList.map { programAiring: ProgramAiring ->
                    var itemUri = UriContract.buildProgramAiringItem(
                        station.amazonId,
                        programAiring.program.startTime.toEpochMilli(),
                        programAiring.program.endTime.toEpochMilli(),
                        toFullyQualifiedGroupId(
                            programAiring.station.sourceGroup.packageId,
                            programAiring.station.sourceGroup.qualifierId
                        )
                    )
                    ProgramEvent(
                        programAiring.program.startTime.toEpochMilli(),
                        programAiring.program.endTime.toEpochMilli(),
                        itemUri,
                        programsDataHelper.buildGcsProgramAiring(
                            JavaUri(itemUri),
                            programAiring.program,
                            programAiring.station,
                        )
                    )
                }

                // The list is keyed by the full request URI. An empty repository result yields an
                // empty list rather than Invalid.
                ProgramEventList(
                    uri.toString(), -1, ArrayList(list)
                )
            }
        } else {
            runBlocking {
                // The query uses the channel id as text, while the item URI below takes it in its
                // original form.
                val programAiringList =
                    programAiringRepository.getProgramAiringsByTifId(
                        profileRegistry.currentProfileId,
                        station.tifChannelId.toString(),
                        startTime = startTime,
                        endTime = _endTime,
                        limit = limit
                    )
                // TIF item URIs carry no group id, unlike the enhanced branch.
                val list = programAiringList.map { programAiring: ProgramAiring ->
                    val itemUri = UriContract.buildProgramAiringItemForTifProgram(
                        station.tifChannelId,
                        programAiring.program.startTime.toEpochMilli(),
                        programAiring.program.endTime.toEpochMilli()
                    )
                    ProgramEvent(
                        programAiring.program.startTime.toEpochMilli(),
                        programAiring.program.endTime.toEpochMilli(),
                        itemUri,
                        programsDataHelper.buildTifProgramAiring(
                            JavaUri(itemUri),
                            programAiring.program,
                            programAiring.station,
                        )
                    )
                }

                ProgramEventList(
                    uri.toString(),
                    -1,
                    ArrayList(list),
                )
            }
        }
    }

    // Appends the qualifier to the package id only when it is present and non-empty
    private fun toFullyQualifiedGroupId(packageId: String, qualifierId: String?): String {
        // For example, ("pkg", "q") gives "pkg/q", while ("pkg", "") and ("pkg", null) both give
        // "pkg".
        return qualifierId?.takeIf { it.isNotEmpty() }?.let { "$packageId/$it" } ?: packageId
    }

    private fun GordonUri.toLdsStationProgramLineupLookupArgs() : LdsStationProgramLineupLookupArgs {
        // Parameter names are hyphenated here. An absent parameter becomes null rather than an
        // error.
        val uid = getQueryParameter("stationUid")?.toLong()
        val startTime = getQueryParameter("start-time")?.toLong()
        val endTime = getQueryParameter("end-time")?.toLong()
        val limitNumber = getQueryParameter("limit-number")?.toInt()

        return LdsStationProgramLineupLookupArgs(uid, startTime, endTime, limitNumber)
    }

    /**
     * Each field is null when its query parameter was absent from the URI.
     */
    private data class LdsStationProgramLineupLookupArgs(
        val uid: Long?,
        val startTime: Long?,
        val endTime: Long?,
        val limitNumber: Int?
    )
}
