/*
 * Dependency-injection factory that creates a DeviceStrategyChooser from a
 * DeviceStrategyInfoRepository provider. get asks the provider for the repository on each call and
 * passes it to newInstance, which constructs a new chooser; create only wraps the provider.
 */
package com.amazon.tv.livetv.utils;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DeviceStrategyChooser_Factory implements Factory<DeviceStrategyChooser> {
  private final Provider<DeviceStrategyInfoRepository> deviceStrategyInfoRepositoryProvider;

  public DeviceStrategyChooser_Factory(
      Provider<DeviceStrategyInfoRepository> deviceStrategyInfoRepositoryProvider) {
    this.deviceStrategyInfoRepositoryProvider = deviceStrategyInfoRepositoryProvider;
  }

  @Override
  public DeviceStrategyChooser get() {
    return newInstance(deviceStrategyInfoRepositoryProvider.get());
  }

  public static DeviceStrategyChooser_Factory create(
      Provider<DeviceStrategyInfoRepository> deviceStrategyInfoRepositoryProvider) {
    return new DeviceStrategyChooser_Factory(deviceStrategyInfoRepositoryProvider);
  }

  public static DeviceStrategyChooser newInstance(
      DeviceStrategyInfoRepository deviceStrategyInfoRepository) {
    return new DeviceStrategyChooser(deviceStrategyInfoRepository);
  }
}
