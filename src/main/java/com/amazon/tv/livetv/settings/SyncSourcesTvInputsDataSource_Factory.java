/*
 * Builds SyncSourcesTvInputsDataSource instances from a Context provider. get() pulls a Context
 * each time and constructs a fresh data source through newInstance, with no caching between calls.
 * create wraps a provider in a factory, and newInstance builds directly from a given Context.
 */
package com.amazon.tv.livetv.settings;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SyncSourcesTvInputsDataSource_Factory implements Factory<SyncSourcesTvInputsDataSource> {
    private final Provider<Context> contextProvider;

    public SyncSourcesTvInputsDataSource_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public SyncSourcesTvInputsDataSource get() {
        return newInstance(contextProvider.get());
    }

    public static SyncSourcesTvInputsDataSource_Factory create(Provider<Context> contextProvider) {
        return new SyncSourcesTvInputsDataSource_Factory(contextProvider);
    }

    public static SyncSourcesTvInputsDataSource newInstance(Context context) {
        return new SyncSourcesTvInputsDataSource(context);
    }
}
