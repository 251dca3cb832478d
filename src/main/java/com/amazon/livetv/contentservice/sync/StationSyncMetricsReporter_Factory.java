/*
 * Builds StationSyncMetricsReporter instances for Dagger from a station registry and a
 * database-size metric repository. Each call to get() pulls one value from each stored provider
 * and hands both to newInstance, which calls the constructor. create() only wraps the two
 * providers, and newInstance can be used directly when both dependencies are already in hand.
 */
package com.amazon.livetv.contentservice.sync;

import com.amazon.livetv.contentservice.db.DatabaseSizeMetricRepository;
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StationSyncMetricsReporter_Factory implements Factory<StationSyncMetricsReporter> {
  private final Provider<IStationRegistry> stationRegistryProvider;

  private final Provider<DatabaseSizeMetricRepository> databaseSizeMetricRepositoryProvider;

  public StationSyncMetricsReporter_Factory(Provider<IStationRegistry> stationRegistryProvider,
      Provider<DatabaseSizeMetricRepository> databaseSizeMetricRepositoryProvider) {
    this.stationRegistryProvider = stationRegistryProvider;
    this.databaseSizeMetricRepositoryProvider = databaseSizeMetricRepositoryProvider;
  }

  @Override
  public StationSyncMetricsReporter get() {
    // Providers are asked in constructor order, registry first. This method keeps no result, so
    // every call constructs a separate reporter.
    return newInstance(stationRegistryProvider.get(), databaseSizeMetricRepositoryProvider.get());
  }

  public static StationSyncMetricsReporter_Factory create(
      Provider<IStationRegistry> stationRegistryProvider,
      Provider<DatabaseSizeMetricRepository> databaseSizeMetricRepositoryProvider) {
    return new StationSyncMetricsReporter_Factory(stationRegistryProvider, databaseSizeMetricRepositoryProvider);
  }

  public static StationSyncMetricsReporter newInstance(IStationRegistry stationRegistry,
      DatabaseSizeMetricRepository databaseSizeMetricRepository) {
    return new StationSyncMetricsReporter(stationRegistry, databaseSizeMetricRepository);
  }
}
