/*
 * Implements the file provider with plain java.io calls and holds no state; each method returns a
 * new object.
 */
package com.amazon.tv.livetv.storage

import java.io.File
import java.io.PrintWriter

class FileProviderImpl: FileProvider {
    override fun createPrintWriter(file: File): PrintWriter {
        // PrintWriter(File) empties an existing file and throws FileNotFoundException when the
        // file cannot be opened or created.
        return PrintWriter(file)
    }

    override fun createFile(fileName: String): File {
        return File(fileName)
    }

    override fun createFile(parent: File, fileName: String): File {
        return File(parent, fileName)
    }

    override fun isValidDirectoryPath(dirPath: String): Boolean {
        val file = File(dirPath)

        return file.exists() && file.isDirectory
    }
}
