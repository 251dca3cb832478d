/*
 * Combines DataValues: plus always yields a Sum and max always yields a Max, whatever kinds the
 * inputs are.
 */
@file:JvmName("MinervaMetricKt")

package com.amazon.tv.livetv.metrics.model

/**
 * plus is not an operator, so callers must write a.plus(b). For example, Max(5).plus(Max(3)) gives
 * Sum(8).
 */
fun DataValue.plus(dataValue: DataValue): DataValue = DataValue.Aggregate.Sum(value + dataValue.value)

fun max(dataValue1: DataValue, dataValue2: DataValue): DataValue =
    DataValue.Aggregate.Max(Math.max(dataValue1.value, dataValue2.value))
