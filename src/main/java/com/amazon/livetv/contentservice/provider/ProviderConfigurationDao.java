/*
 * Declares storage for provider configurations: a bulk update that takes both the new and the full
 * collections, a map lookup, whitelist and app ASIN accessors, and listener registration through
 * onChanged.
 */
package com.amazon.livetv.contentservice.provider;

import java.util.Collection;
import java.util.Map;

public interface ProviderConfigurationDao {
    void updateProviderConfigurations(Collection<ProviderConfiguration> newProviders, Collection<ProviderConfiguration> allProviders);

    Map<String, ProviderConfiguration> getProviderConfigurations();

    ProviderWhitelist getProviderWhitelist();

    ProviderAppAsins getProviderAppAsins();

    interface OnProviderConfigurationsChangedListener {
        void onChanged();
    }

    void addListener(OnProviderConfigurationsChangedListener listener);
}
