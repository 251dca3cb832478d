/*
 * Pages a station group's stations into a Paging list of station lineups, with one placeholder
 * item at the end. loadInitial fetches the group's station URIs into data and adds a sentinel URI
 * after them. Both loadInitial and loadRange slice data through loadData, which turns a slice into
 * lineups and swaps the sentinel for StationPlaceholder. Lineups come either from the local device
 * store through the station repository or from per-station content-service requests, chosen by
 * ldsEnablementUseCase on each load. Construction registers notification listeners; when any of
 * them fires, it unregisters all of them and invalidates this source so the factory builds a fresh
 * one.
 */
package com.amazon.tv.livetv.miniguide

import androidx.annotation.VisibleForTesting
import androidx.paging.DataSource
import androidx.paging.PositionalDataSource

import com.amazon.livetv.contentservice.UriBuilder
import com.amazon.livetv.contentservice.model.JavaUri
import com.amazon.livetv.contentservice.model.ModelList
import com.amazon.livetv.contentservice.model.ProgramAiring
import com.amazon.livetv.contentservice.model.ProgramEvent
import com.amazon.livetv.contentservice.model.StationGroup
import com.amazon.livetv.contentservice.resolver.UriContract
import com.amazon.livetv.contentservice.station.Station
import com.amazon.livetv.contentservice.station.StationList
import com.amazon.livetv.contentservice.station.StationUtil
import com.amazon.livetv.contentservice.station.TifStationId
import com.amazon.livetv.contentservice.sync.Invalidator
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient
import com.amazon.livetv.contentserviceclient.awaitRequest
import com.amazon.livetv.livedeviceservice.model.ProgramWindow
import com.amazon.livetv.livedeviceservice.repositories.IStationRepository
import com.amazon.livetv.livedeviceservice.utility.LDSEnablementUseCase
import com.amazon.livetv.livedeviceservice.utility.ProgramsDataHelper
import com.amazon.tv.livetv.guide.utils.GuideUtils
import com.amazon.tv.livetv.miniguide.model.MiniguideFilter
import com.amazon.tv.livetv.miniguide.model.StationLineup
import com.amazon.tv.livetv.miniguide.model.StationLineupOrPlaceholder
import com.amazon.tv.livetv.miniguide.model.StationPlaceholder
import com.amazon.tv.livetv.utils.logError
import com.amazon.tv.livetv.utils.logWarning

import java.lang.ref.WeakReference
import java.time.Instant
import java.util.concurrent.TimeUnit

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext

