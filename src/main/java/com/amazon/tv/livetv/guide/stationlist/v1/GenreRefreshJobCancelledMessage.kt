/*
 * Builds a genreRefreshJob-cancelled message from a CancellationException and prints the
 * exception's stack trace on every invocation, but only when invoked.
 */
package com.amazon.tv.livetv.guide.stationlist.v1

import java.util.concurrent.CancellationException

import kotlin.Unit

class GenreRefreshJobCancelledMessage(val e: CancellationException) : () -> String {
    override fun invoke(): String {
        e.printStackTrace()
        return "genreRefreshJob has been cancelled " + Unit
    }
}
