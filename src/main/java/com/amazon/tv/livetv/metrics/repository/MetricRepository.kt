/*
 * Single entry point that accepts any Metric for reporting.
 */
package com.amazon.tv.livetv.metrics.repository

import com.amazon.tv.livetv.metrics.model.Metric

interface MetricRepository {
    fun report(metric: Metric)
}
