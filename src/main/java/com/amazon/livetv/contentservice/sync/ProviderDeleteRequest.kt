package com.amazon.livetv.contentservice.sync

/**
 * Asks the station list service to delete the lists of the given providers.
 */
data class ProviderDeleteRequest(
    val providerIds: List<String>,
    val stationListSyncMetadata: StationListSyncRequestMetadata
)
