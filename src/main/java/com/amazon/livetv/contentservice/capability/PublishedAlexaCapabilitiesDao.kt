/*
 * Storage contract for published capabilities: reads return the stored list, and updates apply
 * upserts, then removals.
 */
package com.amazon.livetv.contentservice.capability

import com.amazon.livetv.contentservice.db.entities.PublishedAlexaCapability

abstract class PublishedAlexaCapabilitiesDao {
    abstract suspend fun getPublishedAlexaCapabilities(): List<PublishedAlexaCapability>

    /**
     * Because removal runs second, a capability in both lists ends up removed.
     */
    open suspend fun updatePublishedCapabilities(
        upserted: List<PublishedAlexaCapability>,
        removed: List<PublishedAlexaCapability>
    ) {
        upsertPublishedAlexaCapabilities(upserted)
        removePublishedAlexaCapabilities(removed)
    }

    protected abstract suspend fun upsertPublishedAlexaCapabilities(publishedCapabilities: List<PublishedAlexaCapability>)

    protected abstract suspend fun removePublishedAlexaCapabilities(publishedCapabilities: List<PublishedAlexaCapability>)
}
