/*
 * Implements the ZeroStationsListViewBinderFactory interface by forwarding create to the delegate
 * factory's get.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class ZeroStationsListViewBinderFactory_Impl implements ZeroStationsListViewBinderFactory {
  private final ZeroStationsListViewBinder_Factory delegateFactory;

  ZeroStationsListViewBinderFactory_Impl(ZeroStationsListViewBinder_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ZeroStationsListViewBinder create() {
    return delegateFactory.get();
  }

  /**
   * Wraps a new implementation in an InstanceFactory, which returns that one object from each get.
   */
  public static Provider<ZeroStationsListViewBinderFactory> create(
      ZeroStationsListViewBinder_Factory delegateFactory) {
    return InstanceFactory.create(new ZeroStationsListViewBinderFactory_Impl(delegateFactory));
  }
}
