/*
 * Returns the same fixed log text, naming the onStart step, on every call.
 */
package com.amazon.tv.livetv.guide.recommendationrow

internal object OnStartMessage : () -> String {
  override fun invoke(): String = "onStart"
}
