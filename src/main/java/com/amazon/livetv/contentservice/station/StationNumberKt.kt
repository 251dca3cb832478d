/*
 * Wraps a non-empty string as StationNumber; an empty string gives null.
 */
@file:JvmName("StationNumberKt")

package com.amazon.livetv.contentservice.station

fun String.toStationNumberOrNull(): StationNumber? =
    if (isNotEmpty()) {
        StationNumber(this)
    } else {
        null
    }
