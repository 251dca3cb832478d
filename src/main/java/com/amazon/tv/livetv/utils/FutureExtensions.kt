package com.amazon.tv.livetv.utils

import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * Calls [Future.get] with a maximum wait of 30 minutes instead of waiting for
 * infinity. An [ExecutionException] is thrown if the timeout is reached.
 */
@JvmOverloads
@Throws(InterruptedException::class, ExecutionException::class)
fun <T> Future<T>.getNotInfinite(suffix: String? = null): T {
    return try {
        get(30L, TimeUnit.MINUTES)
    } catch (e: TimeoutException) {
        val logSuffix = if (suffix != null) ": $suffix" else ""
        logWtf(e) { "Unexpected timeout$logSuffix" }
        // Rethrowing as ExecutionException keeps callers to the two declared exceptions, so no
        // TimeoutException handling is needed.
        throw ExecutionException(e)
    }
}
