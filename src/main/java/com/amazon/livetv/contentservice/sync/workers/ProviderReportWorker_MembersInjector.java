/*
 * Dagger members-injection helper that stores a Lazy provider-metrics reporter directly in a
 * worker's field, so the reporter is created only when the worker first calls get on it.
 */
package com.amazon.livetv.contentservice.sync.workers;

import com.amazon.livetv.contentservice.sync.ProviderMetricsReporter;

import dagger.Lazy;

public final class ProviderReportWorker_MembersInjector {
  public static void injectProviderMetricsReporterLazy(ProviderReportWorker instance,
      Lazy<ProviderMetricsReporter> providerMetricsReporterLazy) {
    instance.providerMetricsReporterLazy = providerMetricsReporterLazy;
  }
}
