/*
 * Supplies ProgramDetailUseCaseImpl instances through the Factory interface from two injected
 * providers. Each get call fetches a SmartTvDeviceInfoRepository and a SimplifiedCxRepository from
 * their providers and hands both to newInstance, which calls the constructor. The static create
 * method builds the factory from the two providers, passing them through in the order given.
 */
package com.amazon.tv.livetv.guide.utils;

import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository;
import com.amazon.tv.livetv.wideband.SimplifiedCxRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProgramDetailUseCaseImpl_Factory implements Factory<ProgramDetailUseCaseImpl> {
  private final Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider;

  private final Provider<SimplifiedCxRepository> simplifiedCxRepositoryProvider;

  public ProgramDetailUseCaseImpl_Factory(
      Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider,
      Provider<SimplifiedCxRepository> simplifiedCxRepositoryProvider) {
    this.smartTvDeviceInfoRepositoryProvider = smartTvDeviceInfoRepositoryProvider;
    this.simplifiedCxRepositoryProvider = simplifiedCxRepositoryProvider;
  }

  @Override
  public ProgramDetailUseCaseImpl get() {
    // Both providers are queried on every get call, so a new use case is constructed each time,
    // whatever the providers return.
    return newInstance(smartTvDeviceInfoRepositoryProvider.get(), simplifiedCxRepositoryProvider.get());
  }

  public static ProgramDetailUseCaseImpl_Factory create(
      Provider<SmartTvDeviceInfoRepository> remoteUxDeviceInfoRepositoryProvider,
      Provider<SimplifiedCxRepository> simplifiedCxRepositoryProvider) {
    return new ProgramDetailUseCaseImpl_Factory(remoteUxDeviceInfoRepositoryProvider, simplifiedCxRepositoryProvider);
  }

  public static ProgramDetailUseCaseImpl newInstance(SmartTvDeviceInfoRepository smartTvDeviceInfoRepository,
      SimplifiedCxRepository simplifiedCxRepository) {
    // The constructor receives the device info repository first and the simplified repository
    // second, matching the provider order kept by this factory.
    return new ProgramDetailUseCaseImpl(smartTvDeviceInfoRepository,simplifiedCxRepository);
  }
}
