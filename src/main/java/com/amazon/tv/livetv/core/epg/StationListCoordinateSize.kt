/*
 * Holds one item's pixel extent along the station direction and along the program direction, as a
 * value with equality, hashing and a text form.
 */
package com.amazon.tv.livetv.core.epg

/**
 * Represents the size of an item along the station direction and the program direction.
 */
public class StationListCoordinateSize(
        public val stationDirectionSizePx: Float,
        public val programDirectionSizePx: Float,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StationListCoordinateSize) return false
        // Float.compareTo uses a total order, so NaN equals NaN and 0.0 differs from -0.0; this
        // matches Float.hashCode, keeping equal objects at equal hashes.
        if (stationDirectionSizePx.compareTo(other.stationDirectionSizePx) != 0) return false
        if (programDirectionSizePx.compareTo(other.programDirectionSizePx) != 0) return false
        return true
    }

    override fun hashCode(): Int {
        // The two sizes are combined with the usual multiplier 31, so swapping the two values
        // normally changes the hash.
        var result = stationDirectionSizePx.hashCode()
        result = 31 * result + programDirectionSizePx.hashCode()
        return result
    }

    override fun toString(): String {
        return "StationListCoordinateSize(stationDirectionSizePx=$stationDirectionSizePx, programDirectionSizePx=$programDirectionSizePx)"
    }
}
