package com.amazon.charcoaldesign.compose.component.molecule

import androidx.compose.ui.input.key.KeyEvent

import com.amazon.charcoaldesign.compose.interaction.ViewInteraction

/**
 *   Interactions fired by an EPG tile.
 */
sealed class EpgTileInteraction : ViewInteraction {

    /**
     *   Interaction that indicates an item has been clicked.
     */
    object EpgTileClicked: EpgTileInteraction()

    /**
     *   Interaction that indicates a key event was received by the tile.
     */
    data class EpgTileKeyClicked(val keyEvent: KeyEvent) : EpgTileInteraction()

    /**
     *  Interaction which indicates the tile's focus has changed.
     */
    data class EpgTileFocusChanged(val hasFocus: Boolean) : EpgTileInteraction()
}
