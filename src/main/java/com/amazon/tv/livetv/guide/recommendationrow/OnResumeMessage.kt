/*
 * Returns the same fixed log text, naming the onResume step, on every call.
 */
package com.amazon.tv.livetv.guide.recommendationrow

internal object OnResumeMessage : () -> String {
  override fun invoke(): String = "onResume"
}
