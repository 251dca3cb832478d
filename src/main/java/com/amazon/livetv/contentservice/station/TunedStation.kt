/*
 * Result holding whether a tuned station exists.
 */
package com.amazon.livetv.contentservice.station

data class TunedStation(
    val exists: Boolean,
)
