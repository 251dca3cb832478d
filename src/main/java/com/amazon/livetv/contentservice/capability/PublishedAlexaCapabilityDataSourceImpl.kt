/*
 * Reads and writes published capability records through the DAO, converting between
 * AlexaCapability values and PublishedAlexaCapability entities. Both operations wrap the DAO call
 * in runCatching and report failures other than cancellation through wtfWrapper without rethrowing
 * them. A failed fetch therefore returns null, and a failed update returns normally.
 */
package com.amazon.livetv.contentservice.capability

import com.amazon.livetv.contentservice.db.entities.PublishedAlexaCapability
import com.amazon.livetv.contentservice.utils.WtfWrapper
import java.util.concurrent.CancellationException

class PublishedAlexaCapabilityDataSourceImpl(
    private val publishedAlexaCapabilitiesDao: PublishedAlexaCapabilitiesDao,
    private val wtfWrapper: WtfWrapper
) : PublishedAlexaCapabilityDataSource {
    /**
     * Maps each stored row to an AlexaCapability and collects the results into a set.
     */
    override suspend fun fetchPublishedCapabilities() = runCatching {
        publishedAlexaCapabilitiesDao.getPublishedAlexaCapabilities().map {
            AlexaCapability(it.providerId, it.inputIds)
        }.toSet()
    }.onFailure { throwable ->
        if (throwable is CancellationException) {
            // runCatching also catches coroutine cancellation, so it is rethrown here to propagate
            // instead of being reported as a DB failure.
            throw throwable
        }
        wtfWrapper.wtf(throwable, "Failed to fetch the published capabilities from the DB")
    }.getOrNull()

    override suspend fun updatePublishedCapabilities(
        upserts: Set<AlexaCapabilityUpsert>,
        removals: Set<AlexaCapabilityRemoval>
    ) {
        runCatching {
            val publishedAlexaCapabilityUpserts = upserts.map {
                PublishedAlexaCapability(
                    providerId = it.packageName,
                    inputIds = it.inputIds
                )
            }
            val publishedAlexaCapabilityRemovals = removals.map {
                // Each removal becomes an entity that carries only the package name and an empty
                // inputIds set.
                PublishedAlexaCapability(
                    providerId = it.packageName,
                    inputIds = emptySet()
                )
            }

            publishedAlexaCapabilitiesDao.updatePublishedCapabilities(
                publishedAlexaCapabilityUpserts,
                publishedAlexaCapabilityRemovals
            )
        }.onFailure { throwable ->
            if (throwable is CancellationException) {
                throw throwable
            }
            wtfWrapper.wtf(throwable, "Failed to update the published capabilities in the DB")
        }
    }
}
