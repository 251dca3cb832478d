/*
 * Builds StationDataSourceImpl instances for Dagger from five providers. get() wraps the profile
 * registry, both station data sources and the enablement repository in memoizing Lazy handles, so
 * none of them is resolved until the new instance first asks for it, while the station cache is
 * resolved at once. create() builds the factory from the providers, and newInstance lets a caller
 * that already holds Lazy handles construct the instance directly.
 */
package com.amazon.tv.livetv.guide.data.datasource;

import com.amazon.livetv.contentservice.profile.ProfileRegistry;
import com.amazon.livetv.livedeviceservice.datasource.IStationDataSource;
import com.amazon.tv.livetv.weblab.EnablementRepository;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class StationDataSourceImpl_Factory implements Factory<StationDataSourceImpl> {
  private final Provider<ProfileRegistry> profileRegistryProvider;

  /**
   * This provider and the next one have the same type and are told apart only by position, so
   * swapping their constructor arguments would silently swap the two data sources.
   */
  private final Provider<IStationDataSource> gcsStationDataSourceProvider;

  private final Provider<IStationDataSource> ldsStationDataSourceProvider;

  private final Provider<EnablementRepository> ldsEnableForStationListV2EnablementRepositoryProvider;

  private final Provider<StationCache> stationCacheProvider;

  public StationDataSourceImpl_Factory(Provider<ProfileRegistry> profileRegistryProvider,
      Provider<IStationDataSource> gcsStationDataSourceProvider,
      Provider<IStationDataSource> ldsStationDataSourceProvider,
      Provider<EnablementRepository> ldsEnableForStationListV2EnablementRepositoryProvider,
      Provider<StationCache> stationCacheProvider) {
    this.profileRegistryProvider = profileRegistryProvider;
    this.gcsStationDataSourceProvider = gcsStationDataSourceProvider;
    this.ldsStationDataSourceProvider = ldsStationDataSourceProvider;
    this.ldsEnableForStationListV2EnablementRepositoryProvider = ldsEnableForStationListV2EnablementRepositoryProvider;
    this.stationCacheProvider = stationCacheProvider;
  }

  @Override
  public StationDataSourceImpl get() {
    // Each call builds fresh DoubleCheck wrappers, so two instances never share a Lazy handle.
    // Each wrapper calls its provider at most once, on the first get(), and returns that same
    // value afterwards. Only stationCacheProvider is called here, eagerly.
    return newInstance(DoubleCheck.lazy(profileRegistryProvider), DoubleCheck.lazy(gcsStationDataSourceProvider), DoubleCheck.lazy(ldsStationDataSourceProvider), DoubleCheck.lazy(ldsEnableForStationListV2EnablementRepositoryProvider), stationCacheProvider.get());
  }

  public static StationDataSourceImpl_Factory create(Provider<ProfileRegistry> profileRegistryProvider,
      Provider<IStationDataSource> gcsStationDataSourceProvider,
      Provider<IStationDataSource> ldsStationDataSourceProvider,
      Provider<EnablementRepository> ldsEnableForStationListV2EnablementRepositoryProvider,
      Provider<StationCache> stationCacheProvider) {
    return new StationDataSourceImpl_Factory(profileRegistryProvider, gcsStationDataSourceProvider, ldsStationDataSourceProvider, ldsEnableForStationListV2EnablementRepositoryProvider, stationCacheProvider);
  }

  public static StationDataSourceImpl newInstance(Lazy<ProfileRegistry> profileRegistry,
      Lazy<IStationDataSource> gcsStationDataSource, Lazy<IStationDataSource> ldsStationDataSource,
      Lazy<EnablementRepository> ldsEnableForStationListV2EnablementRepository,
      StationCache stationCache) {
    // Arguments are passed in the same order as the constructor parameters, with both
    // IStationDataSource handles kept in gcs-then-lds order.
    return new StationDataSourceImpl(profileRegistry, gcsStationDataSource, ldsStationDataSource, ldsEnableForStationListV2EnablementRepository, stationCache);
  }
}
