/*
 * Keeps an in-memory list of the selected station group's stations, lets the UI edit it, and
 * writes the edits back through the stations adapter. The list is fetched in pages at construction
 * and on refresh into _allStations, where null means not loaded. allStations and
 * currentSortedFilteredStations derive from that list and the list config, and isLoading is true
 * while the derived list is null. Most edits first replace the cached list so observers update at
 * once, then write the change in a background job kept per kind of write. Ranking moves only
 * change the cache until exitRankingMode writes them.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.data

import com.amazon.tv.livetv.channelmanagement.LiveStation
import com.amazon.tv.livetv.channelmanagement.LiveStationFilter
import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesStationGroup
import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesStationGroup.SortOrder
import com.amazon.tv.livetv.channelmanagement.LiveTvStationsDataAdapter
import com.amazon.tv.livetv.channelmanagement.ParentalControlsRepository
import com.amazon.tv.livetv.channelmanagement.data.StationGroupCapabilitiesRepository
import com.amazon.tv.livetv.channelmanagement.entities.SelectedStationGroupDataSource
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.metrics.Operation
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.metrics.StationListWritePerfMetric
import com.amazon.tv.livetv.metrics.repository.MetricRepository
import com.amazon.tv.livetv.utils.logError
import com.amazon.tv.livetv.utils.logInfo
import com.amazon.tv.livetv.utils.logWarning

import java.util.concurrent.CancellationException

import kotlin.time.TimeSource

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * All public state flows are started eagerly in mainScope, while fetches and background writes run
 * in ioScope.
 */
