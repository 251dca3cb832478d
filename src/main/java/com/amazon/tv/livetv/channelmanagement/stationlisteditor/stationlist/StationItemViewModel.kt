/*
 * Builds the display state for one station row in the station list editor: selection, icon
 * visibility, and move/count text while ranking. The plain Boolean flags are computed once at
 * construction, from the station and from the selected group and filter values read at that
 * moment. isSelected, the icon visibility state and the move text are re-derived from the
 * selected-ids and isRanking flows. All four icons are hidden while ranking, and move info appears
 * only on the row that is the current rank anchor.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist

import com.amazon.tv.livetv.channelmanagement.LiveStation
import com.amazon.tv.livetv.channelmanagement.LiveStationFilter
import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesStationGroup
import com.amazon.tv.livetv.channelmanagement.data.StationGroupCapabilitiesRepository
import com.amazon.tv.livetv.channelmanagement.entities.LiveViewModel
import com.amazon.tv.livetv.channelmanagement.entities.SelectedStationGroupDataSource
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu.RankSelectedStationsUseCase
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.LiveStationsWriteBackRepository
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.SelectedStationsDataSource
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.StationListConfigDataSource
import com.amazon.tv.livetv.utils.mapStateIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

public class StationItemViewModel(
  scope: CoroutineScope,
  station: LiveStation,
  internal val selectedStationsDataSource: SelectedStationsDataSource,
  private val stationItemFocusChangeHandler: StationItemFocusChangeHandler,
  internal val rankSelectedStationsUseCase: RankSelectedStationsUseCase,
  private val selectedStationGroupDataSource: SelectedStationGroupDataSource,
  private val stationListRepository: LiveStationsWriteBackRepository,
  private val stationGroupCapabilitiesRepository: StationGroupCapabilitiesRepository,
  private val stationListConfigDataSource: StationListConfigDataSource,
) : LiveViewModel(scope) {

  private val stationId: String = station.id

  /**
   * Reads the current selected group on every access and is null when none is selected.
   */
  public val stationGroup: LiveTvSourcesStationGroup?
    get() = selectedStationGroupDataSource.getSelectedStationGroup().value

  private val currentFilter
    get() = stationListConfigDataSource.selectedFilter.value

  /**
   * False when no group is selected, so a hidden station then relies only on the favorite check.
   */
  private val isDeleteRestoreSupported
    get() = stationGroup?.let(stationGroupCapabilitiesRepository::isDeleteRestoreSupported) ?: false

  public val isSelected: StateFlow<Boolean> =
    selectedStationsDataSource.selectedStationIds.mapStateIn(viewModelScope) { selectedIds ->
      selectedIds.contains(stationId)
    }

  /**
   * Must stay declared above the properties that map it, because initializers run top to bottom
   * and would otherwise see it unset.
   */
  private val isRanking = rankSelectedStationsUseCase.isRanking
  public val stationTitle: String = station.displayName

  // Falls back to 1 when the selected count flow completes without a value.
  private val selectedStationCount: Flow<Int> =
    isRanking.map {
      selectedStationsDataSource.selectedStationCount.firstOrNull() ?: 1
    }

  /**
   * Evaluated once, so a later filter change does not update an existing row.
   */
  public val shouldDisplayStationNumber: Boolean = currentFilter != LiveStationFilter.DELETED

  /**
   * A null group gives false, so the icon shows only for encrypted stations in a selected
   * non-favorite group.
   */
  public val shouldDisplayEncryptIcon: Boolean =
    station.isEncrypted && (stationGroup?.isFavorite?.not() ?: false)

  public val shouldDisplayHiddenIcon: Boolean =
    station.isHidden && !isDeleteRestoreSupported && (stationGroup?.isFavorite?.not() ?: false)

  public val shouldDisplayFavoriteIcon: Boolean = station.isFavorite

  /**
   * A null group counts as favorite, so the lock icon then stays hidden.
   */
  public val shouldDisplayLockIcon: Boolean =
    station.isLocked && (stationGroup?.isFavorite ?: true).not()

  public val shouldDisplayMoveInfo: Flow<Boolean> =
    isRanking.map { ranking ->
      ranking && rankSelectedStationsUseCase.isCurrentRankAnchor(station)
    }

  public val stationRowMoveChannelCountText: Flow<String> =
    combine(shouldDisplayMoveInfo, selectedStationsDataSource.selectedStationIds) {
      shouldDisplayMove: Boolean,
      selectedIds: List<String> ->
      if (shouldDisplayMove) {
        // Deleted stations are excluded and the list is re-queried on each emission; for example,
        // 120 selected minus 5 deleted gives 115, shown as "99+", while 40 shows "40" and 99
        // already shows "99+".
        selectedIds
          .filter { it !in deletedStationIds }
          .count()
          .let { selectedCount -> selectedCount.takeIf { count -> count < 99 } ?: "99+" }
          .toString()
      } else {
        ""
      }
    }

  public fun handleFocusChange(liveStation: LiveStation, hasFocus: Boolean) {
    stationItemFocusChangeHandler.handleFocusChange(liveStation = liveStation, hasFocus = hasFocus)
  }

  /**
   * Combines the fixed flags with the ranking state, so every icon is false while ranking is
   * active.
   */
  public val stationListItemIconVisibilityFlow: StateFlow<StationListItemIconVisibility> =
    isRanking.mapStateIn(viewModelScope) { ranking ->
      StationListItemIconVisibility(
        encryptIcon = shouldDisplayEncryptIcon && (ranking.not()),
        hiddenIcon = shouldDisplayHiddenIcon && (ranking.not()),
        favoriteIcon = shouldDisplayFavoriteIcon && (ranking.not()),
        lockIcon = shouldDisplayLockIcon && (ranking.not()),
      )
    }

  /**
   * Queries the repository on each access with no caching.
   */
  private val deletedStationIds: List<String>
    get() =
      stationListRepository
        .getStationsForFilter(filter = LiveStationFilter.DELETED)
        .map(LiveStation::id)

  public companion object
}
