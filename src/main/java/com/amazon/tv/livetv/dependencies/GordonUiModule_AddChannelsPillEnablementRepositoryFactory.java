/*
 * Adapts the module's static method for the add-channels pill enablement repository to Dagger's
 * Provider interface. It holds providers for its two inputs, a system-properties wrapper and an
 * enablement weblab. On each get it resolves both and passes the instances to the module. The
 * static method can also be called directly with ready instances.
 */
package com.amazon.tv.livetv.dependencies;

import com.amazon.tv.livetv.guide.pills.data.repository.AddChannelsPillEnablementRepository;
import com.amazon.tv.livetv.utils.SystemPropertiesWrapper;
import com.amazon.tv.livetv.weblab.experiments.AddChannelsEnablementWeblab;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GordonUiModule_AddChannelsPillEnablementRepositoryFactory implements Factory<AddChannelsPillEnablementRepository> {
  private final Provider<SystemPropertiesWrapper> systemPropertiesWrapperProvider;

  private final Provider<AddChannelsEnablementWeblab> enablementWeblabProvider;

  public GordonUiModule_AddChannelsPillEnablementRepositoryFactory(
      Provider<SystemPropertiesWrapper> systemPropertiesWrapperProvider,
      Provider<AddChannelsEnablementWeblab> enablementWeblabProvider) {
    this.systemPropertiesWrapperProvider = systemPropertiesWrapperProvider;
    this.enablementWeblabProvider = enablementWeblabProvider;
  }

  @Override
  public AddChannelsPillEnablementRepository get() {
    // The system-properties wrapper is resolved before the weblab, because Java evaluates
    // arguments from left to right.
    return addChannelsPillEnablementRepository(systemPropertiesWrapperProvider.get(), enablementWeblabProvider.get());
  }

  public static GordonUiModule_AddChannelsPillEnablementRepositoryFactory create(
      Provider<SystemPropertiesWrapper> systemPropertiesWrapperProvider,
      Provider<AddChannelsEnablementWeblab> enablementWeblabProvider) {
    // create only stores the providers; nothing is resolved until get is called.
    return new GordonUiModule_AddChannelsPillEnablementRepositoryFactory(systemPropertiesWrapperProvider, enablementWeblabProvider);
  }

  public static AddChannelsPillEnablementRepository addChannelsPillEnablementRepository(
      SystemPropertiesWrapper systemPropertiesWrapper, AddChannelsEnablementWeblab enablementWeblab) {
    // A null from the module method throws NullPointerException instead of reaching the caller.
    return Preconditions.checkNotNullFromProvides(GordonUiModule.addChannelsPillEnablementRepository(systemPropertiesWrapper, enablementWeblab));
  }
}
