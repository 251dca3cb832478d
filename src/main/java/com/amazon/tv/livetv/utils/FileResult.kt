package com.amazon.tv.livetv.utils

import java.io.File

/**
 * Outcome of a USB file operation, either the created File or a failure.
 */
sealed class FileResult {
    data class Success(
        val file: File
    ) : FileResult()

    /**
     * Two failure singletons, compared by identity in when branches.
     */
    sealed class Failure : FileResult() {
        object UsbNotFound : Failure()
        object UnableToCreateFile : Failure()
    }
}
