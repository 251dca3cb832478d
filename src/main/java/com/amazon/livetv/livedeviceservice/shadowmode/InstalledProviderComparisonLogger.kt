/*
 * Compares installed-provider data from a GCS source against an LDS source field by field, logs
 * any mismatch through logWtf, and returns Same or Different. The single-provider and list entry
 * points both send each matched pair to compareAndLogInternal. That method collects one text line
 * per differing field and logs them all together in one message. The list form first sorts both
 * sides by providerId and rejects lists of unequal size before pairing them. The class holds no
 * state, so its methods can be called in any order.
 */
package com.amazon.livetv.livedeviceservice.shadowmode

import com.amazon.livetv.contentservice.provider.IInstalledProvider
import com.amazon.livetv.contentservice.station.Station
import com.amazon.livetv.livedeviceservice.shadowmode.InstalledProviderComparisonResult.Different
import com.amazon.livetv.livedeviceservice.shadowmode.InstalledProviderComparisonResult.Same
import com.amazon.tv.livetv.utils.logWtf

class InstalledProviderComparisonLogger {
    fun compareAndLog(
        gcsInstalledProvider: IInstalledProvider?,
        ldsInstalledProvider: IInstalledProvider?,
    ): InstalledProviderComparisonResult {
        // Absence on both sides counts as a match, so nothing is logged.
        if (gcsInstalledProvider == null && ldsInstalledProvider == null) return Same
        // Reached when exactly one side is null; a Kotlin string template prints the null side as
        // "null".
        if (gcsInstalledProvider == null || ldsInstalledProvider == null) {
            logWtf { "Missing provider: GCS $gcsInstalledProvider, LDS $ldsInstalledProvider" }
            return Different
        }
        // Both providers are non-null here, so smart casts let them pass as non-null parameters.
        return compareAndLogInternal(gcsInstalledProvider, ldsInstalledProvider)
    }

    fun compareAndLog(
        gcsInstalledProvider: List<IInstalledProvider>,
        ldsInstalledProvider: List<IInstalledProvider>,
    ): InstalledProviderComparisonResult {
        // Sorting both sides by providerId pairs providers by id rather than by input position;
        // e.g. GCS [b, a] and LDS [a, b] both become [a, b]. sortedBy is stable, so duplicate ids
        // keep their input order.
        val gcsInstalledProvidersSorted =
            gcsInstalledProvider.sortedBy { it.providerId }
        val ldsInstalledProvidersSorted =
            ldsInstalledProvider.sortedBy { it.providerId }

        // Unequal sizes return before any field comparison, so only the two id lists are logged,
        // with no per-field details.
        if (gcsInstalledProvidersSorted.size != ldsInstalledProvidersSorted.size) {
            val gcsProviderIds = gcsInstalledProvidersSorted.map { it.providerId }
            val ldsProviderIds = ldsInstalledProvidersSorted.map { it.providerId }
            logWtf { "Installed provider count differences: GCS $gcsProviderIds != LDS $ldsProviderIds" }
            return Different
        }

        // mapIndexed compares every pair before the search for Different, so each differing pair
        // logs its own message, not just the first one; two empty lists give Same.
        return gcsInstalledProvidersSorted.mapIndexed { index, gcsProviderIds ->
            compareAndLogInternal(gcsProviderIds, ldsInstalledProvidersSorted[index])
        }.firstOrNull { it is Different } ?: Same
    }

    // Station maps are not compared; the result is always Same.
    fun compareAndLogProviderStationMap(
        gcsProviderStationMap: Map<String, List<Station>>,
        ldsProviderStationMap: Map<String, List<Station>>,
    ): InstalledProviderComparisonResult {
        return InstalledProviderComparisonResult.Same
    }

