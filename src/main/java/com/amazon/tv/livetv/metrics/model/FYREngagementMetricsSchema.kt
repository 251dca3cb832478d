package com.amazon.tv.livetv.metrics.model

/**
 * Schemas to be utilized for MinervaMetric tasks
 */
object FYREngagementMetricsSchema {
    /**
     * Schema id which represents
     * Metric related to home screen FYR engagement
     */
    val schemaId: SchemaId = SchemaId("e42f/2/02330460")

    /**
     * Group ID to be used for all MinervaMetric created based on FYREngagementMetricsSchema
     */
    val groupId: GroupId = GroupId("xd6nespi")
    /**
     * Minerva Metric action key of home screen interaction with the device
     */
    val actionKey: CustomKey = CustomKey("action")

    /**
     * Minerva Metric selected filter name key from home screen interaction with FYR
     * contained within the device.
     */
    val selectedFilterNameKey: CustomKey = CustomKey("selectedFilterName")

    /**
     * Minerva Metric data key for browse row interaction events
     */
    val eventKey: CustomKey = CustomKey("browseRowInteractionEvent")
}
