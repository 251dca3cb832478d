/*
 * Records one playback-related event of the given Type, together with its provider and broadcast
 * type, each sent by enum name alongside a count of 1.
 */
package com.amazon.tv.livetv.metrics.model

import com.amazon.livetv.contentservice.utils.ProviderName

data class PlaybackEvent(
    private val eventType: Type,
    private val providerName: ProviderName,
    private val broadcastType: BroadcastType,
) : Metric {

    override fun toMinervaMetric() = MinervaMetric(
        schemaId = PlaybackEventSchema.schemaId,
        groupId = PlaybackEventSchema.groupId,
        PlaybackEventSchema.playbackEventKey to DataValue.RealTime(1L),
        PlaybackEventSchema.eventTypeKey to CustomValue.String(eventType.name),
        PlaybackEventSchema.inputIdKey to CustomValue.String(providerName.name),
        PlaybackEventSchema.broadcastTypeKey to CustomValue.String(broadcastType.name)
    )

    /**
     * The chosen constant's name is the value sent under eventTypeKey.
     */
    enum class Type {
        CHANNEL_TUNED,
        UPDATE_RECENTLY_TUNED,
        DEEPLINK_3P_PLAYBACK,
    }
}
