/*
 * Factory for PreferredMarketplaceDataSource, which takes no dependencies, so a single factory
 * instance is shared.
 */
package com.amazon.tv.livetv.account;

import dagger.internal.Factory;

public final class PreferredMarketplaceDataSource_Factory implements Factory<PreferredMarketplaceDataSource> {
    /**
     * The JVM initializes the holder on first use, so the shared factory is created once, when
     * create() first runs.
     */
    private static final class InstanceHolder {
        private static final PreferredMarketplaceDataSource_Factory INSTANCE = new PreferredMarketplaceDataSource_Factory();
    }

    @Override
    public PreferredMarketplaceDataSource get() {
        // Each get() returns a new data source.
        return newInstance();
    }

    public static PreferredMarketplaceDataSource_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static PreferredMarketplaceDataSource newInstance() {
        return new PreferredMarketplaceDataSource();
    }
}
