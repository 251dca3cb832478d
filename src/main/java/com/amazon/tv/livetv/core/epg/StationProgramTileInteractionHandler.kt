/*
 * Translates EPG tile interactions into station list interactions for the wrapped handler, always
 * naming the station's first program. A click forwards ProgramClicked, gaining focus forwards
 * ProgramFocused, and releasing Menu forwards ContextMenuRequested; nothing is forwarded when
 * stationInfo is null. isInFocus is only read here.
 */
package com.amazon.tv.livetv.core.epg

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

import com.amazon.charcoaldesign.compose.component.molecule.EpgTileInteraction
import com.amazon.charcoaldesign.compose.interaction.ViewInteraction
import com.amazon.charcoaldesign.compose.interaction.ViewInteractionHandler
import com.amazon.tv.livetv.core.models.StationInfo
import com.amazon.tv.livetv.core.utils.logDebug

class StationProgramTileInteractionHandler(
    private val stationInfo: StationInfo?,
    private val viewInteractionHandler: ViewInteractionHandler,
    private val isInFocus: MutableState<Boolean>,
) : ViewInteractionHandler {

    // Clicks and focus changes are reported as consumed; key clicks and other interactions are not
    override fun onViewInteraction(viewInteraction: ViewInteraction): Boolean = when (viewInteraction) {
        is EpgTileInteraction.EpgTileClicked -> {
            if (stationInfo != null) {
                viewInteractionHandler.onViewInteraction(
                    StationListInteraction.ProgramClicked(stationInfo, stationInfo.programs[0])
                )
            }
            // Consumed even when stationInfo is null and nothing was forwarded.
            true
        }
        is EpgTileInteraction.EpgTileFocusChanged -> {
            // Forwards only on entering focus: the event must report focus while isInFocus still
            // says unfocused, so a repeat event for an already focused tile is skipped.
            if (stationInfo != null && !isInFocus.value && viewInteraction.hasFocus) {
                viewInteractionHandler.onViewInteraction(
                    StationListInteraction.ProgramFocused(stationInfo, stationInfo.programs[0])
                )
            }
            true
        }
        is EpgTileInteraction.EpgTileKeyClicked -> {
            // Only releasing Menu counts; its press and every other key fall through.
            val isHandled = viewInteraction.keyEvent.type == KeyEventType.KeyUp && viewInteraction.keyEvent.key == Key.Menu
            if (isHandled) {
                if (stationInfo != null) {
                    viewInteractionHandler.onViewInteraction(
                        StationListInteraction.ContextMenuRequested(stationInfo, stationInfo.programs[0])
                    )
                }
            }
            // False even after a context menu request, leaving the key event unconsumed.
            false
        }
        else -> {
            logDebug { "Unhandled view interaction: $viewInteraction" }
            false
        }
    }
}
