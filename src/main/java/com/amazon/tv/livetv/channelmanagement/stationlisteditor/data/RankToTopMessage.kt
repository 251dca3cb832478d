/*
 * Returns the fixed text rankToTop(0) each time it is invoked as a string-producing function.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.data

internal object RankToTopMessage: () -> String {
    override fun invoke() = "rankToTop(0)"
}
