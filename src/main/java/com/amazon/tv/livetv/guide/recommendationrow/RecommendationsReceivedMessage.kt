/*
 * Supplies log text giving the number of stations in the tile row data, counted each time it is
 * invoked.
 */
package com.amazon.tv.livetv.guide.recommendationrow

import com.amazon.tv.livetv.core.models.TileRowData

internal class RecommendationsReceivedMessage(
  private val data: TileRowData,
) : () -> String {
  override fun invoke(): String = "Got ${data.stations.size} recommendations -- refreshing tile row"
}
