/*
 * Dagger factory that builds a TifStationAdapter from two injected providers. get resolves both
 * providers on every call and passes their values to newInstance, so each call yields a new
 * adapter.
 */
package com.amazon.livetv.contentservice.sync;

import com.amazon.tv.livetv.device.datasource.BuiltInInfoDataSource;
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TifStationAdapter_Factory implements Factory<TifStationAdapter> {
    private final Provider<BuiltInInfoDataSource> builtInInfoDataSourceProvider;
    private final Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider;

    /**
     * Takes its parameters in the adapter constructor's order, repository first, although the
     * fields are declared the other way round.
     */
    public TifStationAdapter_Factory(Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider, Provider<BuiltInInfoDataSource> builtInInfoDataSourceProvider) {
        this.smartTvDeviceInfoRepositoryProvider = smartTvDeviceInfoRepositoryProvider;
        this.builtInInfoDataSourceProvider = builtInInfoDataSourceProvider;
    }

    public TifStationAdapter get() {
        return newInstance(this.smartTvDeviceInfoRepositoryProvider.get(), this.builtInInfoDataSourceProvider.get());
    }

    public static TifStationAdapter_Factory create(Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider, Provider<BuiltInInfoDataSource> builtInInfoDataSourceProvider) {
        return new TifStationAdapter_Factory(smartTvDeviceInfoRepositoryProvider, builtInInfoDataSourceProvider);
    }

    /**
     * Builds an adapter directly from already resolved dependencies, without going through Dagger.
     */
    public static TifStationAdapter newInstance(SmartTvDeviceInfoRepository smartTvDeviceInfoRepository, BuiltInInfoDataSource builtInInfoDataSource) {
        return new TifStationAdapter(smartTvDeviceInfoRepository, builtInInfoDataSource);
    }
}
