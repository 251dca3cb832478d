package com.amazon.tv.livetv.metrics.model

/**
 * Uses its own groupId, unlike the GCS and LDS schemas, which share one.
 */
object LiveCxPerfMetricSchema  {
    /**
     * The unique Minerva identifier for the schema associated with LiveCx perf metric
     */
    val schemaId: SchemaId = SchemaId("jbdx/2/04330460")
    /**
     * The unique Minerva identifier for the source that generated the metrics
     */
    val groupId: GroupId = GroupId("14m8o57k")

    val markerKey: CustomKey = CustomKey("marker")
    val durationKey: CustomKey = CustomKey("duration")
}
