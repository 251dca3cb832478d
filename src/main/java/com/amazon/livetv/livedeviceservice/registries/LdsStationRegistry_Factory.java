/*
 * Supplies LdsStationRegistry objects from five providers. The profile registry is handed over as
 * a Lazy handle, while the TV contract data source, station key helper, station repository and
 * channel extension DAO are fetched on every get(). The factory keeps only these final provider
 * fields, so each get() produces a new registry. Whether the fetched dependencies are shared
 * between registries depends on how the providers themselves behave.
 */
package com.amazon.livetv.livedeviceservice.registries;

import com.amazon.livetv.contentservice.profile.ProfileRegistry;
import com.amazon.livetv.livedeviceservice.datasource.TvContractDataSource;
import com.amazon.livetv.livedeviceservice.db.dao.ChannelExtensionDao;
import com.amazon.livetv.livedeviceservice.repositories.StationRepository;
import com.amazon.livetv.livedeviceservice.utility.StationKeyHelper;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class LdsStationRegistry_Factory implements Factory<LdsStationRegistry> {
  private final Provider<ProfileRegistry> profileRegistryProvider;

  private final Provider<TvContractDataSource> tvContractDataSourceProvider;

  private final Provider<StationKeyHelper> stationKeyHelperProvider;

  private final Provider<StationRepository> stationRepositoryProvider;

  private final Provider<ChannelExtensionDao> channelExtensionDaoProvider;

  public LdsStationRegistry_Factory(Provider<ProfileRegistry> profileRegistryProvider,
      Provider<TvContractDataSource> tvContractDataSourceProvider,
      Provider<StationKeyHelper> stationKeyHelperProvider,
      Provider<StationRepository> stationRepositoryProvider,
      Provider<ChannelExtensionDao> channelExtensionDaoProvider) {
    this.profileRegistryProvider = profileRegistryProvider;
    this.tvContractDataSourceProvider = tvContractDataSourceProvider;
    this.stationKeyHelperProvider = stationKeyHelperProvider;
    this.stationRepositoryProvider = stationRepositoryProvider;
    this.channelExtensionDaoProvider = channelExtensionDaoProvider;
  }

  @Override
  public LdsStationRegistry get() {
    // Arguments are evaluated left to right, so the Lazy wrapper is made first and the four eager
    // providers are then called in parameter order. If one of them throws, the later ones are
    // never called. The profile registry is resolved only when the registry first calls
    // Lazy.get().
    return newInstance(DoubleCheck.lazy(profileRegistryProvider), tvContractDataSourceProvider.get(), stationKeyHelperProvider.get(), stationRepositoryProvider.get(), channelExtensionDaoProvider.get());
  }

  /**
   * Only captures the providers; none of them is invoked until get() runs.
   */
  public static LdsStationRegistry_Factory create(
      Provider<ProfileRegistry> profileRegistryProvider,
      Provider<TvContractDataSource> tvContractDataSourceProvider,
      Provider<StationKeyHelper> stationKeyHelperProvider,
      Provider<StationRepository> stationRepositoryProvider,
      Provider<ChannelExtensionDao> channelExtensionDaoProvider) {
    return new LdsStationRegistry_Factory(profileRegistryProvider, tvContractDataSourceProvider, stationKeyHelperProvider, stationRepositoryProvider, channelExtensionDaoProvider);
  }

  /**
   * Calls the constructor with no provider lookups, so callers must pass already-built values in
   * the constructor's exact order and supply their own Lazy for the profile registry.
   */
  public static LdsStationRegistry newInstance(Lazy<ProfileRegistry> profileRegistry,
      TvContractDataSource tvContractDataSource, StationKeyHelper stationKeyHelper,
      StationRepository stationRepository, ChannelExtensionDao channelExtensionDao) {
    return new LdsStationRegistry(profileRegistry, tvContractDataSource, stationKeyHelper, stationRepository, channelExtensionDao);
  }
}
