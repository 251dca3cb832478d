/*
 * Declares station list uploads, either as per-provider lists with metadata or as a prepared
 * request to upload or overwrite, plus provider deletion, each returning a response.
 */
package com.amazon.livetv.contentservice.sync

import com.amazon.livetv.contentservice.station.Station

interface StationListSyncClient {

  fun uploadStationList(
    listsByProvider: Map<String, List<Station>>,
    metadata: StationListSyncRequestMetadata
  ): StationListSyncResponse

  fun overwriteStationSyncRequest(request: StationListSyncRequest): StationListSyncResponse

  fun uploadStationSyncRequest(request: StationListSyncRequest): StationListSyncResponse

  fun deleteByProvider(request: ProviderDeleteRequest): ProviderDeleteResponse
}
