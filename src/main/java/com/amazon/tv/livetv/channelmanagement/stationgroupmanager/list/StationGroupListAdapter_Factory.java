/*
 * Supplies StationGroupListAdapter instances from four providers: the category and data view
 * binder factories, the accessibility data source, and the smart TV device info repository. The
 * binder factory providers may be the ones returned by the _Impl classes' create methods. Those
 * providers return one fixed instance, so when they are used, every list adapter built here
 * receives the same binder factory objects.
 */
package com.amazon.tv.livetv.channelmanagement.stationgroupmanager.list;

import com.amazon.tv.livetv.channelmanagement.stationgroupmanager.data.StationGroupAccessibilityDataSource;
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StationGroupListAdapter_Factory implements Factory<StationGroupListAdapter> {
  /**
   * The adapter receives factories rather than binders, so it can build one binder per row binding
   * through create. Each binder factory in turn pulls a view-model factory from its own provider
   * for each binder it makes.
   */
  private final Provider<StationGroupCategoryViewBinderFactory> stationGroupCategoryViewBinderFactoryProvider;

  private final Provider<StationGroupDataViewBinderFactory> stationGroupDataViewBinderFactoryProvider;

  private final Provider<StationGroupAccessibilityDataSource> stationGroupAccessibilityDataSourceProvider;

  private final Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider;

  public StationGroupListAdapter_Factory(
      Provider<StationGroupCategoryViewBinderFactory> stationGroupCategoryViewBinderFactoryProvider,
      Provider<StationGroupDataViewBinderFactory> stationGroupDataViewBinderFactoryProvider,
      Provider<StationGroupAccessibilityDataSource> stationGroupAccessibilityDataSourceProvider,
      Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider) {
    this.stationGroupCategoryViewBinderFactoryProvider = stationGroupCategoryViewBinderFactoryProvider;
    this.stationGroupDataViewBinderFactoryProvider = stationGroupDataViewBinderFactoryProvider;
    this.stationGroupAccessibilityDataSourceProvider = stationGroupAccessibilityDataSourceProvider;
    this.smartTvDeviceInfoRepositoryProvider = smartTvDeviceInfoRepositoryProvider;
  }

  @Override
  public StationGroupListAdapter get() {
    // The four providers are resolved on each call in argument order. A new adapter is returned
    // every time, because newInstance always calls the constructor.
    return newInstance(stationGroupCategoryViewBinderFactoryProvider.get(), stationGroupDataViewBinderFactoryProvider.get(), stationGroupAccessibilityDataSourceProvider.get(), smartTvDeviceInfoRepositoryProvider.get());
  }

  public static StationGroupListAdapter_Factory create(
      Provider<StationGroupCategoryViewBinderFactory> stationGroupCategoryViewBinderFactoryProvider,
      Provider<StationGroupDataViewBinderFactory> stationGroupDataViewBinderFactoryProvider,
      Provider<StationGroupAccessibilityDataSource> stationGroupAccessibilityDataSourceProvider,
      Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider) {
    return new StationGroupListAdapter_Factory(stationGroupCategoryViewBinderFactoryProvider, stationGroupDataViewBinderFactoryProvider, stationGroupAccessibilityDataSourceProvider, smartTvDeviceInfoRepositoryProvider);
  }

  /**
   * The argument order matches the StationGroupListAdapter constructor and is shared with create
   * and the constructor of this class.
   */
  public static StationGroupListAdapter newInstance(
      StationGroupCategoryViewBinderFactory stationGroupCategoryViewBinderFactory,
      StationGroupDataViewBinderFactory stationGroupDataViewBinderFactory,
      StationGroupAccessibilityDataSource stationGroupAccessibilityDataSource,
      SmartTvDeviceInfoRepository smartTvDeviceInfoRepository) {
    return new StationGroupListAdapter(stationGroupCategoryViewBinderFactory, stationGroupDataViewBinderFactory, stationGroupAccessibilityDataSource, smartTvDeviceInfoRepository);
  }
}
