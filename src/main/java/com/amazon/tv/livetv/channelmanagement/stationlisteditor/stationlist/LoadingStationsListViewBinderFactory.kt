/*
 * Dagger assisted factory that builds a LoadingStationsListViewBinder with no runtime arguments.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist

import dagger.assisted.AssistedFactory

@AssistedFactory
internal interface LoadingStationsListViewBinderFactory {
    fun create(): LoadingStationsListViewBinder

}
