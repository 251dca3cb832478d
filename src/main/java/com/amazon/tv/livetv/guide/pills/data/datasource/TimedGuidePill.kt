/*
 * Pairs a stored pill name, possibly null, with its timeout value.
 */
package com.amazon.tv.livetv.guide.pills.data.datasource

data class TimedGuidePill(val timeout: Long, val pillName: String?)
