/*
 * Reads the system clock and derives a random whole-day TTL and a digit-only timestamp from it.
 */
package com.amazon.livetv.contentservice.provider

import java.text.SimpleDateFormat
import java.util.concurrent.TimeUnit
import kotlin.random.Random

class TimeProvider {
    val currentSystemTimeMillis
        get() = System.currentTimeMillis()

    /**
     * Random.nextLong excludes untilDays, so (1, 3) gives 1 or 2 days. untilDays must be greater
     * than fromDays or the call throws.
     */
    fun jitterRandomTTLMS(fromDays: Long, untilDays: Long): Long =
        TimeUnit.DAYS.toMillis(Random.nextLong(fromDays, untilDays))

    private val printableTimeFormatter = SimpleDateFormat("yyyyMMddHHmmss")
    val printableCurrentTime: String
        get() = printableTimeFormatter.format(currentSystemTimeMillis)
}
