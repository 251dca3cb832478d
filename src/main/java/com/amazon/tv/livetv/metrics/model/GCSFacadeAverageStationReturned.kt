/*
 * Reports how many stations a station-list operation returned: the count becomes a RealTime data
 * value and the operation name a string custom field, both keyed by
 * GCSFacadeAverageStationReturnedSchema.
 */
package com.amazon.tv.livetv.metrics.model

data class GCSFacadeAverageStationReturned(
        private val stationListOperation: String,
        private val stationsReturned: Long) : Metric {
    override fun toMinervaMetric(): MinervaMetric {
        val schema = GCSFacadeAverageStationReturnedSchema
        return MinervaMetric(
                schema.schemaId,
                schema.groupId,
                schema.stationsReturned to DataValue.RealTime(stationsReturned),
                schema.stationListOperation to CustomValue.String(stationListOperation)
        )
    }
}
