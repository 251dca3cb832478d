/*
 * Builds SmartPrefetchStationSyncUseCase objects from eight injected providers, mixing two ways of
 * passing dependencies. The station registry, provider registry, profile registry and
 * configuration manager are handed over as Lazy wrappers, so they are resolved only when the use
 * case first asks for them. The weblab, sort use case, system properties wrapper and genre manager
 * are resolved eagerly at get time. create builds the factory from providers. newInstance accepts
 * already wrapped or resolved values and calls the constructor.
 */
package com.amazon.livetv.contentservice.sync;

import com.amazon.livetv.contentservice.cache.GenreManager;
import com.amazon.livetv.contentservice.profile.ProfileRegistry;
import com.amazon.livetv.contentservice.station.SortOnNowRowStationUseCase;
import com.amazon.livetv.livedeviceservice.registries.IProviderRegistry;
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry;
import com.amazon.tv.livetv.config.ConfigurationManager;
import com.amazon.tv.livetv.utils.SystemPropertiesWrapper;
import com.amazon.tv.livetv.weblab.experiments.SmartPrefetchStationSync;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds the eight providers in the same order the use case constructor expects them. The
 * underscore-prefixed ones are the providers that get later turns into Lazy values.
 */
public final class SmartPrefetchStationSyncUseCase_Factory implements Factory<SmartPrefetchStationSyncUseCase> {
  private final Provider<IStationRegistry> _stationRegistryProvider;

  private final Provider<IProviderRegistry> _providerRegistryProvider;

  private final Provider<ProfileRegistry> _profileRegistryProvider;

  private final Provider<SmartPrefetchStationSync> smartPrefetchStationSyncWeblabProvider;

  private final Provider<SortOnNowRowStationUseCase> sortOnNowRowStationUseCaseProvider;

  private final Provider<ConfigurationManager> _configurationManagerProvider;

  private final Provider<SystemPropertiesWrapper> systemPropertiesWrapperProvider;

  private final Provider<GenreManager> genreManagerProvider;

  /**
   * Stores the providers without resolving any, so no registry or manager is touched until get
   * runs.
   */
  public SmartPrefetchStationSyncUseCase_Factory(
      Provider<IStationRegistry> _stationRegistryProvider,
      Provider<IProviderRegistry> _providerRegistryProvider,
      Provider<ProfileRegistry> _profileRegistryProvider,
      Provider<SmartPrefetchStationSync> smartPrefetchStationSyncWeblabProvider,
      Provider<SortOnNowRowStationUseCase> sortOnNowRowStationUseCaseProvider,
      Provider<ConfigurationManager> _configurationManagerProvider,
      Provider<SystemPropertiesWrapper> systemPropertiesWrapperProvider,
      Provider<GenreManager> genreManagerProvider) {
    this._stationRegistryProvider = _stationRegistryProvider;
    this._providerRegistryProvider = _providerRegistryProvider;
    this._profileRegistryProvider = _profileRegistryProvider;
    this.smartPrefetchStationSyncWeblabProvider = smartPrefetchStationSyncWeblabProvider;
    this.sortOnNowRowStationUseCaseProvider = sortOnNowRowStationUseCaseProvider;
    this._configurationManagerProvider = _configurationManagerProvider;
    this.systemPropertiesWrapperProvider = systemPropertiesWrapperProvider;
    this.genreManagerProvider = genreManagerProvider;
  }

  @Override
  public SmartPrefetchStationSyncUseCase get() {
    // DoubleCheck.lazy wraps each of the four underscore providers in a Lazy that calls the
    // provider on its first get and caches that value, with a lock so that concurrent first calls
    // still see one instance. Each call to this method creates fresh Lazy wrappers, so the cache
    // is per use case, not per factory. The other four arguments call get immediately, so any
    // failure in them appears here rather than later inside the use case.
    return newInstance(
        DoubleCheck.lazy(_stationRegistryProvider),
        DoubleCheck.lazy(_providerRegistryProvider),
        DoubleCheck.lazy(_profileRegistryProvider),
        smartPrefetchStationSyncWeblabProvider.get(),
        sortOnNowRowStationUseCaseProvider.get(),
        DoubleCheck.lazy(_configurationManagerProvider),
        systemPropertiesWrapperProvider.get(),
        genreManagerProvider.get());
  }

  /**
   * Returns a new factory around the given providers, exactly like the constructor.
   */
  public static SmartPrefetchStationSyncUseCase_Factory create(
      Provider<IStationRegistry> _stationRegistryProvider,
      Provider<IProviderRegistry> _providerRegistryProvider,
      Provider<ProfileRegistry> _profileRegistryProvider,
      Provider<SmartPrefetchStationSync> smartPrefetchStationSyncWeblabProvider,
      Provider<SortOnNowRowStationUseCase> sortOnNowRowStationUseCaseProvider,
      Provider<ConfigurationManager> _configurationManagerProvider,
      Provider<SystemPropertiesWrapper> systemPropertiesWrapperProvider,
      Provider<GenreManager> genreManagerProvider) {
    return new SmartPrefetchStationSyncUseCase_Factory(
        _stationRegistryProvider,
        _providerRegistryProvider,
        _profileRegistryProvider,
        smartPrefetchStationSyncWeblabProvider,
        sortOnNowRowStationUseCaseProvider,
        _configurationManagerProvider,
        systemPropertiesWrapperProvider,
        genreManagerProvider);
  }

  /**
   * Takes the four Lazy dependencies as they are, so a caller can control when, or whether, those
   * registries are created before the use case touches them.
   */
  public static SmartPrefetchStationSyncUseCase newInstance(
      Lazy<IStationRegistry> _stationRegistry, Lazy<IProviderRegistry> _providerRegistry,
      Lazy<ProfileRegistry> _profileRegistry,
      SmartPrefetchStationSync smartPrefetchStationSyncWeblab,
      SortOnNowRowStationUseCase sortOnNowRowStationUseCase,
      Lazy<ConfigurationManager> _configurationManager,
      SystemPropertiesWrapper systemPropertiesWrapper, GenreManager genreManager) {
    return new SmartPrefetchStationSyncUseCase(_stationRegistry, _providerRegistry, _profileRegistry, smartPrefetchStationSyncWeblab, sortOnNowRowStationUseCase, _configurationManager, systemPropertiesWrapper, genreManager);
  }
}
