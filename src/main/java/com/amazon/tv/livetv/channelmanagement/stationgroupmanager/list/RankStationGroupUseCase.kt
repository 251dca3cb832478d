package com.amazon.tv.livetv.channelmanagement.stationgroupmanager.list

import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesStationGroup
import kotlinx.coroutines.flow.StateFlow

/**
 * This interface allows users to rank station groups.
 *
 * To use this class, you first check if the station group [isRankable] and then you can call either
 * [rankUp] or [rankDown] to move the
 * [LiveTvSourcesStationGroup] either up or down in relation to the station groups above it in its
 * [LiveTvSourcesStationGroup.Category].
 */
interface RankStationGroupUseCase {

    /**
     * True when the group can move at least one step, up or down, inside its own category. Check
     * this before offering rankUp or rankDown.
     */
    fun isRankable(stationGroup: LiveTvSourcesStationGroup): Boolean

    /**
     * This [Flow] represents whether or not the user is currently ranking any station group. You
     * can call [isRanking] and collect it to check the status.
     */
    fun isRanking(): StateFlow<Boolean>
    /**
     * Ranking state for a single group. It is tracked apart from the overall isRanking() flow, so
     * a caller can watch one row without watching the others.
     */
    fun isRanking(stationGroup: LiveTvSourcesStationGroup): StateFlow<Boolean>

    /** Start ranking the [stationGroup]. */
    fun startRanking(stationGroup: LiveTvSourcesStationGroup)

    /** Stop ranking the [stationGroup]. */
    fun stopRanking(stationGroup: LiveTvSourcesStationGroup)

    /**
     * Move a [stationGroup] up in rank if [isRankable] and will stay within the same
     * [LiveTvSourcesStationGroup.Category] after moving up a rank
     */
    fun rankUp(stationGroup: LiveTvSourcesStationGroup)

    /**
     * Move a [stationGroup] down in ranking if [isRankable] and will stay within the same
     * [LiveTvSourcesStationGroup.Category] after moving down a rank
     */
    fun rankDown(stationGroup: LiveTvSourcesStationGroup)
}
