/*
 * Function object that returns a fixed message saying the async filtered data cache refresh
 * completed.
 */
package com.amazon.tv.livetv.guide.stationlist.v1

object CompletedRefreshingFilteredDataCacheAsyncMessage : () -> String {
    override fun invoke(): String {
        return "completed refreshing filtered data cache async"
    }
}
