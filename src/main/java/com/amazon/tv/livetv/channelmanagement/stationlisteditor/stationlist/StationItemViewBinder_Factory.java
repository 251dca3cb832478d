/*
 * Builds StationItemViewBinder objects from a caller-supplied ChannelManagementStationRowBinding
 * and StationListAdapter, plus two injected factories: one for station item view models and one
 * for key event handlers. get resolves both providers on each call and passes everything to
 * newInstance, which calls the binder constructor. The binder receives the factories themselves
 * rather than objects they have made.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist;

import com.amazon.tv.livetv.databinding.ChannelManagementStationRowBinding;

import javax.inject.Provider;

public final class StationItemViewBinder_Factory {
  private final Provider<StationItemViewModelFactory> stationItemViewModelFactoryProvider;

  /**
   * StationItemKeyEventHandlerFactory is the interface that StationItemKeyEventHandlerFactory_Impl
   * implements. Its create takes a station id and a scope.
   */
  private final Provider<StationItemKeyEventHandlerFactory> stationItemKeyEventHandlerFactoryProvider;

  public StationItemViewBinder_Factory(
      Provider<StationItemViewModelFactory> stationItemViewModelFactoryProvider,
      Provider<StationItemKeyEventHandlerFactory> stationItemKeyEventHandlerFactoryProvider) {
    this.stationItemViewModelFactoryProvider = stationItemViewModelFactoryProvider;
    this.stationItemKeyEventHandlerFactoryProvider = stationItemKeyEventHandlerFactoryProvider;
  }

  public StationItemViewBinder get(ChannelManagementStationRowBinding stationItemBinding,
      StationListAdapter adapter) {
    // The row binding and adapter go first, then the view model factory, then the key handler
    // factory, and Java evaluates them in that order.
    return newInstance(stationItemBinding, adapter, stationItemViewModelFactoryProvider.get(), stationItemKeyEventHandlerFactoryProvider.get());
  }

  public static StationItemViewBinder_Factory create(
      Provider<StationItemViewModelFactory> stationItemViewModelFactoryProvider,
      Provider<StationItemKeyEventHandlerFactory> stationItemKeyEventHandlerFactoryProvider) {
    return new StationItemViewBinder_Factory(stationItemViewModelFactoryProvider, stationItemKeyEventHandlerFactoryProvider);
  }

  /**
   * The argument order must match the StationItemViewBinder constructor.
   */
  public static StationItemViewBinder newInstance(
      ChannelManagementStationRowBinding stationItemBinding, StationListAdapter adapter,
      StationItemViewModelFactory stationItemViewModelFactory,
      StationItemKeyEventHandlerFactory stationItemKeyEventHandlerFactory) {
    return new StationItemViewBinder(stationItemBinding, adapter, stationItemViewModelFactory, stationItemKeyEventHandlerFactory);
  }
}
