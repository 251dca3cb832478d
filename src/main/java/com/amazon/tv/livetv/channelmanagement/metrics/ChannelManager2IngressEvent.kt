/*
 * Metric event holding a destination plus an optional ingress point and input id. toMinervaMetric
 * pairs these with the keys in ChannelManager2IngressEventSchema. equals, hashCode and toString
 * are hand-written over the same three fields.
 */
package com.amazon.tv.livetv.channelmanagement.metrics

import com.amazon.tv.livetv.metrics.model.CustomValue
import com.amazon.tv.livetv.metrics.model.DataValue
import com.amazon.tv.livetv.metrics.model.Metric
import com.amazon.tv.livetv.metrics.model.MinervaMetric

internal class ChannelManager2IngressEvent(
    private val destination: Destination,
    private val ingressPoint: String?,
    private val inputId: String?,
) : Metric {

    /**
     * Records a real-time count of 1. A null ingress point or input id is sent as the text "null",
     * so it can't be told apart from that literal string.
     */
    override fun toMinervaMetric(): MinervaMetric = ChannelManager2IngressEventSchema.run {
        MinervaMetric(
            schemaId,
            groupId,
            eventKey to DataValue.RealTime(1),
            destinationKey to CustomValue.String(destination.name),
            ingressPointKey to CustomValue.String(ingressPoint ?: "null"),
            inputIdKey to CustomValue.String(inputId ?: "null"),
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChannelManager2IngressEvent) return false

        if (destination != other.destination) return false
        if (ingressPoint != other.ingressPoint) return false
        if (inputId != other.inputId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = destination.hashCode()
        // A null field hashes as 0, matching equals, which treats two nulls as equal.
        result = 31 * result + (ingressPoint?.hashCode() ?: 0)
        result = 31 * result + (inputId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ChannelManager2IngressEvent(destination=$destination, ingressPoint=$ingressPoint," +
            " inputId=$inputId)"
    }
}
