/*
 * A single shared object that supplies a fixed log message and holds no state.
 */
package com.amazon.tv.livetv.guide.recommendationrow

object OnStopLogMessage : () -> String {
    override fun invoke(): String {
        return "onStop"
    }
}
