/*
 * Returns the same fixed log text, naming the onDestroy step, on every call.
 */
package com.amazon.tv.livetv.guide.recommendationrow

internal object OnDestroyMessage : () -> String {
  override fun invoke(): String = "onDestroy"
}
