/*
 * Builds TifProgramAiringItemLookup objects for a Dagger object graph from three Providers: a
 * ContentResolver, a station registry and a TIF program airing database model. The constructor
 * stores the Providers. get() pulls one value from each and passes them to newInstance, which
 * calls the lookup's constructor. create is a static shortcut to the constructor.
 */
package com.amazon.livetv.contentservice.resolver;

import android.content.ContentResolver;

import com.amazon.livetv.contentservice.db.TifProgramAiringDatabaseModel;
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TifProgramAiringItemLookup_Factory implements Factory<TifProgramAiringItemLookup> {
    private final Provider<ContentResolver> contentResolverProvider;

    private final Provider<IStationRegistry> stationRegistryProvider;

    private final Provider<TifProgramAiringDatabaseModel> tifProgramAiringDatabaseModelProvider;

    /**
     * Only keeps the Providers; no dependency is obtained until get() is called.
     */
    public TifProgramAiringItemLookup_Factory(Provider<ContentResolver> contentResolverProvider,
                                              Provider<IStationRegistry> stationRegistryProvider,
                                              Provider<TifProgramAiringDatabaseModel> tifProgramAiringDatabaseModelProvider) {
        this.contentResolverProvider = contentResolverProvider;
        this.stationRegistryProvider = stationRegistryProvider;
        this.tifProgramAiringDatabaseModelProvider = tifProgramAiringDatabaseModelProvider;
    }

    @Override
    public TifProgramAiringItemLookup get() {
        // Every call asks all three Providers again, in parameter order. If one throws, no lookup
        // is built.
        return newInstance(contentResolverProvider.get(), stationRegistryProvider.get(),
                tifProgramAiringDatabaseModelProvider.get());
    }

    public static TifProgramAiringItemLookup_Factory create(Provider<ContentResolver> contentResolverProvider,
                                                            Provider<IStationRegistry> stationRegistryProvider,
                                                            Provider<TifProgramAiringDatabaseModel> tifProgramAiringDatabaseModelProvider) {
        return new TifProgramAiringItemLookup_Factory(contentResolverProvider,
                stationRegistryProvider, tifProgramAiringDatabaseModelProvider);
    }

    /**
     * Usable directly by code that already has the three dependencies. get() also ends here.
     */
    public static TifProgramAiringItemLookup newInstance(ContentResolver contentResolver,
                                                         IStationRegistry stationRegistry, TifProgramAiringDatabaseModel tifProgramAiringDatabaseModel) {
        return new TifProgramAiringItemLookup(contentResolver, stationRegistry, tifProgramAiringDatabaseModel);
    }
}
