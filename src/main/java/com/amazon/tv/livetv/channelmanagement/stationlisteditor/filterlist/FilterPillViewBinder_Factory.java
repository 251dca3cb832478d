/*
 * Builds FilterPillViewBinder objects from a ChannelManagerPillBinding given per call plus two
 * factories taken from providers, one for filter view models and one for key event handlers.
 * FilterPillViewBinderFactory_Impl forwards to get, and get draws both factories and hands them to
 * newInstance.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.filterlist;

import com.amazon.tv.livetv.databinding.ChannelManagerPillBinding;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FilterPillViewBinder_Factory {
  private final Provider<FilterViewModelFactory> filterViewModelFactoryProvider;

  private final Provider<FilterKeyEventHandlerFactory> filterKeyEventHandlerFactoryProvider;

  public FilterPillViewBinder_Factory(
      Provider<FilterViewModelFactory> filterViewModelFactoryProvider,
      Provider<FilterKeyEventHandlerFactory> filterKeyEventHandlerFactoryProvider) {
    this.filterViewModelFactoryProvider = filterViewModelFactoryProvider;
    this.filterKeyEventHandlerFactoryProvider = filterKeyEventHandlerFactoryProvider;
  }

  // Both providers are queried on every call, before the binder is built. The binding is passed
  // through unchanged as the first constructor argument.
  public FilterPillViewBinder get(ChannelManagerPillBinding binding) {
    return newInstance(binding, filterViewModelFactoryProvider.get(), filterKeyEventHandlerFactoryProvider.get());
  }

  public static FilterPillViewBinder_Factory create(
      Provider<FilterViewModelFactory> filterViewModelFactoryProvider,
      Provider<FilterKeyEventHandlerFactory> filterKeyEventHandlerFactoryProvider) {
    return new FilterPillViewBinder_Factory(filterViewModelFactoryProvider, filterKeyEventHandlerFactoryProvider);
  }

  // Does the same construction without providers, for callers that already hold both factories.
  public static FilterPillViewBinder newInstance(ChannelManagerPillBinding binding,
      FilterViewModelFactory filterViewModelFactory,
      FilterKeyEventHandlerFactory filterKeyEventHandlerFactory) {
    return new FilterPillViewBinder(binding, filterViewModelFactory, filterKeyEventHandlerFactory);
  }
}
