/*
 * Implements ZeroStationsListViewModelFactory by forwarding each create call, with its coroutine
 * scope, to the delegate's get.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class ZeroStationsListViewModelFactory_Impl implements ZeroStationsListViewModelFactory {
  private final ZeroStationsListViewModel_Factory delegateFactory;

  ZeroStationsListViewModelFactory_Impl(ZeroStationsListViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ZeroStationsListViewModel create(CoroutineScope coroutineScope) {
    return delegateFactory.get(coroutineScope);
  }

  /**
   * Wraps one implementation in an InstanceFactory, so every provider lookup yields that same
   * object.
   */
  public static Provider<ZeroStationsListViewModelFactory> create(
      ZeroStationsListViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new ZeroStationsListViewModelFactory_Impl(delegateFactory));
  }
}
