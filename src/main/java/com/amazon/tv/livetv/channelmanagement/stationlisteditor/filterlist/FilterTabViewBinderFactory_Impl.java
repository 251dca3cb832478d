/*
 * Adapts FilterTabViewBinder_Factory to the FilterTabViewBinderFactory interface, so a tab's
 * FavoriteManagerTabBinding is the only argument a caller supplies.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.filterlist;

import com.amazon.tv.livetv.databinding.FavoriteManagerTabBinding;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class FilterTabViewBinderFactory_Impl implements FilterTabViewBinderFactory {
  private final FilterTabViewBinder_Factory delegateFactory;

  FilterTabViewBinderFactory_Impl(FilterTabViewBinder_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public FilterTabViewBinder create(FavoriteManagerTabBinding binding) {
    return delegateFactory.get(binding);
  }

  public static Provider<FilterTabViewBinderFactory> create(
      FilterTabViewBinder_Factory delegateFactory) {
    // InstanceFactory fixes the returned provider to this single adapter, which forwards every
    // create call to the delegate.
    return InstanceFactory.create(new FilterTabViewBinderFactory_Impl(delegateFactory));
  }
}
