/*
 * A rank-sortable source carrying an id, station URIs and a hidden flag.
 */
package com.amazon.livetv.contentservice.model

interface StationSource : RankSortable {
    val sourceId: String
    val stationUris: List<String>
    val isHidden: Boolean
}
