/*
 * Reports the size of each entry directly under the app's data directory and under its database
 * directory. Each entry counts as the recursive sum of the file lengths beneath it, with
 * directories adding nothing of their own.
 */
package com.amazon.tv.livetv.storage

import android.content.Context
import java.io.File
import kotlin.DeepRecursiveFunction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The actual implementation of [FileSizesDataSource].
 */
class FileSizesDataSourceImpl(
    private val context: Context
) : FileSizesDataSource {

    override suspend fun fetchAppDirectorySizes(): Map<String, Long> = withContext(Dispatchers.IO) {
        fetchNestedFileSizes(context.filesDir.parentFile)
    }

    override suspend fun fetchDatabaseFileSizes(): Map<String, Long> = withContext(Dispatchers.IO) {
        val dbFile = context.getDatabasePath("anything") // to get the parent directory
        fetchNestedFileSizes(dbFile.parentFile)
    }

    private fun fetchNestedFileSizes(parentDir: File?): Map<String, Long> {
        // A null directory or a failed listing yields an empty map.
        val topLevelFiles = parentDir?.listFiles()?.toList() ?: emptyList()
        return topLevelFiles.associate { it.name to calculateSize(it) }
    }

    /**
     * DeepRecursiveFunction keeps the recursion on the heap, so deep trees don't overflow the
     * stack. For example, 10- and 20-byte files plus a subdirectory holding a 5-byte file sum to
     * 35, and an unlistable directory counts as 0.
     */
    private val calculateSize = DeepRecursiveFunction<File, Long> { root ->
        if (root.isDirectory) {
            val children = root.listFiles() ?: emptyArray()
            children.sumOf { child -> callRecursive(child) }
        } else {
            root.length()
        }
    }
}
