/*
 * Buffer that collects aggregate metrics and hands them all back when drained.
 */
package com.amazon.tv.livetv.metrics.repository

import com.amazon.tv.livetv.metrics.model.MinervaMetric

interface MinervaAggregationRepository {
    fun add(minervaMetric: MinervaMetric)
    fun removeAll(): Collection<MinervaMetric>
}
