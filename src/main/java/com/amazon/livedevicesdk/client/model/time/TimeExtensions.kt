/*
 * Converts a Kotlin Duration and a java.time Instant into AIDL time values, each holding whole
 * seconds plus a nanosecond part.
 */
package com.amazon.livedevicesdk.client.model.time

import com.amazon.livedevicesdk.client.aidl.model.time.RawTimeValue
import com.amazon.livedevicesdk.client.aidl.model.time.RealTimeDuration
import com.amazon.livedevicesdk.client.aidl.model.time.RealTimeInstant

import java.time.Instant

import kotlin.time.Duration

fun Duration.toAIDLRealTimeDuration(): RealTimeDuration {
    // toComponents splits the duration into whole seconds and a nanosecond remainder; for example,
    // 1.5 seconds gives 1 and 500000000.
    return toComponents { wholeSeconds, subSeconds ->
      RealTimeDuration().apply {
        time = RawTimeValue().apply {
          seconds = wholeSeconds
          nanoseconds = subSeconds
        }
      }
    }
}

fun Instant.toAIDLRealTimeInstant(): RealTimeInstant {
    return RealTimeInstant().apply {
        time = RawTimeValue().apply {
            seconds = this@toAIDLRealTimeInstant.epochSecond
            nanoseconds = this@toAIDLRealTimeInstant.nano
        }
    }
}
