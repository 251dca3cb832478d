/*
 * Implements StationGroupDataViewBinderFactory by passing each row's data binding to
 * StationGroupDataViewBinder_Factory, which supplies the remaining injected dependencies. The
 * static create wraps one adapter in a Provider that returns that same adapter on every get.
 */
package com.amazon.tv.livetv.channelmanagement.stationgroupmanager.list;

import com.amazon.tv.livetv.databinding.ChannelManagementStationGroupDataRowBinding;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class StationGroupDataViewBinderFactory_Impl implements StationGroupDataViewBinderFactory {
  private final StationGroupDataViewBinder_Factory delegateFactory;

  StationGroupDataViewBinderFactory_Impl(StationGroupDataViewBinder_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public StationGroupDataViewBinder create(
      ChannelManagementStationGroupDataRowBinding dataBinding) {
    // No per-row state is kept here; each call yields a separate binder from the delegate.
    return delegateFactory.get(dataBinding);
  }

  public static Provider<StationGroupDataViewBinderFactory> create(
      StationGroupDataViewBinder_Factory delegateFactory) {
    return InstanceFactory.create(new StationGroupDataViewBinderFactory_Impl(delegateFactory));
  }
}
