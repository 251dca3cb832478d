/*
 * Creates SyncScheduler for Dagger from a WorkManager, a Context, a StationSync, an Invalidator
 * and a ConfigurationManager. Four dependencies are taken from their providers at once.
 * StationSync is instead handed over as a dagger.Lazy built by DoubleCheck.lazy, so no StationSync
 * is constructed until the scheduler first asks for one.
 */
package com.amazon.livetv.contentservice.sync;

import android.content.Context;

import androidx.work.WorkManager;

import com.amazon.tv.livetv.config.ConfigurationManager;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SyncScheduler_Factory implements Factory<SyncScheduler> {
  private final Provider<WorkManager> workManagerProvider;

  private final Provider<Context> contextProvider;

  /**
   * This provider is never called directly in this file; get() only wraps it in a Lazy.
   */
  private final Provider<StationSync> stationSyncLazyProvider;

  private final Provider<Invalidator> invalidatorProvider;

  private final Provider<ConfigurationManager> configManagerProvider;

  public SyncScheduler_Factory(Provider<WorkManager> workManagerProvider,
      Provider<Context> contextProvider, Provider<StationSync> stationSyncLazyProvider,
      Provider<Invalidator> invalidatorProvider,
      Provider<ConfigurationManager> configManagerProvider) {
    this.workManagerProvider = workManagerProvider;
    this.contextProvider = contextProvider;
    this.stationSyncLazyProvider = stationSyncLazyProvider;
    this.invalidatorProvider = invalidatorProvider;
    this.configManagerProvider = configManagerProvider;
  }

  @Override
  public SyncScheduler get() {
    // Each get() makes a new Lazy, so each SyncScheduler resolves at most one StationSync, on its
    // first Lazy.get(), and then reuses it. Deferring the lookup matters because
    // StationSync_Factory needs a SyncScheduler. Resolving StationSync eagerly here would make
    // each construction wait on the other.
    return newInstance(workManagerProvider.get(), contextProvider.get(), DoubleCheck.lazy(stationSyncLazyProvider), invalidatorProvider.get(), configManagerProvider.get());
  }

  public static SyncScheduler_Factory create(Provider<WorkManager> workManagerProvider,
      Provider<Context> contextProvider, Provider<StationSync> stationSyncLazyProvider,
      Provider<Invalidator> invalidatorProvider,
      Provider<ConfigurationManager> configManagerProvider) {
    return new SyncScheduler_Factory(workManagerProvider, contextProvider, stationSyncLazyProvider, invalidatorProvider, configManagerProvider);
  }

  public static SyncScheduler newInstance(WorkManager workManager, Context context,
      Lazy<StationSync> stationSyncLazy, Invalidator invalidator,
      ConfigurationManager configManager) {
    return new SyncScheduler(workManager, context, stationSyncLazy, invalidator, configManager);
  }
}
