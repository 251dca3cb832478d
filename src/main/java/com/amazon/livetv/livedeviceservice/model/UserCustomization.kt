/*
 * Holds one kind of user change as a sealed set of value types: flags on a station list, edits to
 * a station group, or the order of group ids within a category.
 */
package com.amazon.livetv.livedeviceservice.model

sealed class UserCustomization {
    data class StationCustomization(
        val stationList: com.amazon.livetv.livedeviceservice.model.StationList,
        val favorite: Boolean?,
        val hidden: Boolean?,
        val locked: Boolean?,
        val recent: Boolean?,
    ) : UserCustomization()

    data class StationGroupCustomization(
        val key: StationGroupKey,
        val hide: Boolean?,
        val name: String?,
        val editStationGcs: List<EditStationGcs>,
        val sortOrder: String?,
    ) : UserCustomization()

    /**
     * groupIds keeps its order, and two customizations with the same ids in another order are not
     * equal.
     */
    data class CategorySortCustomization(
        val category: String,
        val groupIds: List<String>,
    ) : UserCustomization()
}
