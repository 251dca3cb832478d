/*
 * Serves installed-provider queries from one of two backing registries and, in shadow mode, checks
 * one against the other. Each query method hands a GCS fetch, an LDS fetch and a comparator to
 * comparisonRunner. When LDS is enabled, only the LDS fetch runs and its result is returned.
 * Otherwise the caller gets the GCS result. If shadow mode is also on, a background job fetches
 * from LDS after a two-second delay and compares the two results. A shared set of pending
 * operation names allows at most one background comparison per operation name at a time. Listener
 * registration and allowlisted row ids always go to the GCS registry.
 */
package com.amazon.livetv.livedeviceservice.registries

import com.amazon.livetv.contentservice.provider.IInstalledProvider
import com.amazon.livetv.contentservice.provider.ProviderRegistry
import com.amazon.livetv.contentservice.station.Station
import com.amazon.livetv.contentservice.sync.svc.model.CxFeature
import com.amazon.livetv.livedeviceservice.shadowmode.InstalledProviderComparisonLogger
import com.amazon.livetv.livedeviceservice.shadowmode.InstalledProviderComparisonResult
import com.amazon.livetv.livedeviceservice.shadowmode.ShadowModeEnablementUseCase
import com.amazon.livetv.livedeviceservice.shadowmode.ShadowModeMetricsHelper
import com.amazon.livetv.livedeviceservice.utility.LDSEnablementUseCase
import com.amazon.tv.livetv.utils.logInfo
import com.amazon.tv.livetv.utils.logWtfNoDebugCrashHack
import dagger.Lazy
import java.util.Collections
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ShadowModeProviderRegistry
    constructor(
        private val applicationCoroutineScope: CoroutineScope,
        private val ioDispatcher: CoroutineDispatcher,
        private val _gcsProviderRegistry: Lazy<@JvmSuppressWildcards ProviderRegistry>,
        private val _ldsProviderRegistry: Lazy<@JvmSuppressWildcards LdsProviderRegistry>,
        private val shadowModeEnablementUseCase: ShadowModeEnablementUseCase,
        private val installedProviderComparisonLogger: InstalledProviderComparisonLogger,
        private val shadowModeMetricsHelper: ShadowModeMetricsHelper,
        private val ldsEnablementUseCase: LDSEnablementUseCase,
    ) : IProviderRegistry {
        // Backing store for pendingOperations; it is never touched directly, so every add and
        // remove goes through the synchronized wrapper.
        private val _pendingOperations = mutableSetOf<String>()
        // Holds operation names, not arguments, that have a comparison in flight. If
        // getProvider("a") starts a comparison, a getProvider("b") call two seconds later still
        // finds "getProvider" pending and skips its comparison.
        private val pendingOperations = Collections.synchronizedSet(_pendingOperations)

        // Resolves the injected Lazy on each access, so the GCS registry is not obtained until the
        // first query needs it.
        private val gcsProviderRegistry: ProviderRegistry
            get() = _gcsProviderRegistry.get()

        // Same deferred lookup as the GCS registry. When neither LDS nor shadow mode is enabled,
        // no fetch path calls this getter.
        private val ldsProviderRegistry: LdsProviderRegistry
            get() = _ldsProviderRegistry.get()

        // The operation name passed here is both the metrics label and the key in
        // pendingOperations.
        override fun getProvider(inputId: String?): IInstalledProvider? =
            comparisonRunner(
                "getProvider",
                fetchGcsData = { gcsProviderRegistry.getProvider(inputId) },
                fetchLdsData = { ldsProviderRegistry.getProvider(inputId) },
                comparator = installedProviderComparisonLogger::compareAndLog,
            )

        override fun getProviderByProfileAndInput(
            profileId: String,
            inputId: String,
        ): IInstalledProvider? =
            comparisonRunner(
                "getProviderByProfileAndInput",
                fetchGcsData = { gcsProviderRegistry.getProviderByProfileAndInput(profileId, inputId) },
                fetchLdsData = { ldsProviderRegistry.getProviderByProfileAndInput(profileId, inputId) },
                comparator = installedProviderComparisonLogger::compareAndLog,
            )

        override fun getProviders(inputIds: List<String>): List<IInstalledProvider> =
            comparisonRunner(
                "getProviders",
                fetchGcsData = { gcsProviderRegistry.getProviders(inputIds) },
                fetchLdsData = { ldsProviderRegistry.getProviders(inputIds) },
                comparator = installedProviderComparisonLogger::compareAndLog,
            )

        override fun getAllProviders(): List<IInstalledProvider> =
            comparisonRunner(
                "getAllProviders",
                fetchGcsData = { gcsProviderRegistry.getAllProviders() },
                fetchLdsData = { ldsProviderRegistry.getAllProviders() },
                comparator = installedProviderComparisonLogger::compareAndLog,
            )

        override fun getAllProvidersForProfile(profileId: String): List<IInstalledProvider> =
            comparisonRunner(
                "getAllProvidersForProfile",
                fetchGcsData = { gcsProviderRegistry.getAllProvidersForProfile(profileId) },
                fetchLdsData = { ldsProviderRegistry.getAllProvidersForProfile(profileId) },
                comparator = installedProviderComparisonLogger::compareAndLog,
            )

        // Uses the map-specific comparator because the result is a station map keyed by string
        // rather than a provider or list.
        override fun getProviderStationMap(cxFeature: CxFeature): Map<String, List<Station>> =
            comparisonRunner(
                "getProviderStationMap",
                fetchGcsData = { gcsProviderRegistry.getProviderStationMap(cxFeature) },
                fetchLdsData = { ldsProviderRegistry.getProviderStationMap(cxFeature) },
                comparator = installedProviderComparisonLogger::compareAndLogProviderStationMap,
            )

        // Listener calls bypass comparisonRunner and always go to the GCS registry, even when LDS
        // is enabled, so callbacks come only from the GCS side.
        override fun addProviderSyncListener(listener: ProviderRegistry.OnProviderSyncListener) {
            gcsProviderRegistry.addProviderSyncListener(listener)
        }

        override fun removeProviderSyncListener(listener: ProviderRegistry.OnProviderSyncListener) {
            gcsProviderRegistry.removeProviderSyncListener(listener)
        }

        override fun addProviderRemovedListener(listener: ProviderRegistry.OnProvidersRemovedListener) {
            gcsProviderRegistry.addProviderRemovedListener(listener)
        }

        override fun getInstalledProvidersForFeature(feature: CxFeature): List<IInstalledProvider> =
            comparisonRunner(
                "getInstalledProvidersForFeature",
                fetchGcsData = { gcsProviderRegistry.getInstalledProvidersForFeature(feature) },
                fetchLdsData = { ldsProviderRegistry.getInstalledProvidersForFeature(feature) },
                comparator = installedProviderComparisonLogger::compareAndLog,
            )

        override fun getInstalledProvidersForFeatureAndProfile(
            feature: CxFeature,
            profileId: String,
        ): List<IInstalledProvider> =
            comparisonRunner(
                "getInstalledProvidersForFeatureAndProfile",
                fetchGcsData = { gcsProviderRegistry.getInstalledProvidersForFeatureAndProfile(feature, profileId) },
                fetchLdsData = { ldsProviderRegistry.getInstalledProvidersForFeatureAndProfile(feature, profileId) },
                comparator = installedProviderComparisonLogger::compareAndLog,
            )

        // Not routed through comparisonRunner, so it records no metrics and never consults LDS,
        // whatever the enablement flags say.
        override fun getAllowlistedProviderRowIds(): Map<String, String> = gcsProviderRegistry.getAllowlistedProviderRowIds()

        // The shared type T makes both fetches and the comparator agree on the result type of the
        // operation being shadowed.
        private fun <T> comparisonRunner(
            operationName: String,
            fetchGcsData: () -> T,
            fetchLdsData: () -> T,
            comparator: (T, T) -> InstalledProviderComparisonResult,
        ): T {
            // We directly return LDS result when it's enabled
            if (ldsEnablementUseCase.isEnabled()) {
                // Returns straight away, so the GCS fetch and every shadow-mode step are skipped.
                return shadowModeMetricsHelper.callWithMetrics("LDS", operationName) {
                    fetchLdsData()
                }
            }

            // Runs synchronously on the caller's thread. This value is what the caller receives
            // whether or not shadow mode runs.
            val gcsResult =
                shadowModeMetricsHelper.callWithMetrics("GCS", operationName) {
                    fetchGcsData()
                }

            if (shadowModeEnablementUseCase.isEnabled()) {
                // add on the synchronized set checks and inserts in one step and returns false if
                // the name is already present. Two concurrent callers therefore cannot both launch
                // a job for the same operation.
                if (!pendingOperations.add(operationName)) {
                    logInfo { "Operation $operationName is pending, skipping." }
                    return gcsResult
                }
                // Launching in the application scope on the IO dispatcher lets the caller return
                // without waiting. The lambda captures gcsResult from this call, but LDS is
                // queried about two seconds later, so data that changes in between can show up as
                // a difference.
                applicationCoroutineScope.launch(ioDispatcher) {
                    try {
                        // Waits DEBOUNCE_DELAY before the LDS fetch. Further calls with the same
                        // operation name during this wait return GCS data only.
                        delay(DEBOUNCE_DELAY)
                        val ldsResult =
                            shadowModeMetricsHelper.callWithMetrics("LDS", operationName) {
                                fetchLdsData()
                            }
                        // A Same result is ignored. A Different result logs the operation name and
                        // then a generic message.
                        val result = comparator(gcsResult, ldsResult)
                        if (result is InstalledProviderComparisonResult.Same) {
                            //no op
                        } else if (result is InstalledProviderComparisonResult.Different) {
                            logInfo {
                                "InstalledProviderComparisonLogger OperationName $operationName"
                            }
                            logInfo { "Installed provider is different." }
                        }
                    } catch (t: Throwable) {
                        // Failures in the LDS fetch or the comparator are logged here and never
                        // reach the caller, which already has the GCS result.
                        logWtfNoDebugCrashHack(t) { "Shadow mode operation $operationName failed with exception" }
                    } finally {
                        // Runs on success, failure or cancellation, so the name is always freed.
                        // Without it, that operation would never be compared again.
                        pendingOperations.remove(operationName)
                    }
                }
            }
            return gcsResult
        }

        companion object {
            /**
             * 2 seconds, converted to 2000 milliseconds for delay().
             */
            private val DEBOUNCE_DELAY = TimeUnit.SECONDS.toMillis(2)
        }
    }
