/*
 * Reads the published capability set and applies upserts and removals to it.
 */
package com.amazon.livetv.contentservice.capability

interface PublishedAlexaCapabilityDataSource {
    suspend fun fetchPublishedCapabilities(): Set<AlexaCapability>?

    suspend fun updatePublishedCapabilities(
        upserted: Set<AlexaCapabilityUpsert>,
        removed: Set<AlexaCapabilityRemoval>
    )
}
