/*
 * Supplies LiveTvContentServiceClient objects under Dagger's Factory contract, resolving the
 * Context provider on every get(). Each call constructs a new client with its own connection count
 * and pending-request maps, so any sharing of one client must come from how this factory is used.
 */
package com.amazon.livetv.contentserviceclient;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LiveTvContentServiceClient_Factory implements Factory<LiveTvContentServiceClient> {
    private final Provider<Context> contextProvider;

    public LiveTvContentServiceClient_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public LiveTvContentServiceClient get() {
        return newInstance(this.contextProvider.get());
    }

    public static LiveTvContentServiceClient_Factory create(Provider<Context> contextProvider) {
        return new LiveTvContentServiceClient_Factory(contextProvider);
    }

    public static LiveTvContentServiceClient newInstance(Context context) {
        return new LiveTvContentServiceClient(context);
    }
}
