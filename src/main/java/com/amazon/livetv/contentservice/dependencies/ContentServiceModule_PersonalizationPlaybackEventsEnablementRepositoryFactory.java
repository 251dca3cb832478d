/*
 * Builds the EnablementRepository for personalization playback events by pulling four dependencies
 * from their providers and handing them, in a fixed order, to
 * ContentServiceModule.personalizationPlaybackEventsEnablementRepository. get() resolves every
 * provider on each call and keeps nothing, so any reuse of the repository depends on how the
 * providers and the component are scoped. The static method lets callers that already hold the
 * inputs skip the providers, and it applies the same non-null rule to the result.
 */
package com.amazon.livetv.contentservice.dependencies;

import com.amazon.tv.livetv.device.datasource.DeviceInfoDataSource;
import com.amazon.tv.livetv.utils.SystemPropertiesWrapper;
import com.amazon.tv.livetv.weblab.EnablementRepository;
import com.amazon.tv.livetv.weblab.experiments.PersonalizationPlaybackEventWeblab;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@SuppressWarnings({
    "unchecked",
    "cast"
})
public final class ContentServiceModule_PersonalizationPlaybackEventsEnablementRepositoryFactory implements Factory<EnablementRepository> {
  // Supplies the CoroutineScope that goes first to the module method, and it is resolved first
  // because Java evaluates arguments left to right.
  private final Provider<CoroutineScope> applicationScopeProvider;

  private final Provider<SystemPropertiesWrapper> systemPropertiesWrapperProvider;

  private final Provider<DeviceInfoDataSource> deviceInfoRepositoryProvider;

  private final Provider<PersonalizationPlaybackEventWeblab> personalizationPlaybackEventWeblabProvider;

  public ContentServiceModule_PersonalizationPlaybackEventsEnablementRepositoryFactory(Provider<CoroutineScope> applicationScopeProvider, Provider<SystemPropertiesWrapper> systemPropertiesWrapperProvider, Provider<DeviceInfoDataSource> deviceInfoRepositoryProvider, Provider<PersonalizationPlaybackEventWeblab> personalizationPlaybackEventWeblabProvider) {
    this.applicationScopeProvider = applicationScopeProvider;
    this.systemPropertiesWrapperProvider = systemPropertiesWrapperProvider;
    this.deviceInfoRepositoryProvider = deviceInfoRepositoryProvider;
    this.personalizationPlaybackEventWeblabProvider = personalizationPlaybackEventWeblabProvider;
  }

  @Override
  public EnablementRepository get() {
    // Providers are asked in argument order, so if one throws, the later ones are never called. A
    // null result from the module method becomes a NullPointerException from Preconditions.
    return personalizationPlaybackEventsEnablementRepository(applicationScopeProvider.get(), systemPropertiesWrapperProvider.get(), deviceInfoRepositoryProvider.get(), personalizationPlaybackEventWeblabProvider.get());
  }

  public static ContentServiceModule_PersonalizationPlaybackEventsEnablementRepositoryFactory create(Provider<CoroutineScope> applicationScopeProvider, Provider<SystemPropertiesWrapper> systemPropertiesWrapperProvider, Provider<DeviceInfoDataSource> deviceInfoRepositoryProvider, Provider<PersonalizationPlaybackEventWeblab> personalizationPlaybackEventWeblabProvider) {
    return new ContentServiceModule_PersonalizationPlaybackEventsEnablementRepositoryFactory(applicationScopeProvider, systemPropertiesWrapperProvider, deviceInfoRepositoryProvider, personalizationPlaybackEventWeblabProvider);
  }

  // Each of the four parameters has a distinct type, so a wrong argument order is caught at
  // compile time rather than at run time.
  public static EnablementRepository personalizationPlaybackEventsEnablementRepository(CoroutineScope applicationScope, SystemPropertiesWrapper systemPropertiesWrapper, DeviceInfoDataSource deviceInfoRepository, PersonalizationPlaybackEventWeblab personalizationPlaybackEventWeblab) {
    return Preconditions.checkNotNullFromProvides(ContentServiceModule.personalizationPlaybackEventsEnablementRepository(applicationScope, systemPropertiesWrapper, deviceInfoRepository, personalizationPlaybackEventWeblab));
  }
}
