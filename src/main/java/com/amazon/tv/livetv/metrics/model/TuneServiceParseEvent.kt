/*
 * Captures the outcome of one tune service parse (a result, a failure reason and an optional data
 * source id) and emits it as a MinervaMetric under TuneServiceParseEventSchema. Equality and
 * hashing treat a null source id as its own value.
 */
package com.amazon.tv.livetv.metrics.model

class TuneServiceParseEvent(
    private val result: ParseResult,
    private val failureReason: ParseFailureReason,
    private val dataSourceId: String?
) : Metric {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TuneServiceParseEvent) return false

        if (result != other.result) return false
        if (failureReason != other.failureReason) return false
        if (dataSourceId != other.dataSourceId) return false

        return true
    }

    override fun hashCode(): Int {
        var result1 = result.hashCode()
        result1 = 31 * result1 + failureReason.hashCode()
        // A null data source id contributes 0 to the hash.
        result1 = 31 * result1 + (dataSourceId?.hashCode() ?: 0)
        return result1
    }

    override fun toString(): String {
        return "TuneServiceParseEvent(result=$result, failureReason=$failureReason, dataSourceId=$dataSourceId)"
    }

    /**
     * A null data source id is sent as the string NONE, so in the metric it cannot be told apart
     * from a source actually named NONE.
     */
    override fun toMinervaMetric(): MinervaMetric {
        val schema = TuneServiceParseEventSchema
        return MinervaMetric(
            schemaId = schema.schemaId,
            groupId = schema.groupId,
            schema.tuneServiceParseEventMetric to DataValue.RealTime(1),
            schema.tuneServiceParseResult to CustomValue.String(result.name),
            schema.tuneServiceParseResultReason to CustomValue.String(failureReason.name),
            schema.tuneServiceParseDataSourceId to CustomValue.String(dataSourceId ?: "NONE")
        )
    }

    /**
     * Sent by constant name, so renaming a constant changes the recorded value.
     */
    enum class ParseResult {
        SUCCESS,
        FAILURE
    }

    /**
     * NONE is a constant in its own right, so a reason is always present even when the result is
     * SUCCESS.
     */
    enum class ParseFailureReason {
        PARSE_LIVE_ITEM_FAILURE,
        NONE
    }

    /**
     * The empty companion gives other code a target for TuneServiceParseEvent.Companion extension
     * functions.
     */
    companion object
}
