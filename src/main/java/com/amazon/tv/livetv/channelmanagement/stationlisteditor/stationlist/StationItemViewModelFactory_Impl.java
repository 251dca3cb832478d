/*
 * Turns the StationItemViewModelFactory interface into calls on StationItemViewModel_Factory,
 * passing the caller's CoroutineScope and LiveStation through. The static create wraps one adapter
 * in an InstanceFactory, so every get on the returned Provider yields that same adapter.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist;

import com.amazon.tv.livetv.channelmanagement.LiveStation;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class StationItemViewModelFactory_Impl implements StationItemViewModelFactory {
  private final StationItemViewModel_Factory delegateFactory;

  StationItemViewModelFactory_Impl(StationItemViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public StationItemViewModel create(CoroutineScope scope, LiveStation liveStation) {
    // The scope comes before the station here, and both are forwarded in that same order to the
    // delegate's get.
    return delegateFactory.get(scope, liveStation);
  }

  public static Provider<StationItemViewModelFactory> create(
      StationItemViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new StationItemViewModelFactory_Impl(delegateFactory));
  }
}
