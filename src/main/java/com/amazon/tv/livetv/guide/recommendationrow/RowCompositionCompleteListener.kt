/*
 * Callback object that tells the row container its composition has finished.
 */
package com.amazon.tv.livetv.guide.recommendationrow

class RowCompositionCompleteListener(
    private val container: RecommendationRowLayoutContainer
) : () -> Unit {
    override fun invoke() {
        container.onRowCompositionComplete()
    }
}
