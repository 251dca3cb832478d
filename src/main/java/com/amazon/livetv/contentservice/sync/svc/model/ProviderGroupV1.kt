/*
 * Holds one provider group read from the data sync response JSON. Jackson binds each field through
 * the companion key constants and skips any unknown keys. Every field except groupId may be null,
 * and rowConfigs holds nested RowConfigV1 entries.
 */
package com.amazon.livetv.contentservice.sync.svc.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * This class represents a group for a given provider from the data sync response
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class ProviderGroupV1 constructor(
    @JsonProperty(PROP_GROUPID) val groupId: String,
    @JsonProperty(PROP_DISPLAY_NAME) val displayName: String?,
    @JsonProperty(PROP_CHANNEL_SORT_ORDER) val channelSortOrder: String?,
    @JsonProperty(PROP_RANK) val rank: Int?,
    @JsonProperty(PROP_ROW_ID) val rowId: String?,
    @Deprecated("")
    @JsonProperty(PROP_SHOULD_DISPLAY_CHANNEL_NUM) val shouldDisplayChannelNum: Boolean?,
    @JsonProperty(PROP_ROW_CONFIGS) val rowConfigs: List<RowConfigV1>?
) {
    /**
     * These strings are the JSON keys the constructor parameters bind to, so changing one changes
     * which key the response must carry for that field.
     */
    companion object {
        const val PROP_GROUPID = "groupId"
        const val PROP_DISPLAY_NAME = "displayName"
        const val PROP_CHANNEL_SORT_ORDER = "channelSortOrder"
        const val PROP_RANK = "rank"
        const val PROP_ROW_ID = "rowId"
        const val PROP_SHOULD_DISPLAY_CHANNEL_NUM = "shouldDisplayChannelNum"
        const val PROP_ROW_CONFIGS = "rowConfigs"
    }

}
