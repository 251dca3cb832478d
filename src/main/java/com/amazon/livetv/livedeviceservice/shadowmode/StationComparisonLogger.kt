/*
 * Compares station data from the two sources, GCS and LDS, reports each mismatch through logWtf,
 * and returns a StationComparisonResult. Nullable single stations and nullable collections are
 * first checked for null; both null counts as Same. Non-null collections are copied to lists,
 * sorted by tifChannelId and paired station by station. Every per-station check ends in
 * compareAndLogInternal, which gathers all field mismatches into one log message. Other overloads
 * compare plain sizes, id collections and comma-separated strings without regard to order, and the
 * class holds no state.
 */
package com.amazon.livetv.livedeviceservice.shadowmode

import com.amazon.livetv.contentservice.station.Station
import com.amazon.tv.livetv.utils.logWtf

class StationComparisonLogger {
    fun compareAndLog(gcsStation: Station?, ldsStation: Station?): StationComparisonResult {
        // Both null counts as Same. Exactly one null is logged and returns Different. Otherwise
        // the fields of the two stations are compared.
        return if (gcsStation == null || ldsStation == null) {
            if (gcsStation == null && ldsStation == null) {
                StationComparisonResult.Same
            } else {
                logWtf { "Missing Station: GCS $gcsStation, LDS $ldsStation" }
                StationComparisonResult.Different
            }
        } else {
            compareAndLogInternal(gcsStation, ldsStation)
        }
    }

    fun compareAndLog(
        gcsStation: Collection<Station>?,
        ldsStation: Collection<Station>?,
    ): StationComparisonResult {
        return if (gcsStation == null || ldsStation == null) {
            // Only the case where both sides are null falls through to Same.
            if (gcsStation == null && ldsStation != null) {
                logWtf { "Station differences: GCS station == null LDS != null" }
                StationComparisonResult.Different
            } else if (gcsStation != null && ldsStation == null) {
                logWtf { "Station differences: GCS station != null LDS == null" }
                StationComparisonResult.Different
            } else {
                StationComparisonResult.Same
            }
        } else {
            // toList yields List<Station>, so this call resolves to the List overload, which
            // checks sizes and then pairs the stations.
            compareAndLog(gcsStation.toList(), ldsStation.toList())
        }
    }

    fun compareAndLog(gcsStationSize: Int, ldsStationSize: Int): StationComparisonResult {
        return if (gcsStationSize != ldsStationSize) {
            logWtf { "Station size differences: GCS $gcsStationSize != LDS $ldsStationSize" }
            StationComparisonResult.Different
        } else {
            StationComparisonResult.Same
        }
    }

    fun compareAndLogAmzId(
        gcsStationAmazonId: Collection<String>,
        ldsStationCatalogId: Collection<String>,
    ): StationComparisonResult {
        // Sizes are checked first, so the sorted comparison below only runs on inputs of equal
        // length. Both branches log the full contents.
        return if (gcsStationAmazonId.size != ldsStationCatalogId.size) {
            logWtf {
                "Station amazonId result size differences: GCS $gcsStationAmazonId != LDS $ldsStationCatalogId"
            }
            StationComparisonResult.Different
        } else {
            // Sorting makes the check ignore order while still counting duplicates: [x, y] against
            // [y, x] is Same, but [x, x] against [x, y] is Different.
            val sortedGcsStationAmazonId = gcsStationAmazonId.sorted()
            val sortedLdsStationCatalogId = ldsStationCatalogId.sorted()
            if (sortedGcsStationAmazonId != sortedLdsStationCatalogId) {
                logWtf {
                    "Station amazonId result differences: GCS $sortedGcsStationAmazonId != LDS $sortedLdsStationCatalogId"
                }
                StationComparisonResult.Different
            } else {
                StationComparisonResult.Same
            }
        }
    }

    fun compareAndLog(
        gcsStation: List<Station>,
        ldsStation: List<Station>,
    ): StationComparisonResult {
        // The size check also keeps the index lookup into sortedLdsStation below within bounds.
        return if (gcsStation.size != ldsStation.size) {
            logWtf { "Station size differences: GCS ${gcsStation.size} != LDS ${ldsStation.size}" }
            logWtf { "Station size differences: GCS $gcsStation != LDS $ldsStation" }
            StationComparisonResult.Different
        } else {
            // Pair stations of both sources by TIF channel id before comparing them one by one
            val sortedLdsStation = ldsStation.sortedBy { it.tifChannelId }
            // mapIndexed compares every pair before firstOrNull inspects the results, so each
            // differing pair is logged, not only the first. For example, GCS ids [5, 2] and LDS
            // ids [2, 5] both sort to [2, 5], so the two stations with id 2 are compared together.
            // sortedBy is stable, so stations sharing a tifChannelId are paired in their input
            // order.
            gcsStation.sortedBy { it.tifChannelId }
                .mapIndexed { index, station ->
                    compareAndLogInternal(station, sortedLdsStation[index])
                }.firstOrNull { it is StationComparisonResult.Different } ?: StationComparisonResult.Same
        }
    }

