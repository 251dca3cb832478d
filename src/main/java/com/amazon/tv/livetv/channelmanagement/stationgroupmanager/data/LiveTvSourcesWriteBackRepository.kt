/*
 * Keeps an ordered, editable in-memory list of station groups and exposes it as a StateFlow. The
 * list is loaded from the data adapter when the object is built and reloaded after each
 * invalidation event. Rank and hidden edits change the local list at once, then write back through
 * coroutines launched separately for each key. Reloads go through one cancellable job that every
 * edit cancels. Each write back schedules a new reload 2000 ms later.
 */
package com.amazon.tv.livetv.channelmanagement.stationgroupmanager.data

import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesDataAdapter
import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesInvalidator
import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesStationGroup
import com.amazon.tv.livetv.utils.logInfo
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * LiveTvSourcesWriteBackRepository is responsible for maintaining the internal, editable
 * in-memory StationGroup list (_stationGroups) while edits are written back to the
 * LiveTvSources data source.
 */
class LiveTvSourcesWriteBackRepository(
    private val scope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher,
    private val liveTvSourcesDataSource: LiveTvSourcesDataAdapter,
    private val liveTvSourcesInvalidator: LiveTvSourcesInvalidator,
) {
    /**
     * The only pending reload. Each new refresh and each edit cancels it, so a reload scheduled
     * earlier cannot replace the list that an edit has just changed.
     */
    private var refreshJob: Job? = null
                                    
    private val _stationGroups = MutableStateFlow<List<LiveTvSourcesStationGroup>>(listOf())

    /**
     * public contract
     */
    val stationGroups: StateFlow<List<LiveTvSourcesStationGroup>> =
        _stationGroups.asStateFlow()

    /**
     * The first load runs with no delay, before the collector for invalidation events starts.
     */
    init {
        // trigger the initial data load
        internalRefreshStationGroups(0)

        // receive tv input package invalidation events from LiveTvSources
        scope.launch(dispatcher) {
            liveTvSourcesInvalidator.invalidationEvents
                .collect {
                    logInfo { "got station group invalidation event, scheduling refresh" }
                    // Uses the default 2000 ms delay. Each event cancels the previous refresh, so
                    // a burst of events less than 2 s apart ends in a single reload.
                    internalRefreshStationGroups()
                }
        }
    }

    /**
     * refreshDelay is in milliseconds. The whole list is replaced only if the delay and the fetch
     * both complete without cancellation.
     */
    private fun internalRefreshStationGroups(refreshDelay: Long = 2000) {
        refreshJob?.cancel()
        refreshJob = scope.launch(dispatcher) {
            try {
                delay(refreshDelay)
                logInfo { "refreshing station groups" }
                _stationGroups.value = liveTvSourcesDataSource.getStationGroups()
            } catch (e: CancellationException) {
                logInfo { "refresh cancelled" }
            }
        }
    }

    //Store the latest job for a station group to debounce
    private val rankingJobs: MutableMap<String?, Job> = mutableMapOf()
    fun setRank(index: Int, stationGroup: LiveTvSourcesStationGroup) {
        logInfo { "setRank(${stationGroup.qualifiedPackageId}, $index)" }
        refreshJob?.cancel()
        val key = stationGroup.qualifiedPackageId
        val currentList = _stationGroups.value.toMutableList()
        val currentIndex = currentList.indexOfFirst {
            it.qualifiedPackageId == stationGroup.qualifiedPackageId
        }
        // Example: [A,B,C] with setRank(0, C) becomes [C,A,B] with ranks 0,1,2. The index must be
        // valid for the shortened list, or add throws. An unknown group leaves the list unchanged,
        // but the write still runs.
        if (currentIndex != -1) {
            val item = currentList.removeAt(currentIndex)
            currentList.add(index, item)
            currentList.withIndex().forEach {
                currentList[it.index] = it.value.copy(rank = it.index)
            }
            _stationGroups.value = currentList
        }
        // Jobs are keyed per group, although the write sends the whole list. Edits to different
        // groups therefore do not debounce each other.
        val job = rankingJobs[key]
        val isJobActive = job?.isActive ?: false
        job?.cancel()
        val newJob = launchDebounced(isJobActive) {
            liveTvSourcesDataSource.setStationGroupRanks(currentList)
            internalRefreshStationGroups()
        }
        rankingJobs[key] = newJob
    }

    //Store the latest job for a package to debounce
    private val hidingJobs: MutableMap<String, Job> = mutableMapOf()
    /**
     * Uses the same debounce scheme as setRank, keyed by qualifiedPackageId.
     */
    fun setHidden(isHidden: Boolean, stationGroup: LiveTvSourcesStationGroup) {
        logInfo { "setHidden(isHidden=$isHidden, groupId=${stationGroup.qualifiedPackageId})" }
        refreshJob?.cancel()
        val key = stationGroup.qualifiedPackageId
        val currentList = _stationGroups.value.toMutableList()
        val currentIndex = currentList.indexOfFirst {
            it.qualifiedPackageId == stationGroup.qualifiedPackageId
        }
        if (currentIndex != -1) {
            currentList[currentIndex] =
                currentList[currentIndex].copy(isHidden = isHidden)
            _stationGroups.value = currentList
        }
        val job = hidingJobs[key]
        val isJobActive = job?.isActive ?: false
        job?.cancel()
        val newJob = launchDebounced(isJobActive) {
            // Sends the original stationGroup argument with the requested flag, not the updated
            // copy from the list.
            liveTvSourcesDataSource.setStationGroupHidden(isHidden, stationGroup)
            internalRefreshStationGroups()
        }
        hidingJobs[key] = newJob
    }

    /**
     * With no earlier job running for the key, the action starts immediately. If an earlier job
     * was still waiting or running, the caller cancels it and this action waits 1000 ms, so rapid
     * repeats collapse into the last one.
     */
    private fun launchDebounced(
        isJobActive: Boolean,
        action: suspend () -> Unit
    ): Job {
        return scope.launch(dispatcher) {
            //Wait before acting only if the previous job for the same key was still active
            delay(if (isJobActive) 1000 else 0)
            logInfo { "invoking action" }
            action.invoke()
        }
    }

    companion object
}
