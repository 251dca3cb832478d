/*
 * Counts player banner ingress events and tags each one with the player that produced it.
 */
package com.amazon.tv.livetv.metrics.model

data class PlayerBannerMetric(
    private val isPlayerTwoEnabled: Boolean,
) : Metric {

    override fun toMinervaMetric() = MinervaMetric(
        schemaId = PlayerBannerMetricSchema.schemaId,
        groupId = PlayerBannerMetricSchema.groupId,
        PlayerBannerMetricSchema.countKey to DataValue.RealTime(1L),
        PlayerBannerMetricSchema.markerKey to CustomValue.String(
            if (isPlayerTwoEnabled) "LIVE_PLAYER_2_0"
            else "LIVE_PLAYER_1_0"
        )
    )

}
