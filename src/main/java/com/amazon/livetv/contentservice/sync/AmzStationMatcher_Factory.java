/*
 * Builds AmzStationMatcher instances through the dagger Factory interface. The factory keeps nine
 * providers, one for each matcher constructor parameter. Each get() call asks every provider for a
 * value, in constructor parameter order, and passes them to newInstance, which calls the matcher
 * constructor. Every get() call therefore returns a new matcher, while whether the dependencies
 * inside it are shared depends on what each provider returns. create and newInstance are static
 * entry points for building the factory or a matcher without an instance.
 */
package com.amazon.livetv.contentservice.sync;

import android.content.Context;

import com.amazon.livetv.contentservice.db.StationExternalIdMapHelper;
import com.amazon.livetv.contentservice.provider.TimeProvider;
import com.amazon.livetv.contentservice.sync.svc.AmzEpgServiceClient;
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry;
import com.amazon.tv.livetv.account.AccountManager;
import com.amazon.tv.livetv.device.datasource.DeviceInfoDataSource;
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The only state is the final provider fields set once in the constructor, so one factory can be
 * reused for any number of get() calls.
 */
public final class AmzStationMatcher_Factory implements Factory<AmzStationMatcher> {
  private final Provider<Context> contextProvider;

  private final Provider<AmzEpgServiceClient> clientProvider;

  private final Provider<IStationRegistry> stationRegistryProvider;

  private final Provider<StationExternalIdMapHelper> stationExternalIdMapHelperProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<SupportStationMatchUseCase> supportStationMatchUseCaseProvider;

  private final Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider;

  private final Provider<DeviceInfoDataSource> deviceInfoDataSourceProvider;

  /**
   * The matcher reads the current time from this dependency to compute retry and metadata
   * expiration times and to check whether the stored external id map has expired.
   */
  private final Provider<TimeProvider> timeProvider;

  public AmzStationMatcher_Factory(
      Provider<Context> contextProvider,
      Provider<AmzEpgServiceClient> clientProvider,
      Provider<IStationRegistry> stationRegistryProvider,
      Provider<StationExternalIdMapHelper> stationExternalIdMapHelperProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<SupportStationMatchUseCase> supportStationMatchUseCaseProvider,
      Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider,
      Provider<DeviceInfoDataSource> deviceInfoDataSourceProvider,
      Provider<TimeProvider> timeProvider) {
    // Only the providers are stored here; none of them is called, so dependencies are resolved on
    // each get() and not when the factory is built.
    this.contextProvider = contextProvider;
    this.clientProvider = clientProvider;
    this.stationRegistryProvider = stationRegistryProvider;
    this.stationExternalIdMapHelperProvider = stationExternalIdMapHelperProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.supportStationMatchUseCaseProvider = supportStationMatchUseCaseProvider;
    this.smartTvDeviceInfoRepositoryProvider = smartTvDeviceInfoRepositoryProvider;
    this.deviceInfoDataSourceProvider = deviceInfoDataSourceProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public AmzStationMatcher get() {
    // Each provider's get() is called exactly once per call, and the results are handed over
    // positionally in the same order the matcher constructor declares its parameters.
    return newInstance(
        contextProvider.get(),
        clientProvider.get(),
        stationRegistryProvider.get(),
        stationExternalIdMapHelperProvider.get(),
        accountManagerProvider.get(),
        supportStationMatchUseCaseProvider.get(),
        smartTvDeviceInfoRepositoryProvider.get(),
        deviceInfoDataSourceProvider.get(),
        timeProvider.get());
  }

  /**
   * Does the same as the public constructor, with the providers passed through unchanged.
   */
  public static AmzStationMatcher_Factory create(
      Provider<Context> contextProvider,
      Provider<AmzEpgServiceClient> clientProvider,
      Provider<IStationRegistry> stationRegistryProvider,
      Provider<StationExternalIdMapHelper> stationExternalIdMapHelperProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<SupportStationMatchUseCase> supportStationMatchUseCaseProvider,
      Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider,
      Provider<DeviceInfoDataSource> deviceInfoDataSourceProvider,
      Provider<TimeProvider> timeProvider) {
    return new AmzStationMatcher_Factory(
        contextProvider,
        clientProvider,
        stationRegistryProvider,
        stationExternalIdMapHelperProvider,
        accountManagerProvider,
        supportStationMatchUseCaseProvider,
        smartTvDeviceInfoRepositoryProvider,
        deviceInfoDataSourceProvider,
        timeProvider);
  }

  /**
   * Lets a caller that already holds resolved dependencies build a matcher directly, without
   * wrapping them in providers.
   */
  public static AmzStationMatcher newInstance(
      Context context,
      AmzEpgServiceClient client,
      IStationRegistry stationRegistry,
      StationExternalIdMapHelper stationExternalIdMapHelper,
      AccountManager accountManager,
      SupportStationMatchUseCase supportStationMatchUseCase,
      SmartTvDeviceInfoRepository smartTvDeviceInfoRepository,
      DeviceInfoDataSource deviceInfoDataSource,
      TimeProvider timeProvider) {
    // The arguments go to the constructor unchanged, with no checks or defaults added, so any null
    // value reaches the matcher as is.
    return new AmzStationMatcher(
        context,
        client,
        stationRegistry,
        stationExternalIdMapHelper,
        accountManager,
        supportStationMatchUseCase,
        smartTvDeviceInfoRepository,
        deviceInfoDataSource,
        timeProvider);
  }
}
