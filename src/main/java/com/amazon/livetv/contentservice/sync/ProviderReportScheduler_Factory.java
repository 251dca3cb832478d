/*
 * Dagger factory for ProviderReportScheduler, built from a WorkManager, a Context and a
 * ConfigurationManager; each get() reads all three providers and hands them to newInstance, which
 * builds a new scheduler.
 */
package com.amazon.livetv.contentservice.sync;

import android.content.Context;

import androidx.work.WorkManager;

import com.amazon.tv.livetv.config.ConfigurationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProviderReportScheduler_Factory implements Factory<ProviderReportScheduler> {
  private final Provider<WorkManager> workManagerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ConfigurationManager> configManagerProvider;

  public ProviderReportScheduler_Factory(Provider<WorkManager> workManagerProvider,
      Provider<Context> contextProvider, Provider<ConfigurationManager> configManagerProvider) {
    this.workManagerProvider = workManagerProvider;
    this.contextProvider = contextProvider;
    this.configManagerProvider = configManagerProvider;
  }

  @Override
  public ProviderReportScheduler get() {
    // The order is WorkManager, Context, then configuration manager, matching the constructor; the
    // three types all differ, so a swap fails to compile.
    return newInstance(workManagerProvider.get(), contextProvider.get(), configManagerProvider.get());
  }

  public static ProviderReportScheduler_Factory create(Provider<WorkManager> workManagerProvider,
      Provider<Context> contextProvider, Provider<ConfigurationManager> configManagerProvider) {
    return new ProviderReportScheduler_Factory(workManagerProvider, contextProvider, configManagerProvider);
  }

  /**
   * Direct construction path for callers that already hold the three values; get() goes through it
   * too.
   */
  public static ProviderReportScheduler newInstance(WorkManager workManager, Context context,
      ConfigurationManager configManager) {
    return new ProviderReportScheduler(workManager, context, configManager);
  }
}
