package com.amazon.tv.livetv.core.models

import java.text.SimpleDateFormat

/** Represents a raw time value.
 *
 *  @constructor Creates a RawTimeValue with the given seconds and nanoseconds.
 */
data class RawTimeValue(val seconds: Long, val nanoseconds: Int) {

    /** Adds another RawTimeValue to this one.
     *
     * @param increment The RawTimeValue to add.
     * @return The sum of the two RawTimeValues.
     */
    operator fun plus(increment: RawTimeValue): RawTimeValue =
        fromLongNanos(getAsNanos() + increment.getAsNanos())

    /** Subtracts another RawTimeValue from this one.
     *
     * @param decrement The RawTimeValue to subtract.
     * @return The difference between the two RawTimeValues.
     */
    operator fun minus(decrement: RawTimeValue): RawTimeValue =
        fromLongNanos(getAsNanos() - decrement.getAsNanos())

    /** Multiplies this RawTimeValue by a given factor.
     *
     * @param factor The factor to multiply by.
     * @return The RawTimeValue multiplied by the factor.
     */
    operator fun times(factor: Int): RawTimeValue {
        // Nanoseconds are multiplied as a Long, so 999_999_999 times any Int factor cannot
        // overflow.
        val multipliedNanos = nanoseconds.toLong() * factor

        // Whole seconds carried out of the nanoseconds join the seconds; e.g. 600_000_000 ns times
        // 3 carries 1 second and keeps 800_000_000.
        return RawTimeValue(
            seconds = (seconds * factor) + (multipliedNanos / 1_000_000_000),
            nanoseconds = (multipliedNanos % 1_000_000_000).toInt(),
        )
    }

    /** Compares this RawTimeValue with another.
     *
     * @param comparison The RawTimeValue to compare with.
     * @return A negative integer, zero, or a positive integer as this RawTimeValue is less than, equal to, or greater than the specified RawTimeValue.
     */
    operator fun compareTo(comparison: RawTimeValue): Int =
        getAsNanos().compareTo(comparison.getAsNanos())

    /** Gets the time value as minutes.
     *
     * @return The time value in minutes.
     */
    fun getAsMinutes(): Int =
        ((seconds + nanoseconds / 1_000_000_000) / 60).toInt()

    /** Gets the time value as milliseconds.
     *
     * @return The time value in milliseconds.
     */
    fun getAsMillis(): Long =
        (seconds + nanoseconds / 1_000_000_000) * 1_000

    /**
     * plus, minus and compareTo all use this total, which fits a Long only within about 292 years
     * of zero.
     */
    private fun getAsNanos(): Long =
        (seconds * 1_000_000_000) + nanoseconds

    /** Converts the time value to a formatted time string.
     *
     * @param sinceMinutes The number of minutes since the start of the time value.
     * @param round Whether to round down to the nearest half hour.
     * @return The formatted time string.
     */
    fun toFormattedTime(sinceMinutes: Int, round: Boolean): String =
        toFormattedTime(getMinutesAsMillis(sinceMinutes), round)

    /**
     * Converts time value to formatted time string
     * @param sinceMillis the number of milliseconds since the start time value
     * @param round if true round down the final time to the nearest half-hour block
     * @return String of time value in "HH:mm" format
     */
    fun toFormattedTime(sinceMillis: Long, round: Boolean): String {
        // The offset goes through fromLongMillis, so any part below a whole second is dropped.
        var comparisonTimeValue: RawTimeValue = this.plus(fromLongMillis(sinceMillis))

        if (round) {
            // Rounding applies to the shifted time, not to this value.
            comparisonTimeValue = comparisonTimeValue.roundDownToHalfHour()
        }

        // HH gives a 24-hour clock in the default time zone; a new formatter per call is never
        // shared.
        return SimpleDateFormat("HH:mm").format(comparisonTimeValue.getAsMillis())
    }

    /**
     * If time value is set for a half hour block, this method will return the same value.
     * If time value is between a half hour block, it will be rounded down to the nearest half hour block.
     * For example, a 12:37:43 value will be rounded down to 12:30:00
     *
     * @return RawTimeValue representing a half hour block
     */
    fun roundDownToHalfHour(): RawTimeValue {
        // Half an hour is 1800 seconds, or 1800 * 10^9 nanoseconds
        return RawTimeValue(
            seconds = seconds - (seconds % 1800),
            nanoseconds = (nanoseconds - (nanoseconds % 1_800_000_000_000L)).toInt(),
        )
    }

    /**
     * Prints whole minutes only, so values in the same minute print alike even when equals tells
     * them apart.
     */
    override fun toString(): String =
        getAsMinutes().toString()

    /**
     * Named Constants, so Java callers write RawTimeValue.Constants.fromNow().
     */
    companion object Constants {

        /** Creates a RawTimeValue for the current time. */
        fun fromNow(): RawTimeValue {
            return fromLongMillis(System.currentTimeMillis())
        }

        /** Creates a RawTimeValue from a long value representing milliseconds since the epoch.
         *
         * @param timeInMillis The time in milliseconds since the epoch.
         * @return The RawTimeValue representing the given time in milliseconds.
         */
        fun fromLongMillis(timeInMillis: Long): RawTimeValue {
            // toSeconds truncates toward zero, so 1_999 ms gives 1 s with nanoseconds 0.
            val timeUnit = java.util.concurrent.TimeUnit.MILLISECONDS
            return RawTimeValue(
                seconds = timeUnit.toSeconds(timeInMillis),
                nanoseconds = 0,
            )
        }

        /** Creates a RawTimeValue from a long value representing nanoseconds.
         *
         * @param timeInNanos The time in nanoseconds.
         * @return The RawTimeValue representing the given time in nanoseconds.
         */
        fun fromLongNanos(timeInNanos: Long): RawTimeValue {
            val timeUnit = java.util.concurrent.TimeUnit.NANOSECONDS
            val seconds = timeUnit.toSeconds(timeInNanos)
            // Kotlin % keeps the dividend's sign, matching toSeconds: -1_500_000_000 ns gives -1 s
            // and -500_000_000 ns.
            val remainingNanos = timeInNanos % 1_000_000_000
            return RawTimeValue(
                seconds = seconds,
                nanoseconds = remainingNanos.toInt(),
            )
        }
    }
}
