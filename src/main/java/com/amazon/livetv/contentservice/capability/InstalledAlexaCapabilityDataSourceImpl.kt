/*
 * Turns provider registry sync callbacks into a conflated flow of installed capability sets. Each
 * collector registers its own listener, receives the current set at once and a fresh set on every
 * sync, and unregisters when collection stops; a failed read is dropped without ending the flow.
 */
package com.amazon.livetv.contentservice.capability

import com.amazon.livetv.contentservice.provider.ProviderRegistry
import com.amazon.livetv.livedeviceservice.registries.IProviderRegistry
import com.amazon.tv.livetv.utils.logInfo
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate

class InstalledAlexaCapabilityDataSourceImpl(
    private val providerRegistry: IProviderRegistry,
    private val installedCapabilityProvider: InstalledCapabilityProvider
) : InstalledAlexaCapabilityDataSource {

    /**
     * The flow is cold, so no listener exists until someone collects, and each collector gets a
     * separate one.
     */
    override val installedCapabilitySyncNotifications: Flow<Set<AlexaCapability>> =
        callbackFlow {
            val listener = ProviderRegistry.OnProviderSyncListener { emitSyncNotification(channel) }
            providerRegistry.addProviderSyncListener(listener)

            // Emit the current state once right after subscribing
            emitSyncNotification(channel)

            // Suspends until the collector cancels, so the listener stays registered only as long
            // as collection lasts.
            awaitClose { providerRegistry.removeProviderSyncListener(listener) }
        }.conflate()

    /**
     * Reads the currently installed capabilities and offers them to the given channel
     */
    private fun emitSyncNotification(channel: SendChannel<Set<AlexaCapability>>) {
        try {
            val currentInstalledCapabilities = installedCapabilityProvider.getInstalledCapabilities()
            logInfo { "Current installed capabilities retrieved: $currentInstalledCapabilities" }
            // trySend never suspends the callback; conflation keeps only the newest set for a slow
            // collector.
            channel.trySend(currentInstalledCapabilities)
        } catch (t: Throwable) {
            // Failures are ignored; the next sync notification retries
        }
    }
}
