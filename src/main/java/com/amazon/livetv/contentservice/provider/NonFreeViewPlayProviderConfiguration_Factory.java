/*
 * Supplies NonFreeViewPlayProviderConfiguration objects for Dagger from an injected Provider of
 * SmartTvDeviceInfoRepository. The constructor stores the Provider without resolving it. Each
 * get() fetches the repository and passes it to newInstance, and create and newInstance let
 * callers build the factory or the configuration directly.
 */
package com.amazon.livetv.contentservice.provider;

import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NonFreeViewPlayProviderConfiguration_Factory implements Factory<NonFreeViewPlayProviderConfiguration> {
    private final Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider;

    public NonFreeViewPlayProviderConfiguration_Factory(
            Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider) {
        this.smartTvDeviceInfoRepositoryProvider = smartTvDeviceInfoRepositoryProvider;
    }

    @Override
    public NonFreeViewPlayProviderConfiguration get() {
        // No instance is kept here, so every call returns a newly built configuration tied to the
        // repository fetched for that call.
        return newInstance(smartTvDeviceInfoRepositoryProvider.get());
    }

    public static NonFreeViewPlayProviderConfiguration_Factory create(
            Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider) {
        return new NonFreeViewPlayProviderConfiguration_Factory(smartTvDeviceInfoRepositoryProvider);
    }

    public static NonFreeViewPlayProviderConfiguration newInstance(
            SmartTvDeviceInfoRepository smartTvDeviceInfoRepository) {
        return new NonFreeViewPlayProviderConfiguration(smartTvDeviceInfoRepository);
    }
}
