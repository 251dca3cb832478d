/*
 * Dagger factory for StationItemLookupBy, which is built from an Android Context and the station
 * registry. create wraps the two providers. get asks each provider once per call and passes the
 * values to newInstance, so each get constructs a separate StationItemLookupBy.
 */
package com.amazon.livetv.contentservice.resolver;

import android.content.Context;

import com.amazon.livetv.livedeviceservice.registries.IStationRegistry;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StationItemLookupBy_Factory implements Factory<StationItemLookupBy> {
    private final Provider<Context> contextProvider;
    private final Provider<IStationRegistry> stationsProvider;

    public StationItemLookupBy_Factory(Provider<Context> contextProvider, Provider<IStationRegistry> stationsProvider) {
        this.contextProvider = contextProvider;
        this.stationsProvider = stationsProvider;
    }

    /**
     * The Context is requested before the registry, in the same order as the constructor's
     * parameters.
     */
    public StationItemLookupBy get() {
        return newInstance(this.contextProvider.get(), this.stationsProvider.get());
    }

    public static StationItemLookupBy_Factory create(Provider<Context> contextProvider,
                                                     Provider<IStationRegistry> stationsProvider) {
        return new StationItemLookupBy_Factory(contextProvider, stationsProvider);
    }

    public static StationItemLookupBy newInstance(Context context, IStationRegistry stations) {
        return new StationItemLookupBy(context, stations);
    }
}
