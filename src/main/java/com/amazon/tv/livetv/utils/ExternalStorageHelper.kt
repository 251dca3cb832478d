package com.amazon.tv.livetv.utils

import java.io.File

/**
 * Contract to create a USB file and list USB files by extension.
 */
interface ExternalStorageHelper {

    fun createUsbFile(fileName: String): FileResult

    fun getUsbFiles(matchExtension: (String) -> Boolean): List<File>
}
