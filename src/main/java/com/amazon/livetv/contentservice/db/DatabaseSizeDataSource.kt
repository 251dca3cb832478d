/*
 * Declares a suspendable source for the database's size in bytes.
 */
package com.amazon.livetv.contentservice.db

interface DatabaseSizeDataSource {
    suspend fun fetchSize(): Long
}
