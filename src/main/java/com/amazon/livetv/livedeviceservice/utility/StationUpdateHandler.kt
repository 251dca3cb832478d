/*
 * Turns a station update into an invalidation of that station's item URI, gated by the LDS
 * enablement check; nothing is invalidated when the check is off or the station has no metadata
 * uid.
 */
package com.amazon.livetv.livedeviceservice.utility

import com.amazon.livetv.contentservice.resolver.UriContract
import com.amazon.livetv.contentservice.station.Station
import com.amazon.livetv.contentservice.sync.Invalidator
import com.amazon.tv.livetv.utils.logInfo
import com.amazon.tv.livetv.utils.logWarning

/**
 * Handles updates to a station's metadata and invalidates launcher cards.
 */
class StationUpdateHandler(
    private val ldsEnablementUseCase: LDSEnablementUseCase,
    private val invalidator: Invalidator
) {

    fun handleStationUpdate(newStation: Station) {
        if (!ldsEnablementUseCase.isEnabled()) {
            logInfo { "LDS is not enabled, skipping station update." }
            return
        }

        // This is null when either stationMetadata or its uid is null, and both cases end in the
        // warning below.
        val stationId = newStation.stationMetadata?.getUid()
        if (stationId != null) {
            logInfo { "Station with ID $stationId is updated. Invalidating Launcher cards..." }
            invalidator.invalidate(UriContract.buildStationItemFromUid(stationId))
        } else {
            logWarning { "Station ID is null, cannot invalidate Launcher cards." }
        }
    }
}
