/*
 * Contract for fetching one BasicStorageStats snapshot from a coroutine.
 */
package com.amazon.tv.livetv.storage

interface BasicStorageStatsDataSource {

    suspend fun fetchBasicStorageStats(): BasicStorageStats
}
