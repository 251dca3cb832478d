/*
 * Holds the schema, the group and the three keys under which UploadStationListEvent writes its
 * count, result and reason.
 */
package com.amazon.tv.livetv.metrics.model.stationlist

import com.amazon.tv.livetv.metrics.model.CustomKey
import com.amazon.tv.livetv.metrics.model.GroupId
import com.amazon.tv.livetv.metrics.model.SchemaId

object UploadStationListEventSchema {
    val schemaId = SchemaId("fd17/2/04330460")
    /**
     * Shares its group id with ScheduleStationListUploadEventSchema.
     */
    val groupId = GroupId("qrmrc130")
    val uploadStationListEventResultKey = CustomKey("UploadStationListEventResult")
    val uploadStationListEventMetricKey = CustomKey("UploadStationListEventMetric")
    val uploadStationListEventReasonKey = CustomKey("UploadStationListEventResultReason")
}
