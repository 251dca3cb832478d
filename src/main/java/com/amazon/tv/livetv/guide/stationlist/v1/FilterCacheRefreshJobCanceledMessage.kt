/*
 * Function object that returns a fixed message saying filterCacheRefreshJob was canceled and is
 * exiting.
 */
package com.amazon.tv.livetv.guide.stationlist.v1

object FilterCacheRefreshJobCanceledMessage : () -> String {
    override fun invoke(): String {
        return "filterCacheRefreshJob is canceled. Exiting."
    }
}
