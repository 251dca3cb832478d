/*
 * Result of one import: file name and channel count, or failure.
 */
package com.amazon.tv.livetv.feature_import_channels

sealed class ImportResult {

    data class Success(val fileName: String, val importedChannelCount: Int): ImportResult()

    object Failure: ImportResult()
}
