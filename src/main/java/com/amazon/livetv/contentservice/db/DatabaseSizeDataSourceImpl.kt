/*
 * Reads the on-disk size of the gcs.db database file on the IO dispatcher.
 */
package com.amazon.livetv.contentservice.db

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DatabaseSizeDataSourceImpl(private val context: Context) : DatabaseSizeDataSource {
    override suspend fun fetchSize() = withContext(Dispatchers.IO) {
        // File.length returns 0 when the file does not exist.
        val dbPath = context.getDatabasePath("gcs.db")
        dbPath.length()
    }
}
