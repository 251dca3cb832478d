/*
 * Builds OnNowItemInvalidator objects for Dagger from four providers. Each get() call asks every
 * provider for a value and passes the four values to the static newInstance, which calls the
 * constructor. create() only wraps the providers in a new factory. newInstance can be called
 * directly when the dependencies are already at hand. The factory holds no instance of its own, so
 * every get() builds a new invalidator.
 */
package com.amazon.tv.livetv.cardmanagement;

import com.amazon.livetv.livedeviceservice.registries.IStationRegistry;
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository;
import com.amazon.tv.livetv.metrics.repository.MetricRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnNowItemInvalidator_Factory implements Factory<OnNowItemInvalidator> {
  private final Provider<ProgramLineupPusher> pusherProvider;

  private final Provider<IStationRegistry> stationRegistryProvider;

  private final Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider;

  private final Provider<MetricRepository> metricRepositoryProvider;

  public OnNowItemInvalidator_Factory(Provider<ProgramLineupPusher> pusherProvider,
      Provider<IStationRegistry> stationRegistryProvider,
      Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider,
      Provider<MetricRepository> metricRepositoryProvider) {
    this.pusherProvider = pusherProvider;
    this.stationRegistryProvider = stationRegistryProvider;
    this.smartTvDeviceInfoRepositoryProvider = smartTvDeviceInfoRepositoryProvider;
    this.metricRepositoryProvider = metricRepositoryProvider;
  }

  @Override
  public OnNowItemInvalidator get() {
    // Providers are asked at each get() call rather than when the factory is built, so a
    // dependency is resolved only when an invalidator is actually requested.
    return newInstance(pusherProvider.get(), stationRegistryProvider.get(), smartTvDeviceInfoRepositoryProvider.get(), metricRepositoryProvider.get());
  }

  public static OnNowItemInvalidator_Factory create(
      Provider<ProgramLineupPusher> pusherProvider, Provider<IStationRegistry> stationRegistryProvider,
      Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider,
      Provider<MetricRepository> metricRepositoryProvider) {
    return new OnNowItemInvalidator_Factory(pusherProvider, stationRegistryProvider, smartTvDeviceInfoRepositoryProvider, metricRepositoryProvider);
  }

  /**
   * Arguments go to the constructor in the same order they arrive: pusher, station registry,
   * device info repository, metric repository.
   */
  public static OnNowItemInvalidator newInstance(ProgramLineupPusher pusher,
      IStationRegistry stationRegistry, SmartTvDeviceInfoRepository smartTvDeviceInfoRepository,
      MetricRepository metricRepository) {
    return new OnNowItemInvalidator(pusher, stationRegistry, smartTvDeviceInfoRepository, metricRepository);
  }
}
