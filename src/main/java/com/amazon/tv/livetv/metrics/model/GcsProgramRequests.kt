/*
 * Carries no data: every instance reports Sum(1) under requestCount, so summing these metrics
 * counts the program requests recorded.
 */
package com.amazon.tv.livetv.metrics.model

class GcsProgramRequests : Metric {
    override fun toMinervaMetric(): MinervaMetric {
        val schema = GcsProgramRequestsSchema
        return MinervaMetric(
                schema.schemaId,
                schema.groupId,
                schema.requestCount to DataValue.Aggregate.Sum(1)
        )
    }
}
