/*
 * Adapts FilterPillViewBinder_Factory to the FilterPillViewBinderFactory interface, so a pill's
 * view binding is the only argument a caller supplies.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.filterlist;

import com.amazon.tv.livetv.databinding.ChannelManagerPillBinding;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class FilterPillViewBinderFactory_Impl implements FilterPillViewBinderFactory {
  private final FilterPillViewBinder_Factory delegateFactory;

  FilterPillViewBinderFactory_Impl(FilterPillViewBinder_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public FilterPillViewBinder create(ChannelManagerPillBinding binding) {
    return delegateFactory.get(binding);
  }

  public static Provider<FilterPillViewBinderFactory> create(
      FilterPillViewBinder_Factory delegateFactory) {
    // The returned provider always hands back this one adapter instance, which forwards each
    // create call to the delegate.
    return InstanceFactory.create(new FilterPillViewBinderFactory_Impl(delegateFactory));
  }
}
