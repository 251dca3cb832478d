/*
 * Dagger assisted factory that builds a FilterKeyEventHandler bound to one filter item.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.filterlist

import dagger.assisted.AssistedFactory

@AssistedFactory
interface FilterKeyEventHandlerFactory {
    fun create(filterItem: FilterListItem.FilterType): FilterKeyEventHandler
}
