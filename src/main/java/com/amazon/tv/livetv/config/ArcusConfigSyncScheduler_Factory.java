/*
 * Supplies ArcusConfigSyncScheduler instances for Dagger. get pulls one WorkManager, one Context
 * and one ConfigurationManager from the stored providers at call time and passes them to the
 * scheduler constructor through newInstance. The providers are kept as given, so each get call
 * asks them again and builds a new scheduler.
 */
package com.amazon.tv.livetv.config;

import android.content.Context;

import androidx.work.WorkManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ArcusConfigSyncScheduler_Factory implements Factory<ArcusConfigSyncScheduler> {
  private final Provider<WorkManager> workManagerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ConfigurationManager> configManagerProvider;

  public ArcusConfigSyncScheduler_Factory(Provider<WorkManager> workManagerProvider,
      Provider<Context> contextProvider, Provider<ConfigurationManager> configManagerProvider) {
    this.workManagerProvider = workManagerProvider;
    this.contextProvider = contextProvider;
    this.configManagerProvider = configManagerProvider;
  }

  @Override
  public ArcusConfigSyncScheduler get() {
    return newInstance(workManagerProvider.get(), contextProvider.get(), configManagerProvider.get());
  }

  public static ArcusConfigSyncScheduler_Factory create(
      Provider<WorkManager> workManagerProvider, Provider<Context> contextProvider,
      Provider<ConfigurationManager> configManagerProvider) {
    return new ArcusConfigSyncScheduler_Factory(workManagerProvider, contextProvider, configManagerProvider);
  }

  /**
   * Builds the scheduler from dependencies that are already resolved; get delegates here so both
   * paths share one constructor call.
   */
  public static ArcusConfigSyncScheduler newInstance(WorkManager workManager, Context context,
      ConfigurationManager configManager) {
    return new ArcusConfigSyncScheduler(workManager, context, configManager);
  }
}
