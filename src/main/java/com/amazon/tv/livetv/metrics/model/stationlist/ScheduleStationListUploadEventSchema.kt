/*
 * Names the schema and field keys for scheduled station list uploads; the group id is the same one
 * UploadStationListEventSchema uses.
 */
package com.amazon.tv.livetv.metrics.model.stationlist

import com.amazon.tv.livetv.metrics.model.CustomKey
import com.amazon.tv.livetv.metrics.model.GroupId
import com.amazon.tv.livetv.metrics.model.SchemaId

object ScheduleStationListUploadEventSchema {
    val schemaId = SchemaId("ru1q/2/02330460")
    val groupId = GroupId("qrmrc130")
    val scheduleStationListUploadEventMetricKey = CustomKey("ScheduleStationListUploadEventMetric")
    val scheduleStationListUploadSyncTypeKey = CustomKey("ScheduleStationListUploadSyncType")
}
