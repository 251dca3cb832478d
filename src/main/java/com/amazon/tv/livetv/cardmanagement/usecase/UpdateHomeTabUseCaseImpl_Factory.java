/*
 * Dagger factory that builds an UpdateHomeTabUseCaseImpl from a ProviderGroupRegistry and a
 * SmartTvDeviceInfoRepository. create() stores the two providers, and get() resolves each and
 * passes them to newInstance, which calls the constructor with the registry first.
 */
package com.amazon.tv.livetv.cardmanagement.usecase;

import com.amazon.livetv.contentservice.provider.ProviderGroupRegistry;
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateHomeTabUseCaseImpl_Factory implements Factory<UpdateHomeTabUseCaseImpl> {
  private final Provider<ProviderGroupRegistry> providerGroupRegistryProvider;

  private final Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider;

  public UpdateHomeTabUseCaseImpl_Factory(Provider<ProviderGroupRegistry> providerGroupRegistryProvider, Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider) {
    this.providerGroupRegistryProvider = providerGroupRegistryProvider;
    this.smartTvDeviceInfoRepositoryProvider = smartTvDeviceInfoRepositoryProvider;
  }

  @Override
  public UpdateHomeTabUseCaseImpl get() {
    // Providers are asked again on each call, so every UpdateHomeTabUseCaseImpl produced here is a
    // new object; any sharing comes from how the component wraps this factory.
    return newInstance(providerGroupRegistryProvider.get(), smartTvDeviceInfoRepositoryProvider.get());
  }

  public static UpdateHomeTabUseCaseImpl_Factory create(Provider<ProviderGroupRegistry> providerGroupRegistryProvider, Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider) {
    return new UpdateHomeTabUseCaseImpl_Factory(providerGroupRegistryProvider, smartTvDeviceInfoRepositoryProvider);
  }

  /**
   * Usable directly with ready values; it adds no null checks.
   */
  public static UpdateHomeTabUseCaseImpl newInstance(ProviderGroupRegistry providerGroupRegistry, SmartTvDeviceInfoRepository smartTvDeviceInfoRepository) {
    return new UpdateHomeTabUseCaseImpl(providerGroupRegistry, smartTvDeviceInfoRepository);
  }
}
