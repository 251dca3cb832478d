/*
 * Supplies, as a no-argument function, log text saying the given initial focus state is ignored
 * for tile row focus.
 */
package com.amazon.tv.livetv.guide.recommendationrow

import com.amazon.tv.livetv.guide.GuideManager

internal class InitialFocusIgnoredMessage(
  private val initialFocusEvent: GuideManager.InitialEpgFocusState,
) : () -> String {
  override fun invoke(): String =
    "Ignoring initial focus event for tile row focus purposes: $initialFocusEvent"
}
