/*
 * Builds FilterTabViewBinder objects from a FavoriteManagerTabBinding given per call plus two
 * factories read from providers: a FilterViewModelFactory and a FilterKeyEventHandlerFactory. It
 * takes the same dependencies as the pill binder factory and differs only in the binding type and
 * the binder it constructs.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.filterlist;

import com.amazon.tv.livetv.databinding.FavoriteManagerTabBinding;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FilterTabViewBinder_Factory {
  private final Provider<FilterViewModelFactory> filterViewModelFactoryProvider;

  private final Provider<FilterKeyEventHandlerFactory> filterKeyEventHandlerFactoryProvider;

  public FilterTabViewBinder_Factory(
      Provider<FilterViewModelFactory> filterViewModelFactoryProvider,
      Provider<FilterKeyEventHandlerFactory> filterKeyEventHandlerFactoryProvider) {
    this.filterViewModelFactoryProvider = filterViewModelFactoryProvider;
    this.filterKeyEventHandlerFactoryProvider = filterKeyEventHandlerFactoryProvider;
  }

  // Reads both providers on each call, so each new tab binder gets whatever instances those
  // providers return at that moment. The binding goes in as the first argument.
  public FilterTabViewBinder get(FavoriteManagerTabBinding binding) {
    return newInstance(binding, filterViewModelFactoryProvider.get(), filterKeyEventHandlerFactoryProvider.get());
  }

  public static FilterTabViewBinder_Factory create(
      Provider<FilterViewModelFactory> filterViewModelFactoryProvider,
      Provider<FilterKeyEventHandlerFactory> filterKeyEventHandlerFactoryProvider) {
    return new FilterTabViewBinder_Factory(filterViewModelFactoryProvider, filterKeyEventHandlerFactoryProvider);
  }

  // Builds the binder straight from values in hand, bypassing the providers.
  public static FilterTabViewBinder newInstance(FavoriteManagerTabBinding binding,
      FilterViewModelFactory filterViewModelFactory,
      FilterKeyEventHandlerFactory filterKeyEventHandlerFactory) {
    return new FilterTabViewBinder(binding, filterViewModelFactory, filterKeyEventHandlerFactory);
  }
}
