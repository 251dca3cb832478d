/*
 * Serves windows of the live TV guide by asking one of two injected station sources for a page of
 * stations, with an optional program window. The source is picked once at construction from an
 * enablement flag. Each station that comes back is merged into the shared StationCache before it
 * is mapped to a StationInfo. In that StationInfo, program ids and titles become strings and
 * program times become epoch milliseconds.
 */
package com.amazon.tv.livetv.guide.data.datasource

import com.amazon.livetv.contentservice.profile.ProfileRegistry
import com.amazon.livetv.livedeviceservice.datasource.IStationDataSource
import com.amazon.livetv.livedeviceservice.model.ProgramWindow
import com.amazon.livetv.livedeviceservice.model.StationFilter
import com.amazon.livetv.livedeviceservice.model.StationList
import com.amazon.livetv.livedeviceservice.model.StationPage
import com.amazon.livetv.livedeviceservice.model.StationPagingRef
import com.amazon.tv.livetv.core.data.sources.StationDataSource
import com.amazon.tv.livetv.core.models.EpgProgramWindow
import com.amazon.tv.livetv.core.models.EpgStationWindow
import com.amazon.tv.livetv.core.models.GuideFilterV2
import com.amazon.tv.livetv.core.models.ProgramInfo
import com.amazon.tv.livetv.core.models.RawTimeValue
import com.amazon.tv.livetv.core.models.StationInfo
import com.amazon.tv.livetv.core.utils.logInfo
import com.amazon.tv.livetv.weblab.EnablementRepository

import dagger.Lazy

import java.time.Instant

import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class StationDataSourceImpl(
    private val profileRegistry: Lazy<ProfileRegistry>,
    private val gcsStationDataSource: Lazy<IStationDataSource>,
    private val ldsStationDataSource: Lazy<IStationDataSource>,
    private val ldsEnableForStationListV2EnablementRepository: Lazy<EnablementRepository>,
    private val stationCache: StationCache,
) : StationDataSource {
    /**
     * Set only in init, so the choice of source stays fixed for this instance even if the flag
     * changes later.
     */
    private var currentStationDataSource: Lazy<IStationDataSource>

    private val _profileRegistry: ProfileRegistry
        get() = profileRegistry.get()

    /**
     * Resolved through the Lazy on each access, so the chosen source is created at the first
     * request rather than in init.
     */
    private val _stationDataSource: IStationDataSource
        get() = currentStationDataSource.get()

    init {
        // Reading the flag here means the enablement repository is obtained while the object is
        // being constructed.
        if (ldsEnableForStationListV2EnablementRepository.get().isEnabled()) {
            logInfo { "Initializing StationDataSource with LDS" }
            currentStationDataSource = ldsStationDataSource
        } else {
            logInfo { "Initializing StationDataSource with GCS" }
            currentStationDataSource = gcsStationDataSource
        }
    }

    override suspend fun getStations(
        epgStationWindow: EpgStationWindow,
        epgProgramWindow: EpgProgramWindow?,
        guideFilter: GuideFilterV2,
    ): List<StationInfo> {
        logInfo { "Getting stations for epgStationWindow: $epgStationWindow, epgProgramWindow: $epgProgramWindow with filter: $guideFilter" }
        // The current profile id is sent to the source as its catalog id.
        val profileId = _profileRegistry.currentProfileId
        // Every request asks for the whole unfiltered list from the first paging reference, so
        // only offset and count select the window; startIndex 20 with windowSize 10 asks for ten
        // stations from offset 20.
        val stationsReference = StationList.All(StationFilter.None)
        val pageRef = StationPagingRef.First
        val page = StationPage(
            stationPagingRef = pageRef,
            offset = epgStationWindow.startIndex,
            count = epgStationWindow.windowSize,
        )

        // With no program window, null is passed on to the source unchanged.
        val programWindow = epgProgramWindow?.let {
            // The start keeps both seconds and nanoseconds, while the duration uses only its
            // seconds field; a missing limit becomes Int.MAX_VALUE, so no cap on programs is
            // applied here.
            ProgramWindow(
                start = Instant.ofEpochSecond(it.start.seconds, it.start.nanoseconds.toLong()),
                duration = it.duration.seconds.toDuration(DurationUnit.SECONDS),
                limit = it.limit ?: Int.MAX_VALUE,
            )
        }

        // The cache is updated for each returned station, in order, before that station is mapped.
        return _stationDataSource.getStations(
            catalogId = profileId,
            list = stationsReference,
            page = page,
            window = programWindow,
        ).map { station ->
            stationCache.set(station)
            // Attributes are copied into a list or stay null, and program times go through
            // toEpochMilli, so an Instant 1.5 seconds past the epoch becomes 1500.
            StationInfo(
                stationId = station.stationId,
                displayName = station.displayName,
                displayNumber = station.displayNumber,
                logoUrl = station.logoUrl,
                attributes = station.attributes?.toList(),
                programs = station.programs.map { program ->
                    ProgramInfo(
                        programId = program.programId.toString(),
                        startTime = RawTimeValue.fromLongMillis(program.startTime.toEpochMilli()),
                        endTime = RawTimeValue.fromLongMillis(program.endTime.toEpochMilli()),
                        title = program.title.toString(),
                    )
                },
                contentId = station.contentId,
            )
        }
    }
}
