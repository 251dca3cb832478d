/*
 * Lets Dagger obtain StorageVolumeSettings through a Factory. get() fetches a Context from the
 * held provider and hands it to the static method, which delegates to the module and throws a
 * NullPointerException if the module returns null. Nothing is cached, so each get() calls the
 * module again.
 */
package com.amazon.tv.livetv.settings.dependencies;

import android.content.Context;

import com.amazon.tv.sysappsinternal.StorageVolumeSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVLiveTvSettingsModule_StorageVolumeSettingsFactory implements Factory<StorageVolumeSettings> {
    private final Provider<Context> contextProvider;

    public FTVLiveTvSettingsModule_StorageVolumeSettingsFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public StorageVolumeSettings get() {
        return storageVolumeSettings(this.contextProvider.get());
    }

    public static FTVLiveTvSettingsModule_StorageVolumeSettingsFactory create(Provider<Context> contextProvider) {
        return new FTVLiveTvSettingsModule_StorageVolumeSettingsFactory(contextProvider);
    }

    public static StorageVolumeSettings storageVolumeSettings(Context context) {
        return Preconditions.checkNotNullFromProvides(FTVLiveTvSettingsModule.storageVolumeSettings(context));
    }
}
