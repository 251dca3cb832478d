/*
 * Resolves program-related GordonUris against two parallel sets of lookups, GCS and LDS, picking
 * the lookup in each set by exact route match. resolveModel hands both fetches to
 * comparisonRunner. When LDS enablement is on, only the LDS result is fetched and returned.
 * Otherwise the GCS result is fetched and returned at once. If shadow mode is also on, a coroutine
 * on the application scope waits two seconds, fetches the LDS result, compares it with the GCS one
 * through compareAndLog and logs the outcome. The shared pendingOperations set allows at most one
 * background comparison per operation name at a time.
 */
package com.amazon.livetv.livedeviceservice.shadowmode.resolver

import com.amazon.livetv.contentservice.model.BaseModel
import com.amazon.livetv.contentservice.model.BaseProgram
import com.amazon.livetv.contentservice.model.GordonUri
import com.amazon.livetv.contentservice.model.Invalid
import com.amazon.livetv.contentservice.model.ProgramAiring
import com.amazon.livetv.contentservice.model.ProgramAiringList
import com.amazon.livetv.contentservice.model.ProgramEventList
import com.amazon.livetv.contentservice.resolver.GcsBaseProgramItemLookupWithAmazonId
import com.amazon.livetv.contentservice.resolver.GcsProgramAiringItemLookup
import com.amazon.livetv.contentservice.resolver.GcsProgramAiringItemLookupWithAmazonId
import com.amazon.livetv.contentservice.resolver.GcsProgramLineupLookup
import com.amazon.livetv.contentservice.resolver.StationProgramLineupLookup
import com.amazon.livetv.contentservice.resolver.TifProgramAiringItemLookup
import com.amazon.livetv.contentservice.resolver.UriResolver
import com.amazon.livetv.livedeviceservice.shadowmode.ProgramComparisonLogger
import com.amazon.livetv.livedeviceservice.shadowmode.ProgramComparisonResult
import com.amazon.livetv.livedeviceservice.shadowmode.ShadowModeEnablementUseCase
import com.amazon.livetv.livedeviceservice.shadowmode.ShadowModeMetricsHelper
import com.amazon.livetv.livedeviceservice.utility.LDSEnablementUseCase
import com.amazon.tv.livetv.utils.logInfo
import com.amazon.tv.livetv.utils.logWtf
import com.amazon.tv.livetv.utils.logWtfNoDebugCrashHack

import java.util.Collections
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Each GCS lookup is paired with an LDS lookup for the same route, and the two resolve methods
 * below must list the same routes.
 */
