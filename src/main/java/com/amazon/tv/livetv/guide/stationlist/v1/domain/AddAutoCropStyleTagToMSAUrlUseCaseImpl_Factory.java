/*
 * Dagger factory for AddAutoCropStyleTagToMSAUrlUseCaseImpl: each get() asks the provider for an
 * EnablementRepository and builds a new use case around it, and nothing is cached in this class.
 */
package com.amazon.tv.livetv.guide.stationlist.v1.domain;

import com.amazon.tv.livetv.weblab.EnablementRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddAutoCropStyleTagToMSAUrlUseCaseImpl_Factory implements Factory<AddAutoCropStyleTagToMSAUrlUseCaseImpl> {
  private final Provider<EnablementRepository> featureEnablementRepositoryProvider;

  public AddAutoCropStyleTagToMSAUrlUseCaseImpl_Factory(
      Provider<EnablementRepository> featureEnablementRepositoryProvider) {
    this.featureEnablementRepositoryProvider = featureEnablementRepositoryProvider;
  }

  @Override
  public AddAutoCropStyleTagToMSAUrlUseCaseImpl get() {
    // The provider is read on every get(), so each new instance gets whatever repository the
    // provider returns at that moment, either the same one or a new one, depending on how that
    // provider is bound.
    return newInstance(featureEnablementRepositoryProvider.get());
  }

  public static AddAutoCropStyleTagToMSAUrlUseCaseImpl_Factory create(
      Provider<EnablementRepository> featureEnablementRepositoryProvider) {
    return new AddAutoCropStyleTagToMSAUrlUseCaseImpl_Factory(featureEnablementRepositoryProvider);
  }

  public static AddAutoCropStyleTagToMSAUrlUseCaseImpl newInstance(
      EnablementRepository featureEnablementRepository) {
    return new AddAutoCropStyleTagToMSAUrlUseCaseImpl(featureEnablementRepository);
  }
}
