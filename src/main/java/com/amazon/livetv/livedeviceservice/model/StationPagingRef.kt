/*
 * Names the anchor a page of stations is counted from, either the start of the list or a given
 * station, which StationPage's offset is relative to.
 */
package com.amazon.livetv.livedeviceservice.model

sealed class StationPagingRef {
    object First : StationPagingRef()

    class Explicit protected constructor() : StationPagingRef() {
        lateinit var stationRef: StationRef
            private set

        /**
         * Equality and hashCode rest only on stationRef, so two anchors at the same station match
         * as keys.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Explicit) return false

            if (stationRef != other.stationRef) return false

            return true
        }

        override fun hashCode(): Int {
            return stationRef.hashCode()
        }

        override fun toString(): String {
            return "Explicit(stationRef=$stationRef)"
        }
    }
}
