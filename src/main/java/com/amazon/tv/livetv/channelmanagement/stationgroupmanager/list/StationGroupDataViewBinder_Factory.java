/*
 * Creates StationGroupDataViewBinder objects for data rows. It combines a row's data binding,
 * given at call time, with three injected dependencies: a view-model factory, a Glide
 * RequestManager for image loading, and Android Resources. Providers are stored rather than
 * values, so each get resolves all three anew. newInstance is the direct constructor path and
 * takes the same four arguments in constructor order.
 */
package com.amazon.tv.livetv.channelmanagement.stationgroupmanager.list;

import android.content.res.Resources;

import com.amazon.tv.livetv.databinding.ChannelManagementStationGroupDataRowBinding;
import com.bumptech.glide.RequestManager;

import javax.inject.Provider;

public final class StationGroupDataViewBinder_Factory {
  private final Provider<StationGroupDataViewModelFactory> stationGroupDataViewModelFactoryProvider;

  private final Provider<RequestManager> glideManagerProvider;

  private final Provider<Resources> resourcesProvider;

  public StationGroupDataViewBinder_Factory(
      Provider<StationGroupDataViewModelFactory> stationGroupDataViewModelFactoryProvider,
      Provider<RequestManager> glideManagerProvider, Provider<Resources> resourcesProvider) {
    this.stationGroupDataViewModelFactoryProvider = stationGroupDataViewModelFactoryProvider;
    this.glideManagerProvider = glideManagerProvider;
    this.resourcesProvider = resourcesProvider;
  }

  public StationGroupDataViewBinder get(ChannelManagementStationGroupDataRowBinding dataBinding) {
    // Java evaluates the three provider calls left to right, so if the view-model factory provider
    // throws, the Glide and Resources providers are never asked and no binder is built.
    return newInstance(dataBinding, stationGroupDataViewModelFactoryProvider.get(), glideManagerProvider.get(), resourcesProvider.get());
  }

  public static StationGroupDataViewBinder_Factory create(
      Provider<StationGroupDataViewModelFactory> stationGroupDataViewModelFactoryProvider,
      Provider<RequestManager> glideManagerProvider, Provider<Resources> resourcesProvider) {
    return new StationGroupDataViewBinder_Factory(stationGroupDataViewModelFactoryProvider, glideManagerProvider, resourcesProvider);
  }

  public static StationGroupDataViewBinder newInstance(
      ChannelManagementStationGroupDataRowBinding dataBinding,
      StationGroupDataViewModelFactory stationGroupDataViewModelFactory,
      RequestManager glideManager, Resources resources) {
    return new StationGroupDataViewBinder(dataBinding, stationGroupDataViewModelFactory, glideManager, resources);
  }
}
