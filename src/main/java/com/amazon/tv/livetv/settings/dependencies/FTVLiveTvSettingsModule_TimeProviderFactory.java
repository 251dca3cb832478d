/*
 * Exposes the module's no-argument TimeProvider method as a Factory; since it needs no
 * dependencies, create() hands back one shared instance.
 */
package com.amazon.tv.livetv.settings.dependencies;

import com.amazon.livetv.contentservice.provider.TimeProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVLiveTvSettingsModule_TimeProviderFactory implements Factory<TimeProvider> {

    /**
     * The holder class defers building the singleton until create() first reads INSTANCE, relying
     * on the JVM's lazy class initialisation.
     */
    private static final class InstanceHolder {
        private static final FTVLiveTvSettingsModule_TimeProviderFactory INSTANCE = new FTVLiveTvSettingsModule_TimeProviderFactory();
    }

    @Override
    public TimeProvider get() {
        return timeProvider();
    }

    public static FTVLiveTvSettingsModule_TimeProviderFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static TimeProvider timeProvider() {
        return Preconditions.checkNotNullFromProvides(FTVLiveTvSettingsModule.timeProvider());
    }
}