class ShadowModeProgramSyncResolver(
    private val applicationCoroutineScope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher,
    private val programComparisonLogger: ProgramComparisonLogger,
    private val shadowModeMetricsHelper: ShadowModeMetricsHelper,
    private val shadowModeEnablementUseCase: ShadowModeEnablementUseCase,
    private val ldsEnablementUseCase: LDSEnablementUseCase,
    // GCS Tif URI lookups
    private val tifProgramAiringItemLookup: TifProgramAiringItemLookup,
    // LDS Tif URI lookups
    private val ldsTifProgramAiringItemLookup: LdsTifProgramAiringItemLookup,
    // GCS and LDS catalog URI lookups
    private val gcsProgramAiringItemLookup: GcsProgramAiringItemLookup,
    private val ldsCatalogProgramAiringItemLookup: LdsCatalogProgramAiringItemLookup,
    private val gcsBaseProgramItemLookupWithAmazonId: GcsBaseProgramItemLookupWithAmazonId,
    private val ldsBaseProgramItemLookupWithAmazonId: LdsBaseProgramItemLookupWithAmazonId,
    private val gcsProgramAiringItemLookupWithAmazonId: GcsProgramAiringItemLookupWithAmazonId,
    private val ldsProgramAiringItemLookupWithAmazonId: LdsProgramAiringItemLookupWithAmazonId,
    private val gcsLineupLookup: GcsProgramLineupLookup,
    private val ldsProgramLineupLookup: LdsProgramLineupLookup,
    private val gcsStationProgramLineupLookup: StationProgramLineupLookup,
    private val ldsStationProgramLineupLookup: LdsStationProgramLineupLookup,
) : UriResolver {
    private val pendingOperations = Collections.synchronizedSet(mutableSetOf<String>())

    /**
     * A null URI yields Invalid without calling either backend or recording metrics.
     */
    override fun resolveModel(uri: GordonUri?): BaseModel {
        return if (uri == null) {
            Invalid("", "Model URI was null!")
        } else {
            // Both fetch lambdas capture the same uri, so GCS and LDS are asked for the same
            // model; the comparator passes GCS data first.
            return comparisonRunner(
                operationName = "resolveProgramsModel : ${uri.route}",
                fetchGcsData = { resolveGcsProgramSync(uri) },
                fetchLdsData = { resolveLdsProgramSync(uri) },
                comparator = { gcsData, ldsData -> compareAndLog(gcsData, ldsData) },
            )
        }
    }

    /**
     * Routes are matched by exact string equality, so a route with a different case or a trailing
     * path falls through to Invalid.
     */
    private fun resolveLdsProgramSync(modelUri: GordonUri): BaseModel {
        return if (modelUri.route.equals("livetv://program/item-tif")) {
            ldsTifProgramAiringItemLookup.resolveModel(modelUri)
        } else if (modelUri.route.equals("livetv://program/item-gcs")) {
            ldsCatalogProgramAiringItemLookup.resolveModel(modelUri)
        } else if (modelUri.route.equals("livetv://baseprogram/item-gcs-id")) {
            ldsBaseProgramItemLookupWithAmazonId.resolveModel(modelUri)
        } else if (modelUri.route.equals("livetv://program/item-gcs-id")) {
            ldsProgramAiringItemLookupWithAmazonId.resolveModel(modelUri)
        } else if (modelUri.route.equals("livetv://program/programlineup")) {
            ldsProgramLineupLookup.resolveModel(modelUri)
        } else if (modelUri.route.equals("livetv://station/programlineup")) {
            ldsStationProgramLineupLookup.resolveModel(modelUri)
        } else {
            // Unknown routes produce an Invalid model rather than an exception. If both sides
            // return Invalid, compareAndLog sees equal classes and reports Same.
            logWtf { "Invalid Uri passed in with modelUri: $modelUri when querying for LDS programs" }
            Invalid(
                "Invalid Uri passed in with modelUri: $modelUri when querying for LDS programs",
            )
        }
    }

    /**
     * Mirrors resolveLdsProgramSync route for route. A route added to only one of them makes the
     * classes differ, so every such request is reported as Different.
     */
    private fun resolveGcsProgramSync(modelUri: GordonUri): BaseModel {
        return if (modelUri.route.equals("livetv://program/item-tif")) {
            tifProgramAiringItemLookup.resolveModel(modelUri)
        } else if (modelUri.route.equals("livetv://program/item-gcs")) {
            gcsProgramAiringItemLookup.resolveModel(modelUri)
        } else if (modelUri.route.equals("livetv://baseprogram/item-gcs-id")) {
            gcsBaseProgramItemLookupWithAmazonId.resolveModel(modelUri)
        } else if (modelUri.route.equals("livetv://program/item-gcs-id")) {
            gcsProgramAiringItemLookupWithAmazonId.resolveModel(modelUri)
        } else if (modelUri.route.equals("livetv://program/programlineup")) {
            gcsLineupLookup.resolveModel(modelUri)
        } else if (modelUri.route.equals("livetv://station/programlineup")) {
            gcsStationProgramLineupLookup.resolveModel(modelUri)
        } else {
            logWtf { "Invalid Uri passed in with modelUri: $modelUri when querying for gcs programs" }
            Invalid(
                "Invalid Uri passed in with modelUri: $modelUri when querying for gcs programs",
            )
        }
    }

    /**
     * Takes the GCS model first and the LDS model second. A pair of the same class that is not one
     * of the four listed types counts as Same.
     */
    private fun compareAndLog(basemodel1: BaseModel, basemodel2: BaseModel): ProgramComparisonResult {
        // Compares exact runtime classes, so an Invalid on one side and a ProgramAiring on the
        // other is Different before any field is examined.
        if (basemodel1.javaClass != basemodel2.javaClass) {
            logWtf { "Mismatched programs models when comparing gcs and lds programs!!!" }
            return ProgramComparisonResult.Different
        }
        // Both sides are checked in each branch, even though the classes already match, so that
        // each parameter is smart-cast to the overload's type.
        return when {
            basemodel1 is ProgramAiring && basemodel2 is ProgramAiring ->
                programComparisonLogger.compareAndLog(basemodel1, basemodel2)

            basemodel1 is BaseProgram && basemodel2 is BaseProgram ->
                programComparisonLogger.compareAndLog(basemodel1, basemodel2)

            basemodel1 is ProgramAiringList && basemodel2 is ProgramAiringList ->
                programComparisonLogger.compareAndLog(basemodel1, basemodel2)

            basemodel1 is ProgramEventList && basemodel2 is ProgramEventList ->
                programComparisonLogger.compareAndLog(basemodel1, basemodel2)

            else ->
                ProgramComparisonResult.Same
        }
    }

    @Suppress(
        "ImplicitNullableNothingType",
        "UNCHECKED_CAST",
    )
    /**
     * The returned value is always one backend's fetched result; the comparison outcome never
     * changes what the caller receives.
     */
    private fun <T> comparisonRunner(
        operationName: String,
        fetchGcsData: () -> T,
        fetchLdsData: () -> T,
        comparator: ((T, T) -> ProgramComparisonResult),
    ): T {
        // Case 1: LDS forced enabled
        if (ldsEnablementUseCase.isEnabled()) {
            // On this path GCS is never called, no comparison runs and pendingOperations is not
            // touched.
            return shadowModeMetricsHelper.callWithMetrics(
                "LDS",
                operationName = operationName,
            ) {
                fetchLdsData()
            }
        }

        // Case 2: LDS enablement disabled
        val gcsData =
            shadowModeMetricsHelper.callWithMetrics(
                "GCS",
                operationName = operationName,
            ) {
                // The GCS fetch runs synchronously on the calling thread, before any background
                // work is started.
                fetchGcsData()
            }

        // Case 2a: Shadow mode enabled, compare against LDS in the background after a debounce delay
        if (shadowModeEnablementUseCase.isEnabled() && !ldsEnablementUseCase.isEnabled()) {
            // add returns false when the name is already present, so a second request for the same
            // route within the pending window still gets its GCS data but launches no new
            // comparison.
            if (!pendingOperations.add(operationName)) {
                logInfo { "Operation $operationName is pending, skipping." }
                return gcsData
            }

            // Launching on the application scope lets the comparison run after this call has
            // returned, so the caller never waits for LDS.
            applicationCoroutineScope.launch(ioDispatcher) {
                try {
                    // gcsData was captured before this two-second delay, so LDS is fetched about
                    // 2000 ms later. Data that changes in that gap can be reported as Different.
                    delay(DEBOUNCE_DELAY)
                    val ldsData =
                        shadowModeMetricsHelper.callWithMetrics(
                            "LDS",
                            operationName = operationName,
                        ) {
                            fetchLdsData()
                        }
                    // gcsData goes first and ldsData second, matching the argument order
                    // compareAndLog expects.
                    val result = comparator(gcsData, ldsData)
                    when (result) {
                        is ProgramComparisonResult.Different -> {
                            logInfo {
                                "Programs model is different."
                            }
                        }
                        ProgramComparisonResult.Same -> {}
                    }
                } catch (failure: Throwable) {
                    // Any failure in the delayed LDS fetch or the comparison is logged and not
                    // rethrown, so it cannot reach the caller, who already has gcsData.
                    logWtfNoDebugCrashHack(failure) { "Shadow mode operation $operationName failed with exception" }
                } finally {
                    // Removal runs on success, on a Different result and on failure alike. Without
                    // it, a route would stay marked as pending and would never be compared again.
                    pendingOperations.remove(operationName)
                }
            }
        }
        return gcsData
    }

    companion object {
        /**
         * Two seconds expressed in milliseconds, which is 2000, as delay expects.
         */
        private val DEBOUNCE_DELAY = TimeUnit.SECONDS.toMillis(2)
    }
}
