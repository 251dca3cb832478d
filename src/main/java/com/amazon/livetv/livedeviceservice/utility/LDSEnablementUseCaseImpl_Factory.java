/*
 * Builds LDSEnablementUseCaseImpl objects for Dagger from four providers captured at construction.
 * get() resolves the weblab, system-properties and shared-preference providers immediately. It
 * wraps the configuration-manager provider in DoubleCheck.lazy, so that dependency is fetched only
 * when the new object first asks for it, and then reused by that Lazy. create() and the
 * constructor only store providers. newInstance() does the actual construction and can be called
 * directly when the dependencies are already in hand.
 */
package com.amazon.livetv.livedeviceservice.utility;

import com.amazon.livetv.livedeviceservice.datasource.SharedPreferenceDataSource;
import com.amazon.tv.livetv.config.ConfigurationManager;
import com.amazon.tv.livetv.utils.SystemPropertiesWrapper;
import com.amazon.tv.livetv.weblab.experiments.FireTvLiveDeviceServicePrimaryWeblab;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class LDSEnablementUseCaseImpl_Factory implements Factory<LDSEnablementUseCaseImpl> {
  /**
   * Kept as a provider rather than resolved, because get() must pass the constructor a Lazy
   * instead of a ready ConfigurationManager.
   */
  private final Provider<ConfigurationManager> _configurationManagerProvider;

  private final Provider<FireTvLiveDeviceServicePrimaryWeblab> ldsPrimaryWeblabProvider;

  private final Provider<SystemPropertiesWrapper> systemPropertiesWrapperProvider;

  private final Provider<SharedPreferenceDataSource> sharedPreferenceDataSourceProvider;

  public LDSEnablementUseCaseImpl_Factory(
      Provider<ConfigurationManager> _configurationManagerProvider,
      Provider<FireTvLiveDeviceServicePrimaryWeblab> ldsPrimaryWeblabProvider,
      Provider<SystemPropertiesWrapper> systemPropertiesWrapperProvider,
      Provider<SharedPreferenceDataSource> sharedPreferenceDataSourceProvider) {
    this._configurationManagerProvider = _configurationManagerProvider;
    this.ldsPrimaryWeblabProvider = ldsPrimaryWeblabProvider;
    this.systemPropertiesWrapperProvider = systemPropertiesWrapperProvider;
    this.sharedPreferenceDataSourceProvider = sharedPreferenceDataSourceProvider;
  }

  @Override
  public LDSEnablementUseCaseImpl get() {
    // Each call builds a new object with a new Lazy wrapper that caches only for that object.
    // Whether separate calls share one ConfigurationManager depends on what the provider itself
    // returns.
    return newInstance(
        DoubleCheck.lazy(_configurationManagerProvider),
        ldsPrimaryWeblabProvider.get(),
        systemPropertiesWrapperProvider.get(),
        sharedPreferenceDataSourceProvider.get());
  }

  public static LDSEnablementUseCaseImpl_Factory create(
      Provider<ConfigurationManager> _configurationManagerProvider,
      Provider<FireTvLiveDeviceServicePrimaryWeblab> ldsPrimaryWeblabProvider,
      Provider<SystemPropertiesWrapper> systemPropertiesWrapperProvider,
      Provider<SharedPreferenceDataSource> sharedPreferenceDataSourceProvider) {
    return new LDSEnablementUseCaseImpl_Factory(
        _configurationManagerProvider,
        ldsPrimaryWeblabProvider,
        systemPropertiesWrapperProvider,
        sharedPreferenceDataSourceProvider);
  }

  public static LDSEnablementUseCaseImpl newInstance(
      Lazy<ConfigurationManager> _configurationManager,
      FireTvLiveDeviceServicePrimaryWeblab ldsPrimaryWeblab,
      SystemPropertiesWrapper systemPropertiesWrapper,
      SharedPreferenceDataSource sharedPreferenceDataSource) {
    return new LDSEnablementUseCaseImpl(
        _configurationManager,
        ldsPrimaryWeblab,
        systemPropertiesWrapper,
        sharedPreferenceDataSource);
  }
}
