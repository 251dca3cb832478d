package com.amazon.tv.livetv.storage

import java.io.File
import java.io.PrintWriter

/**
 * Wraps file-related utility functions and object creation for writing to storage.
 */
interface FileProvider {
    /** Creates a PrintWriter instance. */
    fun createPrintWriter(file: File): PrintWriter

    /** Creates a [File] instance. */
    fun createFile(fileName: String): File

    /** Creates a [File] instance with the given parent and name. */
    fun createFile(parent: File, fileName: String): File

    /**
     * Returns true if the given string resolves to an existing
     * directory.
     */
    fun isValidDirectoryPath(dirPath: String): Boolean
}
