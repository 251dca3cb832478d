/*
 * Supplies JpAntennaProviderConfiguration objects for Dagger from an injected Provider of
 * SmartTvDeviceInfoRepository. The constructor only keeps the Provider. get() resolves it on each
 * call and hands the repository to newInstance, which callers can also use directly with a
 * repository they already hold.
 */
package com.amazon.livetv.contentservice.provider;

import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JpAntennaProviderConfiguration_Factory implements Factory<JpAntennaProviderConfiguration> {
    private final Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider;

    public JpAntennaProviderConfiguration_Factory(
            Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider) {
        this.smartTvDeviceInfoRepositoryProvider = smartTvDeviceInfoRepositoryProvider;
    }

    @Override
    public JpAntennaProviderConfiguration get() {
        // The factory caches nothing, so every get() builds a new configuration around whatever
        // repository the Provider returns at that moment.
        return newInstance(smartTvDeviceInfoRepositoryProvider.get());
    }

    public static JpAntennaProviderConfiguration_Factory create(
            Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider) {
        return new JpAntennaProviderConfiguration_Factory(smartTvDeviceInfoRepositoryProvider);
    }

    public static JpAntennaProviderConfiguration newInstance(
            SmartTvDeviceInfoRepository smartTvDeviceInfoRepository) {
        return new JpAntennaProviderConfiguration(smartTvDeviceInfoRepository);
    }
}
