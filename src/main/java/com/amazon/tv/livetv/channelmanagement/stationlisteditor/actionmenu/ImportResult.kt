/*
 * Outcome of an import: file name with imported channel count, or failure.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

sealed class ImportResult {
    data class Success(val fileName: String, val importedChannelCount: Int) : ImportResult()
    object Failure : ImportResult()
}
