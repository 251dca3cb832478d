/*
 * Pairs a filter name with the time in milliseconds it was saved.
 */
package com.amazon.tv.livetv.guide.pills

data class TimedGuideFilter(
    val timeout: Long,
    val filterName: String?
)
