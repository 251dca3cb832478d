package com.amazon.livetv.contentservice.capability

import kotlinx.coroutines.flow.Flow

/**
 * Exposes a stream of capability changes not yet published, and a call to record changes as
 * published.
 */
interface UnpublishedAlexaCapabilityChangeRepository {
    val unpublishedProviderChanges: Flow<AlexaCapabilityUpdate>

    suspend fun updatePublishedCapabilities(
        upserts: Set<AlexaCapabilityUpsert>,
        removals: Set<AlexaCapabilityRemoval>
    )
}
