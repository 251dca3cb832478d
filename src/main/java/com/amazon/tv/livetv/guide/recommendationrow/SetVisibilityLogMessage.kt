/*
 * Supplies a log line, built only when asked for, that records the requested visibility flag.
 */
package com.amazon.tv.livetv.guide.recommendationrow

class SetVisibilityLogMessage(private val isVisible: Boolean) : () -> String {
    override fun invoke(): String {
        return "setVisibility: $isVisible"
    }
}
