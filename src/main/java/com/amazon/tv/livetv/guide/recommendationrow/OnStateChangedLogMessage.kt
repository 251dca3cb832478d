/*
 * Supplies a log message, built only when asked for, that is the lifecycle event's string form.
 */
package com.amazon.tv.livetv.guide.recommendationrow

import androidx.lifecycle.Lifecycle

class OnStateChangedLogMessage(private val event: Lifecycle.Event) : () -> String {
    override fun invoke(): String {
        return "$event"
    }
}
