/*
 * Lets Dagger obtain a StorageServiceWrapper through a Factory. get() fetches a Context from the
 * held provider and passes it to the static method, which delegates to the module and throws a
 * NullPointerException on a null result. Nothing is cached, so each get() calls the module again.
 */
package com.amazon.tv.livetv.settings.dependencies;

import android.content.Context;

import com.amazon.tv.livetv.storage.StorageServiceWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVLiveTvSettingsModule_StorageServiceWrapperFactory implements Factory<StorageServiceWrapper> {
    private final Provider<Context> contextProvider;

    public FTVLiveTvSettingsModule_StorageServiceWrapperFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public StorageServiceWrapper get() {
        return storageServiceWrapper(this.contextProvider.get());
    }

    public static FTVLiveTvSettingsModule_StorageServiceWrapperFactory create(Provider<Context> contextProvider) {
        return new FTVLiveTvSettingsModule_StorageServiceWrapperFactory(contextProvider);
    }

    public static StorageServiceWrapper storageServiceWrapper(Context context) {
        return Preconditions.checkNotNullFromProvides(FTVLiveTvSettingsModule.storageServiceWrapper(context));
    }
}
