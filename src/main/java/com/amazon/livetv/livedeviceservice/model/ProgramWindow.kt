/*
 * Holds a start Instant and a kotlin.time Duration, not a java.time one, with an Int limit.
 */
package com.amazon.livetv.livedeviceservice.model

import java.time.Instant
import kotlin.time.Duration

data class ProgramWindow(
    val start: Instant,
    val duration: Duration,
    val limit: Int
)
