/*
 * Builds SeparatorViewBinder objects whose one dependency, a SeparatorViewModelFactory, is read
 * from a provider on each get call. Binders are therefore created with nothing supplied by the
 * caller.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.filterlist;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SeparatorViewBinder_Factory {
  private final Provider<SeparatorViewModelFactory> separatorViewModelFactoryProvider;

  public SeparatorViewBinder_Factory(
      Provider<SeparatorViewModelFactory> separatorViewModelFactoryProvider) {
    this.separatorViewModelFactoryProvider = separatorViewModelFactoryProvider;
  }

  // Calls the provider once per binder, so a scoped provider gives every separator binder the same
  // view model factory.
  public SeparatorViewBinder get() {
    return newInstance(separatorViewModelFactoryProvider.get());
  }

  public static SeparatorViewBinder_Factory create(
      Provider<SeparatorViewModelFactory> separatorViewModelFactoryProvider) {
    return new SeparatorViewBinder_Factory(separatorViewModelFactoryProvider);
  }

  // Constructs the binder directly, for callers that already hold a SeparatorViewModelFactory.
  public static SeparatorViewBinder newInstance(
      SeparatorViewModelFactory separatorViewModelFactory) {
    return new SeparatorViewBinder(separatorViewModelFactory);
  }
}
