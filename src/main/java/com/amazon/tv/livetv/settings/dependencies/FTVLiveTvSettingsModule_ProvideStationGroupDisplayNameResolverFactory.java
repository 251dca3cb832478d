/*
 * Wraps the module method that builds a StationGroupDisplayNameResolver so Dagger can invoke it
 * through a Factory. The three providers are only held until get() is called. get() then asks each
 * one for its value, in the order context, channel scan source, device info repository. It passes
 * the results to the static method, which calls the module and throws if it returns null.
 */
package com.amazon.tv.livetv.settings.dependencies;

import android.content.Context;

import com.amazon.tv.livetv.channelmanagement.entities.StationGroupDisplayNameResolver;
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository;
import com.amazon.tv.livetv.settings.channelmanagement.ChannelScanDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVLiveTvSettingsModule_ProvideStationGroupDisplayNameResolverFactory implements Factory<StationGroupDisplayNameResolver> {
    private final Provider<ChannelScanDataSource> channelScanDataSourceProvider;
    private final Provider<Context> contextProvider;
    private final Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider;

    /**
     * Parameters arrive in the order context, channel scan source, device info repository, which
     * differs from the field declaration order; create() and the static provider method take the
     * same order as this constructor.
     */
    public FTVLiveTvSettingsModule_ProvideStationGroupDisplayNameResolverFactory(Provider<Context> contextProvider, Provider<ChannelScanDataSource> channelScanDataSourceProvider, Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider) {
        this.contextProvider = contextProvider;
        this.channelScanDataSourceProvider = channelScanDataSourceProvider;
        this.smartTvDeviceInfoRepositoryProvider = smartTvDeviceInfoRepositoryProvider;
    }

    @Override
    public StationGroupDisplayNameResolver get() {
        // No instance is cached here, so every get() call runs the module method again with
        // whatever the providers hand back.
        return provideStationGroupDisplayNameResolver(this.contextProvider.get(), this.channelScanDataSourceProvider.get(), this.smartTvDeviceInfoRepositoryProvider.get());
    }

    public static FTVLiveTvSettingsModule_ProvideStationGroupDisplayNameResolverFactory create(Provider<Context> contextProvider, Provider<ChannelScanDataSource> channelScanDataSourceProvider, Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider) {
        return new FTVLiveTvSettingsModule_ProvideStationGroupDisplayNameResolverFactory(contextProvider, channelScanDataSourceProvider, smartTvDeviceInfoRepositoryProvider);
    }

    public static StationGroupDisplayNameResolver provideStationGroupDisplayNameResolver(Context context, ChannelScanDataSource channelScanDataSource, SmartTvDeviceInfoRepository smartTvDeviceInfoRepository) {
        return Preconditions.checkNotNullFromProvides(FTVLiveTvSettingsModule.provideStationGroupDisplayNameResolver(context, channelScanDataSource, smartTvDeviceInfoRepository));
    }
}
