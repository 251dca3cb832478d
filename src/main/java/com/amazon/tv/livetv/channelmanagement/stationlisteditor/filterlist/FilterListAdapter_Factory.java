/*
 * Builds a FilterListAdapter from three view binder factories, for pills, tabs and separators,
 * each drawn from its Provider when get() runs. Every get call creates a new adapter through
 * newInstance, which calls the adapter's constructor directly. The factory holds only the
 * providers and keeps no adapter between calls.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.filterlist;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FilterListAdapter_Factory implements Factory<FilterListAdapter> {
  private final Provider<FilterPillViewBinderFactory> filterPillViewBinderFactoryProvider;

  private final Provider<FilterTabViewBinderFactory> filterTabViewBinderFactoryProvider;

  private final Provider<SeparatorViewBinderFactory> separatorViewBinderFactoryProvider;

  public FilterListAdapter_Factory(
      Provider<FilterPillViewBinderFactory> filterPillViewBinderFactoryProvider,
      Provider<FilterTabViewBinderFactory> filterTabViewBinderFactoryProvider,
      Provider<SeparatorViewBinderFactory> separatorViewBinderFactoryProvider) {
    this.filterPillViewBinderFactoryProvider = filterPillViewBinderFactoryProvider;
    this.filterTabViewBinderFactoryProvider = filterTabViewBinderFactoryProvider;
    this.separatorViewBinderFactoryProvider = separatorViewBinderFactoryProvider;
  }

  @Override
  public FilterListAdapter get() {
    // The binder factories are resolved in the order pill, tab, separator and passed by position,
    // so this order must match the adapter's constructor.
    return newInstance(filterPillViewBinderFactoryProvider.get(), filterTabViewBinderFactoryProvider.get(), separatorViewBinderFactoryProvider.get());
  }

  public static FilterListAdapter_Factory create(
      Provider<FilterPillViewBinderFactory> filterPillViewBinderFactoryProvider,
      Provider<FilterTabViewBinderFactory> filterTabViewBinderFactoryProvider,
      Provider<SeparatorViewBinderFactory> separatorViewBinderFactoryProvider) {
    return new FilterListAdapter_Factory(filterPillViewBinderFactoryProvider, filterTabViewBinderFactoryProvider, separatorViewBinderFactoryProvider);
  }

  public static FilterListAdapter newInstance(
      FilterPillViewBinderFactory filterPillViewBinderFactory,
      FilterTabViewBinderFactory filterTabViewBinderFactory,
      SeparatorViewBinderFactory separatorViewBinderFactory) {
    // No null check is needed, since a constructor call cannot yield null.
    return new FilterListAdapter(filterPillViewBinderFactory, filterTabViewBinderFactory, separatorViewBinderFactory);
  }
}
