/*
 * Captures System.nanoTime at construction; elapsedNow returns the nanoseconds since then.
 */
package com.amazon.tv.livetv.metrics.util

class TimeMark {
    private val time: Long = System.nanoTime()

    fun elapsedNow(): Duration {
        return Duration(System.nanoTime() - time)
    }
}
