/*
 * Creates the EnablementRepository returned by ContentServiceModule.guideMiniDetailsV2(). It feeds
 * that method an application coroutine scope, a system-properties wrapper, the device info data
 * source and the configuration manager. The providers are captured by create() and resolved only
 * when get() runs. Every get() resolves them again and calls the module method anew, and a null
 * result is turned into a NullPointerException.
 */
package com.amazon.livetv.contentservice.dependencies;

import com.amazon.tv.livetv.config.ConfigurationManager;
import com.amazon.tv.livetv.device.datasource.DeviceInfoDataSource;
import com.amazon.tv.livetv.utils.SystemPropertiesWrapper;
import com.amazon.tv.livetv.weblab.EnablementRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@SuppressWarnings({
    "unchecked",
    "cast"
})
public final class ContentServiceModule_GuideMiniDetailsV2Factory implements Factory<EnablementRepository> {
  // This scope is handed straight to the module method. This class neither launches nor cancels
  // coroutines in it.
  private final Provider<CoroutineScope> applicationScopeProvider;

  private final Provider<SystemPropertiesWrapper> systemPropertiesWrapperProvider;

  private final Provider<DeviceInfoDataSource> deviceInfoRepositoryProvider;

  private final Provider<ConfigurationManager> configurationManagerProvider;

  public ContentServiceModule_GuideMiniDetailsV2Factory(Provider<CoroutineScope> applicationScopeProvider, Provider<SystemPropertiesWrapper> systemPropertiesWrapperProvider, Provider<DeviceInfoDataSource> deviceInfoRepositoryProvider, Provider<ConfigurationManager> configurationManagerProvider) {
    this.applicationScopeProvider = applicationScopeProvider;
    this.systemPropertiesWrapperProvider = systemPropertiesWrapperProvider;
    this.deviceInfoRepositoryProvider = deviceInfoRepositoryProvider;
    this.configurationManagerProvider = configurationManagerProvider;
  }

  @Override
  public EnablementRepository get() {
    // The dependencies are resolved in the module method's parameter order. An exception from any
    // provider ends the call with no repository created.
    return guideMiniDetailsV2(applicationScopeProvider.get(), systemPropertiesWrapperProvider.get(), deviceInfoRepositoryProvider.get(), configurationManagerProvider.get());
  }

  public static ContentServiceModule_GuideMiniDetailsV2Factory create(Provider<CoroutineScope> applicationScopeProvider, Provider<SystemPropertiesWrapper> systemPropertiesWrapperProvider, Provider<DeviceInfoDataSource> deviceInfoRepositoryProvider, Provider<ConfigurationManager> configurationManagerProvider) {
    return new ContentServiceModule_GuideMiniDetailsV2Factory(applicationScopeProvider, systemPropertiesWrapperProvider, deviceInfoRepositoryProvider, configurationManagerProvider);
  }

  // Static path for callers that already hold the four dependencies. The module's result must be
  // non-null or this method throws.
  public static EnablementRepository guideMiniDetailsV2(CoroutineScope applicationScope, SystemPropertiesWrapper systemPropertiesWrapper, DeviceInfoDataSource deviceInfoRepository, ConfigurationManager configurationManager) {
    return Preconditions.checkNotNullFromProvides(ContentServiceModule.guideMiniDetailsV2(applicationScope, systemPropertiesWrapper, deviceInfoRepository, configurationManager));
  }
}
