package com.amazon.livetv.contentservice.db

/**
 * Central place for all metrics in the TifProgram database model.
 */
interface TifProgramMetrics {

    /**
     * A null TIF program title was found for the provided [packageName]
     */
    fun reportNullTitle(packageName: String)
}
