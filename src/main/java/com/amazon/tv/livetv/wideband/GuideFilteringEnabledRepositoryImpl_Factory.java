/*
 * Dagger factory that assembles a GuideFilteringEnabledRepositoryImpl from eight dependencies. The
 * constructor and create only store eight providers. Each get call asks every provider for a value
 * and hands the results to newInstance, which passes them straight to the repository constructor.
 * Nothing is cached here, so each get builds a new repository, and any sharing of dependencies
 * comes from how the providers themselves are scoped.
 */
package com.amazon.tv.livetv.wideband;

import com.amazon.tv.livetv.config.ConfigurationManager;
import com.amazon.tv.livetv.device.datasource.DeviceInfoDataSource;
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository;
import com.amazon.tv.livetv.utils.SystemPropertiesWrapper;
import com.amazon.tv.livetv.weblab.experiments.GuideFilterSMPWeblab;
import com.amazon.tv.livetv.weblab.experiments.GuideFilterSmartTvWeblab;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class GuideFilteringEnabledRepositoryImpl_Factory implements Factory<GuideFilteringEnabledRepositoryImpl> {
  /**
   * Supplies the CoroutineScope passed on as the repository's applicationScope argument.
   */
  private final Provider<CoroutineScope> applicationScopeProvider;

  private final Provider<SimplifiedCxRepository> simplifiedCxRepositoryProvider;

  private final Provider<GuideFilterSmartTvWeblab> guideFilterSmartTvWeblabProvider;

  private final Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider;

  /**
   * Typed as DeviceInfoDataSource; its value fills the deviceInfoRepository parameter of
   * newInstance.
   */
  private final Provider<DeviceInfoDataSource> deviceInfoRepositoryProvider;

  private final Provider<SystemPropertiesWrapper> systemPropertiesWrapperProvider;

  private final Provider<GuideFilterSMPWeblab> guideFilterSMPWeblabProvider;

  private final Provider<ConfigurationManager> configurationManagerProvider;

  /**
   * Only stores the providers without calling them, so no dependency is created until get runs.
   */
  public GuideFilteringEnabledRepositoryImpl_Factory(
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<SimplifiedCxRepository> simplifiedCxRepositoryProvider,
      Provider<GuideFilterSmartTvWeblab> guideFilterSmartTvWeblabProvider,
      Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider,
      Provider<DeviceInfoDataSource> deviceInfoRepositoryProvider,
      Provider<SystemPropertiesWrapper> systemPropertiesWrapperProvider,
      Provider<GuideFilterSMPWeblab> guideFilterSMPWeblabProvider,
      Provider<ConfigurationManager> configurationManagerProvider) {
    this.applicationScopeProvider = applicationScopeProvider;
    this.simplifiedCxRepositoryProvider = simplifiedCxRepositoryProvider;
    this.guideFilterSmartTvWeblabProvider = guideFilterSmartTvWeblabProvider;
    this.smartTvDeviceInfoRepositoryProvider = smartTvDeviceInfoRepositoryProvider;
    this.deviceInfoRepositoryProvider = deviceInfoRepositoryProvider;
    this.systemPropertiesWrapperProvider = systemPropertiesWrapperProvider;
    this.guideFilterSMPWeblabProvider = guideFilterSMPWeblabProvider;
    this.configurationManagerProvider = configurationManagerProvider;
  }

  @Override
  public GuideFilteringEnabledRepositoryImpl get() {
    // Java evaluates these provider calls left to right, in the same order as the newInstance
    // parameters. Because all eight parameter types differ, putting the arguments in the wrong
    // order fails to compile rather than silently miswiring a dependency.
    return newInstance(applicationScopeProvider.get(), simplifiedCxRepositoryProvider.get(), guideFilterSmartTvWeblabProvider.get(), smartTvDeviceInfoRepositoryProvider.get(), deviceInfoRepositoryProvider.get(), systemPropertiesWrapperProvider.get(), guideFilterSMPWeblabProvider.get(), configurationManagerProvider.get());
  }

  /**
   * Unlike the weblab factories backed by one held instance, this returns a fresh factory on every
   * call, each bound to the given providers.
   */
  public static GuideFilteringEnabledRepositoryImpl_Factory create(
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<SimplifiedCxRepository> simplifiedCxRepositoryProvider,
      Provider<GuideFilterSmartTvWeblab> guideFilterSmartTvWeblabProvider,
      Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider,
      Provider<DeviceInfoDataSource> deviceInfoRepositoryProvider,
      Provider<SystemPropertiesWrapper> systemPropertiesWrapperProvider,
      Provider<GuideFilterSMPWeblab> guideFilterSMPWeblabProvider,
      Provider<ConfigurationManager> configurationManagerProvider) {
    return new GuideFilteringEnabledRepositoryImpl_Factory(applicationScopeProvider, simplifiedCxRepositoryProvider, guideFilterSmartTvWeblabProvider, smartTvDeviceInfoRepositoryProvider, deviceInfoRepositoryProvider, systemPropertiesWrapperProvider, guideFilterSMPWeblabProvider, configurationManagerProvider);
  }

  /**
   * Lets a caller that already holds the eight values build the repository directly without
   * providers; get routes through it, so construction stays in one place and any change to the
   * constructor's parameters must be made here and in get together.
   */
  public static GuideFilteringEnabledRepositoryImpl newInstance(CoroutineScope applicationScope,
      SimplifiedCxRepository simplifiedCxRepository,
      GuideFilterSmartTvWeblab guideFilterSmartTvWeblab,
      SmartTvDeviceInfoRepository smartTvDeviceInfoRepository,
      DeviceInfoDataSource deviceInfoRepository, SystemPropertiesWrapper systemPropertiesWrapper,
      GuideFilterSMPWeblab guideFilterSMPWeblab, ConfigurationManager configurationManager) {
    return new GuideFilteringEnabledRepositoryImpl(applicationScope, simplifiedCxRepository, guideFilterSmartTvWeblab, smartTvDeviceInfoRepository, deviceInfoRepository, systemPropertiesWrapper, guideFilterSMPWeblab, configurationManager);
  }
}
