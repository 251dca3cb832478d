/*
 * Supplies NetworkConnectivityProvider objects for Dagger. get() fetches a Context from the
 * injected Provider and passes it to newInstance, which can also be called directly with a
 * Context.
 */
package com.amazon.livetv.contentservice.provider;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkConnectivityProvider_Factory implements Factory<NetworkConnectivityProvider> {
    private final Provider<Context> contextProvider;

    public NetworkConnectivityProvider_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public NetworkConnectivityProvider get() {
        // Each call builds a new NetworkConnectivityProvider. This factory does no caching.
        return newInstance(contextProvider.get());
    }

    public static NetworkConnectivityProvider_Factory create(Provider<Context> contextProvider) {
        return new NetworkConnectivityProvider_Factory(contextProvider);
    }

    public static NetworkConnectivityProvider newInstance(Context context) {
        return new NetworkConnectivityProvider(context);
    }
}
