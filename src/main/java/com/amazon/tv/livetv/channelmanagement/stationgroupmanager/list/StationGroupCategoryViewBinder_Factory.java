/*
 * Creates StationGroupCategoryViewBinder objects by pairing a data binding supplied at call time
 * with a view-model factory taken from the injection graph. Only the provider is kept in a field
 * and the binding is never stored, so one instance can produce binders for many rows.
 */
package com.amazon.tv.livetv.channelmanagement.stationgroupmanager.list;

import com.amazon.tv.livetv.databinding.ChannelManagementStationGroupCategoryBinding;

import javax.inject.Provider;

public final class StationGroupCategoryViewBinder_Factory {
  private final Provider<StationGroupCategoryViewModelFactory> stationGroupCategoryViewModelFactoryProvider;

  public StationGroupCategoryViewBinder_Factory(
      Provider<StationGroupCategoryViewModelFactory> stationGroupCategoryViewModelFactoryProvider) {
    this.stationGroupCategoryViewModelFactoryProvider = stationGroupCategoryViewModelFactoryProvider;
  }

  public StationGroupCategoryViewBinder get(
      ChannelManagementStationGroupCategoryBinding dataBinding) {
    // The view-model factory is fetched on each call, not once at construction.
    return newInstance(dataBinding, stationGroupCategoryViewModelFactoryProvider.get());
  }

  public static StationGroupCategoryViewBinder_Factory create(
      Provider<StationGroupCategoryViewModelFactory> stationGroupCategoryViewModelFactoryProvider) {
    return new StationGroupCategoryViewBinder_Factory(stationGroupCategoryViewModelFactoryProvider);
  }

  public static StationGroupCategoryViewBinder newInstance(
      ChannelManagementStationGroupCategoryBinding dataBinding,
      StationGroupCategoryViewModelFactory stationGroupCategoryViewModelFactory) {
    return new StationGroupCategoryViewBinder(dataBinding, stationGroupCategoryViewModelFactory);
  }
}
