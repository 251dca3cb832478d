/*
 * Forwards each selected index it receives to the row container, unchanged.
 */
package com.amazon.tv.livetv.guide.recommendationrow

class SelectedIndexListener(private val container: RecommendationRowLayoutContainer) : (Int) -> Unit {
    override fun invoke(index: Int) {
        container.updateSelectedIndex(index)
    }
}
