/*
 * Produces the handler's unhandled-interaction debug text as a string-returning callback.
 */
package com.amazon.tv.livetv.core.epg

import com.amazon.charcoaldesign.compose.interaction.ViewInteraction

internal class UnhandledViewInteractionMessage(
    private val viewInteraction: ViewInteraction
) : () -> String {
    override fun invoke(): String = "Unhandled view interaction: $viewInteraction"
}
