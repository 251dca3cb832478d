/*
 * Supplies log text saying the adapter returned no station for the focused tile's station id, so
 * focus could not be set.
 */
package com.amazon.tv.livetv.guide.recommendationrow

import com.amazon.tv.livetv.core.TileRowInteraction

internal class TileFocusFailedMessage(
  private val viewInteraction: TileRowInteraction,
) : () -> String {
  override fun invoke(): String {
    // The interaction must be a TileFocusChanged, or this cast throws.
    val stationId = (viewInteraction as TileRowInteraction.TileFocusChanged).tile.stationId
    return "Recommendations row adapter returned null station for station ID [$stationId] " +
      "-- unable to set focus"
  }
}
