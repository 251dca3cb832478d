/*
 * Converts lineup airings into ambient airings, combining each airing's own fields with display
 * data from its station and, when found, its installed provider. Input order is kept.
 */
package com.amazon.livetv.contentservice.ambient

import com.amazon.livetv.contentservice.model.ProgramAiring
import com.amazon.livetv.contentservice.provider.IInstalledProvider
import com.amazon.livetv.contentservice.station.Station

internal fun List<ProgramAiring>.toAmbientProgramAirings(
    installedProvider: IInstalledProvider?,
    station: Station
): List<AmbientProgramAiring> {
    val airings = ArrayList<AmbientProgramAiring>()
    for (airing in this) {
        airing.toAmbientProgramAiring(
            installedProvider,
            station
        )?.let(airings::add)
    }
    return airings
}

/**
 * Provider name and logo stay null when no provider was found; the deep link is set only when the
 * station enables playback deep links, otherwise it is null.
 */
private fun ProgramAiring.toAmbientProgramAiring(
    installedProvider: IInstalledProvider?,
    station: Station
): AmbientProgramAiring = AmbientProgramAiring(
        title = title,
        tifId = station.tifChannelId,
        programImageUri = posterImageUrl,
        backgroundProgramImageUri = backgroundImageUrl,
        stationLogoUri = station.availableLogoUrl,
        providerLogoUri = installedProvider?.logoUrl,
        stationName = station.displayName,
        providerName = installedProvider?.displayName,
        startTime = startTime,
        endTime = endTime,
        deepLinkUri = if (station.isPlaybackDeepLinkEnabled) station.playbackDeepLinkUri else null,
        isLive = isLive,
        isNew = isNew
)
