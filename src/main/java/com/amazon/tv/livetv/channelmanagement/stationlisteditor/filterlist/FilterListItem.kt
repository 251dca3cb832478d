/*
 * Models the entries of the filter row: two selectable filter kinds, pill and tab, plus a plain
 * separator. Each entry reports a view type constant that FilterListAdapter switches on, and an id
 * that identifies it in the list.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.filterlist

import com.amazon.tv.livetv.channelmanagement.LiveStationFilter
import com.amazon.tv.livetv.channelmanagement.entities.LiveListAdapter

sealed class FilterListItem : LiveListAdapter.ListItem {

    sealed class FilterType : FilterListItem() {
        abstract val filter: LiveStationFilter
        abstract val isLast: Boolean
        abstract val isEmpty: Boolean

        data class PillFilter(
            override val filter: LiveStationFilter,
            private val isActivated: Boolean,
            override val isLast: Boolean,
            override val isEmpty: Boolean,
        ) : FilterType() {
            override val type = PILL_TYPE
            /**
             * The id is taken from the filter, so it stays the same when the activated, last or
             * empty flags change.
             */
            override val id = filter.id
        }

        data class TabFilter(
            override val filter: LiveStationFilter,
            private val isActivated: Boolean,
            override val isLast: Boolean,
            override val isEmpty: Boolean,
        ) : FilterType() {
            override val type = TAB_TYPE
            override val id = filter.id
        }
    }

    data class Separator(private val position: Int) : FilterListItem() {
        override val type = SEPARATOR_TYPE
        /**
         * Separators have no filter, so their position in the row serves as the id; for example,
         * position 3 gives the id "3".
         */
        override val id: String = position.toString()
    }

    companion object {
        // View types used by FilterListAdapter
        const val PILL_TYPE = 0
        const val TAB_TYPE = 1
        const val SEPARATOR_TYPE = 2
    }
}
