/*
 * Contract for importing a station list file and finding USB text files.
 */
package com.amazon.tv.livetv.settings.channelmanagement

import java.io.File

interface ImportStationListUseCase {
    fun importFromFileForInputId(file: File, inputId: String): ImportResult
    fun getUsbTxtFiles(): List<File>
}
