/*
 * Returns the same fixed log text on every call for an empty recommendation result.
 */
package com.amazon.tv.livetv.guide.recommendationrow

internal object NoRecommendationsMessage : () -> String {
  override fun invoke(): String = "Got 0 recommendations -- hiding tile row"
}
