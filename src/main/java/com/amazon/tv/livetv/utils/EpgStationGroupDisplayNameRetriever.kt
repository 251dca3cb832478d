/*
 * Picks the display name for an EPG station group from its source type.
 */
package com.amazon.tv.livetv.utils

import com.amazon.livetv.contentservice.model.StationSource
import com.amazon.livetv.contentservice.provider.InstalledProvider
import com.amazon.livetv.contentservice.provider.ProviderGroup

object EpgStationGroupDisplayNameRetriever {

    /**
     * Installed providers use providerName and provider groups use displayName; any other
     * StationSource falls back to rankSortName.
     */
    @JvmStatic
    fun retrieveStationGroupDisplayName(
        source: StationSource
    ): String = when (source) {
        is InstalledProvider -> source.providerName
        is ProviderGroup -> source.displayName
        else -> source.rankSortName
    }
}
