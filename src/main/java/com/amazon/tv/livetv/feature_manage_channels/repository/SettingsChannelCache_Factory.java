/*
 * Builds SettingsChannelCache instances for Dagger from one Provider per constructor dependency.
 * Each get call pulls a value from every provider and passes them to newInstance, so each call
 * makes a new cache; create wraps the providers into a factory.
 */
package com.amazon.tv.livetv.feature_manage_channels.repository;

import com.amazon.livetv.contentservice.sync.Invalidator;
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient;
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsChannelCache_Factory implements Factory<SettingsChannelCache> {
  private final Provider<LiveTvContentServiceClient> clientProvider;

  private final Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider;

  private final Provider<Invalidator> invalidatorProvider;

  public SettingsChannelCache_Factory(
      Provider<LiveTvContentServiceClient> clientProvider,
      Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider,
      Provider<Invalidator> invalidatorProvider) {
    this.clientProvider = clientProvider;
    this.smartTvDeviceInfoRepositoryProvider = smartTvDeviceInfoRepositoryProvider;
    this.invalidatorProvider = invalidatorProvider;
  }

  /**
   * All three providers are queried on every call, in constructor-argument order.
   */
  @Override
  public SettingsChannelCache get() {
    return newInstance(clientProvider.get(), smartTvDeviceInfoRepositoryProvider.get(), invalidatorProvider.get());
  }

  public static SettingsChannelCache_Factory create(
      Provider<LiveTvContentServiceClient> clientProvider,
      Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider,
      Provider<Invalidator> invalidatorProvider) {
    return new SettingsChannelCache_Factory(clientProvider, smartTvDeviceInfoRepositoryProvider, invalidatorProvider);
  }

  /**
   * Plain constructor call, usable without any Provider wrappers.
   */
  public static SettingsChannelCache newInstance(LiveTvContentServiceClient liveTvContentServiceClient,
      SmartTvDeviceInfoRepository smartTvDeviceInfoRepository, Invalidator invalidator) {
    return new SettingsChannelCache(liveTvContentServiceClient, smartTvDeviceInfoRepository, invalidator);
  }
}
