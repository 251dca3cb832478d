/*
 * Supplies LocalProviderConfigurationsRepositoryImpl objects for Dagger, built around a List of
 * ProviderConfiguration taken from an injected Provider. The list is fetched only when get() runs
 * and is then passed to newInstance. create builds the factory from a Provider, and newInstance
 * builds the repository from a ready list.
 */
package com.amazon.livetv.contentservice.provider;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

public final class LocalProviderConfigurationsRepositoryImpl_Factory implements Factory<LocalProviderConfigurationsRepositoryImpl> {
    private final Provider<List<ProviderConfiguration>> providerConfigurationOptionsProvider;

    public LocalProviderConfigurationsRepositoryImpl_Factory(
            Provider<List<ProviderConfiguration>> providerConfigurationOptionsProvider) {
        this.providerConfigurationOptionsProvider = providerConfigurationOptionsProvider;
    }

    @Override
    public LocalProviderConfigurationsRepositoryImpl get() {
        // The list is requested again on each call, and a new repository is built each time from
        // whatever the Provider returns.
        return newInstance(providerConfigurationOptionsProvider.get());
    }

    public static LocalProviderConfigurationsRepositoryImpl_Factory create(
            Provider<List<ProviderConfiguration>> providerConfigurationOptionsProvider) {
        return new LocalProviderConfigurationsRepositoryImpl_Factory(providerConfigurationOptionsProvider);
    }

    public static LocalProviderConfigurationsRepositoryImpl newInstance(
            List<ProviderConfiguration> providerConfigurationOptions) {
        return new LocalProviderConfigurationsRepositoryImpl(providerConfigurationOptions);
    }
}
