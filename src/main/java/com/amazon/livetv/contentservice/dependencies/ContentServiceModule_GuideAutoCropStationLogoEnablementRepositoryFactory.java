/*
 * Creates the EnablementRepository that ContentServiceModule builds from the auto-crop EPG station
 * logo experiment. The module method also receives an application coroutine scope, a
 * system-properties wrapper and the device info data source. The providers are stored by create()
 * and resolved only inside get(). Each get() resolves all four and calls the module method again,
 * so repeated calls do not share a result through this factory. A null repository from the module
 * is rejected with a NullPointerException.
 */
package com.amazon.livetv.contentservice.dependencies;

import com.amazon.tv.livetv.device.datasource.DeviceInfoDataSource;
import com.amazon.tv.livetv.utils.SystemPropertiesWrapper;
import com.amazon.tv.livetv.weblab.EnablementRepository;
import com.amazon.tv.livetv.weblab.experiments.AutoCropEpgStationLogoWeblab;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@SuppressWarnings({
    "unchecked",
    "cast"
})
public final class ContentServiceModule_GuideAutoCropStationLogoEnablementRepositoryFactory implements Factory<EnablementRepository> {
  // This scope is handed to the module method unchanged. The factory itself launches and cancels
  // nothing in it.
  private final Provider<CoroutineScope> applicationScopeProvider;

  private final Provider<SystemPropertiesWrapper> systemPropertiesWrapperProvider;

  private final Provider<DeviceInfoDataSource> deviceInfoRepositoryProvider;

  private final Provider<AutoCropEpgStationLogoWeblab> guideAutoCropEpgStationLogoWeblabProvider;

  public ContentServiceModule_GuideAutoCropStationLogoEnablementRepositoryFactory(Provider<CoroutineScope> applicationScopeProvider, Provider<SystemPropertiesWrapper> systemPropertiesWrapperProvider, Provider<DeviceInfoDataSource> deviceInfoRepositoryProvider, Provider<AutoCropEpgStationLogoWeblab> guideAutoCropEpgStationLogoWeblabProvider) {
    this.applicationScopeProvider = applicationScopeProvider;
    this.systemPropertiesWrapperProvider = systemPropertiesWrapperProvider;
    this.deviceInfoRepositoryProvider = deviceInfoRepositoryProvider;
    this.guideAutoCropEpgStationLogoWeblabProvider = guideAutoCropEpgStationLogoWeblabProvider;
  }

  @Override
  public EnablementRepository get() {
    // The scope, properties wrapper, device info and experiment providers are resolved in the
    // module method's parameter order. A failure in any of them stops creation before the module
    // method runs.
    return guideAutoCropStationLogoEnablementRepository(applicationScopeProvider.get(), systemPropertiesWrapperProvider.get(), deviceInfoRepositoryProvider.get(), guideAutoCropEpgStationLogoWeblabProvider.get());
  }

  public static ContentServiceModule_GuideAutoCropStationLogoEnablementRepositoryFactory create(Provider<CoroutineScope> applicationScopeProvider, Provider<SystemPropertiesWrapper> systemPropertiesWrapperProvider, Provider<DeviceInfoDataSource> deviceInfoRepositoryProvider, Provider<AutoCropEpgStationLogoWeblab> guideAutoCropEpgStationLogoWeblabProvider) {
    return new ContentServiceModule_GuideAutoCropStationLogoEnablementRepositoryFactory(applicationScopeProvider, systemPropertiesWrapperProvider, deviceInfoRepositoryProvider, guideAutoCropEpgStationLogoWeblabProvider);
  }

  // Lets callers that hold the four dependencies build the repository without providers. The null
  // check still guards the result.
  public static EnablementRepository guideAutoCropStationLogoEnablementRepository(CoroutineScope applicationScope, SystemPropertiesWrapper systemPropertiesWrapper, DeviceInfoDataSource deviceInfoRepository, AutoCropEpgStationLogoWeblab guideAutoCropEpgStationLogoWeblab) {
    return Preconditions.checkNotNullFromProvides(ContentServiceModule.guideAutoCropStationLogoEnablementRepository(applicationScope, systemPropertiesWrapper, deviceInfoRepository, guideAutoCropEpgStationLogoWeblab));
  }
}
