/*
 * Brings each provider configuration's display mode in line with the set of packages treated as
 * installed, deletes the unentitled stations of providers that do not end up in preview, and, in
 * the full flow, refreshes the stations of preview providers whose sync time has passed. The
 * display mode step returns a DisplayModeSyncResult, and its previewEnabled list decides which
 * unentitled stations survive and which providers are checked for staleness. Provider
 * configurations come from and are written back to ProviderConfigurationDao. Stations are read
 * from StationMetadataRegistry and changed through StationMetadataDao. The refresh stores the next
 * sync time as now plus the TTL the service returns.
 */
package com.amazon.livetv.contentservice.sync

import com.amazon.livetv.contentservice.provider.ProviderConfiguration
import com.amazon.livetv.contentservice.provider.ProviderConfigurationDao
import com.amazon.livetv.contentservice.provider.ProviderDisplayMode.ENABLED
import com.amazon.livetv.contentservice.provider.ProviderDisplayMode.NONE
import com.amazon.livetv.contentservice.provider.ProviderDisplayMode.PREVIEW
import com.amazon.livetv.contentservice.provider.TimeProvider
import com.amazon.livetv.contentservice.station.StationMetadataDao
import com.amazon.livetv.contentservice.station.StationMetadataRegistry
import com.amazon.livetv.contentservice.sync.svc.AmzEpgServiceClient
import com.amazon.livetv.contentservice.sync.svc.enums.ServiceRequestReason
import com.amazon.livetv.contentservice.sync.svc.enums.SyncTrigger
import com.amazon.livetv.contentservice.sync.svc.model.ServiceRequestMetadata
import com.amazon.livetv.contentservice.utils.TIFUtils
import com.amazon.tv.livetv.utils.logError
import com.amazon.tv.livetv.utils.logInfo
import java.io.IOException
import java.util.Date
import java.util.concurrent.TimeUnit.MINUTES

