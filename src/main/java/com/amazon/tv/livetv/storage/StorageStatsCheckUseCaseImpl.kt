/*
 * Calls reportHighStorageStats only when storageWTFWeblab.isFeatureEnabled returns true. Otherwise
 * the call does nothing, so the Weblab gates every storage report made through this class.
 */
package com.amazon.tv.livetv.storage

import com.amazon.tv.livetv.weblab.experiments.StorageWTFWeblab

class StorageStatsCheckUseCaseImpl(
    private val storageWTFWeblab: StorageWTFWeblab,
    private val highStorageStatsReportRepository: HighStorageStatsReportRepository
) : StorageStatsCheckUseCase {
    override fun checkStorageStatsIfEnabled() {
        if (storageWTFWeblab.isFeatureEnabled()) {
            highStorageStatsReportRepository.reportHighStorageStats()
        }
    }
}
