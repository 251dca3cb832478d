package com.amazon.tv.livetv.utils

import java.io.File

/**
 * Like ExternalStorageHelper, but can also create files on internal SD storage.
 */
interface ExternalStorageHelperV2 {

    fun createUsbFile(fileName: String): FileResultV2

    fun createInternalSdFile(fileName: String): FileResultV2

    fun getUsbFiles(matchExtension: (String) -> Boolean): List<File>
}
