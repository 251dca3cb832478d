/*
 * Dagger factory for SettingsChannelCache. get pulls the content service client, the device info
 * repository and the invalidator from their Providers at call time and passes them to newInstance.
 */
package com.amazon.tv.livetv.settings.channelmanagement;

import com.amazon.livetv.contentservice.sync.Invalidator;
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient;
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SettingsChannelCache_Factory implements Factory<SettingsChannelCache> {
  private final Provider<LiveTvContentServiceClient> clientProvider;

  private final Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider;

  private final Provider<Invalidator> invalidatorProvider;

  public SettingsChannelCache_Factory(Provider<LiveTvContentServiceClient> clientProvider,
      Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider,
      Provider<Invalidator> invalidatorProvider) {
    this.clientProvider = clientProvider;
    this.smartTvDeviceInfoRepositoryProvider = smartTvDeviceInfoRepositoryProvider;
    this.invalidatorProvider = invalidatorProvider;
  }

  @Override
  public SettingsChannelCache get() {
    // Nothing is kept between calls, so every get builds a new cache from dependencies fetched
    // fresh.
    return newInstance(clientProvider.get(), smartTvDeviceInfoRepositoryProvider.get(), invalidatorProvider.get());
  }

  public static SettingsChannelCache_Factory create(Provider<LiveTvContentServiceClient> clientProvider,
      Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider,
      Provider<Invalidator> invalidatorProvider) {
    return new SettingsChannelCache_Factory(clientProvider, smartTvDeviceInfoRepositoryProvider, invalidatorProvider);
  }

  public static SettingsChannelCache newInstance(LiveTvContentServiceClient client,
      SmartTvDeviceInfoRepository smartTvDeviceInfoRepository,
      Invalidator invalidator) {
    // Being in the cache's package lets this public method reach the package-private constructor
    // on behalf of callers elsewhere.
    return new SettingsChannelCache(client, smartTvDeviceInfoRepository, invalidator);
  }
}
