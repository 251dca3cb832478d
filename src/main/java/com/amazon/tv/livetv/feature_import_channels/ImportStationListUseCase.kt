/*
 * Finds USB text files and imports one for a given TV input id.
 */
package com.amazon.tv.livetv.feature_import_channels

import java.io.File

interface ImportStationListUseCase {

    fun getUsbTxtFiles(): List<File>

    fun importFromFileForInputId(input: File, inputId: String): ImportResult
}
