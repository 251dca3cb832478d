/*
 * Adapts StationGroupCategoryViewBinder_Factory to the StationGroupCategoryViewBinderFactory
 * interface, so a caller passes only a data binding and gets back a binder whose other
 * dependencies come from the delegate. The static create wraps one adapter in a Provider that
 * hands back that same object on every get.
 */
package com.amazon.tv.livetv.channelmanagement.stationgroupmanager.list;

import com.amazon.tv.livetv.databinding.ChannelManagementStationGroupCategoryBinding;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class StationGroupCategoryViewBinderFactory_Impl implements StationGroupCategoryViewBinderFactory {
  private final StationGroupCategoryViewBinder_Factory delegateFactory;

  StationGroupCategoryViewBinderFactory_Impl(
      StationGroupCategoryViewBinder_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public StationGroupCategoryViewBinder create(
      ChannelManagementStationGroupCategoryBinding dataBinding) {
    return delegateFactory.get(dataBinding);
  }

  public static Provider<StationGroupCategoryViewBinderFactory> create(
      StationGroupCategoryViewBinder_Factory delegateFactory) {
    return InstanceFactory.create(new StationGroupCategoryViewBinderFactory_Impl(delegateFactory));
  }
}
