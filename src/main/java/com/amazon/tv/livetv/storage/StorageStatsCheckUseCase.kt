/*
 * Declares one call that runs a storage stats check when enabled.
 */
package com.amazon.tv.livetv.storage

interface StorageStatsCheckUseCase {
    fun checkStorageStatsIfEnabled()
}
