/*
 * Lists the two axes along which the station list can run.
 */
package com.amazon.tv.livetv.core.epg

enum class StationDirection {
    HORIZONTAL,
    VERTICAL
}
