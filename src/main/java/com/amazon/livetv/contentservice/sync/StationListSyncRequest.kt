/*
 * Pairs stations grouped by provider key with the account and timing metadata needed to upload
 * them.
 */
package com.amazon.livetv.contentservice.sync

import com.amazon.livetv.contentservice.station.Station

 data class StationListSyncRequest(val stationProviderMap: Map<String, List<Station>>,
                                   val stationListSyncMetadata: StationListSyncRequestMetadata)
