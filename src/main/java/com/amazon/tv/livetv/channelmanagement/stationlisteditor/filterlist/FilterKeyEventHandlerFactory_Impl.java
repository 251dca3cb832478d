/*
 * Implements FilterKeyEventHandlerFactory by forwarding each create(filterType) call to
 * FilterKeyEventHandler_Factory, which supplies the other dependencies; the static create wraps a
 * single implementation in a Provider that always returns it.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.filterlist;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class FilterKeyEventHandlerFactory_Impl implements FilterKeyEventHandlerFactory {
  private final FilterKeyEventHandler_Factory delegateFactory;

  FilterKeyEventHandlerFactory_Impl(FilterKeyEventHandler_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public FilterKeyEventHandler create(FilterListItem.FilterType filterType) {
    return delegateFactory.get(filterType);
  }

  public static Provider<FilterKeyEventHandlerFactory> create(
      FilterKeyEventHandler_Factory delegateFactory) {
    return InstanceFactory.create(new FilterKeyEventHandlerFactory_Impl(delegateFactory));
  }
}
