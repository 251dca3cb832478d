/*
 * Declares the read-only view of a station: identity, the group and source group it belongs to,
 * display and logo data, genres, attributes, its programs and ranks, plus tuning identifiers.
 * Unlike IProgram, most descriptive fields are nullable.
 */
package com.amazon.livedevicesdk.client.model.station

import com.amazon.livedevicesdk.client.model.program.IProgram
import com.amazon.livedevicesdk.client.model.stationgroup.IStationGroup
import java.time.Instant

interface IStation {
    val stationId: String
    val group: IStationGroup
    val sourceGroup: IStationGroup
    val displayName: String?
    val displayNumber: String?
    val logoUrl: String?
    val genres: Array<String>
    val attributes: Array<String>
    val contentId: String?
    val recentTime: Instant?
    val programs: Array<IProgram>
    val catalogId: String?
    val playbackDeeplinkUri: String?
    val barkerId: String?
    val stationRanks: Array<IStationRank>
    val channelType: String?
    val serviceType: String?
    val originalNetworkId: String?
    val serviceId: String?
    val tsId: String?
    val svlId: String?
    val localLogoPath: String?
    val tifDisplayName: String?
}
