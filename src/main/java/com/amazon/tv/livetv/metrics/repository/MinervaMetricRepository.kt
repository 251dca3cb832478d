/*
 * Routes each reported metric by its data value: real-time values go straight to the Minerva
 * client, while aggregates are buffered, and a coroutine in the given scope drains the buffer into
 * the client every sixty seconds.
 */
package com.amazon.tv.livetv.metrics.repository

import com.amazon.tv.livetv.metrics.datasource.MinervaClientDataSource
import com.amazon.tv.livetv.metrics.model.DataValue
import com.amazon.tv.livetv.metrics.model.Metric
import com.amazon.tv.livetv.utils.logDebug

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MinervaMetricRepository(
    private val minervaClientDataSource: MinervaClientDataSource,
    private val minervaAggregationRepository: MinervaAggregationRepository,
    private val scope: CoroutineScope,
) : MetricRepository {

    init {
        // Flushes aggregated metrics once a minute
        scope.launch {
            while (true) {
                // The first drain runs as soon as the repository is built, and draining empties
                // the buffer, so each aggregate is recorded once.
                minervaAggregationRepository.removeAll().forEach { minervaMetric ->
                    minervaClientDataSource.record(minervaMetric)
                }
                delay(TimeUnit.SECONDS.toMillis(60))
            }
        }
    }

    override fun report(metric: Metric) {
        lazyLog { metric.toString() }

        val minervaMetric = metric.toMinervaMetric()
        val aggregate = minervaMetric.dataField.second

        // Data values that are neither RealTime nor Aggregate are not recorded.
        when (aggregate) {
            is DataValue.RealTime -> minervaClientDataSource.record(minervaMetric)
            is DataValue.Aggregate -> minervaAggregationRepository.add(minervaMetric)
            else -> Unit
        }
    }
}

private fun lazyLog(block: () -> String) = logDebug(block)
