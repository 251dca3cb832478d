/*
 * Reports whether any station in a collection counts as tuned and wraps that boolean in a
 * TunedStation. Null entries are skipped and the search stops at the first match. A station
 * qualifies only if it is not hidden or deleted, is not an unbrowsable station on an input that
 * supports browsability, and was tuned recently.
 */
package com.amazon.livetv.contentservice.station

import com.amazon.livetv.contentservice.provider.ProviderManager
import com.amazon.livetv.contentservice.provider.TimeProvider
import com.amazon.livetv.livedeviceservice.registries.IProviderRegistry
import com.amazon.tv.livetv.cardmanagement.CardProducer

internal class TunedStationUseCaseImpl(
    private val providerRegistry: IProviderRegistry,
    private val timeProvider: TimeProvider
) : TunedStationUseCase {

    override fun anyTunedStation(stations: Collection<Station>): TunedStation =
        TunedStation(existsTunedStation(stations))

    private fun existsTunedStation(stations: Collection<Station>) =
        stations.filterNotNull().any {
            !it.isBrowsableSupportedAndNotBrowsable() &&
                    !it.isHiddenOrDeleted(providerRegistry) &&
                    it.isNotExpiredTunedStation()
        }

    private fun Station.isBrowsableSupportedAndNotBrowsable() =
        ProviderManager.isBrowsableSupported(playbackInputId) &&
                !isBrowsable

    /**
     * The comparison is strict, so a station tuned exactly EXPIRATION_TIME ago already counts as
     * expired.
     */
    private fun Station.isNotExpiredTunedStation() =
        lastTuneTime + CardProducer.EXPIRATION_TIME > timeProvider.currentSystemTimeMillis
}
