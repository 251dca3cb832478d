/*
 * Decides whether the guide refreshes for a station: it does when simplified CX is on or when the
 * station's playback input id is a Vewd input. Both checks run before they are combined.
 */
package com.amazon.tv.livetv.guide.view

import com.amazon.livetv.contentservice.station.Station
import com.amazon.tv.livetv.wideband.SimplifiedCxRepository

class GuidePeriodRefreshUseCase(
    private val simplifiedCxRepository: SimplifiedCxRepository,
    private val providerManagerWrapper: ProviderManagerWrapper
) {

    fun shouldRefreshGuide(station: Station): Boolean {
        val cxEnabled = simplifiedCxRepository.isEnabledForSimplifiedCx.value
        val isVewdInputId =
            providerManagerWrapper.isVewdInputId(station.playbackInputId)

        return cxEnabled || isVewdInputId
    }
}
