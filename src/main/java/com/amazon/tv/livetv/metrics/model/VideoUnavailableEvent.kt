/*
 * Describes a video-unavailable occurrence as a real-time metric that counts one per event and is
 * tagged with the enum name of its failure reason.
 */
package com.amazon.tv.livetv.metrics.model

import com.amazon.tv.livetv.utils.FailedType

data class VideoUnavailableEvent(private val reason: FailedType) : Metric {

    override fun toMinervaMetric() = MinervaMetric(
        VideoUnavailableEventSchema.schemaId,
        VideoUnavailableEventSchema.groupId,
        VideoUnavailableEventSchema.eventKey to DataValue.RealTime(1),
        VideoUnavailableEventSchema.reasonKey to CustomValue.String(reason.name),
    )
}
