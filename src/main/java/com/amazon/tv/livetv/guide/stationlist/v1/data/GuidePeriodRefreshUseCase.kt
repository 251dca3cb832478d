package com.amazon.tv.livetv.guide.stationlist.v1.data

import com.amazon.livetv.contentservice.station.Station
import com.amazon.tv.livetv.wideband.SimplifiedCxRepository

/**
 * A use case to determine if the guide should be refreshed for a station
 */
class GuidePeriodRefreshUseCase(
    private val simplifiedCxRepository: SimplifiedCxRepository,
    private val providerManagerWrapper: ProviderManagerWrapper
) {
    /**
     * Both lookups always run; either simplified CX being enabled or a Vewd playback input alone
     * is enough to refresh.
     */
    fun shouldRefreshGuide(station: Station): Boolean {
        val isEnabled = simplifiedCxRepository.isEnabledForSimplifiedCx.value
        val isVewdInputId = providerManagerWrapper.isVewdInputId(station.playbackInputId)
        return isEnabled || isVewdInputId
    }
}
