/*
 * Serves station lookups from one of two station registries and, in shadow mode, checks the second
 * registry against the first without slowing the caller. Every read method hands its fetch lambdas
 * to comparisonRunner, which picks the source, returns the caller's data at once and may launch a
 * background comparison on the IO dispatcher. The pendingOperations set is shared between caller
 * threads and those coroutines, and allows at most one comparison per operation name at a time.
 * Listener registration goes only to the GCS registry.
 */
package com.amazon.livetv.livedeviceservice.registries

import androidx.annotation.VisibleForTesting
import com.amazon.livetv.contentservice.station.Station
import com.amazon.livetv.contentservice.station.StationRegistry
import com.amazon.livetv.livedeviceservice.shadowmode.ShadowModeEnablementUseCase
import com.amazon.livetv.livedeviceservice.shadowmode.ShadowModeMetricsHelper
import com.amazon.livetv.livedeviceservice.shadowmode.StationComparisonLogger
import com.amazon.livetv.livedeviceservice.shadowmode.StationComparisonResult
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

/**
 * Station registry that serves station details from GCS or LDS and, in shadow mode, compares the results of both.
 */
class ShadowModeStationRegistry(
    private val applicationCoroutineScope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher,
    private val _gcsStationRegistry: Lazy<StationRegistry>,
    private val _ldsStationRegistry: Lazy<LdsStationRegistry>,
    private val shadowModeEnablementUseCase: ShadowModeEnablementUseCase,
    private val ldsEnablementUseCase: LDSEnablementUseCase,
    private val stationComparisonLogger: StationComparisonLogger,
    @VisibleForTesting val shadowModeMetricsHelper: ShadowModeMetricsHelper
) : IStationRegistry {

    /**
     * Keyed by operation name only, not by arguments, so a pending getByUri("a") also skips the
     * comparison for getByUri("b"). The synchronized wrapper makes add and remove atomic across
     * caller threads and coroutines.
     */
    @VisibleForTesting
    internal val pendingOperations: MutableSet<String> = Collections.synchronizedSet(mutableSetOf<String>())

    /**
     * Resolving the Lazy inside the getter means the read methods never build the GCS registry
     * while LDS is the main registry; only the listener methods touch it then.
     */
    private val gcsStationRegistry: StationRegistry
        get() = _gcsStationRegistry.get()

    private val ldsStationRegistry: LdsStationRegistry
        get() = _ldsStationRegistry.get()

    /**
     * Each read method passes its own operation name, which serves both as the metrics label and
     * as the key in pendingOperations.
     */
    override fun getStations(): List<Station> = comparisonRunner(
            operationName = "getStation",
            fetchGcsData = { gcsStationRegistry.getStations() },
            fetchLdsData = { ldsStationRegistry.getStations() },
            fetchGcsDeepCopyData = { deepCopy(gcsStationRegistry.getStations()) },
            comparator = { gcsStations, ldsStations -> stationComparisonLogger.compareAndLog(gcsStations, ldsStations) }
        )

    override fun getStationsForProfile(profileId: String): List<Station> {
        return comparisonRunner(
            operationName = "getStationsForProfile",
            fetchGcsData = { gcsStationRegistry.getStationsForProfile(profileId) },
            fetchLdsData = { ldsStationRegistry.getStationsForProfile(profileId) },
            fetchGcsDeepCopyData = { deepCopy(gcsStationRegistry.getStationsForProfile(profileId)) },
            comparator = { gcsStations, ldsStations -> stationComparisonLogger.compareAndLog(gcsStations, ldsStations) }
        )
    }

    override fun getByUri(uri: String): Station? {
        return comparisonRunner(
            operationName = "getByUri",
            fetchGcsData = { gcsStationRegistry.getByUri(uri) },
            fetchLdsData = { ldsStationRegistry.getByUri(uri) },
            fetchGcsDeepCopyData = { deepCopy(gcsStationRegistry.getByUri(uri)) },
            comparator = { gcsStation, ldsStation -> stationComparisonLogger.compareAndLog(gcsStation, ldsStation) }
        )
    }

    override fun getByUris(uris: Collection<String>): List<Station> {
        return comparisonRunner(
            operationName = "getByUris",
            fetchGcsData = { gcsStationRegistry.getByUris(uris) },
            fetchLdsData = { ldsStationRegistry.getByUris(uris) },
            fetchGcsDeepCopyData = { deepCopy(gcsStationRegistry.getByUris(uris)) },
            comparator = { gcsStations, ldsStations -> stationComparisonLogger.compareAndLog(gcsStations, ldsStations) }
        )
    }

    override fun getByUrisForProfile(uris: Collection<String>, profileId: String): List<Station> {
        return comparisonRunner(
            operationName = "getByUrisForProfile",
            fetchGcsData = { gcsStationRegistry.getByUrisForProfile(uris, profileId) },
            fetchLdsData = { ldsStationRegistry.getByUrisForProfile(uris, profileId) },
            fetchGcsDeepCopyData = { deepCopy(gcsStationRegistry.getByUrisForProfile(uris, profileId)) },
            comparator = { gcsStations, ldsStations -> stationComparisonLogger.compareAndLog(gcsStations, ldsStations) }
        )
    }

    override fun getByTifId(tifId: Long): Station? {
        return comparisonRunner(
            operationName = "getByTifId",
            fetchGcsData = { gcsStationRegistry.getByTifId(tifId) },
            fetchLdsData = { ldsStationRegistry.getByTifId(tifId) },
            fetchGcsDeepCopyData = { deepCopy(gcsStationRegistry.getByTifId(tifId)) },
            comparator = { gcsStation, ldsStation -> stationComparisonLogger.compareAndLog(gcsStation, ldsStation) }
        )
    }

    override fun getByUid(uid: Long): Station? {
        return comparisonRunner(
            operationName = "getByUid",
            fetchGcsData = { gcsStationRegistry.getByUid(uid) },
            fetchLdsData = { ldsStationRegistry.getByUid(uid) },
            fetchGcsDeepCopyData = { deepCopy(gcsStationRegistry.getByUid(uid)) },
            comparator = { gcsStation, ldsStation -> stationComparisonLogger.compareAndLog(gcsStation, ldsStation) }
        )
    }

    override fun getByAmzId(amzId: String): Collection<Station> {
        return comparisonRunner(
            operationName = "getByAmzId",
            fetchGcsData = { gcsStationRegistry.getByAmzId(amzId) },
            fetchLdsData = { ldsStationRegistry.getByAmzId(amzId) },
            fetchGcsDeepCopyData = { deepCopy(gcsStationRegistry.getByAmzId(amzId)) },
            comparator = { gcsStations, ldsStations -> stationComparisonLogger.compareAndLog(gcsStations, ldsStations) }
        )
    }

    /**
     * Returning null makes comparisonRunner fall back to the same collection the caller received.
     */
    override fun getAllAmzIds(): Collection<String> {
        return comparisonRunner(
            operationName = "getAllAmzIds",
            fetchGcsData = { gcsStationRegistry.getAllAmzIds() },
            fetchLdsData = { ldsStationRegistry.getAllAmzIds() },
            fetchGcsDeepCopyData = { null },
            comparator = { gcsIds, ldsIds -> stationComparisonLogger.compareAndLogAmzId(gcsIds, ldsIds) }
        )
    }

    /**
     * An Int needs no copy, so null falls back to the count already returned.
     */
    override fun size(): Int {
        return comparisonRunner(
            operationName = "size",
            fetchGcsData = { gcsStationRegistry.size() },
            fetchLdsData = { ldsStationRegistry.size() },
            fetchGcsDeepCopyData = { null },
            comparator = { gcsCount, ldsCount -> stationComparisonLogger.compareAndLog(gcsCount, ldsCount) }
        )
    }

    /**
     * The CSV string has its own comparison method; null again reuses the caller's value.
     */
    override fun getNonEnhancedIdCsv(): String = comparisonRunner(
            operationName = "getNonEnhancedIdCsv",
            fetchGcsData = { gcsStationRegistry.getNonEnhancedIdCsv() },
            fetchLdsData = { ldsStationRegistry.getNonEnhancedIdCsv() },
            fetchGcsDeepCopyData = { null },
            comparator = { gcsIdCsv, ldsIdCsv -> stationComparisonLogger.compareAndLogCsv(gcsIdCsv, ldsIdCsv) }
        )

    /**
     * Listeners follow GCS cache changes even when reads are served from LDS.
     */
    override fun registerListener(listener: StationRegistry.StationCacheChangeListener) {
        gcsStationRegistry.registerListener(listener)
    }

    override fun deregisterListener(listener: StationRegistry.StationCacheChangeListener) {
        gcsStationRegistry.deregisterListener(listener)
    }

    /**
     * Rebuilding every station through its builder gives the comparison Station objects distinct
     * from those returned to the caller; an empty input yields an empty list.
     */
    private fun deepCopy(stations: Collection<Station>): List<Station> {
        return stations.map { it.toBuilder().build() }
    }

    /**
     * A null station stays null, which in comparisonRunner selects the fallback to gcsData.
     */
    private fun deepCopy(station: Station?): Station? {
        return station?.toBuilder()?.build()
    }

    /**
     * Returns the LDS data when LDS is the main station registry; the shadow mode support is not required then.
     * Otherwise returns the GCS data and, if shadow mode is enabled, fetches LDS in a background coroutine
     * and compares it with a deep copy of the GCS data created by fetchGcsDeepCopyData(). If it is unable
     * to do that, it will use the shallow copy of data.
     * An operation whose comparison is still pending is not compared again.
     * The metrics are measured for the fetch calls using the operationName.
     */
    private fun <T : Any?> comparisonRunner(
        operationName: String,
        fetchGcsData: () -> T,
        fetchLdsData: () -> T,
        fetchGcsDeepCopyData: () -> T?,
        comparator: (T, T) -> StationComparisonResult
    ): T {
        // When LDS is the main registry there is no comparison and no entry in pendingOperations,
        // and GCS is never queried.
        if (ldsEnablementUseCase.isEnabled()) {
            return shadowModeMetricsHelper.callWithMetrics("LDS", operationName) {
                logInfo { "Operation $operationName" }
                fetchLdsData()
            }
        }

        // the caller gets the GCS data itself; the comparison works on a deep copy
        val gcsData = shadowModeMetricsHelper.callWithMetrics("GCS", operationName) {
            fetchGcsData()
        }

        // Shadow mode is checked before the set is touched, so a disabled shadow mode never adds
        // names to pendingOperations.
        if (!shadowModeEnablementUseCase.isEnabled()) {
            return gcsData
        } else if (!pendingOperations.add(operationName)) {
            logInfo { "Operation $operationName is pending, skipping." }
            return gcsData
        }

        // The caller does not wait for this coroutine; it gets gcsData from the return below
        // straight away.
        applicationCoroutineScope.launch(ioDispatcher) {
            try {
                // Example: getByUri for an unknown uri returns null from GCS, the copy lambda also
                // yields null, and the elvis falls back to gcsData, which is null too, so the
                // comparator receives null for GCS.
                val gcsDeepCopyData = fetchGcsDeepCopyData() ?: gcsData
                val ldsData = shadowModeMetricsHelper.callWithMetrics("LDS", operationName) {
                    fetchLdsData()
                }

                // A Same result does nothing and Different only logs a line; any detail is left to
                // the comparison logger.
                when (comparator(gcsDeepCopyData, ldsData)) {
                    is StationComparisonResult.Same -> {
                    }

                    is StationComparisonResult.Different -> {
                        logInfo { "Station is different." }
                    }
                }
                // The delay runs before finally, so the name stays in the set for two seconds
                // after the comparison. Example: calls to getStations at 0 s and 1 s trigger one
                // comparison, and the second call just returns GCS data.
                delay(DEBOUNCE_DELAY)
            } catch (throwable: Throwable) {
                // This catches every Throwable, including a cancellation of the scope, so a failed
                // fetch or comparison is logged instead of reaching the application scope.
                logWtfNoDebugCrashHack(throwable) { "Shadow mode operation $operationName failed with exception" }
            } finally {
                // Removing the name in finally matters because a name left behind would make every
                // later call for that operation skip its comparison.
                pendingOperations -= operationName
            }
        }
        return gcsData
    }

    companion object {
        /**
         * Two seconds, converted to the 2000 milliseconds that delay expects.
         */
        private val DEBOUNCE_DELAY = TimeUnit.SECONDS.toMillis(2)
    }
}
