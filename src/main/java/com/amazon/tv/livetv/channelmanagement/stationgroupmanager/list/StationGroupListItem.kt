/*
 * Models the rows of a station group list as either a category header or a station group entry.
 * Each subclass supplies an id and a view type taken from the companion constants, so an adapter
 * can tell the two row kinds apart.
 */
package com.amazon.tv.livetv.channelmanagement.stationgroupmanager.list

import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesStationGroup
import com.amazon.tv.livetv.channelmanagement.entities.LiveListAdapter

sealed class StationGroupListItem : LiveListAdapter.ListItem {
    override abstract val id: String
    override abstract val type: Int

    data class Data(val liveTvSourcesStationGroup: LiveTvSourcesStationGroup, val isFirst: Boolean) :
        StationGroupListItem() {
        /**
         * The id is the string form of the qualified package id's hash code, so two groups with
         * equal package ids get the same id.
         */
        override val id = liveTvSourcesStationGroup.qualifiedPackageId.hashCode().toString()
        override val type: Int = DATA
    }

    data class Category(val category: LiveTvSourcesStationGroup.Category): StationGroupListItem() {
        /**
         * The id is the enum ordinal as text, so reordering the Category constants changes every
         * category id.
         */
        override val id = category.ordinal.toString()
        override val type: Int = CATEGORY
    }

    companion object {
        const val CATEGORY = 0
        const val DATA = 1
    }
}
