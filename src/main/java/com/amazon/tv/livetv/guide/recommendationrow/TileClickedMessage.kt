/*
 * Supplies log text giving the clicked tile's station id.
 */
package com.amazon.tv.livetv.guide.recommendationrow

import com.amazon.tv.livetv.core.TileRowInteraction

internal class TileClickedMessage(
  private val viewInteraction: TileRowInteraction,
) : () -> String {
  /**
   * The interaction must be a TileClicked, or this cast throws when invoked.
   */
  override fun invoke(): String =
    "TileClicked: ${(viewInteraction as TileRowInteraction.TileClicked).tile.stationId}"
}
