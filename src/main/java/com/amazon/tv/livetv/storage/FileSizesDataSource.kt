/*
 * Contract for fetching storage sizes keyed by file name.
 */
package com.amazon.tv.livetv.storage

interface FileSizesDataSource {

    suspend fun fetchAppDirectorySizes(): Map<String, Long>

    suspend fun fetchDatabaseFileSizes(): Map<String, Long>
}
