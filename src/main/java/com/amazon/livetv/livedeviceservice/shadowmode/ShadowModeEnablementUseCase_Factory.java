/*
 * Builds ShadowModeEnablementUseCase objects for Dagger from providers of configuration, a shadow
 * mode weblab experiment, system properties and shared preferences. get() wraps the configuration
 * manager provider in a memoizing Lazy and resolves the other three at once. It then passes all
 * four to newInstance in constructor order. The factory and create() only hold the providers.
 */
package com.amazon.livetv.livedeviceservice.shadowmode;

import com.amazon.livetv.livedeviceservice.datasource.SharedPreferenceDataSource;
import com.amazon.tv.livetv.config.ConfigurationManager;
import com.amazon.tv.livetv.utils.SystemPropertiesWrapper;
import com.amazon.tv.livetv.weblab.experiments.FireTvLiveDeviceServiceShadowModeWeblab;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShadowModeEnablementUseCase_Factory implements Factory<ShadowModeEnablementUseCase> {
  private final Provider<ConfigurationManager> configurationManagerProvider;

  private final Provider<FireTvLiveDeviceServiceShadowModeWeblab> shadowModeWeblabProvider;

  private final Provider<SystemPropertiesWrapper> systemPropertiesWrapperProvider;

  private final Provider<SharedPreferenceDataSource> sharedPreferencesDataSourceProvider;

  /**
   * Stores the providers only; none of them is called until get().
   */
  public ShadowModeEnablementUseCase_Factory(
      Provider<ConfigurationManager> configurationManagerProvider,
      Provider<FireTvLiveDeviceServiceShadowModeWeblab> shadowModeWeblabProvider,
      Provider<SystemPropertiesWrapper> systemPropertiesWrapperProvider,
      Provider<SharedPreferenceDataSource> sharedPreferencesDataSourceProvider) {
    this.configurationManagerProvider = configurationManagerProvider;
    this.shadowModeWeblabProvider = shadowModeWeblabProvider;
    this.systemPropertiesWrapperProvider = systemPropertiesWrapperProvider;
    this.sharedPreferencesDataSourceProvider = sharedPreferencesDataSourceProvider;
  }

  @Override
  public ShadowModeEnablementUseCase get() {
    // DoubleCheck.lazy defers the configuration manager until the use case first asks for it, then
    // reuses that value. The weblab, system properties wrapper and preference source are created
    // eagerly, left to right, so if one throws the rest are skipped.
    return newInstance(DoubleCheck.lazy(configurationManagerProvider), shadowModeWeblabProvider.get(), systemPropertiesWrapperProvider.get(), sharedPreferencesDataSourceProvider.get());
  }

  public static ShadowModeEnablementUseCase_Factory create(
      Provider<ConfigurationManager> configurationManagerProvider,
      Provider<FireTvLiveDeviceServiceShadowModeWeblab> shadowModeWeblabProvider,
      Provider<SystemPropertiesWrapper> systemPropertiesWrapperProvider,
      Provider<SharedPreferenceDataSource> sharedPreferencesDataSourceProvider) {
    return new ShadowModeEnablementUseCase_Factory(configurationManagerProvider, shadowModeWeblabProvider, systemPropertiesWrapperProvider, sharedPreferencesDataSourceProvider);
  }

  /**
   * The configuration manager must arrive as a Lazy, so a caller outside Dagger has to wrap its
   * instance in one.
   */
  public static ShadowModeEnablementUseCase newInstance(
      Lazy<ConfigurationManager> configurationManager,
      FireTvLiveDeviceServiceShadowModeWeblab shadowModeWeblab,
      SystemPropertiesWrapper systemPropertiesWrapper,
      SharedPreferenceDataSource sharedPreferencesDataSource) {
    return new ShadowModeEnablementUseCase(configurationManager, shadowModeWeblab, systemPropertiesWrapper, sharedPreferencesDataSource);
  }
}
