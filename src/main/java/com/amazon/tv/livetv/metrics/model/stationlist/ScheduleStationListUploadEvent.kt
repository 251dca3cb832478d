/*
 * Wraps a scheduled station list upload as a metric tagged with its sync type.
 */
package com.amazon.tv.livetv.metrics.model.stationlist

import com.amazon.livetv.contentservice.sync.StationListSync
import com.amazon.tv.livetv.metrics.model.CustomValue
import com.amazon.tv.livetv.metrics.model.DataValue
import com.amazon.tv.livetv.metrics.model.Metric
import com.amazon.tv.livetv.metrics.model.MinervaMetric

data class ScheduleStationListUploadEvent(private val syncType: StationListSync.SyncType) : Metric {

    /**
     * RealTime(1) makes MinervaMetricRepository record each event on its own instead of
     * aggregating it, and the sync type is sent as its enum name.
     */
    override fun toMinervaMetric() = MinervaMetric(
        ScheduleStationListUploadEventSchema.schemaId,
        ScheduleStationListUploadEventSchema.groupId,
        ScheduleStationListUploadEventSchema.scheduleStationListUploadEventMetricKey to DataValue.RealTime(1),
        ScheduleStationListUploadEventSchema.scheduleStationListUploadSyncTypeKey to CustomValue.String(syncType.name),
    )
}
