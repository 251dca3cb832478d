package com.amazon.livetv.livedeviceservice.model

/**
 * Contains state used to define the bounds of the I/O operation as well as the index
 * of what has actually been loaded.
 * @param stationPagingRef - This is being defined as the base reference point for a page.
 * This is either the first page or an explicit station.
 * @param offset - The offset to be used for pagination, relative to the base page.
 * @param count - The number of items in the page.
 */
data class StationPage(
    val stationPagingRef: StationPagingRef,
    val offset: Int,
    val count: Int,
)
