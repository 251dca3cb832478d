/*
 * Wraps an elapsed nanosecond count and converts it to whole milliseconds, truncating.
 */
package com.amazon.tv.livetv.metrics.util

import java.util.concurrent.TimeUnit

data class Duration(private val timeInNanoseconds: Long) {
    fun toLongMilliseconds(): Long {
        return TimeUnit.NANOSECONDS.toMillis(timeInNanoseconds)
    }
}
