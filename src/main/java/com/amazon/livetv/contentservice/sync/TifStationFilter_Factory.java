/*
 * Dagger factory for the stateless TifStationFilter. create returns one shared factory, held in a
 * holder class that loads on first use, and each get builds a new filter.
 */
package com.amazon.livetv.contentservice.sync;

import dagger.internal.Factory;

public final class TifStationFilter_Factory implements Factory<TifStationFilter> {
    public TifStationFilter get() {
        return newInstance();
    }

    public static TifStationFilter_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static TifStationFilter newInstance() {
        return new TifStationFilter();
    }

    private static final class InstanceHolder {
        private static final TifStationFilter_Factory INSTANCE = new TifStationFilter_Factory();

        private InstanceHolder() {
        }
    }
}
