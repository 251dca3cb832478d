package com.amazon.tv.livetv.metrics.model

/**
 * Holds the ids and keys for ScreenSessionDuration records, which share a group with the player
 * banner schema.
 */
object ScreenSessionDurationSchema {
    val schemaId = SchemaId("s2ze/2/02330400")
    val groupId = GroupId("xd6nespi")
    val screenKey = CustomKey("screen")
    val durationKey = CustomKey("screenTimeDuration")
}
