/*
 * Defines the closed set of events a station tile row reports: a tile's focus changing, a tile
 * being clicked, a menu-button press on a tile, and focus leaving the row in a given direction.
 */
package com.amazon.tv.livetv.core

import com.amazon.charcoaldesign.compose.interaction.ViewInteraction
import com.amazon.tv.livetv.core.models.StationTile

sealed class TileRowInteraction : ViewInteraction {
    data class TileFocusChanged(val tile: StationTile, val hasFocus: Boolean) : TileRowInteraction()
    data class TileClicked(val tile: StationTile) : TileRowInteraction()
    data class TileMenuButtonInteraction(val tile: StationTile) : TileRowInteraction()
    data class TileRowEgress(val direction: TileRowEgressDirection) : TileRowInteraction()
}
