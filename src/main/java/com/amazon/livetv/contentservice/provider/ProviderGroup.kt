/*
 * Pairs a group configuration with its station URIs and hidden flag, and exposes it as a
 * StationSource whose id, sort name and rank all come from the configuration.
 */
package com.amazon.livetv.contentservice.provider

import com.amazon.livetv.contentservice.model.StationSource

data class ProviderGroup(
    val configuration: ProviderGroupConfiguration,
    override val stationUris: List<String>,
    override val isHidden: Boolean
) : StationSource {

    override val sourceId: String
        get() = configuration.groupId

    override val rankSortName: String
        get() = configuration.displayName

    override val rank: Int
        get() = configuration.groupRank

    val displayName: String
        get() = configuration.displayName
}
