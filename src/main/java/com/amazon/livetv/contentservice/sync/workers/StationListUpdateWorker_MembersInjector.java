/*
 * Supplies a StationListUpdateWorker with nine dependencies by assigning one Lazy handle per
 * field. These cover the station sync status DAO, the station list sync client and hash generator,
 * the registries, the clock, the account manager, WorkManager and metrics. Each method stands
 * alone, so they can run in any order, and one left uncalled leaves its field untouched. The
 * assignments are direct field writes, so the worker's fields must not be made private or moved to
 * another package.
 */
package com.amazon.livetv.contentservice.sync.workers;

import androidx.work.WorkManager;

import com.amazon.livetv.contentservice.db.StationSyncStatusDao;
import com.amazon.livetv.contentservice.provider.TimeProvider;
import com.amazon.livetv.contentservice.sync.StationListHashCodeGenerator;
import com.amazon.livetv.contentservice.sync.StationListSyncClient;
import com.amazon.livetv.livedeviceservice.registries.IProviderRegistry;
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry;
import com.amazon.tv.livetv.account.AccountManager;
import com.amazon.tv.livetv.metrics.repository.MetricRepository;

import dagger.Lazy;

public final class StationListUpdateWorker_MembersInjector {
  /**
   * Nothing is resolved during injection. A dependency is built or fetched the first time the
   * worker calls get() on its handle, so any failure in creating it surfaces inside the worker,
   * not here.
   */
  public static void injectStationSyncStatusDaoLazy(StationListUpdateWorker instance,
      Lazy<StationSyncStatusDao> stationSyncStatusDaoLazy) {
    instance.stationSyncStatusDaoLazy = stationSyncStatusDaoLazy;
  }

  public static void injectStationListHashCodeGeneratorLazy(StationListUpdateWorker instance,
      Lazy<StationListHashCodeGenerator> stationListHashCodeGeneratorLazy) {
    instance.stationListHashCodeGeneratorLazy = stationListHashCodeGeneratorLazy;
  }

  public static void injectStationListSyncClientLazy(StationListUpdateWorker instance,
      Lazy<StationListSyncClient> stationListSyncClientLazy) {
    instance.stationListSyncClientLazy = stationListSyncClientLazy;
  }

  public static void injectProviderRegistryLazy(StationListUpdateWorker instance,
      Lazy<IProviderRegistry> providerRegistryLazy) {
    instance.providerRegistryLazy = providerRegistryLazy;
  }

  public static void injectStationRegistryLazy(StationListUpdateWorker instance,
      Lazy<IStationRegistry> stationRegistryLazy) {
    instance.stationRegistryLazy = stationRegistryLazy;
  }

  public static void injectTimeProviderLazy(StationListUpdateWorker instance,
      Lazy<TimeProvider> timeProviderLazy) {
    instance.timeProviderLazy = timeProviderLazy;
  }

  public static void injectAccountManagerLazy(StationListUpdateWorker instance,
      Lazy<AccountManager> accountManagerLazy) {
    instance.accountManagerLazy = accountManagerLazy;
  }

  public static void injectWorkManagerLazy(StationListUpdateWorker instance,
      Lazy<WorkManager> workManagerLazy) {
    instance.workManagerLazy = workManagerLazy;
  }

  public static void injectMetricRepositoryLazy(StationListUpdateWorker instance,
      Lazy<MetricRepository> metricRepositoryLazy) {
    instance.metricRepositoryLazy = metricRepositoryLazy;
  }
}
