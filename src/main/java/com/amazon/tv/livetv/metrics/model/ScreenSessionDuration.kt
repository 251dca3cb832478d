/*
 * Reports how long a user stayed on one Screen, sending the duration in milliseconds along with
 * the screen's enum name.
 */
package com.amazon.tv.livetv.metrics.model

import com.amazon.tv.livetv.metrics.util.Duration

data class ScreenSessionDuration(
    private val screen: Screen,
    private val duration: Duration,
) : Metric {

    override fun toMinervaMetric() = MinervaMetric(
        schemaId = ScreenSessionDurationSchema.schemaId,
        groupId = ScreenSessionDurationSchema.groupId,
        ScreenSessionDurationSchema.durationKey to DataValue.RealTime(duration.toLongMilliseconds()),
        ScreenSessionDurationSchema.screenKey to CustomValue.String(screen.name)
    )

}
