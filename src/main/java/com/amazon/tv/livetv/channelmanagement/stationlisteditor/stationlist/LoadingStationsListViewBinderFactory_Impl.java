/*
 * Turns the no-argument LoadingStationsListViewBinderFactory interface into calls on a
 * LoadingStationsListViewBinder_Factory. The static create wraps one adapter in a Dagger
 * InstanceFactory, so every get on that Provider returns the same adapter object.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class LoadingStationsListViewBinderFactory_Impl implements LoadingStationsListViewBinderFactory {
  private final LoadingStationsListViewBinder_Factory delegateFactory;

  LoadingStationsListViewBinderFactory_Impl(LoadingStationsListViewBinder_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public LoadingStationsListViewBinder create() {
    // Each call builds a new binder, because the delegate's get calls its constructor.
    return delegateFactory.get();
  }

  public static Provider<LoadingStationsListViewBinderFactory> create(
      LoadingStationsListViewBinder_Factory delegateFactory) {
    return InstanceFactory.create(new LoadingStationsListViewBinderFactory_Impl(delegateFactory));
  }
}