    private fun compareAndLogInternal(
        gcsProvider: IInstalledProvider,
        ldsProvider: IInstalledProvider,
    ): InstalledProviderComparisonResult {
        val differences = mutableListOf<String>()
        // Each check adds one line per differing field, GCS value first; all lines are joined and
        // logged once at the end.
        if (gcsProvider.displayName != ldsProvider.displayName) {
            differences.add("displayName: ${gcsProvider.displayName}, displayName: ${ldsProvider.displayName}")
        }
        if (gcsProvider.logoUrl != ldsProvider.logoUrl) {
            differences.add("logoUrl: ${gcsProvider.logoUrl}, logoUrl: ${ldsProvider.logoUrl}")
        }
        if (gcsProvider.providerId != ldsProvider.providerId) {
            differences.add("providerId: ${gcsProvider.providerId}, providerId: ${ldsProvider.providerId}")
        }
        if (gcsProvider.qualifierId != ldsProvider.qualifierId) {
            differences.add("qualifierId: ${gcsProvider.qualifierId}, qualifierId: ${ldsProvider.qualifierId}")
        }
        if (gcsProvider.packageId != ldsProvider.packageId) {
            differences.add("packageId: ${gcsProvider.packageId}, packageId: ${ldsProvider.packageId}")
        }
        if (gcsProvider.uniqueId != ldsProvider.uniqueId) {
            differences.add("uniqueId: ${gcsProvider.uniqueId}, uniqueId: ${ldsProvider.uniqueId}")
        }
        if (gcsProvider.packageName != ldsProvider.packageName) {
            differences.add("packageName: ${gcsProvider.packageName}, packageName: ${ldsProvider.packageName}")
        }
        if (gcsProvider.sortOrder != ldsProvider.sortOrder) {
            differences.add("sortOrder: ${gcsProvider.sortOrder}, sortOrder: ${ldsProvider.sortOrder}")
        }
        // userDefinedSortOrder is compared only when both providers set hasUserDefinedSortOrder;
        // otherwise the order values are not checked here.
        if (gcsProvider.hasUserDefinedSortOrder &&
            ldsProvider.hasUserDefinedSortOrder &&
            gcsProvider.userDefinedSortOrder != ldsProvider.userDefinedSortOrder
        ) {
            differences.add("userDefinedSortOrder: ${gcsProvider.userDefinedSortOrder}, userDefinedSortOrder: ${ldsProvider.userDefinedSortOrder}")
        }
        if (gcsProvider.providerName != ldsProvider.providerName) {
            differences.add("providerName: ${gcsProvider.providerName}, providerName: ${ldsProvider.providerName}")
        }
        // A flag mismatch is reported only when the order values also differ, so flags that differ
        // while the orders are equal add no line.
        if (gcsProvider.hasUserDefinedSortOrder != ldsProvider.hasUserDefinedSortOrder &&
            gcsProvider.userDefinedSortOrder != ldsProvider.userDefinedSortOrder
        ) {
            differences.add(
                "hasUserDefinedSortOrder: ${gcsProvider.hasUserDefinedSortOrder}, " +
                    "hasUserDefinedSortOrder: ${ldsProvider.hasUserDefinedSortOrder}",
            )
        }
        if (gcsProvider.isTvInputsSupported != ldsProvider.isTvInputsSupported) {
            differences.add(
                "isTvInputsSupported: ${gcsProvider.isTvInputsSupported}, " +
                    "isTvInputsSupported: ${ldsProvider.isTvInputsSupported}",
            )
        }
        if (gcsProvider.deeplinkIntent != ldsProvider.deeplinkIntent) {
            differences.add("deeplinkIntent: ${gcsProvider.deeplinkIntent}, deeplinkIntent: ${ldsProvider.deeplinkIntent}")
        }
        // attributes and blockListedFeatures are compared with != (equals) and printed with
        // joinToString for the log text.
        if (gcsProvider.attributes != ldsProvider.attributes) {
            differences.add(
                "attributes: ${gcsProvider.attributes.joinToString()}, " +
                    "attributes: ${ldsProvider.attributes.joinToString()}",
            )
        }
        if (gcsProvider.hasAudioChannels != ldsProvider.hasAudioChannels) {
            differences.add("hasAudioChannels: ${gcsProvider.hasAudioChannels}, hasAudioChannels: ${ldsProvider.hasAudioChannels}")
        }
        if (gcsProvider.blockListedFeatures != ldsProvider.blockListedFeatures) {
            differences.add(
                "blockListedFeatures: ${gcsProvider.blockListedFeatures.joinToString()}, " +
                    "blockListedFeatures: ${ldsProvider.blockListedFeatures.joinToString()}",
            )
        }
        // This line's label differs from the field name tags, so log searches need to use the
        // label text.
        if (gcsProvider.tags != ldsProvider.tags) {
            differences.add("User Preference Provider tags: ${gcsProvider.tags}, User Preference Provider tags: ${ldsProvider.tags}")
        }
        if (gcsProvider.sourceId != ldsProvider.sourceId) {
            differences.add("sourceId: ${gcsProvider.sourceId}, sourceId: ${ldsProvider.sourceId}")
        }
        if (gcsProvider.rank != ldsProvider.rank) {
            differences.add("rank: ${gcsProvider.rank}, rank: ${ldsProvider.rank}")
        }
        if (gcsProvider.rankSortName != ldsProvider.rankSortName) {
            differences.add("rankSortName: ${gcsProvider.rankSortName}, rankSortName: ${ldsProvider.rankSortName}")
        }

        // A single differing field is enough to make the result Different; the lines are
        // newline-separated within one log call.
        return if (differences.isNotEmpty()) {
            val differencesString = differences.joinToString(separator = "\n")
            logWtf { "Installed provider differences: $differencesString" }
            Different
        } else {
            Same
        }
    }
}
