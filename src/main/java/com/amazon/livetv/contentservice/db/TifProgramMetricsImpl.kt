/*
 * Reports a null TIF program title as a GcsMetrics metric keyed by the package name.
 */
package com.amazon.livetv.contentservice.db

import com.amazon.livetv.contentservice.utils.GcsMetrics

/**
 * Implementation of [TifProgramMetrics]
 */
class TifProgramMetricsImpl : TifProgramMetrics {

    override fun reportNullTitle(packageName: String) {
        GcsMetrics.getNullTifProgramTitleMetric(packageName).report()
    }
}
