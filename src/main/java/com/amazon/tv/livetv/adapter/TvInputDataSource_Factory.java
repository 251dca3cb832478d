/*
 * Builds TvInputDataSource instances, asking the Context provider for a Context on each get().
 */
package com.amazon.tv.livetv.adapter;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TvInputDataSource_Factory implements Factory<TvInputDataSource> {
    private final Provider<Context> contextProvider;

    public TvInputDataSource_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public TvInputDataSource get() {
        return newInstance(contextProvider.get());
    }

    public static TvInputDataSource_Factory create(Provider<Context> contextProvider) {
        return new TvInputDataSource_Factory(contextProvider);
    }

    /**
     * Takes the Context directly, without the provider.
     */
    public static TvInputDataSource newInstance(Context context) {
        return new TvInputDataSource(context);
    }
}
