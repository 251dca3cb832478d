/*
 * Builds the UKGordonCXEnablementRepository from a SystemPropertiesWrapper and a
 * SmartTvDeviceInfoRepository by resolving both providers and calling
 * ContentServiceModule.ukGordonCXEnablementRepository. The result is checked for null and not
 * kept, so every get() reaches the module method again.
 */
package com.amazon.livetv.contentservice.dependencies;

import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository;
import com.amazon.tv.livetv.uk.UKGordonCXEnablementRepository;
import com.amazon.tv.livetv.utils.SystemPropertiesWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "cast"
})
public final class ContentServiceModule_UkGordonCXEnablementRepositoryFactory implements Factory<UKGordonCXEnablementRepository> {
  private final Provider<SystemPropertiesWrapper> systemPropertiesWrapperProvider;

  // Typed as SmartTvDeviceInfoRepository, not the DeviceInfoDataSource that the weblab factories
  // use, even though the field name matches theirs.
  private final Provider<SmartTvDeviceInfoRepository> deviceInfoRepositoryProvider;

  public ContentServiceModule_UkGordonCXEnablementRepositoryFactory(Provider<SystemPropertiesWrapper> systemPropertiesWrapperProvider, Provider<SmartTvDeviceInfoRepository> deviceInfoRepositoryProvider) {
    this.systemPropertiesWrapperProvider = systemPropertiesWrapperProvider;
    this.deviceInfoRepositoryProvider = deviceInfoRepositoryProvider;
  }

  @Override
  public UKGordonCXEnablementRepository get() {
    // System properties are resolved before device info, following argument order, and if the
    // first provider throws, device info is never requested.
    return ukGordonCXEnablementRepository(systemPropertiesWrapperProvider.get(), deviceInfoRepositoryProvider.get());
  }

  public static ContentServiceModule_UkGordonCXEnablementRepositoryFactory create(Provider<SystemPropertiesWrapper> systemPropertiesWrapperProvider, Provider<SmartTvDeviceInfoRepository> deviceInfoRepositoryProvider) {
    return new ContentServiceModule_UkGordonCXEnablementRepositoryFactory(systemPropertiesWrapperProvider, deviceInfoRepositoryProvider);
  }

  // Callers that pass the inputs directly get the same null check as get().
  public static UKGordonCXEnablementRepository ukGordonCXEnablementRepository(SystemPropertiesWrapper systemPropertiesWrapper, SmartTvDeviceInfoRepository deviceInfoRepository) {
    return Preconditions.checkNotNullFromProvides(ContentServiceModule.ukGordonCXEnablementRepository(systemPropertiesWrapper, deviceInfoRepository));
  }
}
