/*
 * Import outcome: file name and channel count, or failure.
 */
package com.amazon.tv.livetv.settings.channelmanagement

sealed class ImportResult {
    data class Success(val fileName: String, val importedChannelCount: Int) : ImportResult()
    object Failure : ImportResult()
}
