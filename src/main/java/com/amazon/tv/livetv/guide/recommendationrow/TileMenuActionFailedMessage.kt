/*
 * Supplies log text saying the adapter returned no station for the tile's station id, so the
 * context menu action could not be applied.
 */
package com.amazon.tv.livetv.guide.recommendationrow

import com.amazon.tv.livetv.core.TileRowInteraction

internal class TileMenuActionFailedMessage(
  private val viewInteraction: TileRowInteraction,
) : () -> String {
  override fun invoke(): String {
    // The interaction must be a TileMenuButtonInteraction, or this cast throws.
    val stationId = (viewInteraction as TileRowInteraction.TileMenuButtonInteraction).tile.stationId
    return "Recommendations row adapter returned null station for station ID [$stationId] " +
      "-- unable to apply action from context menu."
  }
}
