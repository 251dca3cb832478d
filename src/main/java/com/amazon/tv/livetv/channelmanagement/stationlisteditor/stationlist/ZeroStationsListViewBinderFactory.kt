/*
 * Creates the binder StationListAdapter uses for view type 1.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist

interface ZeroStationsListViewBinderFactory {
    fun create(): ZeroStationsListViewBinder
}
