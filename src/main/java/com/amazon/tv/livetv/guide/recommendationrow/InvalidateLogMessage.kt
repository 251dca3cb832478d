/*
 * Builds a lazily evaluated log line naming the invalidated URI.
 */
package com.amazon.tv.livetv.guide.recommendationrow

class InvalidateLogMessage(private val uri: String) : () -> String {
    override fun invoke(): String {
        return "onInvalidate($uri)"
    }
}
