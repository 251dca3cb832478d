package com.amazon.tv.livetv.metrics.model

/**
 * Class used to represent dataValue in MetricKit.
 *
 * This is always attached with recording of a [MinervaMetric]
 */
sealed class DataValue(val value: Long) {
    /**
     * Class which represents [DataValue] of type [Aggregate].
     * Can be one of types: [Max] or [Sum].
     *
     * @param aggregateValue long value of Aggregate Data Value
     */
    sealed class Aggregate(private val aggregateValue: Long) : DataValue(aggregateValue) {
        /**
         * Class which represents {@link Aggregate.Max} data value.
         *
         * @property max long value of {@link Aggregate.Max} data value.
         */
        data class Max(val max: Long) : Aggregate(max)

        /**
         * Class which represents {@link Aggregate.Sum} data value.
         *
         * @property sum long value of {@link Aggregate.Sum} data value.
         */
        data class Sum(val sum: Long) : Aggregate(sum)
    }

    /**
     * Class which represents {@link RealTime} data value.
     *
     * @property realTimeValue long value of {@link RealTime} data value.
     */
    data class RealTime(val realTimeValue: Long) : DataValue(realTimeValue)
}
