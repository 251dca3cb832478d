/*
 * Dagger factory that assembles a LostPreferenceReportRepositoryImpl from seven dependencies: a
 * coroutine scope, the profile, provider and station registries, a WtfWrapper, a smart TV device
 * info repository and a built-in info data source. The constructor only stores one provider per
 * dependency, and nothing is resolved until get runs. Each get call pulls a value from every
 * provider and passes them to newInstance in constructor order. newInstance calls the repository
 * constructor directly, so each call yields a new repository. create is a static alternative to
 * the constructor and takes its arguments in the same order.
 */
package com.amazon.livetv.contentservice.sync.repository;

import com.amazon.livetv.contentservice.profile.ProfileRegistry;
import com.amazon.livetv.contentservice.utils.WtfWrapper;
import com.amazon.livetv.livedeviceservice.registries.IProviderRegistry;
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry;
import com.amazon.tv.livetv.device.datasource.BuiltInInfoDataSource;
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class LostPreferenceReportRepositoryImpl_Factory implements Factory<LostPreferenceReportRepositoryImpl> {
  /**
   * Providers are held instead of values so each dependency is looked up when get runs. All seven
   * fields are set once in the constructor and never reassigned.
   */
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<ProfileRegistry> profileRegistryProvider;

  private final Provider<IProviderRegistry> providerRegistryProvider;

  private final Provider<IStationRegistry> stationRegistryProvider;

  private final Provider<WtfWrapper> wtfWrapperProvider;

  private final Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider;

  private final Provider<BuiltInInfoDataSource> builtInInfoDataSourceProvider;

  public LostPreferenceReportRepositoryImpl_Factory(Provider<CoroutineScope> scopeProvider,
      Provider<ProfileRegistry> profileRegistryProvider,
      Provider<IProviderRegistry> providerRegistryProvider,
      Provider<IStationRegistry> stationRegistryProvider,
      Provider<WtfWrapper> wtfWrapperProvider,
      Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider,
      Provider<BuiltInInfoDataSource> builtInInfoDataSourceProvider) {
    this.scopeProvider = scopeProvider;
    this.profileRegistryProvider = profileRegistryProvider;
    this.providerRegistryProvider = providerRegistryProvider;
    this.stationRegistryProvider = stationRegistryProvider;
    this.wtfWrapperProvider = wtfWrapperProvider;
    this.smartTvDeviceInfoRepositoryProvider = smartTvDeviceInfoRepositoryProvider;
    this.builtInInfoDataSourceProvider = builtInInfoDataSourceProvider;
  }

  @Override
  public LostPreferenceReportRepositoryImpl get() {
    // The providers are queried left to right in the order newInstance declares its parameters,
    // and each one is asked again on every call.
    return newInstance(scopeProvider.get(), profileRegistryProvider.get(), providerRegistryProvider.get(), stationRegistryProvider.get(), wtfWrapperProvider.get(), smartTvDeviceInfoRepositoryProvider.get(), builtInInfoDataSourceProvider.get());
  }

  public static LostPreferenceReportRepositoryImpl_Factory create(
      Provider<CoroutineScope> scopeProvider, Provider<ProfileRegistry> profileRegistryProvider,
      Provider<IProviderRegistry> providerRegistryProvider,
      Provider<IStationRegistry> stationRegistryProvider,
      Provider<WtfWrapper> wtfWrapperProvider,
      Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider,
      Provider<BuiltInInfoDataSource> builtInInfoDataSourceProvider) {
    return new LostPreferenceReportRepositoryImpl_Factory(scopeProvider, profileRegistryProvider, providerRegistryProvider, stationRegistryProvider, wtfWrapperProvider, smartTvDeviceInfoRepositoryProvider, builtInInfoDataSourceProvider);
  }

  /**
   * Skips the providers entirely for callers that already hold each dependency. No argument is
   * checked for null before construction.
   */
  public static LostPreferenceReportRepositoryImpl newInstance(CoroutineScope scope,
      ProfileRegistry profileRegistry, IProviderRegistry providerRegistry,
      IStationRegistry stationRegistry, WtfWrapper wtfWrapper,
      SmartTvDeviceInfoRepository smartTvDeviceInfoRepository,
      BuiltInInfoDataSource builtInInfoDataSource) {
    return new LostPreferenceReportRepositoryImpl(scope, profileRegistry, providerRegistry, stationRegistry, wtfWrapper, smartTvDeviceInfoRepository, builtInInfoDataSource);
  }
}
