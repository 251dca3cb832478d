/*
 * Supplies, as a no-argument function, log text saying the given initial focus state resets the
 * tile row selection to index 0.
 */
package com.amazon.tv.livetv.guide.recommendationrow

import com.amazon.tv.livetv.guide.GuideManager

internal class InitialFocusResetMessage(
  private val initialFocusEvent: GuideManager.InitialEpgFocusState,
) : () -> String {
  override fun invoke(): String =
    "Initial EPG focus state $initialFocusEvent to reset tile row: " +
      "updating tile row selected index to 0."
}
