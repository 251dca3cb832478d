/*
 * Dagger assisted factory in which the caller supplies the remote number input source and the
 * graph provides every other dependency.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist

import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.RemoteNumberInputDataSource
import dagger.assisted.AssistedFactory

@AssistedFactory
interface NavigateToStationUseCaseFactory {
    fun create(remoteNumberInputDataSource: RemoteNumberInputDataSource): NavigateToStationUseCase
}
