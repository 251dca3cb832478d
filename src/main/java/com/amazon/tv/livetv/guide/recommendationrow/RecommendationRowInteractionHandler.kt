/*
 * Routes every view interaction to the row container, passing along the container's guide manager.
 */
package com.amazon.tv.livetv.guide.recommendationrow

import com.amazon.charcoaldesign.compose.interaction.ViewInteraction
import com.amazon.charcoaldesign.compose.interaction.ViewInteractionHandler

class RecommendationRowInteractionHandler(
    private val container: RecommendationRowLayoutContainer
) : ViewInteractionHandler {
    override fun onViewInteraction(viewInteraction: ViewInteraction): Boolean {
        container.handleViewInteraction(
            viewInteraction,
            container.guideManager
        )
        // The interaction always counts as handled, whatever the container did with it.
        return true
    }
}
