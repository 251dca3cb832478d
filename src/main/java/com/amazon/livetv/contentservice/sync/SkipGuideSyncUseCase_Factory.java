/*
 * Builds SkipGuideSyncUseCase objects for dependency injection by keeping one Provider for each of
 * the six constructor arguments. The static create method wraps the providers in a factory. get
 * resolves every provider and passes the values to newInstance, which calls the constructor
 * directly. Callers that already hold the six objects can therefore call newInstance and skip the
 * providers. The only state is the six final provider fields, so get can be called any number of
 * times and in any order after construction.
 */
package com.amazon.livetv.contentservice.sync;

import android.content.Context;

import com.amazon.livetv.contentservice.profile.ProfileRegistry;
import com.amazon.livetv.contentservice.provider.TimeProvider;
import com.amazon.tv.livetv.config.ConfigurationManager;
import com.amazon.tv.livetv.utils.SystemPropertiesWrapper;
import com.amazon.tv.livetv.weblab.experiments.SkipNonLiveUserGuideSyncWeblab;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SkipGuideSyncUseCase_Factory implements Factory<SkipGuideSyncUseCase> {
  private final Provider<ProfileRegistry> profileRegistryProvider;

  private final Provider<Context> contextProvider;

  private final Provider<SkipNonLiveUserGuideSyncWeblab> skipNonLiveUserGuideSyncWeblabProvider;

  private final Provider<TimeProvider> timeProvider;

  private final Provider<SystemPropertiesWrapper> systemPropertiesProvider;

  private final Provider<ConfigurationManager> configurationManagerProvider;

  /**
   * Only stores the providers and resolves none of them here, so building the factory is cheap and
   * a failing provider surfaces only when get is called.
   */
  public SkipGuideSyncUseCase_Factory(
      Provider<ProfileRegistry> profileRegistryProvider,
      Provider<Context> contextProvider,
      Provider<SkipNonLiveUserGuideSyncWeblab> skipNonLiveUserGuideSyncWeblabProvider,
      Provider<TimeProvider> timeProvider,
      Provider<SystemPropertiesWrapper> systemPropertiesProvider,
      Provider<ConfigurationManager> configurationManagerProvider) {
    this.profileRegistryProvider = profileRegistryProvider;
    this.contextProvider = contextProvider;
    this.skipNonLiveUserGuideSyncWeblabProvider = skipNonLiveUserGuideSyncWeblabProvider;
    this.timeProvider = timeProvider;
    this.systemPropertiesProvider = systemPropertiesProvider;
    this.configurationManagerProvider = configurationManagerProvider;
  }

  @Override
  public SkipGuideSyncUseCase get() {
    // Every provider is queried on each call, so whether two use cases share the same registry,
    // context or weblab depends on how each Provider is scoped, not on this factory. The argument
    // order must stay in step with newInstance and the use case constructor.
    return newInstance(
        profileRegistryProvider.get(),
        contextProvider.get(),
        skipNonLiveUserGuideSyncWeblabProvider.get(),
        timeProvider.get(),
        systemPropertiesProvider.get(),
        configurationManagerProvider.get());
  }

  /**
   * Static entry point that returns a new factory around the given providers, and is equivalent to
   * calling the constructor.
   */
  public static SkipGuideSyncUseCase_Factory create(
      Provider<ProfileRegistry> profileRegistryProvider,
      Provider<Context> contextProvider,
      Provider<SkipNonLiveUserGuideSyncWeblab> skipNonLiveUserGuideSyncWeblabProvider,
      Provider<TimeProvider> timeProvider,
      Provider<SystemPropertiesWrapper> systemPropertiesProvider,
      Provider<ConfigurationManager> configurationManagerProvider) {
    return new SkipGuideSyncUseCase_Factory(
        profileRegistryProvider,
        contextProvider,
        skipNonLiveUserGuideSyncWeblabProvider,
        timeProvider,
        systemPropertiesProvider,
        configurationManagerProvider);
  }

  /**
   * Resolved-value path that constructs the use case with no provider lookups, for callers holding
   * concrete instances.
   */
  public static SkipGuideSyncUseCase newInstance(ProfileRegistry profileRegistry, Context context,
      SkipNonLiveUserGuideSyncWeblab skipNonLiveUserGuideSyncWeblab, TimeProvider timeProvider,
      SystemPropertiesWrapper systemPropertiesWrapper,
      ConfigurationManager configurationManager) {
    return new SkipGuideSyncUseCase(profileRegistry, context, skipNonLiveUserGuideSyncWeblab, timeProvider, systemPropertiesWrapper, configurationManager);
  }
}
