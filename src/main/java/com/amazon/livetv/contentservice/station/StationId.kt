/*
 * Sealed base for station identifiers, each exposing a numeric id.
 */
package com.amazon.livetv.contentservice.station

sealed class StationId {
    abstract val id: Long
}
