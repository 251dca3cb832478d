package com.amazon.livetv.contentservice.station

/**
 * A station's original number as shown on cards; toString gives the number itself.
 */
data class StationNumber(private val number: String) {
    override fun toString(): String = number
}
