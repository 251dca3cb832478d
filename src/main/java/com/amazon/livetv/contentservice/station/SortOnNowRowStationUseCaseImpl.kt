/*
 * Builds the ordered station list for a feature and profile. Installed providers are ranked, their
 * stations are fetched and optionally filtered, ignored stations are dropped, and the rest are
 * grouped so favorites come first, then promoted, then all others. Two listener-backed flows turn
 * provider syncs and station cache changes into Unit signals. These are merged so a consumer knows
 * when to call sortAndFilterStations again.
 */
package com.amazon.livetv.contentservice.station

import com.amazon.livetv.contentservice.model.RANK_COMPARATOR
import com.amazon.livetv.contentservice.provider.ProviderManager
import com.amazon.livetv.contentservice.provider.ProviderRegistry
import com.amazon.livetv.contentservice.sync.svc.model.CxFeature
import com.amazon.livetv.livedeviceservice.registries.IProviderRegistry
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry
import com.amazon.tv.livetv.utils.logInfo
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach

/**
 * Utility class to sort, hide and filter OnNow stations
 */
class SortOnNowRowStationUseCaseImpl(
    private val providerRegistry: IProviderRegistry,
    private val stationRegistry: IStationRegistry,
) : SortOnNowRowStationUseCase {

    /**
     * Declaration order sets output order, because toSortedMap compares enum ordinals; IGNORED is
     * removed before that sort.
     */
    private enum class StationGroup {
        IGNORED,
        FAVORITED,
        PROMOTED,
        OTHER
    }

    /**
     * Each collector registers its own listener, which is removed when collection ends; the result
     * of trySend is not checked.
     */
    private val providerUpdateNotifications: Flow<Unit> = callbackFlow {
        val listener = ProviderRegistry.OnProviderSyncListener { trySend(Unit) }

        providerRegistry.addProviderSyncListener(listener)

        awaitClose {
            providerRegistry.removeProviderSyncListener(listener)
        }
    }.onEach {
        logInfo { "Providers changed, emitting notification" }
    }
        .conflate() //Conflate it, so we don't have to keep notifying consumers

    /**
     * The listener's two arguments are discarded, so any station cache change becomes one bare
     * signal.
     */
    private val stationUpdateNotifications: Flow<Unit> = callbackFlow {
        val listener = StationRegistry.StationCacheChangeListener { _, _ -> trySend(Unit) }

        stationRegistry.registerListener(listener)

        awaitClose {
            stationRegistry.deregisterListener(listener)
        }
    }.onEach {
        logInfo { "Stations changed, emitting notification" }
    }
        .conflate() //Conflate it, so we don't have to keep notifying consumers

    /**
     * Both sources emit Unit, so a collector cannot tell a provider change from a station change.
     */
    override val updateNotifications: Flow<Unit> = merge(providerUpdateNotifications, stationUpdateNotifications)

    override fun sortAndFilterStations(
        cxFeature: CxFeature,
        profileId: String,
        stationFilter: ((Station) -> Boolean)?,
    ) =
        providerRegistry.getInstalledProvidersForFeatureAndProfile(cxFeature, profileId)
            .asSequence()
            .sortedWith(RANK_COMPARATOR) // This is where we sort the stations based on provider
            .flatMap { stationRegistry.getByUrisForProfile(it.stationUris, profileId) }
            .filter { stationFilter?.invoke(it) ?: true }
            .groupByTo(LinkedHashMap<StationGroup, MutableList<Station>>()) { station ->
                when {
                    // A station goes into the first group that matches, so one that is both
                    // favorite and promoted lands in FAVORITED. Only favorites are re-sorted; the
                    // other groups keep the order of the ranked providers.
                    station.isIgnored() -> StationGroup.IGNORED
                    station.isFavorite() -> StationGroup.FAVORITED
                    station.isPromoted() || station.isPromotedViaExtension() -> StationGroup.PROMOTED
                    else -> StationGroup.OTHER
                }
            }
            .filterKeys { it != StationGroup.IGNORED }
            .apply {
                get(StationGroup.FAVORITED)?.sortWith(StationComparator.PRIORITIZE_FAVORITE_COMPARATOR)
            }
            .toSortedMap() //Sort by group order: favorite > promoted > other
            .values
            .flatten()
            .toList()

    /**
     * A station is ignored when it is hidden or deleted, or when its input supports browsable and
     * the station is not browsable.
     */
    private fun Station.isIgnored(): Boolean =
        isHiddenOrDeleted(providerRegistry) ||
            (ProviderManager.isBrowsableSupported(playbackInputId) && !isBrowsable)
}
