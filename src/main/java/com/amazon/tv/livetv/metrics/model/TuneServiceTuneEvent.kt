/*
 * Describes one tune attempt by tune type, result, failure reason and optional provider, and emits
 * it as a MinervaMetric under TuneServiceTuneEventSchema. Equality and hashing cover all four
 * fields, with a null provider treated as its own value.
 */
package com.amazon.tv.livetv.metrics.model

import com.amazon.tv.livetv.TuneType

class TuneServiceTuneEvent(
    private val tuneType: TuneType,
    private val tuneResult: TuneResult,
    private val tuneFailureReason: TuneFailureReason,
    private val tuneProvider: String?
) : Metric {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TuneServiceTuneEvent) return false

        if (tuneType != other.tuneType) return false
        if (tuneResult != other.tuneResult) return false
        if (tuneFailureReason != other.tuneFailureReason) return false
        if (tuneProvider != other.tuneProvider) return false

        return true
    }

    override fun hashCode(): Int {
        var result = tuneType.hashCode()
        result = 31 * result + tuneResult.hashCode()
        result = 31 * result + tuneFailureReason.hashCode()
        // A null provider contributes 0 to the hash, while equals still treats null as different
        // from every string.
        result = 31 * result + (tuneProvider?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TuneServiceTuneEvent(tuneType=$tuneType, tuneResult=$tuneResult, tuneFailureReason=$tuneFailureReason, tuneProvider=$tuneProvider)"
    }

    /**
     * The type, result and reason are sent by name, and a null provider becomes UNKNOWN. For
     * example, an event built with FAILURE, NOT_FOUND and a null provider reports tuneResult
     * FAILURE, tuneResultReason NOT_FOUND and tuneProvider UNKNOWN.
     */
    override fun toMinervaMetric(): MinervaMetric {
        val schema = TuneServiceTuneEventSchema
        return MinervaMetric(
            schemaId = schema.schemaId,
            groupId = schema.groupId,
            schema.tuneServiceTuneEventMetric to DataValue.RealTime(1),
            schema.tuneServiceTuneEventType to CustomValue.String(tuneType.name),
            schema.tuneServiceTuneEventResultKey to CustomValue.String(tuneResult.name),
            schema.tuneServiceTuneEventReasonKey to CustomValue.String(tuneFailureReason.name),
            schema.tuneServiceTuneEventProviderKey to CustomValue.String(tuneProvider ?: "UNKNOWN"),
        )
    }

    /**
     * Sent as the constant name, so renaming a constant changes the value stored in the metric.
     */
    enum class TuneResult {
        SUCCESS,
        FAILURE,
        UNKNOWN
    }

    /**
     * NONE is a real constant, so every event carries some reason string, including successful
     * ones.
     */
    enum class TuneFailureReason {
        NOT_FOUND,
        MISSING_CHANNEL_NUMBER,
        INTERRUPTED,
        MISSING_ACTIVITY,
        MISSING_APP_LINK,
        NULL_RECORDED_PROGRAM,
        UNSUPPORTED,
        UNKNOWN_REQUEST,
        NONE
    }

    /**
     * The empty companion gives other code a target for TuneServiceTuneEvent.Companion extension
     * functions.
     */
    companion object
}
