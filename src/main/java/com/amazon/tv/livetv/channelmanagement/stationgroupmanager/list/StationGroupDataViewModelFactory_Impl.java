/*
 * Implements StationGroupDataViewModelFactory by forwarding a coroutine scope and a station group
 * to StationGroupDataViewModel_Factory, which adds seven injected collaborators. create wraps one
 * adapter in a Provider that always returns that same adapter.
 */
package com.amazon.tv.livetv.channelmanagement.stationgroupmanager.list;

import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesStationGroup;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class StationGroupDataViewModelFactory_Impl implements StationGroupDataViewModelFactory {
  private final StationGroupDataViewModel_Factory delegateFactory;

  StationGroupDataViewModelFactory_Impl(StationGroupDataViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public StationGroupDataViewModel create(CoroutineScope coroutineScope, LiveTvSourcesStationGroup stationGroup) {
    // Both runtime arguments are passed through unchanged and in the same order.
    return delegateFactory.get(coroutineScope, stationGroup);
  }

  public static Provider<StationGroupDataViewModelFactory> create(
      StationGroupDataViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new StationGroupDataViewModelFactory_Impl(delegateFactory));
  }
}
