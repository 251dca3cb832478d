package com.amazon.ftv.testemetry

/**
 * The time source that checkpoint timestamps are taken from.
 */
interface Clock {
    fun elapsedNanos(): Long
}
