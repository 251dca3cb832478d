/*
 * Result of a station-list export: either Success or one of three failure reasons.
 */
package com.amazon.tv.livetv.settings.channelmanagement

sealed class ExportResult() {
    object Success : ExportResult()
    sealed class Failure : ExportResult() {
        object UnableToCreateFile : Failure()
        object UsbNotFound : Failure()
        object EmptyStationList : Failure()
    }
}
