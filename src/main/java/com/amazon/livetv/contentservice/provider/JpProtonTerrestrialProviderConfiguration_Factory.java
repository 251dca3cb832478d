/*
 * Supplies JpProtonTerrestrialProviderConfiguration objects for Dagger, with a
 * SmartTvDeviceInfoRepository taken from an injected Provider. Storing the Provider defers
 * fetching the repository until get() is called. get() then passes the repository to newInstance,
 * and create builds the factory itself from a Provider.
 */
package com.amazon.livetv.contentservice.provider;

import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JpProtonTerrestrialProviderConfiguration_Factory implements Factory<JpProtonTerrestrialProviderConfiguration> {
    private final Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider;

    public JpProtonTerrestrialProviderConfiguration_Factory(
            Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider) {
        this.smartTvDeviceInfoRepositoryProvider = smartTvDeviceInfoRepositoryProvider;
    }

    @Override
    public JpProtonTerrestrialProviderConfiguration get() {
        // A new configuration is built on every call. This factory keeps no instance between
        // calls, so any sharing must come from how the factory's result is used.
        return newInstance(smartTvDeviceInfoRepositoryProvider.get());
    }

    public static JpProtonTerrestrialProviderConfiguration_Factory create(
            Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider) {
        return new JpProtonTerrestrialProviderConfiguration_Factory(smartTvDeviceInfoRepositoryProvider);
    }

    public static JpProtonTerrestrialProviderConfiguration newInstance(
            SmartTvDeviceInfoRepository smartTvDeviceInfoRepository) {
        return new JpProtonTerrestrialProviderConfiguration(smartTvDeviceInfoRepository);
    }
}
