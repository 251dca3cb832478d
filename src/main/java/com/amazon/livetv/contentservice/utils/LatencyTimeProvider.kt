/*
 * Wraps System.nanoTime, whose values are only meaningful as differences.
 */
package com.amazon.livetv.contentservice.utils

class LatencyTimeProvider {
    fun getNanoTime() = System.nanoTime()
}
