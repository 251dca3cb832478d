package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

import java.io.File

/**
 * Classes representing different file types.
 */
sealed class TypedFile(val file: File) {
    class CsvFile(file: File) : TypedFile(file)
    class TxtFile(file: File) : TypedFile(file)
    /**
     * Because the class is sealed, a when over file types must handle this case too.
     */
    class UnknownFile(file: File) : TypedFile(file) // For unknown file types
}
