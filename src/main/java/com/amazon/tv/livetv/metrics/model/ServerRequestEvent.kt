/*
 * Wraps one server request outcome (the service API, response code, attempt number and whether a
 * body arrived) as an immutable Metric. toMinervaMetric turns it into a MinervaMetric using
 * ServerRequestEventSchema's ids and keys.
 */
package com.amazon.tv.livetv.metrics.model

import com.amazon.livetv.contentservice.sync.svc.AmzServiceApi

class ServerRequestEvent(
    private val amzServiceApi: AmzServiceApi,
    private val responseCodeReceived: Int,
    private val attemptNumber: Int,
    private val isResponseBodyReceived: IsResponseBodyReceived
) : Metric {
    /**
     * The API is compared by reference, so two events match only when they hold the same
     * AmzServiceApi instance.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ServerRequestEvent) return false

        if (amzServiceApi !== other.amzServiceApi) return false
        if (responseCodeReceived != other.responseCodeReceived) return false
        if (attemptNumber != other.attemptNumber) return false
        if (isResponseBodyReceived != other.isResponseBodyReceived) return false

        return true
    }

    /**
     * Folds the field hashes with multiplier 31, so field hashes 1, 2, 3 and 4 give
     * ((1*31+2)*31+3)*31+4 = 31810.
     */
    override fun hashCode(): Int {
        var result = amzServiceApi.hashCode()
        result = 31 * result + responseCodeReceived.hashCode()
        result = 31 * result + attemptNumber.hashCode()
        result = 31 * result + isResponseBodyReceived.hashCode()
        return result
    }

    override fun toString(): String {
        return "ServerRequestEvent(amzServiceApi=$amzServiceApi, responseCodeReceived=$responseCodeReceived, attemptNumber=$attemptNumber, isResponseBodyReceived=$isResponseBodyReceived)"
    }

    /**
     * Sends the API as its path string and both counters widened to Long, next to the event key
     * holding RealTime(1).
     */
    override fun toMinervaMetric(): MinervaMetric {
        val schema = ServerRequestEventSchema
        return MinervaMetric(
            schemaId = schema.schemaId,
            groupId = schema.groupId,
            schema.eventKey to DataValue.RealTime(1),
            schema.amzServiceApiKey to CustomValue.String(amzServiceApi.path),
            schema.responseCodeReceivedKey to CustomValue.Long(responseCodeReceived.toLong()),
            schema.attemptNumberKey to CustomValue.Long(attemptNumber.toLong()),
            schema.isResponseBodyReceivedKey to CustomValue.Boolean(isResponseBodyReceived.toBoolean())
        )
    }
}

/**
 * With no else branch, adding a constant to IsResponseBodyReceived stops compilation here until
 * the new constant is mapped.
 */
private fun IsResponseBodyReceived.toBoolean(): Boolean {
    return when (this) {
        IsResponseBodyReceived.TRUE -> true
        IsResponseBodyReceived.FALSE -> false
    }
}
