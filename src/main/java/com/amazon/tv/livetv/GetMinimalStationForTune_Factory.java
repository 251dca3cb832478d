/*
 * Dagger factory that builds GetMinimalStationForTune from five providers. Four of the
 * dependencies are wrapped with DoubleCheck.lazy, so each is resolved on first use and then reused
 * by that instance. The profile data source is fetched eagerly when the instance is built. create
 * stores the providers, get builds a fresh instance on each call, and newInstance lets callers
 * pass the dependencies directly.
 */
package com.amazon.tv.livetv;

import com.amazon.livetv.contentservice.profile.AmazonProfileDataSource;
import com.amazon.livetv.contentservice.station.StationMetadataRegistry;
import com.amazon.livetv.contentservice.station.UserStationPreferenceDao;
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient;
import com.amazon.tv.livetv.utils.BaseModelAdapter;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetMinimalStationForTune_Factory implements Factory<GetMinimalStationForTune> {
  private final Provider<UserStationPreferenceDao> userStationPreferenceDaoProvider;

  private final Provider<StationMetadataRegistry> stationMetadataRegistryProvider;

  private final Provider<LiveTvContentServiceClient> contentServiceClientProvider;

  private final Provider<BaseModelAdapter> baseModelAdapterProvider;

  private final Provider<AmazonProfileDataSource> amazonProfileDataSourceProvider;

  public GetMinimalStationForTune_Factory(
      Provider<UserStationPreferenceDao> userStationPreferenceDaoProvider,
      Provider<StationMetadataRegistry> stationMetadataRegistryProvider,
      Provider<LiveTvContentServiceClient> contentServiceClientProvider,
      Provider<BaseModelAdapter> baseModelAdapterProvider,
      Provider<AmazonProfileDataSource> amazonProfileDataSourceProvider) {
    this.userStationPreferenceDaoProvider = userStationPreferenceDaoProvider;
    this.stationMetadataRegistryProvider = stationMetadataRegistryProvider;
    this.contentServiceClientProvider = contentServiceClientProvider;
    this.baseModelAdapterProvider = baseModelAdapterProvider;
    this.amazonProfileDataSourceProvider = amazonProfileDataSourceProvider;
  }

  @Override
  public GetMinimalStationForTune get() {
    // Each call makes new Lazy wrappers, so separate instances share resolved values only if the
    // providers return the same object; the profile provider is invoked immediately.
    return newInstance(DoubleCheck.lazy(userStationPreferenceDaoProvider), DoubleCheck.lazy(stationMetadataRegistryProvider), DoubleCheck.lazy(contentServiceClientProvider), DoubleCheck.lazy(baseModelAdapterProvider), amazonProfileDataSourceProvider.get());
  }

  public static GetMinimalStationForTune_Factory create(
      Provider<UserStationPreferenceDao> userStationPreferenceDaoProvider,
      Provider<StationMetadataRegistry> stationMetadataRegistryProvider,
      Provider<LiveTvContentServiceClient> contentServiceClientProvider,
      Provider<BaseModelAdapter> baseModelAdapterProvider,
      Provider<AmazonProfileDataSource> amazonProfileDataSourceProvider) {
    // A new factory object is made on every call; the factory itself is not cached.
    return new GetMinimalStationForTune_Factory(userStationPreferenceDaoProvider, stationMetadataRegistryProvider, contentServiceClientProvider, baseModelAdapterProvider, amazonProfileDataSourceProvider);
  }

  public static GetMinimalStationForTune newInstance(
      Lazy<UserStationPreferenceDao> userStationPreferenceDao,
      Lazy<StationMetadataRegistry> stationMetadataRegistry,
      Lazy<LiveTvContentServiceClient> contentServiceClient, Lazy<BaseModelAdapter> baseModelAdapter,
      AmazonProfileDataSource amazonProfileDataSource) {
    // The arguments are passed in constructor order: the four Lazy wrappers, then the profile data
    // source.
    return new GetMinimalStationForTune(userStationPreferenceDao, stationMetadataRegistry, contentServiceClient, baseModelAdapter, amazonProfileDataSource);
  }
}
