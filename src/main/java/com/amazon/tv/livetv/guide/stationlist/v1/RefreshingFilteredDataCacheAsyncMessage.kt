/*
 * Function object that returns a fixed message saying the async filtered data cache refresh is
 * under way.
 */
package com.amazon.tv.livetv.guide.stationlist.v1

object RefreshingFilteredDataCacheAsyncMessage : () -> String {
    override fun invoke(): String {
        return "refreshing filtered data cache async"
    }
}
