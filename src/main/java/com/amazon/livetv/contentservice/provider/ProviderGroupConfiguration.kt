package com.amazon.livetv.contentservice.provider

import com.amazon.livetv.contentservice.sync.svc.model.ProviderGroupV1
import com.amazon.livetv.contentservice.sync.svc.model.RowConfigV1

/**
 * Data class representing a configuration of a provider group
 *
 * @param groupId id of the group
 * @param channelSortOrder order in which the channels of the group are sorted.
 * @param groupRank value that determines rank of a group.
 * @param groupRowId id of the row wrapping group data.
 * @param displayName human readable displayable name text for the group
 * @param shouldDisplayChannelNum flag specifying if channel numbers from the group should be displayed in the UI
 * @param rowConfigs collection of [RowConfigV1] configurations.
 */
data class ProviderGroupConfiguration(
    val groupId: String,
    val channelSortOrder: ProviderConfiguration.SortOrder,
    val groupRank: Int,
    val groupRowId: String?,
    val displayName: String,
    val shouldDisplayChannelNum: Boolean,
    val rowConfigs: Set<RowConfigV1>
) {
    /**
     * Secondary constructor generating a group configuration model from a [ProviderGroupV1]
     */
    constructor(
        providerGroupV1: ProviderGroupV1
    ) : this(
        providerGroupV1.groupId,
        ProviderConfiguration.SortOrder.from(providerGroupV1.channelSortOrder),
        providerGroupV1.rank ?: Int.MAX_VALUE,
        providerGroupV1.rowId,
        providerGroupV1.displayName ?: "",
        providerGroupV1.shouldDisplayChannelNum ?: true,
        providerGroupV1.rowConfigs?.toSet() ?: setOf()
    )
}
