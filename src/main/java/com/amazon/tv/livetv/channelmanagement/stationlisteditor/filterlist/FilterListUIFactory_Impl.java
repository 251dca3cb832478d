/*
 * Implements FilterListUIFactory by forwarding the grid view given to create() to
 * FilterListUI_Factory, which adds its own provided dependencies. The static create wraps a single
 * implementation in an InstanceFactory, so that Provider returns the same object on every get.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.filterlist;

import com.amazon.tv.livetv.view.AccessibleHorizontalGridView;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class FilterListUIFactory_Impl implements FilterListUIFactory {
  private final FilterListUI_Factory delegateFactory;

  FilterListUIFactory_Impl(FilterListUI_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public FilterListUI create(AccessibleHorizontalGridView filterListHorizontalGrid) {
    return delegateFactory.get(filterListHorizontalGrid);
  }

  public static Provider<FilterListUIFactory> create(FilterListUI_Factory delegateFactory) {
    return InstanceFactory.create(new FilterListUIFactory_Impl(delegateFactory));
  }
}
