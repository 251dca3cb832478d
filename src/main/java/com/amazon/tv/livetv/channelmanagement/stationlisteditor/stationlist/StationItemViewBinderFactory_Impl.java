/*
 * Turns the StationItemViewBinderFactory interface into calls on StationItemViewBinder_Factory.
 * The caller passes the row binding and the owning StationListAdapter. The static create wraps one
 * adapter in an InstanceFactory, so that adapter is shared by all users of the returned Provider.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist;

import com.amazon.tv.livetv.databinding.ChannelManagementStationRowBinding;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class StationItemViewBinderFactory_Impl implements StationItemViewBinderFactory {
  private final StationItemViewBinder_Factory delegateFactory;

  StationItemViewBinderFactory_Impl(StationItemViewBinder_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public StationItemViewBinder create(ChannelManagementStationRowBinding stationItemBinding,
      StationListAdapter adapter) {
    // Both caller arguments are forwarded unchanged, and every call yields a new binder for that
    // row.
    return delegateFactory.get(stationItemBinding, adapter);
  }

  public static Provider<StationItemViewBinderFactory> create(
      StationItemViewBinder_Factory delegateFactory) {
    return InstanceFactory.create(new StationItemViewBinderFactory_Impl(delegateFactory));
  }
}