class ProviderModeSync(
    private val stationMetadataRegistry: StationMetadataRegistry,
    private val stationMetadataDao: StationMetadataDao,
    private val providerConfigurationDao: ProviderConfigurationDao,
    private val timeProvider: TimeProvider,
    private val amzEpgServiceClient: AmzEpgServiceClient
) {
    /**
     * Syncs provider display modes, treating the packages of the given TIF stations as installed.
     */
    fun syncDisplayMode(tifStations: List<TifStation>) {
        // The grouping keys are the distinct package names, so several stations from the same
        // package yield that package only once.
        val packageNames = tifStations.groupBy { TIFUtils.getPackageName(it.tifInput) }.keys
        syncDisplayMode(packageNames)
    }

    /**
     * Sync provider mode flow:
     * 1. Sync display modes, treating the packages of entitled stations as installed.
     * 2. Sync unentitled stations of the preview providers whose sync time has expired.
     */
    @Throws(IOException::class)
    fun syncFullProviderModes(syncTrigger: SyncTrigger) {
        logInfo { "Sync full provider modes" }
        // Only entitled stations count here, so a provider whose stations are all unentitled is
        // treated as not installed.
        val displayModeSyncResult = syncDisplayMode(
            stationMetadataRegistry.all
                .filter { it.isEntitled }
                .map { it.packageName }
                .toSet()
        )
        // Display modes and station deletions are already saved by this point, so an IOException
        // thrown from here leaves them in place.
        syncUnentitledStations(displayModeSyncResult, syncTrigger)
        logInfo { "Sync full provider modes finished!" }
    }

    /**
     * Installed providers become ENABLED, non-installed providers that are preview by default
     * become PREVIEW and other non-installed providers become NONE. Afterwards the unentitled
     * stations of providers not in preview are cleared.
     */
    private fun syncDisplayMode(installedPackages: Collection<String>): DisplayModeSyncResult {
        logInfo { "Sync display mode" }
        val displayModeSyncResult = syncProviderDisplayMode(installedPackages)
        clearUnentitledStations(displayModeSyncResult)
        logInfo { "Sync display mode finished!" }
        return displayModeSyncResult
    }

    private fun clearUnentitledStations(displayModeSyncResult: DisplayModeSyncResult) {
        logInfo { "Starting to clear unentitled stations" }
        // Unentitled stations of providers in PREVIEW mode are kept
        val previewProviderPackages = displayModeSyncResult.previewEnabled.map { it.packageName }

        // A station is deleted only when it is unentitled and its package is not among the preview
        // providers, whether they were newly set to PREVIEW or already in it.
        val stationsToDelete = stationMetadataRegistry.all.filter {
            it.isUnentitled && previewProviderPackages.contains(it.packageName).not()
        }
        logInfo { "Deleting ${stationsToDelete.size} unentitled stations" }
        if (stationsToDelete.isNotEmpty()) {
            stationMetadataDao.removeStationsSilently(stationsToDelete)
        }
        logInfo { "Deleting of unentitled station completed" }
    }

    private fun syncProviderDisplayMode(installedPackages: Collection<String>): DisplayModeSyncResult {
        logInfo { "Starting to sync provider display modes" }
        val providerConfigurationsMap = providerConfigurationDao.providerConfigurations
        val previewDefaultProviders = getPreviewDefaultProviders(providerConfigurationsMap)
        val providersToEnable = mutableListOf<ProviderConfiguration>()
        val providersToDisable = mutableListOf<ProviderConfiguration>()
        val noneProvidersToPreview = mutableListOf<ProviderConfiguration>()
        val previewProvidersToPreview = mutableListOf<ProviderConfiguration>()

        // Only the first matching branch applies. For example, a PREVIEW provider that is
        // installed becomes ENABLED. If it is not installed and not preview-by-default it becomes
        // NONE. If it is not installed but preview-by-default it stays in preview. An ENABLED
        // provider that is installed, or a NONE provider that is neither installed nor
        // preview-by-default, matches nothing and is left untouched.
        providerConfigurationsMap.values.forEach { config ->
            val isInstalledPackage = config.packageName in installedPackages
            when {
                // Installed but not yet enabled
                config.displayMode != ENABLED && isInstalledPackage -> providersToEnable.add(config)
                // Not installed and not preview by default
                config.displayMode != NONE && !previewDefaultProviders.contains(config.packageName)
                    && !isInstalledPackage -> providersToDisable.add(config)
                // Not installed but preview by default
                config.displayMode != PREVIEW && previewDefaultProviders.contains(config.packageName)
                    && !isInstalledPackage -> noneProvidersToPreview.add(config)
                // Already in preview
                config.displayMode == PREVIEW -> previewProvidersToPreview.add(config)
            }
        }

        // Each changed configuration is stamped with the current time, which is read again for
        // every item.
        val enabledProviders = providersToEnable.map {
            it.toBuilder()
                .displayMode(ENABLED)
                .displayModeSyncTime(Date(timeProvider.currentSystemTimeMillis))
                .build()
        }
        val nonePackages = providersToDisable
            .map { it.toBuilder().displayMode(NONE).displayModeSyncTime(Date(timeProvider.currentSystemTimeMillis)).build() }
        val previewPackages = noneProvidersToPreview
            .map { it.toBuilder().displayMode(PREVIEW).displayModeSyncTime(Date(timeProvider.currentSystemTimeMillis)).build() }

        logInfo {
            "Updating provider display modes on DB." +
                " To enabled: ${enabledProviders.size} \n" +
                "To none: ${nonePackages.size} \n" +
                "To preview: ${previewPackages.size}"
        }

        // All changes are written in one update, and the DAO is skipped when nothing changed.
        val updateProviderConfigurations = enabledProviders + nonePackages + previewPackages

        if (updateProviderConfigurations.isNotEmpty()) {
            providerConfigurationDao.updateProviderConfigurations(updateProviderConfigurations, emptyList())
        }
        logInfo { "Sync of stale provider display modes completed" }

        // Providers already ENABLED or NONE that needed no change appear in neither list.
        return DisplayModeSyncResult(
            // providers whose display mode got resynced / updated
            enabledProviders + nonePackages,
            previewPackages + previewProvidersToPreview
        )
    }

    /**
     * Returns the map keys of configurations whose previewDefaultMode is true, so a false or null
     * value counts as not preview-by-default.
     */
    private fun getPreviewDefaultProviders(providerConfigurationsMap: Map<String, ProviderConfiguration>) =
        providerConfigurationsMap.filterValues { it.previewDefaultMode == true }.keys

    /**
     * Fetches the stations of preview providers whose sync time has expired, replaces their
     * unentitled stations and schedules the next sync from the returned TTL.
     */
    @Throws(IOException::class)
    private fun syncUnentitledStations(displayModeSyncResult: DisplayModeSyncResult, syncTrigger: SyncTrigger) {
        logInfo { "Syncing unentitled stations..." }
        // The comparison is strict, so a provider stamped at exactly the current millisecond is
        // not yet stale.
        val stalePreviewProviderConfigurations =
            displayModeSyncResult.previewEnabled.filter { it.displayModeSyncTime.time < timeProvider.currentSystemTimeMillis }
        // Service requests and result lookups use uniqueId, while stations below are matched by
        // the packageName of each provider whose uniqueId is among the result keys.
        val stalePreviewProviderPackages = stalePreviewProviderConfigurations.map { it.uniqueId }.toList()

        if (stalePreviewProviderPackages.isEmpty()) {
            logInfo { "No stale providers, exiting..." }
            return
        }

        // kotlinc's Lombok plugin names builder setters after the m-prefixed fields: the constructor instead
        val metadata = ServiceRequestMetadata(syncTrigger.toString(), ServiceRequestReason.TTL_EXPIRED.toString(), null)
        // If this call throws, no stations are replaced and no sync times are updated.
        val providersStationsDto = amzEpgServiceClient.getProviderStations(stalePreviewProviderPackages, metadata)
        val unentitledStations = UnentitledStationAdapter.adaptStations(
            stalePreviewProviderConfigurations, providersStationsDto.results
        )

        // Both maps are keyed by the entry's key, which is matched against each configuration's
        // uniqueId below.
        val successMap = providersStationsDto.results.associateBy { it.key }
        val failureMap = providersStationsDto.failures.associateBy { it.key }
        val successPackageNames = stalePreviewProviderConfigurations
            .filter { successMap.containsKey(it.uniqueId) }
            .map { it.packageName }
            .toSet()
        // Only providers with a successful result lose their old unentitled stations, so a
        // provider that failed keeps the stations it already had.
        val obsoleteStations = stationMetadataRegistry.all.filter {
            successPackageNames.contains(it.packageName) && it.isUnentitled
        }

        if (obsoleteStations.isNotEmpty() || unentitledStations.isNotEmpty()) {
            // The obsolete stations are removed and the adapted ones added in a single call.
            stationMetadataDao.removeAddStations(obsoleteStations, unentitledStations, 5)
        }

        val updatedProviderConfigurations = stalePreviewProviderConfigurations
            .map { providerConfiguration ->
                val success = successMap[providerConfiguration.uniqueId]
                val failure = failureMap[providerConfiguration.uniqueId]
                // A failure entry takes priority over a success entry for the same uniqueId. If
                // the provider has neither, the TTL is 0, so its next sync time is now and it
                // counts as stale again on the next run.
                val ttl = when {
                    failure != null -> {
                        logError { "Failed to get provider stations. Reason: ${failure.reason}" }
                        failure.ttl
                    }
                    success != null -> success.ttl
                    else -> 0
                }
                // For example, a TTL of 30 gives the current time plus 1,800,000 ms.
                val timeoutUntilSync = timeProvider.currentSystemTimeMillis + MINUTES.toMillis(ttl.toLong())
                providerConfiguration.toBuilder()
                    .displayModeSyncTime(Date(timeoutUntilSync))
                    .build()
            }

        // This list is never empty, because the method returned earlier when there were no stale
        // providers.
        providerConfigurationDao.updateProviderConfigurations(updatedProviderConfigurations, emptyList())
        logInfo { "Unentitled sync finished" }
    }

    /**
     * entitlementChanged holds the providers moved to ENABLED or NONE. previewEnabled holds the
     * providers newly set to PREVIEW together with those that were already in it.
     */
    data class DisplayModeSyncResult(
        val entitlementChanged: Collection<ProviderConfiguration>,
        val previewEnabled: Collection<ProviderConfiguration>
    )
}
