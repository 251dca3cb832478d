/*
 * Dagger factory that creates StationUpdateHandler objects from an LDSEnablementUseCase and an
 * Invalidator. Both are taken from their providers on each get() call and handed to newInstance(),
 * so the handler receives concrete instances rather than providers.
 */
package com.amazon.livetv.livedeviceservice.utility;

import com.amazon.livetv.contentservice.sync.Invalidator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StationUpdateHandler_Factory implements Factory<StationUpdateHandler> {
  private final Provider<LDSEnablementUseCase> ldsEnablementUseCaseProvider;

  private final Provider<Invalidator> invalidatorProvider;

  public StationUpdateHandler_Factory(
      Provider<LDSEnablementUseCase> ldsEnablementUseCaseProvider,
      Provider<Invalidator> invalidatorProvider) {
    this.ldsEnablementUseCaseProvider = ldsEnablementUseCaseProvider;
    this.invalidatorProvider = invalidatorProvider;
  }

  @Override
  public StationUpdateHandler get() {
    // Nothing is cached in this factory; repeated get() calls build separate handlers.
    return newInstance(ldsEnablementUseCaseProvider.get(), invalidatorProvider.get());
  }

  public static StationUpdateHandler_Factory create(
      Provider<LDSEnablementUseCase> ldsEnablementUseCaseProvider,
      Provider<Invalidator> invalidatorProvider) {
    return new StationUpdateHandler_Factory(ldsEnablementUseCaseProvider, invalidatorProvider);
  }

  public static StationUpdateHandler newInstance(LDSEnablementUseCase ldsEnablementUseCase,
      Invalidator invalidator) {
    return new StationUpdateHandler(ldsEnablementUseCase, invalidator);
  }
}
