/*
 * Export outcome: Success or one of three Failure reasons, matchable exhaustively in `when`.
 */
package com.amazon.tv.livetv.feature_export_channels

sealed class ExportResult {
    sealed class Failure : ExportResult() {
        object UsbNotFound : Failure()
        object UnableToCreateFile : Failure()
        object EmptyStationList : Failure()
    }

    object Success : ExportResult()
}
