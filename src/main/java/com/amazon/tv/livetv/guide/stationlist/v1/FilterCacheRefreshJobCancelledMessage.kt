/*
 * Function object that returns a fixed message saying filterCacheRefreshJob has been cancelled.
 */
package com.amazon.tv.livetv.guide.stationlist.v1

object FilterCacheRefreshJobCancelledMessage : () -> String {
    override fun invoke(): String {
        return "filterCacheRefreshJob has been cancelled"
    }
}