class StationGroupDataSource(
    private val liveTvContentServiceClient: LiveTvContentServiceClient,
    private val filter: MiniguideFilter,
    private val miniGuideActionCallback: WeakReference<MiniguideFragment.MiniGuideActionCallback>,
    private val ldsEnablementUseCase: LDSEnablementUseCase,
    private val programsDataHelper: ProgramsDataHelper,
    private val stationRepository: IStationRepository,
    scope: CoroutineScope
) : PositionalDataSource<StationLineupOrPlaceholder>() {

    companion object {

        /**
         * Sentinel appended as the last entry of data. loadData recognises it only by string
         * equality and never sends it to the content service, so it must not equal a real station
         * URI.
         */
        private const val PLACEHOLDER_URI = "f5f85bdc-f925-4111-8091-4030e6644a96"

        /**
         * Every create() call returns a new data source sharing the same client, filter, callback,
         * helpers and scope. Paging asks for a new instance after each invalidate(), because an
         * invalidated source is not reused.
         */
        fun create(
            liveTvContentServiceClient: LiveTvContentServiceClient,
            filter: MiniguideFilter,
            miniGuideActionCallbackRef: WeakReference<MiniguideFragment.MiniGuideActionCallback>,
            ldsEnablementUseCase: LDSEnablementUseCase,
            programsDataHelper: ProgramsDataHelper,
            stationRepository: IStationRepository,
            scope: CoroutineScope
        ): DataSource.Factory<Int, StationLineupOrPlaceholder> = object :
            DataSource.Factory<Int, StationLineupOrPlaceholder>() {
            override fun create() = StationGroupDataSource(
                liveTvContentServiceClient,
                filter,
                miniGuideActionCallbackRef,
                ldsEnablementUseCase,
                programsDataHelper,
                stationRepository,
                scope,
            )

        }
    }

    /**
     * Adds a handler to the given scope that logs exceptions escaping coroutines launched by
     * loadInitial and loadRange.
     */
    private val scope = scope + object : CoroutineExceptionHandler,
        AbstractCoroutineContextElement(CoroutineExceptionHandler.Key) {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            logError(exception) { "CoroutineExceptionHandler caught an exception." }
        }
    }

    /**
     * Station URIs of the group plus the trailing sentinel. loadInitial's coroutine assigns it and
     * every later loadRange reads it, so reading it before that assignment throws on the
     * uninitialised lateinit.
     */
    private lateinit var data: List<String>

    override fun loadInitial(
        loadInitialParams: LoadInitialParams,
        initialLoadInitialCallback: LoadInitialCallback<StationLineupOrPlaceholder>
    ) {
        // Runs on the shared scope, so the callback is answered asynchronously once the requests
        // finish.
        scope.launch {
            val uri = filter.uri
            // With 20 fetched URIs, data holds 21 entries and the count reported to Paging is 21,
            // so the placeholder occupies the last position.
            data = fetchStationUris(uri) + PLACEHOLDER_URI // Last placeholder item will be replaced by the placeholder and
            // will be discarded.
            if (data.size == 1) {
                // Special case to load placeholder item if there is something wrong with the loading the station uris
                initialLoadInitialCallback.onResult(listOf(StationPlaceholder), 0, 1)
            } else {
                val size = data.size
                // computeInitialLoadPosition and computeInitialLoadSize are PositionalDataSource
                // helpers that fit the requested start and page size to size, so the slice stays
                // within data.
                val position = computeInitialLoadPosition(loadInitialParams, size)
                val loadSize = computeInitialLoadSize(loadInitialParams, position, size)
                val loadData = loadData(position, loadSize)

                // Reporting the full size up front tells Paging the total count, with later
                // positions fetched through loadRange.
                initialLoadInitialCallback.onResult(loadData, position, size)
            }
        }
    }

    /**
     * Resolves the filter URI to a list of station URIs. A ModelList yields its uris and a
     * StationGroup its stationUris. Any other result is logged and gives an empty list, which
     * loadInitial turns into the single placeholder.
     */
    private suspend fun fetchStationUris(uri: String) =
        when (val result = liveTvContentServiceClient.awaitRequest(uri)) {
            is ModelList -> result.uris.toList()
            is StationGroup -> result.stationUris
            else -> {
                logError { String.format ("error fetching station uris for uri %s", uri) }
                emptyList()
            }
        }

    /**
     * Fetches the stations for a combined station-list URI and passes them through
     * StationUtil.allFiltered. An error or a non-StationList result is logged and yields no
     * stations, so the page then holds lineups only for the stations that came back.
     */
    private suspend fun fetchStationList(uri: String): List<Station> {
        val result = liveTvContentServiceClient.awaitRequest(uri)
        return if (result is StationList && !result.isError) {
            StationUtil.allFiltered(result.stations.toList(), true, false)
        } else {
            logError { "error fetching station list" }
            emptyList()
        }
    }

    /**
     * Copies the entries of data from position up to position + pageSize, stopping at the end of
     * data. With 21 entries, position 15 and pageSize 10, it takes indices 15 to 20 and logs that
     * the range was exceeded. Since index 20 is the sentinel, it returns lineups for five stations
     * followed by StationPlaceholder.
     */
    private suspend fun loadData(position: Int, pageSize: Int): List<StationLineupOrPlaceholder> {
        val stationUris = mutableListOf<String>()

        for (i in position until position + pageSize) {
            if (i < data.size) {
                stationUris.add(data[i])
            } else {
                logError { "Requested Data range exceed the max size of the station uris" }
                break
            }

        }
        // Only a sentinel in last position is dropped. Because data ends with it, it is last in a
        // slice only when the slice reaches the end of the list.
        return if (stationUris.lastOrNull() == PLACEHOLDER_URI) {
            generateStationLineup(stationUris.dropLast(1)) + StationPlaceholder
        } else {
            generateStationLineup(stationUris)
        }
    }

    /**
     * One station-list request covers all URIs of the page. The program window starts at now,
     * which is the current time passed through GuideUtils.floorTime with the half-hour constant.
     */
    private suspend fun generateStationLineup(stationsUris: List<String>): List<StationLineup> {
        val allStationUri: String = UriBuilder.buildStationListWithStationUris(stationsUris)
        val stations = fetchStationList(allStationUri)
        val currentTimeMs = System.currentTimeMillis()
        val now = GuideUtils.floorTime(currentTimeMs, GuideUtils.HALF_HOUR_IN_MS)
        // The LDS path is blocking and runs on the IO dispatcher. The other path fans out one
        // async request pair per station, and awaitAll keeps the lineups in the same order as
        // stations.
        return if (ldsEnablementUseCase.isEnabled()) {
            withContext(Dispatchers.IO) {
                generateStationLineupWithLDS(stations, now)
            }
        } else {
            coroutineScope {
                val deferred = mutableListOf<Deferred<StationLineup>>()

                stations.forEach { station ->
                    deferred.add(
                        async(Dispatchers.IO) {
                            // Program events cover one hour: from now to now + 3,600,000 ms.
                            val programLineupUri = station.buildProgramLineupUri(
                                now,
                                now + TimeUnit.HOURS.toMillis(1) // 1 hour duration
                            )

                            // A null result from either client call becomes an empty list, so the
                            // station still gets a lineup with no programs.
                            val programEvents =
                                liveTvContentServiceClient.getListOfProgramEvents(programLineupUri)
                                    ?: arrayListOf()

                            // Airings are requested for the programUri of each event, only after
                            // the events request has finished, and null entries in the response
                            // are removed.
                            val programAirings = liveTvContentServiceClient.getListOfBaseModelItems(
                                programEvents.map { it.programUri }.toList(),
                                ProgramAiring::class.java
                            ) ?: arrayListOf()

                            StationLineup(station, programEvents, programAirings.filterNotNull())
                        }
                    )
                }

                deferred.awaitAll()
            }
        }
    }


    /***
     * Builds the station lineups from the programs stored in the Local Device Store (LDS):
     * 1. convert the stations to TifStationIds
     * 2. get the LDS stations for those ids with the programs of a 60 minute window from [startTime]
     * 3. map the LDS stations by their content id
     * 4. for each station build the program events of the programs that haven't ended yet and the program airings
     *    of all its programs; a station missing in LDS gets empty lists
     * @param stations stations to build the lineups for
     * @param startTime start of the program window
     * @return list of station lineups
     */
    @VisibleForTesting
    fun generateStationLineupWithLDS(stations: List<Station>, startTime: Long): List<StationLineup> {
        // An empty page returns before the repository call, which reads profileId from the first
        // station.
        if (stations.isEmpty()) return emptyList()

        val stationLineups = mutableListOf<StationLineup>()
        val stationIds = stations.map { station -> TifStationId(station.tifChannelId) }
        // All stations of the page are looked up in one call under the first station's profileId.
        // The window is 60 minutes from startTime, with Int.MAX_VALUE as the third ProgramWindow
        // argument.
        val stationList = stationRepository.getByTifIds(
            stations.first().profileId,
            stationIds,
            ProgramWindow(Instant.ofEpochMilli(startTime), 60.toDuration(DurationUnit.MINUTES), Int.MAX_VALUE)
        )
        // Repository stations are keyed by contentId and matched against each station's
        // tifChannelId as a string. If two share a contentId, associateBy keeps the last one.
        val stationMap = stationList.associateBy { it.contentId }
        stations.forEach { station ->

            val stationLineup = stationMap[station.tifChannelId.toString()]

            if (stationLineup == null) {
                // The station is missing in LDS, so create the StationLineup with the station info and empty program lists
                stationLineups.add(StationLineup(station = station, programEventList = emptyList(), programAiringList = emptyList()))
            } else {
                // Events are built only for programs whose endTime is after the current clock
                // time. Each gets a station program-lineup URI from the repository station id and
                // the program's start and end. This list becomes the lineup's programEventList.
                val programAiringsWithoutLogo = stationLineup.programs?.filter {
                    it.endTime.toEpochMilli() > System.currentTimeMillis()
                }?.map {
                    val programUri = UriContract.buildStationProgramLineup(
                        stationLineup.stationId.toLong(),
                        it.startTime.toEpochMilli(),
                        it.endTime.toEpochMilli(),
                        null
                    )

                    ProgramEvent(
                        it.startTime.toEpochMilli(),
                        it.endTime.toEpochMilli(),
                        programUri
                    )
                }

                // The list named programEvents holds program airings for every program, including
                // ended ones, and becomes programAiringList. Both lists derive each program's URI
                // the same way.
                val programEvents = stationLineup.programs?.map {
                    val programUri = UriContract.buildStationProgramLineup(
                        stationLineup.stationId.toLong(),
                        it.startTime.toEpochMilli(),
                        it.endTime.toEpochMilli(),
                        null
                    )

                    // Amazon-enhanced stations get airings from buildGcsProgramAiring and the
                    // others from buildTifProgramAiring, both given the program URI wrapped in
                    // JavaUri.
                    val programAiring = if (station.isAmazonEnhanced()) {
                        programsDataHelper.buildGcsProgramAiring(
                            gordonUri = JavaUri(programUri),
                            program = it,
                            station = stationLineup
                        )
                    } else {
                        programsDataHelper.buildTifProgramAiring(
                            gordonUri = JavaUri(programUri),
                            program = it,
                            station = stationLineup
                        )
                    }

                    programAiring

                }

                // A null programs list on the repository station gives null here and an empty list
                // on the lineup. The warning is logged for both the null and the empty case.
                if (programEvents == null || programEvents.isEmpty()) {
                    logWarning { "programAirings is null for station : ${station.amazonId}" }
                }

                stationLineups.add(
                    StationLineup(
                        station = station,
                        programEventList = programAiringsWithoutLogo ?: mutableListOf(),
                        programAiringList = programEvents ?: mutableListOf()
                    )
                )
            }
        }
        return stationLineups
    }

    /**
     * Slices the data list filled by loadInitial. Positions come from Paging, and the sentinel at
     * the end is handled by loadData.
     */
    override fun loadRange(
        loadRangeParams: LoadRangeParams,
        loadRangeCallback: LoadRangeCallback<StationLineupOrPlaceholder>
    ) {
        scope.launch {
            val loadData = loadData(loadRangeParams.startPosition, loadRangeParams.loadSize)
            loadRangeCallback.onResult(loadData)
        }
    }

    /**
     * Unregisters the same listeners the init block registered. Each listener calls it before
     * invalidating.
     */
    fun destroy() {
        setListenToStationListUpdate(listen = false)
    }

    /**
     * The four listeners all act the same way: unregister every listener through destroy(), then
     * call invalidate() so Paging requests a new source from the factory, whose init registers
     * again.
     */
    private val stationListNotificationListener =
        object : LiveTvContentServiceClient.NotificationListener() {
            override fun onInvalidate(uri: String) {
                { "onInvalidate($uri)" }
                destroy()
                invalidate()
            }
        }

    private val recentsStationListNotificationListener =
        object : LiveTvContentServiceClient.NotificationListener() {
            override fun onInvalidate(uri: String) {
                { "onInvalidate($uri)" }
                destroy()
                invalidate()
            }
        }

    private val userRankInvalidateNotificationListener =
        object : LiveTvContentServiceClient.NotificationListener() {
            override fun onInvalidate(uri: String) {
                { "onInvalidate($uri)" }
                destroy()
                invalidate()
            }
        }

    private val stationFavoriteTagChangeNotificationListener =
        object : LiveTvContentServiceClient.NotificationListener() {
            override fun onInvalidate(uri: String) {
                { "onInvalidate($uri)" }
                destroy()
                invalidate()
            }
        }

    /**
     * Kept after the listener properties because Kotlin runs property initialisers and init blocks
     * in declaration order, so the listeners are already assigned when registered.
     */
    init {
        setListenToStationListUpdate(listen = true)
    }

    private fun setListenToStationListUpdate(listen: Boolean) {
        if (listen) {
            // The recents listener is added and removed under the same filter.isRecents test, so
            // both branches touch the same set of URIs for a given filter.
            if (filter.isRecents) {
                liveTvContentServiceClient.addNotificationListener(
                    recentsStationListNotificationListener,
                    "livetv://station/lasttunedlist"
                )
            }
            liveTvContentServiceClient.addNotificationListener(
                stationListNotificationListener,
                "livetv://station/list"
            )
            liveTvContentServiceClient.addNotificationListener(
                userRankInvalidateNotificationListener,
                Invalidator.STATION_LIST_ALL_UPDATES
            )
            liveTvContentServiceClient.addNotificationListener(
                stationFavoriteTagChangeNotificationListener,
                "livetv://station/on-now"
            )
        } else {
            if (filter.isRecents) {
                liveTvContentServiceClient.removeNotificationListener(
                    recentsStationListNotificationListener,
                    "livetv://station/lasttunedlist"
                )
            }
            liveTvContentServiceClient.removeNotificationListener(
                stationListNotificationListener,
                "livetv://station/list"
            )
            liveTvContentServiceClient.removeNotificationListener(
                userRankInvalidateNotificationListener,
                Invalidator.STATION_LIST_ALL_UPDATES
            )
            liveTvContentServiceClient.removeNotificationListener(
                stationFavoriteTagChangeNotificationListener,
                "livetv://station/on-now"
            )
        }
        // The callback is held weakly: if it has been collected, get() returns null and no
        // notification is sent. It runs after both registering and unregistering.
        miniGuideActionCallback.get()?.onStationListUpdate()
    }

}
