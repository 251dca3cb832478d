/*
 * Supplies log text that labels the given view interaction, in its string form, as unhandled.
 */
package com.amazon.tv.livetv.guide.recommendationrow

import com.amazon.charcoaldesign.compose.interaction.ViewInteraction

internal class UnhandledViewInteractionMessage(
  private val viewInteraction: ViewInteraction,
) : () -> String {
  override fun invoke(): String = "Unhandled ViewInteraction: $viewInteraction"
}
