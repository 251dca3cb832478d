/*
 * Compares installed capabilities with the published ones and emits the difference as an update.
 * Each installed-sync notification triggers a fetch of the published set and a diff. Callers hand
 * the applied changes back through updatePublishedCapabilities, which reports a count metric and
 * then writes the changes through the published data source.
 */
package com.amazon.livetv.contentservice.capability

import com.amazon.tv.livetv.utils.logInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transformLatest

class UnpublishedAlexaCapabilityChangeRepositoryImpl(
    private val installedProviderDataSource: InstalledAlexaCapabilityDataSource,
    private val publishedAlexaCapabilityDataSource: PublishedAlexaCapabilityDataSource,
    private val alexaCapabilityRespositoryMetrics: AlexaCapabilityRespositoryMetrics
) : UnpublishedAlexaCapabilityChangeRepository {
    override val unpublishedProviderChanges: Flow<AlexaCapabilityUpdate> =
        installedProviderDataSource.installedCapabilitySyncNotifications.transformLatest {
            val publishedAlexaCapabilities =
                publishedAlexaCapabilityDataSource.fetchPublishedCapabilities()
            // The data source returns null when the fetch fails, so this notification emits
            // nothing.
            if (publishedAlexaCapabilities == null) return@transformLatest
            val alexaCapabilityUpdate =
                buildAlexaCapabilityUpdates(it, publishedAlexaCapabilities)
            if (alexaCapabilityUpdate.isNotEmpty()) {
                logInfo {
                    "Emitting alexa capability update $alexaCapabilityUpdate"
                }
                emit(alexaCapabilityUpdate)
            }
        }

    override suspend fun updatePublishedCapabilities(
        upserts: Set<AlexaCapabilityUpsert>,
        removals: Set<AlexaCapabilityRemoval>
    ) {
        // The count is reported before the write, so it is recorded even when the write fails,
        // because the data source swallows errors.
        alexaCapabilityRespositoryMetrics.reportCapabilityUpdateCount(upserts.size + removals.size)
        publishedAlexaCapabilityDataSource.updatePublishedCapabilities(upserts, removals)
    }

    private fun buildAlexaCapabilityUpdates(
        installedAlexaCapabilities: Set<AlexaCapability>,
        publishedAlexaCapabilities: Set<AlexaCapability>
    ): AlexaCapabilityUpdate {
        val publishedCapabilityPackageNames =
            publishedAlexaCapabilities.map { it.packageName }.toSet()
        val installedCapabilityPackageNames =
            installedAlexaCapabilities.map { it.packageName }.toSet()

        // Removals are matched by package name. Published packages {A, B} with installed {A, C}
        // give {B}, and every published entry for B becomes a removal.
        val removedPackageNames = publishedCapabilityPackageNames - installedCapabilityPackageNames
        // An installed capability is upserted unless an equal one is already published.
        val upserts = (installedAlexaCapabilities - publishedAlexaCapabilities).map {
            AlexaCapabilityUpsert(
                packageName = it.packageName,
                inputIds = it.inputIds
            )
        }.toSet()
        val removals = publishedAlexaCapabilities
            .filter { it.packageName in removedPackageNames }
            .map { AlexaCapabilityRemoval(packageName = it.packageName) }
            .toSet()
        return AlexaCapabilityUpdate(
            upserts = upserts,
            removals = removals
        )
    }
}
