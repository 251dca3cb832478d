/*
 * Says whether a station list index counts programs or stations.
 */
package com.amazon.tv.livetv.metrics.model

enum class StationListInteractionIndexType {
    PROGRAM_INDEX,
    STATION_INDEX,
}
