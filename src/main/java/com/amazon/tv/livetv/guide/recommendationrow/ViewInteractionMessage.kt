/*
 * Supplies log text that records the given view interaction, in its string form, under
 * onViewInteraction.
 */
package com.amazon.tv.livetv.guide.recommendationrow

import com.amazon.charcoaldesign.compose.interaction.ViewInteraction

internal class ViewInteractionMessage(
  private val viewInteraction: ViewInteraction,
) : () -> String {
  override fun invoke(): String = "onViewInteraction: $viewInteraction"
}
