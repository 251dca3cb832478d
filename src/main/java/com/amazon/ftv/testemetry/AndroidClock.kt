package com.amazon.ftv.testemetry

import android.os.SystemClock

/**
 * Nanoseconds since boot, including deep sleep, so timestamps from different processes compare.
 */
class AndroidClock : Clock {
    override fun elapsedNanos(): Long = SystemClock.elapsedRealtimeNanos()
}