    fun compareAndLogCsv(gcsCsv: String, ldsCsv: String): StationComparisonResult {
        // Splitting on commas and sorting ignores order but not spacing: "a,b" and "b,a" are Same,
        // while "a, b" and "a,b" are Different.
        val originalDCsvStations = gcsCsv.split(",").sorted()
        val originalTifCsvStations = ldsCsv.split(",").sorted()
        return if (originalDCsvStations != originalTifCsvStations) {
            logWtf { "Non enhanced CSV list is different. GCS: $originalDCsvStations, LDS:$originalTifCsvStations" }
            StationComparisonResult.Different
        } else {
            StationComparisonResult.Same
        }
    }

    private fun compareAndLogInternal(
        gcsStation: Station,
        ldsStation: Station,
    ): StationComparisonResult {
        // Every mismatching field is collected here, so one log call at the end reports all of
        // them together.
        val differences = mutableListOf<String>()
        // The name check passes when the LDS displayName equals either the GCS displayName or the
        // GCS tifName. For example, GCS displayName "A", GCS tifName "B" and LDS displayName "B"
        // add nothing.
        if (gcsStation.displayName != ldsStation.displayName && gcsStation.tifName != ldsStation.displayName) {
            differences.add(
                "GCS displayName: ${gcsStation.displayName}, GCS tifName: ${gcsStation.tifName}, " +
                    "LDS displayName: ${ldsStation.displayName}",
            )
        }
        if (gcsStation.tifName != ldsStation.tifName) {
            differences.add("GCS TifName: ${gcsStation.tifName}, LDS TifName: ${ldsStation.tifName}")
        }
        if (gcsStation.genres != ldsStation.genres) {
            differences.add("genres: ${gcsStation.genres}, genres: ${ldsStation.genres}")
        }
        if (gcsStation.enhancedLogoUrl != ldsStation.enhancedLogoUrl) {
            differences.add(
                "enhancedLogoUrl: ${gcsStation.enhancedLogoUrl}, " +
                    "enhancedLogoUrl: ${ldsStation.enhancedLogoUrl}",
            )
        }
        if (gcsStation.tifChannelId != ldsStation.tifChannelId) {
            differences.add(
                "tifChannelId: ${gcsStation.tifChannelId}, tifChannelId: ${ldsStation.tifChannelId}",
            )
        }
        if (gcsStation.packageName != ldsStation.packageName) {
            differences.add(
                "packageName: ${gcsStation.packageName}, packageName: ${ldsStation.packageName}",
            )
        }
        // Station numbers are compared only when both sides have a non-empty value, so a null or
        // empty number on either side never counts as a difference.
        if (gcsStation.originalStationNumber.isNullOrEmpty().not() &&
            ldsStation.originalStationNumber.isNullOrEmpty()
                .not() && gcsStation.originalStationNumber != ldsStation.originalStationNumber
        ) {
            differences.add(
                "displayNumber: ${gcsStation.originalStationNumber}, " +
                    "displayNumber: ${ldsStation.originalStationNumber}",
            )
        }
        if (gcsStation.amazonId != ldsStation.amazonId) {
            differences.add("amazonId: ${gcsStation.amazonId}, amazonId: ${ldsStation.amazonId}")
        }
        if (gcsStation.playbackDeepLinkUri != ldsStation.playbackDeepLinkUri) {
            differences.add(
                "playbackDeepLinkUri: ${gcsStation.playbackDeepLinkUri}, playbackDeepLinkUri: " +
                    ldsStation.playbackDeepLinkUri,
            )
        }
        if (gcsStation.tags != ldsStation.tags) {
            differences.add(
                "User Preference Station tags: ${gcsStation.tags}, " +
                    "User Preference Station tags: " + ldsStation.tags,
            )
        }
        if (gcsStation.stationKey != ldsStation.stationKey) {
            differences.add(
                "Station key: ${gcsStation.stationKey}, " +
                    "Station key: " + ldsStation.stationKey,
            )
        }
        // Six flags are compared one by one, but any mismatch is reported by printing the whole
        // attributes value of each station.
        if (gcsStation.isSd != ldsStation.isSd || gcsStation.isHd != ldsStation.isHd ||
            gcsStation.isUhd != ldsStation.isUhd || gcsStation.isPromoted != ldsStation.isPromoted ||
            gcsStation.isFree != ldsStation.isFree || gcsStation.isEncrypted != ldsStation.isEncrypted
        ) {
            differences.add(
                "attributes: ${gcsStation.attributes}, attributes: ${ldsStation.attributes}",
            )
        }

        return if (differences.isNotEmpty()) {
            // The joined entries form one message with one line per differing field.
            val differenceString = differences.joinToString("\n")
            logWtf { "Station differences: $differenceString" }
            StationComparisonResult.Different
        } else {
            StationComparisonResult.Same
        }
    }
}
