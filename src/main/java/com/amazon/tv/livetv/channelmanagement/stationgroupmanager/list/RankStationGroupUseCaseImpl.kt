/*
 * Moves station groups one slot up or down within their category in the repository's ordered list,
 * and tracks which groups are being ranked. Each index check reads the repository's current list,
 * so positions follow the latest write-back. rankUp and rankDown compute the neighbouring index,
 * confirm the move with isRankableUp or isRankableDown, and hand it to the repository's setRank.
 */
package com.amazon.tv.livetv.channelmanagement.stationgroupmanager.list

import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesStationGroup
import com.amazon.tv.livetv.channelmanagement.stationgroupmanager.data.LiveTvSourcesWriteBackRepository
import com.amazon.tv.livetv.utils.logInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class RankStationGroupUseCaseImpl(
    private val liveTvSourcesWriteBackRepository: LiveTvSourcesWriteBackRepository,
) : RankStationGroupUseCase {
    /**
     * Per-group ranking flags keyed by qualifiedPackageId, so groups with the same id share one
     * flag.
     */
    private val activeRankingMap = mutableMapOf<String, MutableStateFlow<Boolean>>()

    private val stationGroups: List<LiveTvSourcesStationGroup>
        get() = liveTvSourcesWriteBackRepository.stationGroups.value

    private val _isRanking = MutableStateFlow(false)
    private val isRanking: StateFlow<Boolean> = _isRanking.asStateFlow()

    override fun isRanking(): StateFlow<Boolean> = isRanking

    override fun isRanking(stationGroup: LiveTvSourcesStationGroup): StateFlow<Boolean> =
        getFlowForStationGroup(stationGroup).asStateFlow()

    override fun startRanking(stationGroup: LiveTvSourcesStationGroup) {
        getFlowForStationGroup(stationGroup).value = true
        _isRanking.value = true
    }

    /**
     * Clears the shared flag even if other groups were started, so that flag follows the most
     * recent start or stop call.
     */
    override fun stopRanking(stationGroup: LiveTvSourcesStationGroup) {
        getFlowForStationGroup(stationGroup).value = false
        _isRanking.value = false
    }

    /**
     * Creates a false flag the first time a group is seen, so isRanking(group) can be collected
     * before startRanking.
     */
    private fun getFlowForStationGroup(group: LiveTvSourcesStationGroup): MutableStateFlow<Boolean> =
        activeRankingMap.getOrPut(group.qualifiedPackageId) { MutableStateFlow(false) }

    override fun rankUp(stationGroup: LiveTvSourcesStationGroup) {
        // Example: categories [FAVORITE, X, X] at indices 0 to 2; the group at 2 targets 1, while
        // the group at 1 is skipped because 0 is below the category's top index 1.
        currentIndex(stationGroup)
            .let { if (it - 1 < topIndexForCategory(stationGroup) || !isRankableUp(stationGroup)) null else it - 1 }
            ?.let { setRank(it, stationGroup) }
    }

    override fun rankDown(stationGroup: LiveTvSourcesStationGroup) {
        // Mirrors rankUp: the target may not pass the category's last index, and isRankableDown
        // must also allow the move.
        currentIndex(stationGroup)
            .let { if (it + 1 > bottomIndexForCategory(stationGroup) || !isRankableDown(stationGroup)) null else it + 1 }
            ?.let { setRank(it, stationGroup) }
    }

    private fun setRank(
        position: Int,
        group: LiveTvSourcesStationGroup,
    ) {
        logInfo { "setRank(${group.qualifiedPackageId}, $position)" }
        liveTvSourcesWriteBackRepository.setRank(position, group)
    }

    override fun isRankable(stationGroup: LiveTvSourcesStationGroup): Boolean =
        isRankableUp(stationGroup) || isRankableDown(stationGroup)

    /**
     * Checks shared by both directions; a category with one entry, or with none in the list, gives
     * equal top and bottom indices and is rejected.
     */
    private fun isInternalRankable(group: LiveTvSourcesStationGroup): Boolean {
        logInfo { "isInternalRankable(${group.displayName})" }
        if (group.category == LiveTvSourcesStationGroup.Category.FAVORITE) {
            logInfo { "isInternalRankable() - Favorite group is not rankable" }
            return false
        }
        if (group.category == LiveTvSourcesStationGroup.Category.UNENTITLED) {
            logInfo { "isInternalRankable() - Unentitled group is not rankable" }
            return false
        }
        if (topIndexForCategory(group) == bottomIndexForCategory(group)) {
            logInfo { "isInternalRankable() - Only group in category is not rankable" }
            return false
        }
        if (group.isUnscannedBroadcast) {
            logInfo { "isInternalRankable() - unscanned Broadcast source is not rankable" }
            return false
        }
        return true
    }

    /**
     * Blocked at the category's first slot, or when the entry just above in the whole list is a
     * favorite.
     */
    fun isRankableUp(stationGroup: LiveTvSourcesStationGroup): Boolean {
        if (!isInternalRankable(stationGroup)) return false
        logInfo { "isRankableUp(${stationGroup.displayName})" }
        val isNextRankFavorite =
            previousStationGroupForCategory(stationGroup)?.category ==
                LiveTvSourcesStationGroup.Category.FAVORITE
        val atTopGroup = currentIndex(stationGroup) == topIndexForCategory(stationGroup)
        logInfo {
            "${stationGroup.displayName} rankable up status: ${!(isNextRankFavorite || atTopGroup)}"
        }
        return !atTopGroup && !isNextRankFavorite
    }

    /**
     * Blocked at the category's last slot, or when the entry just below has zero stations; a
     * missing next entry counts as zero.
     */
    fun isRankableDown(stationGroup: LiveTvSourcesStationGroup): Boolean {
        if (!isInternalRankable(stationGroup)) return false
        logInfo { "isRankableDown(${stationGroup.displayName})" }
        val isModelStationCountZero = (nextStationGroupForCategory(stationGroup)?.stationCount ?: 0) == 0
        val atBottomGroup = currentIndex(stationGroup) == bottomIndexForCategory(stationGroup)
        logInfo {
            "${stationGroup.displayName} rankable down status: ${!(isModelStationCountZero || atBottomGroup)}"
        }
        return !atBottomGroup && !isModelStationCountZero
    }

    /**
     * Matches by equality and gives -1 when the group is absent from the current list.
     */
    private fun currentIndex(group: LiveTvSourcesStationGroup): Int = stationGroups.indexOf(group)

    private fun topIndexForCategory(group: LiveTvSourcesStationGroup): Int {
        return stationGroups.indexOfFirst { it.category == group.category }
    }

    private fun bottomIndexForCategory(group: LiveTvSourcesStationGroup): Int {
        return stationGroups.indexOfLast { it.category == group.category }
    }

    /**
     * Neighbours come from the whole list, not filtered by category, and are null past either end.
     */
    private fun nextStationGroupForCategory(group: LiveTvSourcesStationGroup): LiveTvSourcesStationGroup? =
        stationGroups.getOrNull(currentIndex(group) + 1)

    private fun previousStationGroupForCategory(group: LiveTvSourcesStationGroup): LiveTvSourcesStationGroup? =
        stationGroups.getOrNull(currentIndex(group) - 1)
}
