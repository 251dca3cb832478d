/*
 * Records a user arriving at a destination from a named source and emits it as a MinervaMetric
 * under UserIngressEventSchema. Equality and hashing cover both fields.
 */
package com.amazon.tv.livetv.metrics.model

class UserIngressEvent(
    private val destination: Destination,
    private val source: String
) : Metric {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserIngressEvent) return false

        if (destination != other.destination) return false
        if (source != other.source) return false

        return true
    }

    override fun hashCode(): Int {
        var result = destination.hashCode()
        result = 31 * result + source.hashCode()
        return result
    }

    override fun toString(): String {
        return "UserIngressEvent(destination=$destination, source=$source)"
    }

    /**
     * The destination goes out as its name and the source string as given, next to the event key
     * holding RealTime(1).
     */
    override fun toMinervaMetric(): MinervaMetric {
        val schema = UserIngressEventSchema
        return MinervaMetric(
            schemaId = schema.schemaId,
            groupId = schema.groupId,
            schema.eventKey to DataValue.RealTime(1),
            schema.destinationKey to CustomValue.String(destination.name),
            schema.sourceKey to CustomValue.String(source)
        )
    }
}
