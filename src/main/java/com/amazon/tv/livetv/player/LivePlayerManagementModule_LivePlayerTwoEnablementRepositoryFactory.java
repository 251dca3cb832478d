/*
 * Supplies an EnablementRepository to the dependency graph by delegating to
 * LivePlayerManagementModule.livePlayerTwoEnablementRepository. The five stored providers are not
 * touched until get() runs. get() then pulls one value from each provider and passes them through
 * the static livePlayerTwoEnablementRepository helper, which rejects a null result. This class
 * keeps no instance of its own, so every get() call asks the module method again.
 */
package com.amazon.tv.livetv.player;

import com.amazon.tv.livetv.device.datasource.DeviceInfoDataSource;
import com.amazon.tv.livetv.utils.SystemPropertiesWrapper;
import com.amazon.tv.livetv.weblab.EnablementRepository;
import com.amazon.tv.livetv.weblab.experiments.LivePlayerTwoFTVEWeblab;
import com.amazon.tv.livetv.weblab.experiments.LivePlayerTwoSMPWeblab;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * Holds only providers, so building this object has no side effects and cannot fail on a missing
 * dependency until get() is called.
 */
public final class LivePlayerManagementModule_LivePlayerTwoEnablementRepositoryFactory implements Factory<EnablementRepository> {
  private final Provider<CoroutineScope> applicationScopeProvider;

  private final Provider<SystemPropertiesWrapper> systemPropertiesWrapperProvider;

  private final Provider<DeviceInfoDataSource> deviceInfoRepositoryProvider;

  private final Provider<LivePlayerTwoFTVEWeblab> livePlayerTwoFTVEWeblabProvider;

  private final Provider<LivePlayerTwoSMPWeblab> livePlayerTwoSMPWeblabProvider;

  public LivePlayerManagementModule_LivePlayerTwoEnablementRepositoryFactory(
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<SystemPropertiesWrapper> systemPropertiesWrapperProvider,
      Provider<DeviceInfoDataSource> deviceInfoRepositoryProvider,
      Provider<LivePlayerTwoFTVEWeblab> livePlayerTwoFTVEWeblabProvider,
      Provider<LivePlayerTwoSMPWeblab> livePlayerTwoSMPWeblabProvider) {
    this.applicationScopeProvider = applicationScopeProvider;
    this.systemPropertiesWrapperProvider = systemPropertiesWrapperProvider;
    this.deviceInfoRepositoryProvider = deviceInfoRepositoryProvider;
    this.livePlayerTwoFTVEWeblabProvider = livePlayerTwoFTVEWeblabProvider;
    this.livePlayerTwoSMPWeblabProvider = livePlayerTwoSMPWeblabProvider;
  }

  @Override
  public EnablementRepository get() {
    // Resolves the providers in argument order: scope, system properties, device info, then the
    // two experiment objects. A provider that throws stops construction before the module method
    // runs.
    return livePlayerTwoEnablementRepository(
        applicationScopeProvider.get(),
        systemPropertiesWrapperProvider.get(),
        deviceInfoRepositoryProvider.get(),
        livePlayerTwoFTVEWeblabProvider.get(),
        livePlayerTwoSMPWeblabProvider.get());
  }

  /**
   * Static entry point for wiring code; it only stores the providers, the same as calling the
   * constructor.
   */
  public static LivePlayerManagementModule_LivePlayerTwoEnablementRepositoryFactory create(
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<SystemPropertiesWrapper> systemPropertiesWrapperProvider,
      Provider<DeviceInfoDataSource> deviceInfoRepositoryProvider,
      Provider<LivePlayerTwoFTVEWeblab> livePlayerTwoFTVEWeblabProvider,
      Provider<LivePlayerTwoSMPWeblab> livePlayerTwoSMPWeblabProvider) {
    return new LivePlayerManagementModule_LivePlayerTwoEnablementRepositoryFactory(
        applicationScopeProvider,
        systemPropertiesWrapperProvider,
        deviceInfoRepositoryProvider,
        livePlayerTwoFTVEWeblabProvider,
        livePlayerTwoSMPWeblabProvider);
  }

  /**
   * Usable directly with concrete instances, bypassing the providers, so get() and any other
   * caller share one null check.
   */
  public static EnablementRepository livePlayerTwoEnablementRepository(
      CoroutineScope applicationScope,
      SystemPropertiesWrapper systemPropertiesWrapper,
      DeviceInfoDataSource deviceInfoRepository,
      LivePlayerTwoFTVEWeblab livePlayerTwoFTVEWeblab,
      LivePlayerTwoSMPWeblab livePlayerTwoSMPWeblab) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers never receive a null repository.
    return Preconditions.checkNotNullFromProvides(LivePlayerManagementModule.livePlayerTwoEnablementRepository(applicationScope, systemPropertiesWrapper, deviceInfoRepository, livePlayerTwoFTVEWeblab, livePlayerTwoSMPWeblab));
  }
}
