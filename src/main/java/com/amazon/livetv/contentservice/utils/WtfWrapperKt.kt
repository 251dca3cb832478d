package com.amazon.livetv.contentservice.utils

import kotlin.coroutines.cancellation.CancellationException

/**
 * Runs block; any failure other than cancellation is reported under snapshotPrefix and gives null.
 */
inline fun <T> WtfWrapper.checkedRun(snapshotPrefix: String, block: () -> T): T? =
    try {
        block()
    } catch (e: CancellationException) {
        throw e
    } catch (t: Throwable) {
        wtf(t, snapshotPrefix)
        null
    }