class LiveStationsWriteBackRepository(
    private val ioScope: CoroutineScope,
    private val mainScope: CoroutineScope,
    private val selectedStationGroupDataSource: SelectedStationGroupDataSource,
    private val stationsDataAdapter: LiveTvStationsDataAdapter,
    private val parentalControlsRepository: ParentalControlsRepository,
    private val metricRepository: MetricRepository,
    private val stationGroupCapabilitiesRepository: StationGroupCapabilitiesRepository,
    stationListConfigDataSource: StationListConfigDataSource,
) {

    /**
     * Read through .value for the current filter, sort and rankIds, and also combined into
     * currentSortedFilteredStations, so a config change re-sorts and re-filters without a new
     * fetch.
     */
    private val stationListConfig = stationListConfigDataSource.config

    /**
     * Single source of truth for every station of the group, deleted ones included, in rank order
     * once a rank method has run. Null means not fetched yet or a fetch is in progress.
     */
    private val _allStations = MutableStateFlow<List<LiveStation>?>(null)
    /**
     * Starts eagerly with null, so value is readable right after construction.
     */
    val allStations = _allStations
        .distinctUntilChanged { old, new -> old == new }
        .stateIn(
            scope = mainScope,
            started = SharingStarted.Eagerly,
            initialValue = null,
        )

    /**
     * Recomputed whenever the cache or the config emits. A null result means the view is not
     * ready.
     */
    val currentSortedFilteredStations = combine(
        allStations,
        stationListConfig,
        ::getSortedFilteredStations,
    ).stateIn(
        scope = mainScope,
        started = SharingStarted.Eagerly,
        initialValue = null,
    )

    /**
     * The selected group is combined only so a group change re-evaluates the flag. The result
     * depends solely on whether the derived list is null.
     */
    val isLoading = combine(
        selectedStationGroupDataSource.getSelectedStationGroup(),
        currentSortedFilteredStations,
    ) { _, stations ->
        stations == null
    }.stateIn(
        scope = mainScope,
        started = SharingStarted.Eagerly,
        initialValue = true,
    )

    /**
     * Read fresh on every access, so it can differ between the start of a method and the moment
     * its background job runs.
     */
    private val stationGroup: LiveTvSourcesStationGroup?
        get() = selectedStationGroupDataSource.getSelectedStationGroup().value

    /**
     * False when no group is selected. Otherwise it decides whether deleted stations are hidden by
     * the filters.
     */
    private val isDeleteRestoreSupported: Boolean
        get() = stationGroup?.let(stationGroupCapabilitiesRepository::isDeleteRestoreSupported) ?: false

    /**
     * The most recent job started by launchDebounced, whatever kind of write it carries.
     */
    private var _lastJob: Job? = null
    val lastJob: Job? get() = _lastJob
    /**
     * Delete, hide, lock and favorite writes each wait for the previous job of their own kind
     * before writing. Rank writes cancel the previous rank job instead, because each rank write
     * sends the whole list.
     */
    private var deleteJob: Job? = null
    private var hideJob: Job? = null
    private var lockJob: Job? = null
    private var favoriteJob: Job? = null
    private var rankJob: Job? = null

    /**
     * Set only by enterRankingMode. It is the anchor for rankUp and rankDown.
     */
    private var rankStationTarget: LiveStation? = null

    /**
     * Position of the target among non-deleted stations, counted in cache order. For a cache of
     * [A, B(deleted), C] with target C, the result is 1. The result is -1 when the cache is null
     * or the target is absent.
     */
    private val rankStationTargetIndex: Int
        get() {
            val allStationList = _allStations.value ?: return -1
            allStationList.filterNot { it.isDeleted }.forEachIndexed { index, liveStation ->
                if (liveStation.id == rankStationTarget?.id) {
                    return index
                }
            }
            return -1
        }

    /**
     * Filters the whole cache without sorting and without hiding rankIds. Returns empty while the
     * cache is null.
     */
    fun getStationsForFilter(filter: LiveStationFilter): List<LiveStation> =
        _allStations.value?.filter { it.matchesFilter(filter) } ?: emptyList()

    /**
     * Provider filters carry their own count. A null count is logged and treated as 0. Every other
     * filter is counted over the cache, giving 0 while it is null.
     */
    fun getFilteredStationCount(filter: LiveStationFilter): Int {
        if (filter is LiveStationFilter.Provider) {
            return filter.count ?: run {
                logError { "Station count not found for provider: $filter" }
                return@getFilteredStationCount 0
            }
        }

        return _allStations.value?.count { it.matchesFilter(filter) } ?: 0
    }

    init {
        // Starts the first fetch at construction, so no caller has to request it.
        internalRefreshStations()
    }

    /**
     * Leaves any earlier fetch running. Whichever fetch finishes last sets the cache.
     */
    private fun internalRefreshStations() {
        // Clear the cache so observers see the loading state until the fetch completes
        _allStations.value = null
        // Cancellation is only logged, so the cache stays null if the fetch is cancelled. Any
        // other exception is not caught here.
        ioScope.launch {
            try {
                logInfo { "Fetching stations..." }
                _allStations.value = fetchAllStations()
            } catch (e: CancellationException) {
                logInfo { "Cancelled fetching stations" }
            }
        }
    }

    /**
     * Returns null when no group is selected, which leaves the cache null and isLoading true.
     */
    private suspend fun fetchAllStations(): List<LiveStation>? {
        logInfo { "fetchAllStations" }
        // Without a selected group there is nothing to fetch.
        val group = stationGroup ?: return null
        val stations = mutableListOf<LiveStation>()
        // A Provider filter is passed on so only that input's stations are fetched. Any other
        // filter is replaced by ALL, because filtering and sorting happen in memory in
        // getSortedFilteredStations.
        val filter = if (stationListConfig.value.filter is LiveStationFilter.Provider) {
            stationListConfig.value.filter
        } else {
            // We sort in memory, so we want all stations.
            LiveStationFilter.ALL
        }
        // Pages advance by chunkSize and stop at the first empty page. For 4500 stations, the
        // calls at offsets 0, 2000 and 4000 return 2000, 2000 and 500 stations, and the call at
        // 6000 returns none, so there are four calls in all.
        val chunkSize = 2000
        var offset = 0
        var hasMore = true
        // Fetch in chunks until an empty page is returned
        while (hasMore) {
            val newStations =
                stationsDataAdapter.getStations(offset, chunkSize, group, SortOrder.NUMBER, listOf(filter))
            if (newStations.isNotEmpty()) {
                stations.addAll(newStations)
                offset += chunkSize
            } else {
                hasMore = false
            }
        }

        // The lock pass runs first and the favorite pass second. Each returns either the same list
        // or a copied one.
        return stations.toReformatedLockList().toReformatedFavoriteList(filter)
    }

    /**
     * Only for a favorite group under the ALL filter, it renumbers stations 1..n in fetch order
     * and moves the old number into the name. For example, "News" numbered "12" in position 3
     * becomes "News • 12" numbered "3". A null or empty number leaves the name unchanged.
     */
    private fun List<LiveStation>.toReformatedFavoriteList(
        filter: LiveStationFilter
    ): List<LiveStation> {
        val group = stationGroup ?: run {
            logWarning { "Cannot format the favorite list without StationGroup" }
            return this@toReformatedFavoriteList
        }

        if (!group.isFavorite
            || filter != LiveStationFilter.ALL
        ) return this@toReformatedFavoriteList

        val formattedStations: MutableList<LiveStation> = ArrayList(size)
        forEachIndexed { index, station ->
            formattedStations += station.copy(
                displayName = if (station.displayNumber.isNullOrEmpty()) {
                    station.displayName
                } else {
                    "${station.displayName} • ${station.displayNumber}"
                },
                displayNumber = (index + 1).toString()
            )
        }

        return formattedStations
    }

    /**
     * With parental controls off, every cached copy gets isLocked = false, so no station shows as
     * locked. With them on, the fetched flags are kept.
     */
    private fun List<LiveStation>.toReformatedLockList(): List<LiveStation> {
        if (parentalControlsRepository.isParentalControlsEnabled()) {
            return this@toReformatedLockList
        }

        val formattedStations: MutableList<LiveStation> = ArrayList(size)
        forEach { station ->
            formattedStations += station.copy(
                isLocked = false
            )
        }

        return formattedStations
    }

    fun refresh() {
        logInfo { "refresh()" }
        internalRefreshStations()
    }

    /**
     * Suspends only on the foreground write used for favorite groups. Under a Provider filter the
     * group is left null, so no selected group is needed at this point.
     */
    suspend fun setStationsFavorite(isFavorite: Boolean, stationIds: List<String>) {
        logInfo { "setStationsFavorite($isFavorite)" }

        val filter = stationListConfig.value.filter
        // Provider lists are written without a station group.
        val group = if (filter is LiveStationFilter.Provider) {
            null
        } else {
            stationGroup ?: run {
                logWarning { "Cannot set favorite without StationGroup" }
                return
            }
        }

        // Checked after the group check, so a missing group is still logged even when the id list
        // is empty.
        if (stationIds.isEmpty()) return

        val allStationList = _allStations.value ?: return
        val newList = allStationList.toMutableList()

        // Ids not found in the cache are skipped. Favoriting also unhides a station, while
        // unfavoriting changes only the favorite flag.
        stationIds.forEach { stationId ->
            newList.indexOfFirst { it.id == stationId }.takeIf { it != -1 }
                ?.let { index ->
                    newList[index] = if (isFavorite) {
                        newList[index].copy(
                            isFavorite = true,
                            isHidden = false,
                        )
                    } else {
                        newList[index].copy(
                            isFavorite = false,
                        )
                    }
                }
        }

        // In a favorite group the cache keeps only the stations that are still favorite,
        // renumbered, so unfavorited stations drop out of the view at once.
        _allStations.value = if (group != null && group.isFavorite) {
            val result = newList.filter {
                it.isFavorite
            }.updateFavoriteRankNumber(filter)

            result
        } else {
            newList
        }

        // Checks the currently selected group rather than group, which is null under a Provider
        // filter.
        if (stationGroup?.isFavorite != true) {
            val wasBusy = favoriteJob?.isActive == true
            val previousFavoriteJob = favoriteJob
            // Joins the previous favorite job so writes reach the adapter in call order. The
            // stations come from newList before the favorite-only filtering, so unfavorited
            // stations are still sent. When group is null, the selected group is read when the job
            // runs, and checkNotNull throws if none is selected by then.
            favoriteJob = launchDebounced(wasBusy) {
                logInfo { "setStationsFavorite debounced" }
                previousFavoriteJob?.join()
                val start = TimeSource.Monotonic.markNow()
                stationsDataAdapter.setStationsFavorite(
                    isFavorite,
                    newList.filter {
                        it.id in stationIds
                    },
                    group ?: checkNotNull(stationGroup)
                )
                val elapsed = start.elapsedNow()

                metricRepository.report(
                    StationListWritePerfMetric(
                        operation = Operation.FAVORITE_BG,
                        groupId = stationGroup?.qualifiedPackageId,
                        duration = elapsed
                    )
                )
            }
            return
        }

        // The favorite list itself is written right away.
        val start = TimeSource.Monotonic.markNow()
        // Favorite groups are written in the caller's coroutine, so the caller resumes only after
        // the write. The metric is tagged FAVORITE_FG rather than FAVORITE_BG.
        stationsDataAdapter.setStationsFavorite(
            isFavorite,
            newList.filter {
                it.id in stationIds
            },
            group ?: checkNotNull(stationGroup)
        )
        val elapsed = start.elapsedNow()

        metricRepository.report(
            StationListWritePerfMetric(
                operation = Operation.FAVORITE_FG,
                groupId = stationGroup?.qualifiedPackageId,
                duration = elapsed
            )
        )
    }

    /**
     * Same renumbering as toReformatedFavoriteList without touching names. It is used after
     * unfavorited stations are removed, so numbers stay contiguous: favorites at positions 1, 3
     * and 4 become 1, 2 and 3.
     */
    private fun List<LiveStation>.updateFavoriteRankNumber(filter: LiveStationFilter): List<LiveStation> {
        val group = stationGroup ?: run {
            logWarning { "Cannot update the favorite rank number without StationGroup" }
            return this@updateFavoriteRankNumber
        }

        if (!group.isFavorite
            || filter != LiveStationFilter.ALL
        ) return this@updateFavoriteRankNumber

        val formattedStations: MutableList<LiveStation> = ArrayList(size)
        forEachIndexed { index, station ->
            formattedStations += station.copy(
                displayNumber = (index + 1).toString()
            )
        }

        return formattedStations
    }

    /**
     * Not a suspend function; the write happens in a background job.
     */
    fun setStationsDeleted(isDeleted: Boolean, stationIds: List<String>) {
        logInfo { "setStationsDeleted($isDeleted)" }

        // checkNotNull is inline, so the return inside the message lambda leaves
        // setStationsDeleted. A missing group is logged and the call ends without an exception.
        val group = checkNotNull(stationGroup) {
            logWarning { "Cannot set deleted without StationGroup" }
            return
        }

        if (stationIds.isEmpty()) return

        // We want to fail if there is no cache to write data to
        val allStationList = _allStations.value ?: return
        val newList = if (isDeleted) updateCacheDeleted(stationIds) else updateCacheRestored(stationIds)

        _allStations.value = newList


        // Each kind of write has its own job, so a new delete waits only for an earlier pending
        // delete, never a hide, lock or rank write.
        val wasBusy = deleteJob?.isActive == true
        val previousDeleteJob = deleteJob
        // Captures group at call time. Ranks go first with the whole reordered list, then the
        // delete flag for the given ids only. The job waits for the previous delete job before
        // writing.
        deleteJob = launchDebounced(wasBusy) {
            logInfo { "setStationsDeleted debounced" }
            previousDeleteJob?.join()
            val start = TimeSource.Monotonic.markNow()
            // Write the cached ranks before the delete state
            stationsDataAdapter.setStationsRanks(
                startRank = 0, // Cached values already take offset into account
                stations = newList,
                group = group
            )
            stationsDataAdapter.setStationsDelete(
                isDeleted,
                newList.filter { it.id in stationIds },
                group
            )
            val elapsed = start.elapsedNow()
            metricRepository.report(
                StationListWritePerfMetric(
                    operation = Operation.DELETE_BG,
                    groupId = stationGroup?.qualifiedPackageId,
                    duration = elapsed,
                )
            )
        }
    }

    /**
     * Besides being deleted, a station is hidden, unfavorited and unlocked. The given stations
     * move after all others, keeping their relative order, and every station is renumbered. For
     * [A, B, C, D] with B deleted, the result is [A, C, D, B], numbered 1..4 with ranks 0..3.
     */
    private fun updateCacheDeleted(stationIds: List<String>): List<LiveStation> {
        logInfo { "updateCacheDeleted" }
        val newList = _allStations.value!!.toMutableList()
        stationIds.forEach { stationId ->
            newList.indexOfFirst { it.id == stationId }.takeIf { it != -1 }
                ?.let { index ->

                    newList[index] = newList[index].copy(
                        isFavorite = false,
                        isHidden = true,
                        isDeleted = true,
                        isLocked = false,
                    )
                }
        }

        // Reorder to match the user's requested state
        val deletedStationList =
            newList.filter { it.id in stationIds }.toMutableList()
        // Stations deleted earlier are not among the ids, so they stay in this part, ahead of the
        // newly deleted ones.
        val nonDeletedStationList =
            newList.filterNot { it.id in stationIds }.toMutableList()
        nonDeletedStationList.forEachIndexed { rank, liveStation ->
            nonDeletedStationList[rank] = liveStation.copy(
                displayNumber = (rank + 1).toString(),
                userRanks = liveStation.userRanks.toMutableMap().apply {
                    // The user rank is 0-based and keyed by the station's playback input id, while
                    // displayNumber is rank + 1.
                    put(liveStation.playbackInputId, rank)
                }
            )
        }
        deletedStationList.forEachIndexed { rank, liveStation ->
            deletedStationList[rank] = liveStation.copy(
                displayNumber = (rank + nonDeletedStationList.size + 1).toString(),
                userRanks = liveStation.userRanks.toMutableMap().apply {
                    put(liveStation.playbackInputId, rank + nonDeletedStationList.size)
                }
            )
        }

        return nonDeletedStationList + deletedStationList
    }

    /**
     * Rebuilds the order as: stations that are not deleted, then the restored ones, then the
     * still-deleted ones. For [A, C, B*, D*] with D restored, B and D are removed, D is appended
     * and cleared, and B follows, giving [A, C, D, B] ranked 0..3.
     */
    private fun updateCacheRestored(stationIds: List<String>): List<LiveStation> {
        logInfo { "updateCacheRestored" }
        val newList = _allStations.value!!.toMutableList()
        val deletedStationList =
            newList.filter { it.isDeleted }.toMutableList()
        val deletedStationIds = deletedStationList.map { it.id }

        // Captured before the deleted stations are removed, so the restored stations can be
        // appended after the removal.
        val shouldRankUpdated =
            newList.filter { it.id in stationIds }
        newList.removeAll {
            it.id in deletedStationIds
        }
        newList.addAll(shouldRankUpdated)

        // indexOfFirst clears the flags on the first entry with a matching id, which is the
        // appended copy.
        stationIds.forEach { stationId ->
            newList.indexOfFirst { it.id == stationId }.takeIf { it != -1 }
                ?.let { index ->

                    newList[index] = newList[index].copy(
                        isHidden = false,
                        isDeleted = false,
                    )
                }
        }
        deletedStationList.removeAll {
            it.id in stationIds
        }
        newList.addAll(deletedStationList)
        newList.forEachIndexed { index, liveStation ->
            newList[index] = liveStation.copy(
                displayNumber = (index + 1).toString(),
                userRanks = liveStation.userRanks.toMutableMap().apply {
                    put(liveStation.playbackInputId, index)
                }
            )
        }

        return newList
    }

    /**
     * The group is required but is not passed to the adapter for this write.
     */
    fun setStationsHidden(isHidden: Boolean, stationIds: List<String>) {
        logInfo { "setStationsHidden($isHidden)" }

        if (stationGroup == null) {
            logWarning { "Cannot set hidden without StationGroup" }
            return
        }

        if (stationIds.isEmpty()) return

        val allStationList = _allStations.value ?: return
        val newList = allStationList.toMutableList()

        // Hiding also unfavorites a station, while unhiding changes only the hidden flag. Ids not
        // found in the cache are ignored.
        stationIds.forEach { stationId ->
            newList.indexOfFirst { it.id == stationId }.takeIf { it != -1 }
                ?.let { index ->
                    newList[index] = if (isHidden) {
                        newList[index].copy(
                            isFavorite = false,
                            isHidden = true,
                        )
                    } else {
                        newList[index].copy(
                            isHidden = false,
                        )
                    }
                }
        }

        _allStations.value = newList


        val wasBusy = hideJob?.isActive == true
        val previousHideJob = hideJob
        // Waits for the previous hide job, so hide and unhide writes reach the adapter in call
        // order.
        hideJob = launchDebounced(wasBusy) {
            logInfo { "setStationsHidden debounced" }
            previousHideJob?.join()
            val start = TimeSource.Monotonic.markNow()
            stationsDataAdapter.setStationsHidden(isHidden, newList.filter { it.id in stationIds })
            val elapsed = start.elapsedNow()
            metricRepository.report(
                StationListWritePerfMetric(
                    operation = Operation.HIDE_BG,
                    groupId = stationGroup?.qualifiedPackageId,
                    duration = elapsed,
                )
            )
        }
    }

    /**
     * Requires a selected group and a loaded cache. The adapter receives only the stations whose
     * ids were given.
     */
    fun setStationsLocked(isLocked: Boolean, stationIds: List<String>) {
        logInfo { "setStationsLocked($isLocked)" }

        if (stationGroup == null) {
            logWarning { "Cannot set locked without StationGroup" }
            return
        }

        if (stationIds.isEmpty()) return

        val allStationList = _allStations.value ?: return
        val newList = allStationList.toMutableList()

        stationIds.forEach { stationId ->
            newList.indexOfFirst { it.id == stationId }.takeIf { it != -1 }
                ?.let { index ->
                    newList[index] = if (isLocked) {
                        newList[index].copy(
                            isLocked = true,
                        )
                    } else {
                        newList[index].copy(
                            isLocked = false,
                        )
                    }
                }
        }

        _allStations.value = newList

        val wasBusy = lockJob?.isActive == true
        val previousLockJob = lockJob
        // Waits for the previous lock job before writing the lock flag for the given ids.
        lockJob = launchDebounced(wasBusy) {
            logInfo { "setStationsLocked debounced" }
            previousLockJob?.join()
            val start = TimeSource.Monotonic.markNow()
            stationsDataAdapter.setStationsLocked(isLocked, newList.filter { it.id in stationIds })
            val elapsed = start.elapsedNow()
            metricRepository.report(
                StationListWritePerfMetric(
                    operation = Operation.LOCK_BG,
                    groupId = stationGroup?.qualifiedPackageId,
                    duration = elapsed,
                )
            )
        }
    }

    /**
     * The given list replaces the whole cache in its given order, renumbered 1..n with 0-based
     * user ranks. Stations missing from the list disappear from the cache.
     */
    fun importStationRank(stations: List<LiveStation>) {
        logInfo { "importStationRank(${stations.size})" }

        // Same non-local return as in setStationsDeleted: a missing group is logged and the call
        // ends.
        val group = checkNotNull(stationGroup) {
            logWarning { "Cannot import rank without StationGroup" }
            return
        }

        if (stations.isEmpty()) return

        val newList = stations.toMutableList().apply {
            forEachIndexed { index, liveStation ->
                this[index] = liveStation.copy(
                    displayNumber = (index + 1).toString(),
                    userRanks = liveStation.userRanks.toMutableMap().apply {
                        put(liveStation.playbackInputId, index)
                    }
                )
            }
        }

        _allStations.value = newList


        val wasBusy = rankJob?.isActive == true
        // Any pending rank write is cancelled, since this write sends the complete order.
        rankJob?.cancel()
        rankJob = launchDebounced(wasBusy) {
            val start = TimeSource.Monotonic.markNow()
            stationsDataAdapter.setStationsRanks(
                startRank = 0, // Cached values already take offset into account
                stations = newList,
                group = group
            )
            val elapsed = start.elapsedNow()
            metricRepository.report(
                StationListWritePerfMetric(
                    operation = Operation.IMPORT_RANKS_BG,
                    groupId = stationGroup?.qualifiedPackageId,
                    duration = elapsed,
                )
            )
        }
    }

    /**
     * Written in the caller's coroutine and does not change the cache.
     */
    suspend fun importStationPreferences(stations: List<LiveStation>) {
        logInfo { "importStationPreferences(${stations.size})" }

        val group = checkNotNull(stationGroup) {
            logWarning { "Cannot import preferences without StationGroup" }
            return
        }

        if (stations.isEmpty()) return

        val start = TimeSource.Monotonic.markNow()
        stationsDataAdapter.importStationPreferences(
            group = group,
            stations = stations
        )
        logInfo { "importStationPreferences (took ${start.elapsedNow()})" }
        metricRepository.report(
            StationListWritePerfMetric(
                operation = Operation.IMPORT_PREFERENCES_FG,
                groupId = stationGroup?.qualifiedPackageId,
                duration = start.elapsedNow(),
            )
        )
    }

    /**
     * Uses the group passed in, not the selected group, both for the write and for the metric.
     */
    fun resetStationRanks(stationGroup: LiveTvSourcesStationGroup) {
        logInfo { "resetStationRanks" }

        val allStationList = _allStations.value ?: return
        val newList = allStationList.toMutableList()

        // Restores each station's original number and removes its user rank for its playback input
        // id.
        newList.forEachIndexed { index, liveStation ->
            newList[index] = liveStation.copy(
                displayNumber = liveStation.originalChannelNumber,
                userRanks = liveStation.userRanks.toMutableMap().apply {
                    remove(liveStation.playbackInputId)
                }
            )
        }

        // Sorts by the leading digits of the original number, then by the whole string. Null keys
        // sort first, so "A5", "7", "12" and "12-1" end up in that order.
        _allStations.value = newList.sortedWith(
            compareBy<LiveStation>(
                { it.originalChannelNumber.takeWhile(Char::isDigit).toIntOrNull() },
                { it.originalChannelNumber },
            )
        )


        val wasBusy = rankJob?.isActive == true
        rankJob?.cancel()
        // Sends newList in its order before sorting, not the sorted cache.
        rankJob = launchDebounced(wasBusy) {
            val start = TimeSource.Monotonic.markNow()
            stationsDataAdapter.resetStationsRanks(
                stations = newList,
                group = stationGroup
            )
            val elapsed = start.elapsedNow()
            metricRepository.report(
                StationListWritePerfMetric(
                    operation = Operation.RESET_RANKS_BG,
                    groupId = stationGroup.qualifiedPackageId,
                    duration = elapsed,
                )
            )
        }
    }

    /**
     * A null target is ignored, and the previous target stays.
     */
    fun enterRankingMode(rankStationTarget: LiveStation?) {
        logInfo { "enterRankingMode($rankStationTarget)" }
        if (rankStationTarget == null) return
        this.rankStationTarget = rankStationTarget
    }

    /**
     * Writes the ranks cached by the rank methods. Nothing is written before this call.
     */
    fun exitRankingMode() {
        commitCachedStationRanks()
    }

    fun rankToTop() {
        logInfo { "rankToTop" }
        setCachedStationRanks(0)
    }

    /**
     * Moves to the last non-deleted index. An empty cache gives -1, which setCachedStationRanks
     * rejects.
     */
    fun rankToBottom() {
        val activeStationsCount = _allStations.value?.count { it.isDeleted.not() } ?: 0
        logInfo { "rankToBottom ($activeStationsCount)" }
        setCachedStationRanks(activeStationsCount - 1)
    }

    /**
     * Uses the target's current index, so a missing target gives -2, which is rejected.
     */
    fun rankUp() {
        logInfo { "rankUp(${rankStationTargetIndex - 1})" }
        setCachedStationRanks(rankStationTargetIndex - 1)
    }

    fun rankDown() {
        logInfo { "rankDown(${rankStationTargetIndex + 1})" }
        setCachedStationRanks(rankStationTargetIndex + 1)
    }

    /**
     * Converts a 1-based location to a 0-based index.
     */
    fun rankToLocation(newLocation: Int) {
        logInfo { "rankToLocation($newLocation)" }
        setCachedStationRanks(newLocation - 1)
    }

    /**
     * Moves the stations listed in rankIds as one block. Only the cache changes; the write waits
     * for commitCachedStationRanks.
     */
    private fun setCachedStationRanks(index: Int) {
        logInfo { "setCachedStationRanks($index)" }
        val allStationList = _allStations.value ?: return
        val newList = allStationList.toMutableList()

        val activeStationsSize = newList.count { !it.isDeleted }
        val rankIds = stationListConfig.value.rankIds

        // Indexes outside 0..activeStationsSize - 1 are ignored, not clamped.
        if (index < 0 || index > activeStationsSize - 1) {
            logInfo { "setCachedStationRanks($index) out of range" }
            return
        }

        // Clamps the start so the block fits among the active stations. With 10 active stations, 3
        // rank ids and index 9, the block starts at 7 and fills 7..9.
        val boundedIndex = index.coerceIn(
            0,
            maxOf(
                0,
                activeStationsSize - rankIds.size
            )
        )

        // Reorder: ranked stations move to the requested index, deleted stations go last
        val deletedStationList =
            newList.filter { it.isDeleted }.toMutableList()
        val deletedStationIds = deletedStationList.map { it.id }
        newList.removeAll {
            it.id in deletedStationIds
        }
        // The block keeps cache order, not the order of rankIds.
        val rankedStationList =
            newList.filter { it.id in rankIds }
        newList.removeAll {
            it.id in rankIds
        }
        newList.addAll(boundedIndex, rankedStationList)
        // Expects every rank id to be an active cached station, so the list here has exactly
        // activeStationsSize entries and the deleted stations go last.
        newList.addAll(activeStationsSize, deletedStationList)

        newList.forEachIndexed { rank, liveStation ->
            newList[rank] = liveStation.copy(
                displayNumber = (rank + 1).toString(),
                userRanks = liveStation.userRanks.toMutableMap().apply {
                    put(liveStation.playbackInputId, rank)
                }
            )
        }

        logInfo { "setCachedStationRanks done" }
        _allStations.value = newList
    }

    private fun commitCachedStationRanks() {
        logInfo { "commitCachedStationRanks" }

        val group = checkNotNull(stationGroup) {
            logWarning { "Cannot commit ranks without StationGroup" }
            return
        }

        // Nothing to commit when no stations are being moved.
        if (stationListConfig.value.rankIds.isEmpty()) return
        val allStationList = _allStations.value ?: return

        val wasBusy = rankJob?.isActive == true
        rankJob?.cancel()
        // Sends the whole cache as it is at call time and cancels any pending rank write.
        rankJob = launchDebounced(wasBusy) {
            logInfo { "commitCachedStationRanks debounced" }
            val start = TimeSource.Monotonic.markNow()
            stationsDataAdapter.setStationsRanks(
                startRank = 0, // Cached values already take offset into account
                stations = allStationList,
                group = group
            )
            val elapsed = start.elapsedNow()
            metricRepository.report(
                StationListWritePerfMetric(
                    operation = Operation.COMMIT_RANKS_BG,
                    groupId = stationGroup?.qualifiedPackageId,
                    duration = elapsed,
                )
            )
        }
    }

    /**
     * A null result keeps isLoading true.
     */
    private fun getSortedFilteredStations(
        allStations: List<LiveStation>?,
        stationListConfig: StationListConfigDataSource.StationListConfig,
    ): List<LiveStation>? {
        logInfo { "currentSortedFilteredStationsChange" }
        if (allStations == null) return null

        // When the cache still holds another provider's stations, null is returned until a
        // matching fetch arrives. Only the first station is checked.
        if (allStations.isNotEmpty() && stationListConfig.filter is LiveStationFilter.Provider) {
            val stationPlaybackInputId = allStations.first().playbackInputId

            if (stationPlaybackInputId != (stationListConfig.filter as LiveStationFilter.Provider).inputId) {
                return null
            }
        }

        val group = stationGroup
        if (group?.isFavorite == true && stationListConfig.filter == LiveStationFilter.ALL) {
            // Wait until status change for all stations gets applied to emit update.
            if (allStations.find { it.isFavorite.not() } != null) {
                return null
            }
        }

        val filteredStations = allStations.filter { it.matchesFilter(stationListConfig.filter) }
        logInfo { "currentSortedFilteredStationsChange filtered ${filteredStations.size} stations" }

        // RANK and CUSTOM keep cache order, which the rank methods maintain. NUMBER sorts by
        // leading digits, nulls first, then by the whole string. ALPHABETICAL compares displayName
        // as plain strings.
        val sortedFilteredStations = when (stationListConfig.sort) {
            SortOrder.RANK -> filteredStations
            SortOrder.CUSTOM -> filteredStations

            SortOrder.NUMBER -> filteredStations.sortedWith(
                compareBy<LiveStation>(
                    { it.displayNumber.takeWhile(Char::isDigit).toIntOrNull() },
                    { it.displayNumber },
                )
            )
            SortOrder.ALPHABETICAL -> filteredStations.sortedBy { it.displayName }
        }

        // Hide the stations being moved, except the first one
        return sortedFilteredStations.filter { !stationListConfig.rankIds.drop(1).contains(it.id) }
    }

    /**
     * Records each launched job as _lastJob before returning it.
     */
    private fun launchDebounced(isBusy: Boolean, block: suspend () -> Unit): Job {
        _lastJob = ioScope.launch {
            debouncedLaunch(isBusy, block)
        }
        return lastJob as Job
    }

    /**
     * Deleted stations count as deleted only when the group supports delete and restore. Otherwise
     * the flag is ignored, they match the other filters, and DELETED matches nothing. A Provider
     * filter matches by input id alone, deleted or not.
     */
    private fun LiveStation.matchesFilter(filter: LiveStationFilter): Boolean {
        val isSupportedDeleted = isDeleted && isDeleteRestoreSupported
        return when (filter) {
            LiveStationFilter.ALL -> !isSupportedDeleted
            LiveStationFilter.UHD -> isUhd && !isSupportedDeleted
            LiveStationFilter.HD -> isHd && !isSupportedDeleted
            LiveStationFilter.SD -> isSd && !isSupportedDeleted
            LiveStationFilter.FAVORITE -> isFavorite && !isSupportedDeleted
            LiveStationFilter.FREE -> !isEncrypted && !isSupportedDeleted
            LiveStationFilter.ENCRYPTED -> isEncrypted && !isSupportedDeleted

            LiveStationFilter.RADIO -> isAudioOnly && !isSupportedDeleted

            LiveStationFilter.HIDDEN -> isHidden && !isSupportedDeleted
            LiveStationFilter.LOCKED -> isLocked && !isSupportedDeleted

            LiveStationFilter.SPORTS -> "sports" in genres && !isSupportedDeleted
            LiveStationFilter.NEWS -> "news" in genres && !isSupportedDeleted
            LiveStationFilter.DELETED -> isSupportedDeleted
            is LiveStationFilter.Provider -> playbackInputId == filter.inputId
            else -> false
        }
    }

    companion object
}
