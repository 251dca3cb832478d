/*
 * Resolves a URI to a single installed provider, looked up in the provider registry by an id taken
 * from the URI's query.
 */
package com.amazon.livetv.contentservice.resolver;

import android.util.Log;

import com.amazon.livetv.contentservice.model.BaseModel;
import com.amazon.livetv.contentservice.model.GordonUri;
import com.amazon.livetv.contentservice.model.Invalid;
import com.amazon.livetv.contentservice.provider.IInstalledProvider;
import com.amazon.livetv.contentservice.provider.InstalledProvider;
import com.amazon.livetv.livedeviceservice.registries.IProviderRegistry;

public class ProviderLookup implements UriResolver {

    private static String TAG = "ProviderLookup";
    private final IProviderRegistry mProviderRegistry;

    public ProviderLookup(IProviderRegistry providerRegistry) {
        mProviderRegistry = providerRegistry;
    }

    @Override
    public BaseModel resolveModel(GordonUri modelUri) {
        // The whole query string is used as the provider id, not a named parameter, so the query
        // must contain exactly the id and nothing else.
        String providerId = modelUri.getQuery();
        IInstalledProvider installedProvider = mProviderRegistry.getProvider(providerId);
        if (installedProvider == null) {
            Log.e(TAG, "Failed to find provider for provider id: " + providerId);
            return new Invalid(modelUri);
        }
        // An unknown id yields an Invalid model, but a registered provider of any other
        // IInstalledProvider implementation throws an IllegalStateException. Only
        // InstalledProvider instances are returned.
        if (!(installedProvider instanceof InstalledProvider)) {
            throw new IllegalStateException("InstalledProvider type is not supported");
        }
        return (InstalledProvider)installedProvider;
    }
}
