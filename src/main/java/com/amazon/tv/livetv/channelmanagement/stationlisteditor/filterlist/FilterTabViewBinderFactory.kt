/*
 * Creates a FilterTabViewBinder for one tab view binding; the implementation supplies the two
 * filter factories.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.filterlist

import com.amazon.tv.livetv.databinding.FavoriteManagerTabBinding

interface FilterTabViewBinderFactory {
    fun create(viewBinding: FavoriteManagerTabBinding): FilterTabViewBinder
}
