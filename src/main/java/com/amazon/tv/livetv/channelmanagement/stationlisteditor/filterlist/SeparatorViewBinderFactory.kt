/*
 * Hides how SeparatorViewBinder instances are built behind an interface.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.filterlist

interface SeparatorViewBinderFactory {
    fun create(): SeparatorViewBinder
}
