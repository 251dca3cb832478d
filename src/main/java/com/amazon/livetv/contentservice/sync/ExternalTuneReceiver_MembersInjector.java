/*
 * Static helpers that assign dependencies into ExternalTuneReceiver's package-visible fields. The
 * configuration manager is kept as a Lazy handle, while the work manager, time provider and
 * executor are assigned as direct values.
 */
package com.amazon.livetv.contentservice.sync;

import androidx.work.WorkManager;

import com.amazon.livetv.contentservice.provider.TimeProvider;
import com.amazon.tv.livetv.config.ConfigurationManager;

import dagger.Lazy;

import java.util.concurrent.ExecutorService;

public final class ExternalTuneReceiver_MembersInjector {
  /**
   * The receiver keeps the Lazy handle, so the configuration manager is only fetched when first
   * used.
   */
  public static void injectConfigurationManager(ExternalTuneReceiver instance,
      Lazy<ConfigurationManager> configurationManager) {
    instance.configurationManager = configurationManager;
  }

  public static void injectWorkManager(ExternalTuneReceiver instance, WorkManager workManager) {
    instance.workManager = workManager;
  }

  public static void injectTimeProvider(ExternalTuneReceiver instance, TimeProvider timeProvider) {
    instance.timeProvider = timeProvider;
  }

  public static void injectExecutor(ExternalTuneReceiver instance, ExecutorService executor) {
    instance.executor = executor;
  }
}
