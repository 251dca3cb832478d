/*
 * Builds StationListSync objects from ten providers, one for each constructor argument. get() asks
 * every provider for a value on each call and passes the values in the constructor's exact order.
 * So each get() yields a new StationListSync, and whether instances share a dependency depends
 * only on how that provider is scoped. create() and newInstance() are static entry points: one
 * wraps providers, the other takes ready values.
 */
package com.amazon.livetv.contentservice.sync;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.WorkManager;

import com.amazon.livetv.contentservice.db.StationSyncStatusDao;
import com.amazon.livetv.contentservice.provider.TimeProvider;
import com.amazon.livetv.livedeviceservice.registries.IProviderRegistry;
import com.amazon.tv.livetv.account.AccountManager;
import com.amazon.tv.livetv.metrics.repository.MetricRepository;

import dagger.internal.Factory;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

public final class StationListSync_Factory implements Factory<StationListSync> {
  /**
   * Each field is stored once in the constructor and read on every get(). None is checked for null
   * here.
   */
  private final Provider<Context> contextProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<ExecutorService> executorServiceProvider;

  private final Provider<StationSyncStatusDao> stationSyncStatusDaoProvider;

  private final Provider<StationListHashCodeGenerator> stationListHashCodeGeneratorProvider;

  private final Provider<IProviderRegistry> providerRegistryProvider;

  private final Provider<TimeProvider> timeProvider;

  private final Provider<WorkManager> workManagerProvider;

  private final Provider<MetricRepository> metricRepositoryProvider;

  public StationListSync_Factory(
      Provider<Context> contextProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<ExecutorService> executorServiceProvider,
      Provider<StationSyncStatusDao> stationSyncStatusDaoProvider,
      Provider<StationListHashCodeGenerator> stationListHashCodeGeneratorProvider,
      Provider<IProviderRegistry> providerRegistryProvider,
      Provider<TimeProvider> timeProvider,
      Provider<WorkManager> workManagerProvider,
      Provider<MetricRepository> metricRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.executorServiceProvider = executorServiceProvider;
    this.stationSyncStatusDaoProvider = stationSyncStatusDaoProvider;
    this.stationListHashCodeGeneratorProvider = stationListHashCodeGeneratorProvider;
    this.providerRegistryProvider = providerRegistryProvider;
    this.timeProvider = timeProvider;
    this.workManagerProvider = workManagerProvider;
    this.metricRepositoryProvider = metricRepositoryProvider;
  }

  /**
   * Produces a fresh StationListSync per call with nothing cached. Calling it twice gives two
   * objects, even if some providers return the same dependency each time.
   */
  @Override
  public StationListSync get() {
    return newInstance(contextProvider.get(), accountManagerProvider.get(),
        preferencesProvider.get(), executorServiceProvider.get(), stationSyncStatusDaoProvider.get(), stationListHashCodeGeneratorProvider.get(), providerRegistryProvider.get(), timeProvider.get(), workManagerProvider.get(), metricRepositoryProvider.get());
  }

  /**
   * Static wrapper around the constructor. It keeps the same argument order, which must line up
   * with the fields assigned there.
   */
  public static StationListSync_Factory create(
      Provider<Context> contextProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<ExecutorService> executorServiceProvider,
      Provider<StationSyncStatusDao> stationSyncStatusDaoProvider,
      Provider<StationListHashCodeGenerator> stationListHashCodeGeneratorProvider,
      Provider<IProviderRegistry> providerRegistryProvider,
      Provider<TimeProvider> timeProvider,
      Provider<WorkManager> workManagerProvider,
      Provider<MetricRepository> metricRepositoryProvider) {
    return new StationListSync_Factory(contextProvider, accountManagerProvider, preferencesProvider, executorServiceProvider, stationSyncStatusDaoProvider, stationListHashCodeGeneratorProvider, providerRegistryProvider, timeProvider, workManagerProvider, metricRepositoryProvider);
  }

  /**
   * Calls the StationListSync constructor directly with already resolved values, skipping
   * providers. The order matters: context, account manager, preferences, executor, DAO, hash
   * generator, registry, time provider, work manager, metrics.
   */
  public static StationListSync newInstance(Context context, AccountManager accountManager,
      SharedPreferences preferences, ExecutorService executorService,
      StationSyncStatusDao stationSyncStatusDao,
      StationListHashCodeGenerator stationListHashCodeGenerator,
      IProviderRegistry providerRegistry, TimeProvider timeProvider,
      WorkManager workManager, MetricRepository metricRepository) {
    return new StationListSync(context, accountManager, preferences, executorService, stationSyncStatusDao, stationListHashCodeGenerator, providerRegistry, timeProvider, workManager, metricRepository);
  }
}
