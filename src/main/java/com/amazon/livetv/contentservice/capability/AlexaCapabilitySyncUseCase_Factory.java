/*
 * Supplies AlexaCapabilitySyncUseCase to Dagger from five Providers: the application
 * CoroutineScope, the UnpublishedAlexaCapabilityChangeRepository, the AlexaCapabilityClient, the
 * AlexaCapabilitySyncWeblab and the WtfWrapper. Nothing is resolved when the factory is built.
 * get() pulls every dependency from its Provider and forwards them to newInstance, which calls the
 * constructor in the same order. The static create and newInstance methods let a component either
 * wrap the Providers or construct the use case from already-resolved objects.
 */
package com.amazon.livetv.contentservice.capability;

import com.amazon.livetv.contentservice.utils.WtfWrapper;
import com.amazon.tv.livetv.weblab.experiments.AlexaCapabilitySyncWeblab;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class AlexaCapabilitySyncUseCase_Factory implements Factory<AlexaCapabilitySyncUseCase> {
  /**
   * The scope arrives through a Provider like the other dependencies, so whether it is one
   * app-wide instance depends on how that Provider is bound.
   */
  private final Provider<CoroutineScope> applicationScopeProvider;

  private final Provider<UnpublishedAlexaCapabilityChangeRepository> unpublishedAlexaCapabilityChangeRepositoryProvider;

  private final Provider<AlexaCapabilityClient> alexaCapabilityClientProvider;

  private final Provider<AlexaCapabilitySyncWeblab> alexaCapabilitySyncWeblabProvider;

  private final Provider<WtfWrapper> wtfWrapperProvider;

  public AlexaCapabilitySyncUseCase_Factory(
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<UnpublishedAlexaCapabilityChangeRepository> unpublishedAlexaCapabilityChangeRepositoryProvider,
      Provider<AlexaCapabilityClient> alexaCapabilityClientProvider,
      Provider<AlexaCapabilitySyncWeblab> alexaCapabilitySyncWeblabProvider,
      Provider<WtfWrapper> wtfWrapperProvider) {
    this.applicationScopeProvider = applicationScopeProvider;
    this.unpublishedAlexaCapabilityChangeRepositoryProvider = unpublishedAlexaCapabilityChangeRepositoryProvider;
    this.alexaCapabilityClientProvider = alexaCapabilityClientProvider;
    this.alexaCapabilitySyncWeblabProvider = alexaCapabilitySyncWeblabProvider;
    this.wtfWrapperProvider = wtfWrapperProvider;
  }

  @Override
  public AlexaCapabilitySyncUseCase get() {
    // Each get() call builds a new use case. Dependencies are resolved here rather than cached in
    // the factory, so the next instance picks up whatever each Provider returns at that moment.
    return newInstance(applicationScopeProvider.get(), unpublishedAlexaCapabilityChangeRepositoryProvider.get(), alexaCapabilityClientProvider.get(), alexaCapabilitySyncWeblabProvider.get(), wtfWrapperProvider.get());
  }

  public static AlexaCapabilitySyncUseCase_Factory create(
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<UnpublishedAlexaCapabilityChangeRepository> unpublishedAlexaCapabilityChangeRepositoryProvider,
      Provider<AlexaCapabilityClient> alexaCapabilityClientProvider,
      Provider<AlexaCapabilitySyncWeblab> alexaCapabilitySyncWeblabProvider,
      Provider<WtfWrapper> wtfWrapperProvider) {
    return new AlexaCapabilitySyncUseCase_Factory(applicationScopeProvider, unpublishedAlexaCapabilityChangeRepositoryProvider, alexaCapabilityClientProvider, alexaCapabilitySyncWeblabProvider, wtfWrapperProvider);
  }

  public static AlexaCapabilitySyncUseCase newInstance(CoroutineScope applicationScope,
      UnpublishedAlexaCapabilityChangeRepository unpublishedAlexaCapabilityChangeRepository,
      AlexaCapabilityClient alexaCapabilityClient,
      AlexaCapabilitySyncWeblab alexaCapabilitySyncWeblab, WtfWrapper wtfWrapper) {
    return new AlexaCapabilitySyncUseCase(applicationScope, unpublishedAlexaCapabilityChangeRepository, alexaCapabilityClient, alexaCapabilitySyncWeblab, wtfWrapper);
  }
}
