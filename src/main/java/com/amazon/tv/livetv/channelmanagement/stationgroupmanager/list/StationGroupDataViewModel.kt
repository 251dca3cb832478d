/*
 * Holds what one station group row needs to show and do. Display flags and counts are read from
 * the group once, at construction, so a changed group needs a new view model. The title,
 * accessibility text and ranking state are exposed as flows. Key presses and focus gains from the
 * row are passed on, together with this row's group, to the key handler and to the focused-group
 * data source.
 */
package com.amazon.tv.livetv.channelmanagement.stationgroupmanager.list

import android.content.Context
import android.view.KeyEvent

import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesStationGroup
import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesStationGroup.Category
import com.amazon.tv.livetv.channelmanagement.data.StationGroupCapabilitiesRepository
import com.amazon.tv.livetv.channelmanagement.entities.LiveViewModel
import com.amazon.tv.livetv.channelmanagement.entities.StationGroupDisplayNameResolver
import com.amazon.tv.livetv.channelmanagement.stationgroupmanager.data.FocusedStationGroupDataSource
import com.amazon.tv.livetv.channelmanagement.stationgroupmanager.data.StationGroupAccessibilityDataSource
import com.amazon.tv.livetv.channelmanagement.stationgroupmanager.entities.StationGroupCategoryNameResolver

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow

internal class StationGroupDataViewModel(
    scope: CoroutineScope,
    private val stationGroup: LiveTvSourcesStationGroup,
    rankStationGroupUseCase: RankStationGroupUseCase,
    private val stationGroupKeyEventHandler: StationGroupKeyEventHandler,
    private val focusedStationGroupDataSource: FocusedStationGroupDataSource,
    stationGroupDisplayNameResolver: StationGroupDisplayNameResolver,
    stationGroupCategoryNameResolver: StationGroupCategoryNameResolver,
    accessibilityDataSource: StationGroupAccessibilityDataSource,
    stationGroupCapabilitiesRepository: StationGroupCapabilitiesRepository,
) : LiveViewModel(scope) {
    val bannerImageUri = stationGroup.bannerImageUri
    val isRanking: StateFlow<Boolean> = rankStationGroupUseCase.isRanking(stationGroup)
    /**
     * This is a cold flow, so the display name is resolved again on every collection, including
     * the collection that stationGroupContentDescription makes through combine.
     */
    val stationGroupTitle: Flow<String> = flow {
        emit(stationGroupDisplayNameResolver.resolveDisplayName(stationGroup))
    }
    val stationCount = stationGroup.stationCount
    private val isHidden = stationGroup.isHidden
    private val category = stationGroup.category

    /**
     * Resolved eagerly in the constructor, even for groups that are never announced with their
     * category.
     */
    private val categoryTitle = stationGroupCategoryNameResolver.resolveCategoryName(
        stationGroup.category
    )

    /**
     * Emits again whenever either the announcement set or the title emits. A group that sits
     * directly under a category header gets its category title in front: category title C and
     * group title T give "C , T". Any other group gets just T.
     */
    val stationGroupContentDescription = accessibilityDataSource.categoryAnnouncementStationGroups
        .combine(stationGroupTitle) { categoryAnnouncementStationGroups, stationGroupTitle ->
            return@combine if (categoryAnnouncementStationGroups.contains(stationGroup)) {
                "$categoryTitle , $stationGroupTitle"
            } else {
                stationGroupTitle
            }
        }

    /**
     * A favorite group still shows its count when empty: a count of 0 with isFavorite gives true,
     * while a count of 0 on a non-favorite group gives false.
     */
    private val hasNoStations = stationCount == 0
    val shouldDisplayStationCount = !hasNoStations || stationGroup.isFavorite
    /**
     * Compares the raw category, so an empty UNSCANNED_BROADCAST group does not show this prompt,
     * even though the adapter lists it under the BROADCAST header.
     */
    val shouldDisplaySelectToAddForBroadcast =
        stationGroup.category == Category.BROADCAST && hasNoStations
    /**
     * For an UNENTITLED group, exactly one of this flag and the subscription flag below is true,
     * and isPaid decides which.
     */
    val shouldDisplaySelectToAddForFree = category == Category.UNENTITLED && !stationGroup.isPaid
    val shouldDisplaySelectToAddWithSubscription = stationGroup.category == Category.UNENTITLED &&
            stationGroup.isPaid
    /**
     * True for every UNENTITLED group, and for any group with zero stations in any category.
     */
    val shouldDisplayClickToAddIcon = stationGroup.category == Category.UNENTITLED ||
            hasNoStations
    /**
     * The && short-circuits, so the capabilities repository is queried only for groups that are
     * already hidden.
     */
    val shouldDisplayHiddenIcon =
        if (isHidden && stationGroupCapabilitiesRepository.isStationGroupHideable(
                stationGroup
            )
        ) {
            true
        } else {
            false
        }

    fun handleKeyEvent(context: Context, keyEvent: KeyEvent, focused: Boolean): Boolean {
        return stationGroupKeyEventHandler.handleKeyEvent(
            context,
            stationGroup,
            keyEvent,
            focused
        )
    }

    /**
     * Losing focus clears nothing, so the data source keeps the last focused group until another
     * row gains focus.
     */
    fun handleFocusChange(focused: Boolean) {
        if (focused) {
            focusedStationGroupDataSource.setFocusedStationGroup(stationGroup)
        }
    }
}
