/*
 * Defines the closed set of user actions the station list reports: station and program clicks,
 * station and program focus, a context-menu request on a program, and focus changes of the whole
 * component.
 */
package com.amazon.tv.livetv.core.epg

import androidx.compose.ui.focus.FocusState

import com.amazon.charcoaldesign.compose.interaction.ViewInteraction
import com.amazon.tv.livetv.core.models.ProgramInfo
import com.amazon.tv.livetv.core.models.StationInfo

/**
 * Because the class is sealed, a when over these cases can be exhaustive without an else branch.
 */
public sealed class StationListInteraction : ViewInteraction {
    public data class StationClicked(val stationInfo: StationInfo, val isFavorite: Boolean) : StationListInteraction()
    public data class ProgramClicked(val stationInfo: StationInfo, val program: ProgramInfo) : StationListInteraction()
    public data class ProgramFocused(val stationInfo: StationInfo, val program: ProgramInfo) : StationListInteraction()
    public data class StationFocused(val stationInfo: StationInfo) : StationListInteraction()
    public data class ContextMenuRequested(val stationInfo: StationInfo, val program: ProgramInfo) : StationListInteraction()
    /**
     * Carries only the Compose focus state, with no station or program attached.
     */
    public data class ComponentFocusChanged(val focusState: FocusState) : StationListInteraction()
}
