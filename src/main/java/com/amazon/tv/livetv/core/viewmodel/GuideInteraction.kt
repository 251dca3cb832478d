/*
 * Defines the closed set of guide events that components fire through a ViewInteractionHandler
 * such as GuideViewModel; every event names its station, and most also carry the program.
 */
package com.amazon.tv.livetv.core.viewmodel

import com.amazon.charcoaldesign.compose.interaction.ViewInteraction
import com.amazon.tv.livetv.core.models.ProgramInfo
import com.amazon.tv.livetv.core.models.StationInfo

/**
 * Being sealed, a when over these cases can be exhaustive without an else branch.
 */
sealed class GuideInteraction: ViewInteraction {
    data class ActiveStationChanged(val stationInfo: StationInfo): GuideInteraction()
    data class ActiveProgramChanged(val stationInfo: StationInfo, val program: ProgramInfo): GuideInteraction()
    data class ProgramLaunched(val stationInfo: StationInfo, val program: ProgramInfo): GuideInteraction()
    data class ContextMenuShown(val stationInfo: StationInfo, val program: ProgramInfo): GuideInteraction()
    data class StationFavoriteToggled(val stationInfo: StationInfo, val isFavorite: Boolean): GuideInteraction()
}
