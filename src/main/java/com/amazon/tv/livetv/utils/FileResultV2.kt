package com.amazon.tv.livetv.utils

import java.io.File

/**
 * Same shape as FileResult plus InternalSdNotFound, returned by ExternalStorageHelperV2, which can
 * also target internal SD storage.
 */
sealed class FileResultV2 {
    data class Success(
        val file: File
    ) : FileResultV2()

    sealed class Failure : FileResultV2() {
        object UsbNotFound : Failure()
        object UnableToCreateFile : Failure()
        object InternalSdNotFound : Failure()
    }
}
