/*
 * Converts minute counts to milliseconds, used by RawTimeValue.toFormattedTime.
 */
@file:JvmName("RawTimeValueKt")

package com.amazon.tv.livetv.core.models

/**
 * The Long literal widens the product, so 2 gives 120000 without Int overflow.
 */
fun minutesToMillis(minutes: Int): Long =
    minutes * 60_000L

fun getMinutesAsMillis(minutes: Int): Long {
    return minutesToMillis(minutes)
}
