/*
 * Derives the display and accessibility text for a live TV sources screen from three inputs: the
 * station group list held by the write-back repository, the currently focused group, and the
 * ranking state from the rank use case. Each public flow maps the focused group, and sometimes the
 * ranking flag, to a header, a remote-hint heading, a long description or a hint flag. Two private
 * state flows build the show/hide and priority hints, and combinedAccessibilityAnnouncement merges
 * everything into one spoken string. Two mutable fields let repeated updates for the same group
 * speak only the show/hide hint.
 */
package com.amazon.tv.livetv.channelmanagement.stationgroupmanager

import android.content.res.Resources
import com.amazon.tv.livetv.R
import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesStationGroup
import com.amazon.tv.livetv.channelmanagement.data.StationGroupCapabilitiesRepository
import com.amazon.tv.livetv.channelmanagement.entities.LiveViewModel
import com.amazon.tv.livetv.channelmanagement.stationgroupmanager.data.FocusedStationGroupDataSource
import com.amazon.tv.livetv.channelmanagement.stationgroupmanager.data.LiveTvSourcesWriteBackRepository
import com.amazon.tv.livetv.channelmanagement.stationgroupmanager.entities.StationGroupCategoryNameResolver
import com.amazon.tv.livetv.channelmanagement.stationgroupmanager.list.RankStationGroupUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class LiveTvSourcesViewModel(
    scope: CoroutineScope,
    resources: Resources,
    liveTvSourcesWriteBackRepository: LiveTvSourcesWriteBackRepository,
    rankStationGroupUseCase: RankStationGroupUseCase,
    focusedStationGroupDataSource: FocusedStationGroupDataSource,
    stationGroupCapabilitiesRepository: StationGroupCapabilitiesRepository,
    private val stationGroupCategoryNameResolver: StationGroupCategoryNameResolver,
) : LiveViewModel(scope) {
    /**
     * Re-exposes the repository's StateFlow as is, so collectors see the same list the write-back
     * repository holds.
     */
    val stationGroups: StateFlow<List<LiveTvSourcesStationGroup>> = liveTvSourcesWriteBackRepository.stationGroups

    /**
     * A null focus emits nothing here, so the header keeps its last text instead of going blank.
     */
    val pinnedHeaderText: Flow<String> = focusedStationGroupDataSource.focusedStationGroup
        .filterNotNull()
        .map { stationGroupCategoryNameResolver.resolveCategoryName(it.category) }

    /**
     * Finds the focused group in the current list by qualifiedPackageId, so the hidden flag comes
     * from the repository's copy rather than the focused snapshot. When no group matches, the
     * lambda yields null and the filterNotNull below drops that emission.
     */
    val isFocusedGroupHidden: Flow<Boolean> =
        combine(
                liveTvSourcesWriteBackRepository.stationGroups,
                focusedStationGroupDataSource.focusedStationGroup,
            ) { groups, focusedGroup ->
                return@combine groups.firstOrNull { it.qualifiedPackageId == focusedGroup?.qualifiedPackageId }?.isHidden
            }
            .filterNotNull()

    val isFocusedGroupRanking = rankStationGroupUseCase.isRanking()

    /**
     * Recomputed whenever focus or the ranking flag changes.
     */
    val shouldDisplayShowHideRemoteHint = combine(
        focusedStationGroupDataSource.focusedStationGroup,
        rankStationGroupUseCase.isRanking()
    ) { focusedGroup, isRanking ->
        return@combine if (isRanking) {
            // While ranking, the show/hide hint is suppressed whatever group is focused.
            false
        } else {
            // The focused group may be null here, and the capabilities repository decides what
            // that means.
            stationGroupCapabilitiesRepository.isStationGroupHideable(focusedGroup)
        }
    }

    /**
     * A null focus yields false, so the ranking hint is never shown without a focused group.
     */
    val shouldDisplayRankingHint = focusedStationGroupDataSource.focusedStationGroup.map { focusedGroup ->
        return@map focusedGroup?.let {
            rankStationGroupUseCase.isRankable(it)
        } ?: false
    }

    /**
     * The ranking value is ignored and only triggers recomputation. For example, a FAVORITE group
     * with stationCount 0 gets the favorite-channels title, and with 3 stations it gets the
     * edit-favorites heading.
     */
    val remoteHintHeading = combine(
        focusedStationGroupDataSource.focusedStationGroup,
        rankStationGroupUseCase.isRanking(),
    ) { focusedGroup, _ ->
        return@combine when {
            // An empty heading is later dropped from the combined announcement by the takeIf
            // check.
            focusedGroup == null -> ""

            focusedGroup.category == LiveTvSourcesStationGroup.Category.FAVORITE -> {
                if (focusedGroup.stationCount == 0) {
                    resources.getString(R.string.station_group_category_favorite_channels)
                } else {
                    resources.getString(R.string.live_tv_sources_edit_favorites_heading)
                }
            }

            focusedGroup.category == LiveTvSourcesStationGroup.Category.BROADCAST -> {
                if (focusedGroup.stationCount == 0) {
                    resources.getString(R.string.live_tv_sources_scan_for_channels_heading)
                } else {
                    resources.getString(R.string.live_tv_sources_edit_channels_heading)
                }
            }

            // Unlike FAVORITE and BROADCAST, the STREAMING heading does not depend on the station
            // count.
            focusedGroup.category == LiveTvSourcesStationGroup.Category.STREAMING -> {
                resources.getString(R.string.live_tv_sources_edit_channels_heading)
            }

            focusedGroup.category == LiveTvSourcesStationGroup.Category.UNENTITLED -> {
                resources.getString(R.string.live_tv_sources_add_channels_heading)
            }

            else -> {
                resources.getString(R.string.live_tv_sources_edit_channels_heading)
            }
        }
    }

    val longDescription = combine(
        focusedStationGroupDataSource.focusedStationGroup,
        rankStationGroupUseCase.isRanking()
    ) { focusedGroup, isRanking ->
        return@combine when {
            focusedGroup == null -> ""
            // Ranking takes precedence over every category, so the up/down instruction replaces
            // the category description.
            isRanking -> {
                resources.getString(R.string.press_up_down_hint)
            }

            focusedGroup.category == LiveTvSourcesStationGroup.Category.FAVORITE -> {
                if (focusedGroup.stationCount == 0) {
                    resources.getString(R.string.livetv_sources_zero_favorites_long_description)
                } else {
                    resources.getString(R.string.livetv_sources_favorite_channels_hint)
                }
            }

            focusedGroup.category == LiveTvSourcesStationGroup.Category.BROADCAST -> {
                if (focusedGroup.stationCount == 0) {
                    resources.getString(R.string.livetv_sources_broadcast_channels_unscanned_hint)
                } else {
                    resources.getString(R.string.livetv_sources_edit_channel_list_hint)
                }
            }

            focusedGroup.category == LiveTvSourcesStationGroup.Category.STREAMING -> {
                // Only this branch tests for a positive count, so a STREAMING group with 5
                // stations gets the entitled hint and one with 0 gets the generic edit hint.
                if (focusedGroup.stationCount > 0) {
                    resources.getString(R.string.livetv_sources_entitled_station_group_hint)
                } else {
                    resources.getString(R.string.livetv_sources_edit_channel_list_hint)
                }
            }

            focusedGroup.category == LiveTvSourcesStationGroup.Category.UNENTITLED -> {
                resources.getString(R.string.livetv_sources_unentitlted_station_group_hint)
            }

            else -> {
                resources.getString(R.string.livetv_sources_edit_channel_list_hint)
            }
        }
    }

    /**
     * Yields "" when the hint is not displayed. Otherwise a hidden group gets the show hint and a
     * visible group gets the hide hint.
     */
    private val _showHideAccessibilityText = combine(
        shouldDisplayShowHideRemoteHint,
        isFocusedGroupHidden,
    ) { shouldDisplay, isFocusedGroupHidden ->
        return@combine if (!shouldDisplay) {
            ""
        } else if (isFocusedGroupHidden) {
            resources.getString(R.string.livetv_sources_show_accessibility_hint)
        } else {
            resources.getString(R.string.livetv_sources_hide_accessibility_hint)
        }
    }.stateIn(viewModelScope, SharingStarted.Lazily, "")

    /**
     * Yields "" when the group is not rankable. Otherwise it gives the done hint during ranking
     * and the change-priority hint before it.
     */
    private val _rankingAccessibilityText = combine(
        shouldDisplayRankingHint,
        isFocusedGroupRanking,
    ) { shouldDisplayText, isGroupRanking ->
        return@combine if (!shouldDisplayText) {
            ""
        } else if (isGroupRanking) {
            resources.getString(R.string.livetv_sources_change_priority_done_accessibility_hint)
        } else {
            resources.getString(R.string.livetv_sources_change_priority_accessibility_hint)
        }
    }.stateIn(viewModelScope, SharingStarted.Lazily, "")

    // Once the full announcement was made for a group, later updates only repeat the show/hide hint.
    private var isNotFirstItemInCategory = false
    /**
     * Holds the qualifiedPackageId of the group whose full announcement was last produced, and is
     * compared against the current focus id.
     */
    private var announcedGroupId: Any? = null

    /**
     * Applying distinctUntilChanged to the heading and description stops unchanged text from
     * re-triggering the announcement. The paired flow carries the focused group's hidden flag and
     * id together, so a show/hide toggle re-emits even when the texts stay the same.
     */
    val combinedAccessibilityAnnouncement = combine(
        remoteHintHeading.distinctUntilChanged(),
        longDescription.distinctUntilChanged(),
        _showHideAccessibilityText,
        _rankingAccessibilityText,
        combine(isFocusedGroupHidden, focusedStationGroupDataSource.focusedStationGroup) { isHidden, focusedGroup ->
            isHidden to focusedGroup?.qualifiedPackageId
        },
    ) { remoteHintHeading: String,
        longDescription: String,
        accessibilityText: String,
        groupRankingAccessibilityText: String,
        (originalVisibility, focusedGroupId): Pair<Boolean, Any?>
        ->
        return@combine if (isFocusedGroupRanking.value) {
            // While ranking, only the up/down description and the ranking hint are concatenated,
            // with no separator and no heading.
            longDescription + groupRankingAccessibilityText
        } else {
            // Keeps only the non-empty parts in a fixed order. For example, heading "Edit
            // channels", description "D" and hint "H" join as "Edit channels. D. H".
            val announcement = listOfNotNull(
                remoteHintHeading.takeIf { it.isNotEmpty() },
                longDescription.takeIf { it.isNotEmpty() },
                accessibilityText.takeIf { it.isNotEmpty() },
                groupRankingAccessibilityText.takeIf { it.isNotEmpty() },
            )
            // A group without a show/hide hint resets the flag, so the next hideable group gets
            // the full announcement.
            if (accessibilityText.isEmpty()) {
                isNotFirstItemInCategory = false
                return@combine announcement.joinToString(". ")
            }

            // Repeat emissions for the same group speak only the show hint when it is hidden and
            // nothing when it is visible. For example, hiding group A after its full announcement
            // yields just the show hint.
            if (isNotFirstItemInCategory && focusedGroupId == announcedGroupId) {
                return@combine if (originalVisibility) accessibilityText else ""
            }

            // Records the group so later updates for it take the short path above.
            isNotFirstItemInCategory = true
            announcedGroupId = focusedGroupId
            announcement.joinToString(". ")
        }
    }.stateIn(viewModelScope, SharingStarted.Lazily, "")
}
