/*
 * Turns one personalization playback event into a metric record. The constructor takes the event
 * type, the outcome, the provider input id and a raw integer playback state. toMinervaMetric maps
 * these onto the keys of the nested schema object. Enum values are sent by their names. The
 * integer state is first resolved through PlaybackState.fromValue, so callers may pass any
 * integer.
 */
package com.amazon.tv.livetv.metrics.model

class PersonalizationPlaybackMetric(
    private var type: EventType,
    private var result: EventResult,
    private var providerInputId: String,
    private var playbackState: Int,
) : Metric {

    /**
     * Each record carries a count of 1 under the event key, so summing that key counts events.
     */
    override fun toMinervaMetric() = MinervaMetric(
        schemaId = PersonalizationPlaybackMetricSchema.schemaId,
        groupId = PersonalizationPlaybackMetricSchema.groupId,
        PersonalizationPlaybackMetricSchema.eventMetricKey to DataValue.RealTime(1),
        PersonalizationPlaybackMetricSchema.eventTypeKey to CustomValue.String(type.name),
        PersonalizationPlaybackMetricSchema.eventResultKey to CustomValue.String(result.name),
        PersonalizationPlaybackMetricSchema.providerForEventKey to CustomValue.String(providerInputId),
        PersonalizationPlaybackMetricSchema.playbackStateKey to CustomValue.String(PlaybackState.fromValue(playbackState).name)
    )

    object PersonalizationPlaybackMetricSchema {
        val schemaId = SchemaId("bp47/2/013304c0")
        val groupId = GroupId("moo2wud6")
        val eventMetricKey = CustomKey("personalizationPlaybackEventMetric")
        val eventTypeKey = CustomKey("personalizationPlaybackEventType")
        val eventResultKey = CustomKey("personalizationPlaybackEventResult")
        val providerForEventKey = CustomKey("personalizationPlaybackEventProvider")
        val playbackStateKey = CustomKey("personalizationPlaybackEventState")
    }

    enum class EventType {
        CREATE_EVENT,
        PUBLISH_EVENT
    }

    /**
     * Each constant pairs the name that is sent with the integer that callers pass as
     * playbackState.
     */
    enum class PlaybackState(val value: Int) {
        START(0),
        STOP(1),
        EXIT(2),
        UNKNOWN(99);

        companion object {
            /**
             * Finds the state by its integer. Any integer not listed, such as 5, falls back to
             * UNKNOWN instead of throwing, so the record gets the string UNKNOWN.
             */
            fun fromValue(value: Int) = values().firstOrNull { it.value == value } ?: UNKNOWN
        }
    }

    enum class EventResult {
        SUCCESS,
        FAILED
    }
}
