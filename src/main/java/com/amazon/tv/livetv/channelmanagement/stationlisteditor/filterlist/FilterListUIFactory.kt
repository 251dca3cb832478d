/*
 * Creates a `FilterListUI` for a given horizontal grid view of filters.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.filterlist

import com.amazon.tv.livetv.view.AccessibleHorizontalGridView

interface FilterListUIFactory {
    fun create(filterListView: AccessibleHorizontalGridView): FilterListUI
}
