package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

/**
 * Sealed, so a `when` on a result must handle every failure kind and success.
 */
sealed class ExportResultV2 {

    /** An error occurred while exporting. */
    sealed class Failure : ExportResultV2() {

        /** The error caused by USB no longer valid. */
        object UsbNotFound : Failure()

        /** Unable to create a file for exporting. */
        object UnableToCreateFile : Failure()

        /** The station list to export is empty. */
        object EmptyStationList : Failure()
    }

    /**
     * The export succeeded, with the number of exported channels.
     */
    data class Success(val exportedChannelCount: Int) : ExportResultV2()
}
