/*
 * Resolves any URI to the full list of installed providers taken from the provider registry.
 */
package com.amazon.livetv.contentservice.resolver;

import com.amazon.livetv.contentservice.model.BaseModel;
import com.amazon.livetv.contentservice.model.GordonUri;
import com.amazon.livetv.contentservice.provider.InstalledProviderList;
import com.amazon.livetv.livedeviceservice.registries.IProviderRegistry;

public class ProviderListLookup implements UriResolver {

    private final IProviderRegistry mProviderRegistry;

    public ProviderListLookup(IProviderRegistry providerRegistry) {
        mProviderRegistry = providerRegistry;
    }

    /**
     * The URI is ignored. Each call wraps a fresh getAllProviders() result in a new
     * InstalledProviderList.
     */
    @Override
    public BaseModel resolveModel(GordonUri modelUri) {
        return new InstalledProviderList(mProviderRegistry.getAllProviders());
    }
}
